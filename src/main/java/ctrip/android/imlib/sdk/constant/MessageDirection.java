/*
 * Whether a message was sent by this account or received.
 * getValue is the number stored in the message database and in parcels; directionOfValue maps it back
 * (null or an unknown number gives the first constant).
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageDirection {
    UNKNOW(0),
    SEND(1),
    RECEIVE(2);

    private final int value;

    MessageDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageDirection directionOfValue(Integer value) {
        if (value != null) {
            for (MessageDirection item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
        }
        return values()[0];
    }
}
