/*
 * Group members in the IM database.
 */
package ctrip.android.imlib.sdk.db.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.model.IMGroupMember;

public class CTChatGroupMemberDbStore {

    private static final CTChatGroupMemberDbStore INSTANCE = new CTChatGroupMemberDbStore();

    public static CTChatGroupMemberDbStore instance() {
        return INSTANCE;
    }

    private static IMGroupMember fromCursor(Cursor c) {
        IMGroupMember member = new IMGroupMember();
        member.setGroupId(c.getString(c.getColumnIndexOrThrow("groupId")));
        member.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
        member.setNick(c.getString(c.getColumnIndexOrThrow("nick")));
        member.setPortraitUrl(c.getString(c.getColumnIndexOrThrow("portraitUrl")));
        member.setUserRole(c.getInt(c.getColumnIndexOrThrow("userRole")));
        member.setUserJoinTime(c.getString(c.getColumnIndexOrThrow("userJoinTime")));
        // A stored row is a member still in the group (deleteMember removes the others), which
        // the settings page reads as kick state 1.
        member.setKickState(1);
        member.setContactInfo(IMContactInfoDbStore.instance().contactInfoForId(member.getUserId()));
        return member;
    }

    public void saveMember(IMGroupMember member) {
        if (member == null || member.getGroupId() == null || member.getUserId() == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("groupId", member.getGroupId());
        v.put("userId", member.getUserId());
        v.put("nick", member.getNick());
        v.put("portraitUrl", member.getPortraitUrl());
        v.put("userRole", member.getUserRole());
        v.put("userJoinTime", member.getUserJoinTime());
        IMDatabase.db().insertWithOnConflict("group_member", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Members of a group, newest joins first; limit <= 0 means all.
     */
    public List<IMGroupMember> activityMembersForGroupId(String groupId, int limit) {
        List<IMGroupMember> list = new ArrayList<>();
        Cursor c = IMDatabase.db().query("group_member", null, "groupId=?", new String[]{groupId}, null, null,
                "userJoinTime DESC", limit > 0 ? String.valueOf(limit) : null);
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * The member with userId in any case (the IM account is kept in lower case, the server's
     * member ids need not be).
     */
    public IMGroupMember getGrogupMember(String groupId, String userId) {
        Cursor c = IMDatabase.db().query("group_member", null, "groupId=? AND userId=? COLLATE NOCASE", new String[]{groupId, userId}, null, null, null);
        try {
            return c.moveToFirst() ? fromCursor(c) : null;
        } finally {
            c.close();
        }
    }

    public void deleteMember(String groupId, String userId) {
        IMDatabase.db().delete("group_member", "groupId=? AND userId=?", new String[]{groupId, userId});
    }
}
