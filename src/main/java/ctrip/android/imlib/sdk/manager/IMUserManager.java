/*
 * IM users known to this device. userInfo answers from the local cache, filled from the
 * conversation list and the server's user info; muting a user mutes the one-to-one conversation.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.IMContactInfoDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;

/**
 * Serves user profiles from an in-memory map keyed by lower-cased uid. The first lookup of a uid
 * builds a profile from the local conversation row and the contact store, caches it, returns it at
 * once and starts a server request. The server reply later updates that same cached object in
 * place. Muting posts to the server and, on success, sets the block flag of the conversation with
 * that uid, and reset clears the map.
 */
public class IMUserManager extends IMManager implements IMUserService {

    private static final IMUserManager INSTANCE = new IMUserManager();
    private static final int TIMEOUT = 15000;
    private final Map<String, IMUserInfo> users = new ConcurrentHashMap<>();

    public static IMUserManager instance() {
        return INSTANCE;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        users.clear();
    }

    @Override
    public IMUserInfo userInfo(final String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // The key is lower-cased, so "Abc" and "abc" share one entry. The conversation and contact
        // lookups below use the uid exactly as given.
        IMUserInfo info = users.get(uid.toLowerCase());
        if (info != null) {
            return info;
        }
        info = new IMUserInfo();
        info.setUserID(uid);
        IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(uid);
        if (conversation != null) {
            info.setNick(conversation.getTitle());
            info.setPortraitUrl(conversation.getAvatarUrl());
            info.setBizType(conversation.getBizType());
        }
        info.setContactInfo(IMContactInfoDbStore.instance().contactInfoForId(uid));
        // The object is cached before fetch starts, so the reply finds it. Later calls return it
        // without another request until reset.
        users.put(uid.toLowerCase(), info);
        fetch(uid);
        return info;
    }

    private void fetch(final String uid) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getUserInfoUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                JSONObject user = result == null ? null : result.optJSONObject("userInfo");
                // A reply that arrives after reset finds no entry and is dropped.
                IMUserInfo info = users.get(uid.toLowerCase());
                if (errorCode == ErrorCode.SUCCESS && user != null && info != null) {
                    // optString with the current value as fallback keeps the old nick or avatar
                    // when the reply lacks that key. The update changes the object that callers
                    // already hold.
                    info.setNick(user.optString("nick", info.getNick()));
                    info.setPortraitUrl(user.optString("avatar", info.getPortraitUrl()));
                }
            }
        }, TIMEOUT);
    }

    @Override
    public void muteUser(String uid, final boolean mute, final IMResultCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("partnerJid", uid);
        body.put("isBlock", mute);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getMuteConversationStatusUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // The block flag is written to the one-to-one conversation keyed by the uid as
                    // passed, and only after the server accepts it.
                    CTChatConversationDbStore.instance().updateBlockForConversationId(uid, mute);
                }
                if (callBack != null) {
                    callBack.onResult(errorCode, mute, exception);
                }
            }
        }, TIMEOUT);
    }
}
