/*
 * A message-centre category (service): its id, title, icon, unread count (shown as a number, or
 * as a dot when UnreadCountNotificationTypeID is set) and latest items. The otherUnread counts
 * sum the unread of the other categories.
 */
package ctrip.android.imkit.messagecenter.v3.model;

import java.util.List;

public class ServiceMessage {

    public long typeID;

    public String Title;

    public String Icon;

    public int UnreadCount;

    public boolean UnreadCountNotificationTypeID;

    public List<MsgItem> Items;

    public int otherUnreadNumCount;

    public int otherUnreadDotCount;
}
