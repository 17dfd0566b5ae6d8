/*
 * The business lines as the pay server numbers them (value).
 */
package ctrip.android.pay.foundation.server.enumModel;

public enum BasicBusinessTypeEnum {

    NULL(0), Hotel(1), FlightInland(2), FlightInternational(3), Train(4), Other(99);

    private final int value;

    BasicBusinessTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
