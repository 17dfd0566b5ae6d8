package ctrip.business.messagecenter;

/** How the message center shows unread messages: nothing, a dot, or a number. */
public enum UnreadType {
    NONE, DOT, NUM
}
