/*
 * Conversations in the IM database: one row per partner (user or group) with its title,
 * avatar, business type, last activity and pin (top) time.
 */
package ctrip.android.imlib.sdk.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.model.IMConversation;

public class CTChatConversationDbStore {

    /**
     * Eager singleton; the only lock it is used for is the monitor that saveConversation takes.
     */
    private static final CTChatConversationDbStore INSTANCE = new CTChatConversationDbStore();

    public static CTChatConversationDbStore instance() {
        return INSTANCE;
    }

    /**
     * Maps the cursor's current row; a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException, and isBlock counts as true only when stored as exactly 1.
     */
    private static IMConversation fromCursor(Cursor c) {
        IMConversation conversation = new IMConversation();
        conversation.setPartnerId(c.getString(c.getColumnIndexOrThrow("partnerId")));
        conversation.setType(c.getString(c.getColumnIndexOrThrow("type")));
        conversation.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        conversation.setAvatarUrl(c.getString(c.getColumnIndexOrThrow("avatarUrl")));
        conversation.setBizType(c.getInt(c.getColumnIndexOrThrow("bizType")));
        conversation.setLastActivityTime(c.getString(c.getColumnIndexOrThrow("lastActivityTime")));
        conversation.setTopAtTime(c.getString(c.getColumnIndexOrThrow("topAtTime")));
        conversation.setIsBlock(c.getInt(c.getColumnIndexOrThrow("isBlock")) == 1);
        conversation.setOwnerId(c.getString(c.getColumnIndexOrThrow("ownerId")));
        return conversation;
    }

    /**
     * Saves the conversation, keeping a stored pin time when the given one is empty.
     */
    public synchronized void saveConversation(IMConversation conversation) {
        // Rows are looked up and replaced by partnerId, so a conversation without one is dropped
        // without error.
        if (conversation == null || conversation.getPartnerId() == null) {
            return;
        }
        // Read before writing because the stored pin time may be carried over; synchronized keeps
        // two saves from interleaving this read with the insert.
        IMConversation old = conversationForId(conversation.getPartnerId());
        ContentValues v = new ContentValues();
        v.put("partnerId", conversation.getPartnerId());
        v.put("type", conversation.getType());
        v.put("title", conversation.getTitle());
        v.put("avatarUrl", conversation.getAvatarUrl());
        v.put("bizType", conversation.getBizType());
        v.put("lastActivityTime", conversation.getLastActivityTime());
        // Example: new topAtTime empty and stored "T" gives "T"; new empty with no stored row
        // writes the empty value; new "S" writes "S". So this method never unpins a pinned
        // conversation, updateTopTimeForConversationId does that.
        v.put("topAtTime", !TextUtils.isEmpty(conversation.getTopAtTime()) || old == null ? conversation.getTopAtTime() : old.getTopAtTime());
        v.put("isBlock", conversation.getIsBlock() ? 1 : 0);
        v.put("ownerId", conversation.getOwnerId());
        // With CONFLICT_REPLACE a row clashing on a unique constraint is deleted and this one
        // inserted, so every column comes from v rather than being merged.
        IMDatabase.db().insertWithOnConflict("conversation", null, v, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public IMConversation conversationForId(String partnerId) {
        // Null when no row matches; the cursor is closed even if mapping throws.
        Cursor c = IMDatabase.db().query("conversation", null, "partnerId=?", new String[]{partnerId}, null, null, null);
        try {
            return c.moveToFirst() ? fromCursor(c) : null;
        } finally {
            c.close();
        }
    }

    public List<IMConversation> allConversations() {
        List<IMConversation> list = new ArrayList<>();
        // Ordered by the stored lastActivityTime values, highest first; an empty table gives an
        // empty list, never null.
        Cursor c = IMDatabase.db().query("conversation", null, null, null, null, null, "lastActivityTime DESC");
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void deleteConversation(String partnerId) {
        IMDatabase.db().delete("conversation", "partnerId=?", new String[]{partnerId});
    }

    /**
     * Pins (a time) or unpins (empty or null) a conversation.
     */
    public void updateTopTimeForConversationId(String partnerId, String topAtTime) {
        ContentValues v = new ContentValues();
        v.put("topAtTime", topAtTime);
        // Changes only an existing row; for an unknown partnerId nothing is written and no row is
        // created.
        IMDatabase.db().update("conversation", v, "partnerId=?", new String[]{partnerId});
    }

    public void updateBlockForConversationId(String partnerId, boolean block) {
        ContentValues v = new ContentValues();
        v.put("isBlock", block ? 1 : 0);
        // Stored as 1 or 0, the form fromCursor reads back.
        IMDatabase.db().update("conversation", v, "partnerId=?", new String[]{partnerId});
    }
}
