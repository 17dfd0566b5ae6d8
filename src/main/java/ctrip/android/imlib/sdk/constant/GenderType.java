/*
 * A user's gender as the IM user info stores it.
 * getValue is the number stored in the message database and in parcels; genderOfValue maps it back
 * (null or an unknown number gives the first constant).
 */
package ctrip.android.imlib.sdk.constant;

public enum GenderType {
    FEMALE(0),
    MALE(1),
    UNKNOWN(2);

    private final int value;

    GenderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GenderType genderOfValue(Integer value) {
        if (value != null) {
            for (GenderType item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
        }
        return values()[0];
    }
}
