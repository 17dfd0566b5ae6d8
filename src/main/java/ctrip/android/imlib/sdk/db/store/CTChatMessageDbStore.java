/*
 * Chat messages in the IM database. A message body is stored as the JSON of its content object
 * with the content's class name, so any content kind reads back as the same class.
 */
package ctrip.android.imlib.sdk.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.utils.IMLibUtil;

public class CTChatMessageDbStore {

    /**
     * Eager singleton; insertMessage is the only method that locks it.
     */
    private static final CTChatMessageDbStore INSTANCE = new CTChatMessageDbStore();

    public static CTChatMessageDbStore instance() {
        return INSTANCE;
    }

    /**
     * Maps a message to columns; the row id is left out, so insert assigns a new one and update
     * keeps the old. Each null enum is stored as 0, and 0 reads back as that enum's first constant
     * (NORMAL, UNREAD, UNKNOWN, UNKNOW, UNPLAY), so null does not survive a round trip.
     */
    private static ContentValues values(IMMessage m) {
        ContentValues v = new ContentValues();
        v.put("conversationID", m.getPartnerJId());
        v.put("localID", m.getLocalId());
        v.put("messageID", m.getMessageId());
        v.put("msgFrom", m.getSenderJId());
        v.put("conversationType", m.getConversationType() == null ? 0 : m.getConversationType().getValue());
        IMMessageContent content = m.getContent();
        // Class name and JSON body are written together, both null when there is no content;
        // fromCursor needs both to rebuild it.
        v.put("contentClass", content == null ? null : content.getClass().getName());
        v.put("msgBody", content == null ? null : JSON.toJSONString(content));
        v.put("bizType", m.getBizType());
        v.put("sentTime", m.getSentTime());
        v.put("receivedTime", m.getReceivedTime());
        v.put("isRead", m.getReceivedStatus() == null ? 0 : m.getReceivedStatus().getValue());
        v.put("status", m.getSendStatus() == null ? 0 : m.getSendStatus().getValue());
        v.put("direction", m.getMessageDirection() == null ? 0 : m.getMessageDirection().getValue());
        v.put("playStatus", m.getPlayStatus() == null ? 0 : m.getPlayStatus().getValue());
        v.put("threadID", m.getThreadId());
        v.put("extend", m.getExtend());
        return v;
    }

