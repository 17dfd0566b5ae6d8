/*
 * Read state of a received message.
 * getValue is the number stored in the message database and in parcels; statusOfValue maps it back
 * (null or an unknown number gives the first constant).
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageReceivedStatus {
    UNREAD(0),
    READ(1);

    private final int value;

    MessageReceivedStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageReceivedStatus statusOfValue(Integer value) {
        if (value != null) {
            for (MessageReceivedStatus item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
        }
        return values()[0];
    }
}
