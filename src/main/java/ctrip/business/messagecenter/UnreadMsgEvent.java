package ctrip.business.messagecenter;

/** Posted on the event bus when the message center's unread state changes. */
public class UnreadMsgEvent {
    public UnreadType unreadType = UnreadType.NONE;
    public int unreadCount;

    public UnreadMsgEvent() {
    }

    public UnreadMsgEvent(UnreadType unreadType, int unreadCount) {
        this.unreadType = unreadType;
        this.unreadCount = unreadCount;
    }
}
