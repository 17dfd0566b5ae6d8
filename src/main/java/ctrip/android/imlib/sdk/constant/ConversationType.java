/*
 * Kind of conversation: one-to-one chat or group chat (NORMAL = not known).
 * getValue is the number stored in the message database and in parcels; typeOfValue maps it back
 * (null or an unknown number gives the first constant).
 */
package ctrip.android.imlib.sdk.constant;

public enum ConversationType {
    NORMAL(0),
    CHAT(1),
    GROUP_CHAT(2);

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConversationType typeOfValue(Integer value) {
        if (value != null) {
            for (ConversationType item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
        }
        return values()[0];
    }
}
