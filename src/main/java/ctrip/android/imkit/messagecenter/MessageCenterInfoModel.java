/*
 * The message centre's station letters: one MessageInfo per category (its service id, title,
 * latest text, unread count and icon) and the latest Message, shown as a bubble.
 */
package ctrip.android.imkit.messagecenter;

import java.util.List;

public class MessageCenterInfoModel {

    public List<MessageInfo> messageInfoList;
    public Message lastMessage;

    public static class MessageInfo {
        public long MsgServiceID;
        public String Title;
        public String Content;
        public int UnreadCount;
        public int resId;

        public MessageInfo() {
        }

        public MessageInfo(long msgServiceID, String title, String content, int unreadCount, int resId) {
            this.MsgServiceID = msgServiceID;
            this.Title = title;
            this.Content = content;
            this.UnreadCount = unreadCount;
            this.resId = resId;
        }
    }

    public static class Message {
        public long MsgServiceID;
        public int BizType;
        public String Title;
        public String Content;
    }
}