    /**
     * Rebuilds a message from the current row, package-private; the numeric row id becomes the
     * message's id string.
     */
    static IMMessage fromCursor(Cursor c) {
        IMMessage m = new IMMessage();
        m.setId(String.valueOf(c.getLong(c.getColumnIndexOrThrow("id"))));
        m.setPartnerJId(c.getString(c.getColumnIndexOrThrow("conversationID")));
        m.setLocalId(c.getString(c.getColumnIndexOrThrow("localID")));
        m.setMessageId(c.getString(c.getColumnIndexOrThrow("messageID")));
        m.setSenderJId(c.getString(c.getColumnIndexOrThrow("msgFrom")));
        m.setConversationType(ConversationType.typeOfValue(c.getInt(c.getColumnIndexOrThrow("conversationType"))));
        String cls = c.getString(c.getColumnIndexOrThrow("contentClass"));
        String body = c.getString(c.getColumnIndexOrThrow("msgBody"));
        // Content is restored only when both class name and body are present; a class that no
        // longer loads or a bad body is printed and leaves the content null, so one broken row
        // does not fail the whole query. SupportNonPublicField lets fastjson fill non-public
        // fields.
        if (!TextUtils.isEmpty(cls) && body != null) {
            try {
                m.setContent((IMMessageContent) JSON.parseObject(body, Class.forName(cls), Feature.SupportNonPublicField));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        m.setBizType(c.getString(c.getColumnIndexOrThrow("bizType")));
        m.setSentTime(c.getLong(c.getColumnIndexOrThrow("sentTime")));
        m.setReceivedTime(c.getLong(c.getColumnIndexOrThrow("receivedTime")));
        m.setReceivedStatus(MessageReceivedStatus.statusOfValue(c.getInt(c.getColumnIndexOrThrow("isRead"))));
        m.setSendStatus(MessageSendStatus.statusOfValue(c.getInt(c.getColumnIndexOrThrow("status"))));
        m.setMessageDirection(MessageDirection.directionOfValue(c.getInt(c.getColumnIndexOrThrow("direction"))));
        m.setPlayStatus(MessagePlayStatus.statusOfValue(c.getInt(c.getColumnIndexOrThrow("playStatus"))));
        m.setThreadId(c.getString(c.getColumnIndexOrThrow("threadID")));
        m.setExtend(c.getString(c.getColumnIndexOrThrow("extend")));
        // inDb 1 marks a message as read from the store; insertMessage sets the same flag after
        // writing.
        m.setInDb(1);
        return m;
    }

    /**
     * Runs the query and maps every row; a null limit means no limit, and the cursor is closed
     * even when mapping throws.
     */
    private static List<IMMessage> query(String where, String[] args, String order, String limit) {
        List<IMMessage> list = new ArrayList<>();
        Cursor c = IMDatabase.db().query("message", null, where, args, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static IMMessage first(String where, String[] args, String order) {
        // Limit "1" makes SQLite return at most one row; null when none matches.
        List<IMMessage> list = query(where, args, order, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts a message, or replaces the stored one with the same local id (or server id) in the
     * same conversation; placeholder ids (IMLibUtil.effectiveID) never match. False when the message has no conversation.
     */
    public synchronized boolean insertMessage(IMMessage message) {
        // A message without a conversation cannot be matched or stored.
        if (message == null || TextUtils.isEmpty(message.getPartnerJId())) {
            return false;
        }
        IMMessage old = null;
        // Lookup order is local id, then server id. Example: localId "L1", messageId "M9" in
        // conversation "C": a row with C and L1 wins; else a row with C and M9; else a new row is
        // inserted.
        if (IMLibUtil.effectiveID(message.getLocalId())) {
            old = first("conversationID=? AND localID=?", new String[]{message.getPartnerJId(), message.getLocalId()}, null);
        }
        if (old == null && IMLibUtil.effectiveID(message.getMessageId())) {
            old = first("conversationID=? AND messageID=?", new String[]{message.getPartnerJId(), message.getMessageId()}, null);
        }
        if (old != null) {
            // The matched row is overwritten with every column of this message, including its ids,
            // and the message takes over the row's id.
            IMDatabase.db().update("message", values(message), "id=?", new String[]{old.getId()});
            message.setId(old.getId());
        } else {
            long id = IMDatabase.db().insert("message", null, values(message));
            // SQLiteDatabase.insert returns -1 on failure; the message then gets no id and is not
            // marked as stored.
            if (id < 0) {
                return false;
            }
            message.setId(String.valueOf(id));
        }
        message.setInDb(1);
        return true;
    }

    public IMMessage messageForId(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        // Searches every conversation; an empty or null id gives null without a query.
        return first("messageID=?", new String[]{messageId}, null);
    }

    /**
     * The earliest unread received message of a conversation, up to the given message.
     */
    public IMMessage eauliestUnreadMsgBeforeIDInConversation(String messageId, String conversationId) {
        IMMessage last = messageForId(messageId);
        // The bound is the later of the given message's received and sent times, e.g. received 500
        // and sent 480 gives 500; an unknown message gives Long.MAX_VALUE, so no bound.
        long until = last == null ? Long.MAX_VALUE : Math.max(last.getReceivedTime(), last.getSentTime());
        // MAX here is SQLite's two-argument scalar form, the later of the two times per row;
        // ascending order with limit 1 returns the earliest matching row.
        return first("conversationID=? AND isRead=? AND direction=? AND MAX(receivedTime, sentTime)<=?",
                new String[]{conversationId, String.valueOf(MessageReceivedStatus.UNREAD.getValue()),
                        String.valueOf(MessageDirection.RECEIVE.getValue()), String.valueOf(until)},
                "MAX(receivedTime, sentTime) ASC");
    }

    /**
     * The newest messages of a conversation, oldest first.
     */
    public List<IMMessage> latestMessages(String conversationId, int limit) {
        // Takes the newest limit rows (id breaks ties between equal times) and reverses them.
        // Example: times 1, 2, 3 with limit 2 reads 3, 2 and returns 2, 3; limit <= 0 returns all.
        List<IMMessage> list = query("conversationID=?", new String[]{conversationId},
                "MAX(receivedTime, sentTime) DESC, id DESC", limit > 0 ? String.valueOf(limit) : null);
        java.util.Collections.reverse(list);
        return list;
    }

    public int unreadCount(String conversationId) {
        String where = "isRead=? AND direction=?";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(MessageReceivedStatus.UNREAD.getValue()));
        args.add(String.valueOf(MessageDirection.RECEIVE.getValue()));
        // A null conversationId counts unread received messages across all conversations.
        if (conversationId != null) {
            where += " AND conversationID=?";
            args.add(conversationId);
        }
        Cursor c = IMDatabase.db().rawQuery("SELECT COUNT(*) FROM message WHERE " + where, args.toArray(new String[0]));
        try {
            // COUNT(*) yields one row; the 0 is only a guard.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void markRead(String conversationId) {
        ContentValues v = new ContentValues();
        v.put("isRead", MessageReceivedStatus.READ.getValue());
        // Sets isRead on every row of the conversation, sent ones too; unreadCount only counts
        // RECEIVE rows, so those extra changes do not affect it.
        IMDatabase.db().update("message", v, "conversationID=?", new String[]{conversationId});
    }

    public void deleteConversationMessages(String conversationId) {
        IMDatabase.db().delete("message", "conversationID=?", new String[]{conversationId});
    }

    /**
     * Removes a message of the conversation, found by its local id, else by its server id
     * (placeholder ids never match).
     */
    public void deleteMessage(String conversationId, IMMessage message) {
        // When the local id is usable the server id is not tried, even if no row has that local
        // id; with neither usable nothing is deleted.
        if (IMLibUtil.effectiveID(message.getLocalId())) {
            IMDatabase.db().delete("message", "conversationID=? AND localID=?", new String[]{conversationId, message.getLocalId()});
        } else if (IMLibUtil.effectiveID(message.getMessageId())) {
            IMDatabase.db().delete("message", "conversationID=? AND messageID=?", new String[]{conversationId, message.getMessageId()});
        }
    }

    /**
     * After the server's answer: values are the server message id, its creation time and the
     * numeric MessageStatus, in that order.
     */
    public void updateRecordForConversationId(String conversationId, String localId, List<String> values) {
        // Null or fewer than three values changes nothing.
        if (values == null || values.size() < 3) {
            return;
        }
        ContentValues v = new ContentValues();
        // Each value is applied only when usable. Example: ["M9", "0", "2"] sets messageID M9 and
        // status 2 (SENT), and leaves receivedTime as stored since 0 is not positive.
        if (!TextUtils.isEmpty(values.get(0))) {
            v.put("messageID", values.get(0));
        }
        try {
            long created = Long.parseLong(values.get(1));
            if (created > 0) {
                v.put("receivedTime", created);
            }
        } catch (NumberFormatException e) {
            // no creation time given
        }
        try {
            v.put("status", Integer.parseInt(values.get(2)));
        } catch (NumberFormatException e) {
            // status left unchanged
        }
        IMDatabase.db().update("message", v, "conversationID=? AND localID=?", new String[]{conversationId, localId});
    }

    /**
     * Writes the status column only, for the row with this server id; the next method does the
     * same by local id.
     */
    public void updateLocalMesssageExtendStatusForConversationAndMsgId(String conversationId, String messageId, int status) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        IMDatabase.db().update("message", v, "conversationID=? AND messageID=?", new String[]{conversationId, messageId});
    }

    public void updateLocalMesssageExtendStatusForConversationAndLocalID(String conversationId, String localId, int status) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        IMDatabase.db().update("message", v, "conversationID=? AND localID=?", new String[]{conversationId, localId});
    }

    /**
     * Finds the row by the message's server id and gives it the localId argument and the message's
     * current content; the message's own localId is not used.
     */
    public void updateLocalMsgLocalIdAndContentForConversationAndMsgId(String conversationId, String localId, IMMessage message) {
        if (message == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("localID", localId);
        IMMessageContent content = message.getContent();
        v.put("contentClass", content == null ? null : content.getClass().getName());
        v.put("msgBody", content == null ? null : JSON.toJSONString(content));
        IMDatabase.db().update("message", v, "conversationID=? AND messageID=?", new String[]{conversationId, message.getMessageId()});
    }

    public void updateMsgExtendForConversationAndMsgId(IMMessage message) {
        if (message == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("extend", message.getExtend());
        // the callers keep the message's local ext (like status, disabled buttons) in its content
        IMMessageContent content = message.getContent();
        v.put("msgBody", content == null ? null : JSON.toJSONString(content));
        // Only usable ids are matched. With both, any row matching either id is updated, so a row
        // stored by local id and another by server id both change; with neither, nothing is
        // written. The conversation is the message's own partner id.
        boolean byMsgId = IMLibUtil.effectiveID(message.getMessageId());
        boolean byLocalId = IMLibUtil.effectiveID(message.getLocalId());
        if (byMsgId && byLocalId) {
            IMDatabase.db().update("message", v, "conversationID=? AND (messageID=? OR localID=?)",
                    new String[]{message.getPartnerJId(), String.valueOf(message.getMessageId()), String.valueOf(message.getLocalId())});
        } else if (byMsgId) {
            IMDatabase.db().update("message", v, "conversationID=? AND messageID=?",
                    new String[]{message.getPartnerJId(), message.getMessageId()});
        } else if (byLocalId) {
            IMDatabase.db().update("message", v, "conversationID=? AND localID=?",
                    new String[]{message.getPartnerJId(), message.getLocalId()});
        }
    }
}
