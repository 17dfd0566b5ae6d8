/*
 * Send state written to the message store after the server's answer.
 * getValue is the number stored in the message database and in parcels; statusOfValue maps it back
 * (null or an unknown number gives the first constant).
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageStatus {
    UNKNOWN(0),
    SENDING(1),
    SENT(2),
    ERROR(3),
    MINEREVOKE(4);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageStatus statusOfValue(Integer value) {
        if (value != null) {
            for (MessageStatus item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
        }
        return values()[0];
    }
}
