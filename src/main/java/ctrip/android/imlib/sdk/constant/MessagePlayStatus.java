/*
 * Whether an audio message has been played.
 * getValue is the number stored in the message database and in parcels; statusOfValue maps it back
 * (null or an unknown number gives the first constant).
 */
package ctrip.android.imlib.sdk.constant;

public enum MessagePlayStatus {
    UNPLAY(0),
    PLAYED(1);

    private final int value;

    MessagePlayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessagePlayStatus statusOfValue(Integer value) {
        if (value != null) {
            for (MessagePlayStatus item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
        }
        return values()[0];
    }
}
