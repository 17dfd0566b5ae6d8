/*
 * Send state of an outgoing message as the UI shows it.
 * getValue is the number stored in the message database and in parcels; statusOfValue maps it back
 * (null or an unknown number gives the first constant).
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageSendStatus {
    UNKNOWN(0),
    SENDING(1),
    SENT(2),
    ERROR(3),
    SELF_REVOKE(4);

    private final int value;

    MessageSendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageSendStatus statusOfValue(Integer value) {
        if (value != null) {
            for (MessageSendStatus item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
        }
        return values()[0];
    }
}
