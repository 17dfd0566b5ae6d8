/*
 * IM groups: group info is cached from the server's group settings, members are stored in the
 * IM database; muting and quitting go to the server and to the local conversation.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * Keeps group data in two places: an in-memory map of IMGroupInfo by group id, and member rows in
 * CTChatGroupMemberDbStore. The map is filled only by fetchGroupSettingInfos and emptied by reset
 * or by a successful quitGroup. groupInfoById reads the map first and falls back to the local
 * conversation row of the same id. Each server call posts a small body through
 * IMHttpClientManager, changes local state only on a SUCCESS reply, and then passes the outcome to
 * the optional callback.
 */
public class IMGroupManager extends IMManager implements IMGroupService {

    private static final IMGroupManager INSTANCE = new IMGroupManager();
    private static final int TIMEOUT = 15000;
    /**
     * Entries stay until reset or a successful quitGroup. Being a ConcurrentHashMap, it can be
     * read and written from different threads.
     */
    private final Map<String, IMGroupInfo> groups = new ConcurrentHashMap<>();

    public static IMGroupManager instance() {
        return INSTANCE;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        groups.clear();
    }

    @Override
    public IMGroupInfo groupInfoById(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // A map miss builds a partial info from the conversation title and avatar. That info is
        // not cached, so it is rebuilt on every call, and the result is null when neither source
        // has the group.
        IMGroupInfo info = groups.get(groupId);
        if (info == null) {
            IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(groupId);
            if (conversation != null) {
                info = new IMGroupInfo();
                info.setGroupId(groupId);
                info.setGroupName(conversation.getTitle());
                info.setPortraitUri(conversation.getAvatarUrl());
            }
        }
        return info;
    }

    @Override
    public IMGroupMember groupMember(String uid, String groupId) {
        // The store is given the group id first and the uid second.
        return CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, uid);
    }

    /**
     * Missing JSON keys give "" for the string fields and 0 for the role, as org.json's opt
     * methods do.
     */
    private static IMGroupMember member(String groupId, JSONObject item) {
        IMGroupMember member = new IMGroupMember();
        member.setGroupId(groupId);
        member.setUserId(item.optString("uid"));
        member.setNick(item.optString("nick"));
        member.setPortraitUrl(item.optString("avatar"));
        member.setUserRole(item.optInt("role"));
        member.setUserJoinTime(item.optString("joinTime"));
        return member;
    }

    /**
     * Loads the group's settings and members from the server and stores them.
     */
    @Override
    public void fetchGroupSettingInfos(final String groupId, int memberCount, final IMResultCallBack<IMGroupInfo> callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("gid", groupId);
        body.put("memberCount", memberCount);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getGroupSettingInfoURL(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                IMGroupInfo info = null;
                // A null reply body means no group info, so the answer depends only on the error
                // code.
                JSONObject group = result == null ? null : result.optJSONObject("groupInfo");
                if (errorCode == ErrorCode.SUCCESS && group != null) {
                    info = new IMGroupInfo();
                    info.setGroupId(groupId);
                    info.setGroupName(group.optString("groupName"));
                    info.setPortraitUri(group.optString("avatar"));
                    info.setDesc(group.optString("desc"));
                    info.setBulletin(group.optString("bulletin"));
                    JSONArray members = result.optJSONArray("members");
                    if (members != null) {
                        // memberCount is the length of this reply's array, not the memberCount
                        // argument. It includes entries skipped below for not being objects, and
                        // it stays unset when the array is absent.
                        info.setMemberCount(members.length());
                        for (int i = 0; i < members.length(); i++) {
                            JSONObject item = members.optJSONObject(i);
                            if (item != null) {
                                CTChatGroupMemberDbStore.instance().saveMember(member(groupId, item));
                            }
                        }
                    }
                    // The cached info is replaced as a whole on each successful fetch.
                    groups.put(groupId, info);
                }
                if (callBack != null) {
                    // A built info answers SUCCESS. A SUCCESS reply without groupInfo becomes
                    // FAILED. Any other failure passes its own code through with null info.
                    callBack.onResult(info != null ? ErrorCode.SUCCESS : (errorCode == ErrorCode.SUCCESS ? ErrorCode.FAILED : errorCode), info, exception);
                }
            }
        }, TIMEOUT);
    }

    @Override
    public void fetchGroupActiveMembers(final String groupId, final int count, final IMResultCallBack<ArrayList<IMGroupMember>> callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("gid", groupId);
        body.put("count", count);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getGroupMembersUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // New members are saved only on success. The answer that follows is built either
                // way.
                JSONArray members = result == null ? null : result.optJSONArray("members");
                if (errorCode == ErrorCode.SUCCESS && members != null) {
                    for (int i = 0; i < members.length(); i++) {
                        JSONObject item = members.optJSONObject(i);
                        if (item != null) {
                            CTChatGroupMemberDbStore.instance().saveMember(member(groupId, item));
                        }
                    }
                }
                if (callBack != null) {
                    // The list always comes from the store with the count limit, so a failed call
                    // answers with earlier stored members alongside the failure code.
                    callBack.onResult(errorCode, new ArrayList<>(CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, count)), exception);
                }
            }
        }, TIMEOUT);
    }

    @Override
    public void muteGroup(String groupId, final boolean mute, final IMResultCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("partnerJid", groupId);
        // The mute flag travels as "isBlock", the same block flag kept on the conversation row.
        body.put("isBlock", mute);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getMuteConversationStatusUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // The local block flag changes only after the server has accepted it.
                    CTChatConversationDbStore.instance().updateBlockForConversationId(groupId, mute);
                }
                if (callBack != null) {
                    // The result is the requested mute value, not data from the server.
                    callBack.onResult(errorCode, mute, exception);
                }
            }
        }, TIMEOUT);
    }

    /**
     * Leaves the group on the server; on success the local conversation and its messages go too.
     */
    @Override
    public void quitGroup(final String groupId, final IMResultCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("gid", groupId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getQuitGroupUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // On success the conversation row, its messages and the cached info all go. On
                    // failure nothing local changes.
                    CTChatConversationDbStore.instance().deleteConversation(groupId);
                    CTChatMessageDbStore.instance().deleteConversationMessages(groupId);
                    groups.remove(groupId);
                }
                if (callBack != null) {
                    callBack.onResult(errorCode, null, exception);
                }
            }
        }, TIMEOUT);
    }
}
