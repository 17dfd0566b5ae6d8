/*
 * State of a message-centre item: new, shown in a preview, or read.
 */
package ctrip.android.imkit.messagecenter.v3;

public enum MsgStatus {
    UNREAD(0),
    PREVIEWED(1),
    READ(2);

    private final int value;

    MsgStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value counts as UNREAD.
     */
    public static MsgStatus parseStatus(int value) {
        for (MsgStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNREAD;
    }
}
