/*
 * Kind of a system message (IMSystemMessage.getType). getValue is the number the server uses:
 * 1001 a plain notice, 1006 a notice the client made up itself (e.g. the "chat history" divider).
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageType {
    SYS_NORMAL(1001),
    SYS_CUSTOM(1006);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
