/*
 * Conversations and messages of the logged-in account. Everything is kept in the IM database;
 * the conversation list and the deletion of a conversation also go to the IM server when asked.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.thread.IMThreadController;

/**
 * Answers conversation and message queries by combining two database stores: conversation rows
 * from CTChatConversationDbStore and messages, unread counts and read marks from
 * CTChatMessageDbStore. Each conversation handed out passes through withState, so its newest
 * message and unread count are worked out at call time and are not kept on the row. Server calls
 * post a small map body through IMHttpClientManager with TIMEOUT and reply through optional
 * callbacks. The conversation-list reply is written into the store before the local list is
 * returned. Saved messages can create or bump their conversation through touchConversation, and
 * the singleton keeps no state of its own, so doOnStart and reset are empty.
 */
public class IMConversationManager extends IMManager implements IMConversationService {

    private static final IMConversationManager INSTANCE = new IMConversationManager();
    /**
     * Passed as the timeout of every asyncPostRequest here; its unit is whatever
     * IMHttpClientManager expects.
     */
    private static final int TIMEOUT = 15000;

    public static IMConversationManager instance() {
        return INSTANCE;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
    }

    /**
     * Every reply in this class goes through this helper, so any public method may be given a null
     * callBack.
     */
    private static <T> void answer(IMResultCallBack<T> callBack, IMResultCallBack.ErrorCode code, T data, Exception e) {
        if (callBack != null) {
            callBack.onResult(code, data, e);
        }
    }

    /**
     * Changes the given object in place and returns that same object. Null passes straight
     * through. The newest message comes from a limit-1 query and is null when the conversation has
     * no messages.
     */
    private IMConversation withState(IMConversation conversation) {
        if (conversation != null) {
            List<IMMessage> last = CTChatMessageDbStore.instance().latestMessages(conversation.getPartnerId(), 1);
            conversation.setChatMessage(last.isEmpty() ? null : last.get(0));
            conversation.setUnReadCount(CTChatMessageDbStore.instance().unreadCount(conversation.getPartnerId()));
        }
        return conversation;
    }

    @Override
    public IMConversation converstaionInfo(String partnerId, boolean fromRemote) {
        // A null or empty id returns null before any database read. Otherwise the answer comes
        // only from the local store.
        if (TextUtils.isEmpty(partnerId)) {
            return null;
        }
        return withState(CTChatConversationDbStore.instance().conversationForId(partnerId));
    }

    /**
     * Builds a full snapshot of the store, decorates each row, sorts the rows and then cuts the
     * result to the page size.
     */
    private List<IMConversation> localList(int pageSize) {
        List<IMConversation> list = new ArrayList<>();
        for (IMConversation conversation : CTChatConversationDbStore.instance().allConversations()) {
            list.add(withState(conversation));
        }
        // The order comes from IMConversation's own natural ordering.
        Collections.sort(list);
        // For example, 30 stored rows with pageSize 20 give the first 20 in a fresh list, not a
        // view of the sorted one. A pageSize of 0 or less returns all 30.
        return pageSize > 0 && list.size() > pageSize ? new ArrayList<>(list.subList(0, pageSize)) : list;
    }

    /**
     * Asks the server for the latest conversations, stores them (after clearing the local list
     * when deleteLocal) and answers with the stored list; without the server the local list is
     * the answer.
     */
    @Override
    public void fetchConversationList(final int pageSize, final boolean deleteLocal, final IMResultCallBack<List<IMConversation>> callBack) {
        Map<String, Object> body = new HashMap<>();
        // The server is asked for pageSize entries. What it does with 0 or a negative value is up
        // to the server.
        body.put("pageSize", pageSize);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getLatestConversationsUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // A failed call, or a reply without a conversations array, leaves the store
                // untouched. The answer below still goes out.
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    JSONArray array = result.optJSONArray("conversations");
                    if (array != null) {
                        // The snapshot is taken before any deletion, so pins and block flags of
                        // deleted rows can still be copied onto the server entries.
                        Map<String, IMConversation> stored = new HashMap<>();
                        for (IMConversation old : CTChatConversationDbStore.instance().allConversations()) {
                            stored.put(old.getPartnerId(), old);
                            // With deleteLocal, every local conversation row is removed, including
                            // those missing from the reply. Their messages stay in the message
                            // store.
                            if (deleteLocal) {
                                CTChatConversationDbStore.instance().deleteConversation(old.getPartnerId());
                            }
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            // optString gives "" for a missing key, so entries that are not
                            // objects, or that lack a partnerId, are skipped.
                            if (item == null || TextUtils.isEmpty(item.optString("partnerId"))) {
                                continue;
                            }
                            IMConversation conversation = new IMConversation();
                            conversation.setPartnerId(item.optString("partnerId"));
                            // An entry without a type becomes a one-to-one "chat".
                            conversation.setType(item.optString("type", "chat"));
                            conversation.setTitle(item.optString("title"));
                            conversation.setAvatarUrl(item.optString("avatarUrl"));
                            conversation.setBizType(item.optInt("bizType"));
                            conversation.setLastActivityTime(item.optString("lastActivityTime"));
                            IMConversation old = stored.get(conversation.getPartnerId());
                            if (old != null) {
                                // pins are kept only on this device, a block is the user's: a refresh keeps both
                                conversation.setTopAtTime(old.getTopAtTime());
                                conversation.setIsBlock(old.getIsBlock());
                            }
                            // Every usable server entry is saved, whether or not a row for it
                            // already existed.
                            CTChatConversationDbStore.instance().saveConversation(conversation);
                        }
                    }
                }
                // The code is SUCCESS when the server succeeded or the local list is not empty.
                // For example, a timeout with three stored rows answers SUCCESS with those three.
                // A timeout with an empty store passes the server's code on with an empty list.
                answer(callBack, errorCode == ErrorCode.SUCCESS || !localList(pageSize).isEmpty() ? ErrorCode.SUCCESS : errorCode,
                        localList(pageSize), exception);
            }
        }, TIMEOUT);
    }

    @Override
    public void deleteRemoteConversation(final String partnerId, boolean needRemoteCall, final IMResultCallBack callBack) {
        // The local row and its messages are removed first and are not restored if the server call
        // fails. The callback gets the server's own result code.
        CTChatConversationDbStore.instance().deleteConversation(partnerId);
        CTChatMessageDbStore.instance().deleteConversationMessages(partnerId);
        if (!needRemoteCall) {
            answer(callBack, IMResultCallBack.ErrorCode.SUCCESS, null, null);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        // The server identifies the conversation by the key "partnerJid".
        body.put("partnerJid", partnerId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getRemoveConversationUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                answer(callBack, errorCode, null, exception);
            }
        }, TIMEOUT);
    }

    @Override
    public void markLocalMessagesReadInConversation(String partnerId, IMResultCallBack callBack, boolean needRemoteCall) {
        // Marking read is local and synchronous. The server notice below has no callback, so its
        // outcome is never seen.
        CTChatMessageDbStore.instance().markRead(partnerId);
        if (needRemoteCall) {
            Map<String, Object> body = new HashMap<>();
            body.put("partnerJid", partnerId);
            IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getAdviceOfReadUrl(), body, null, TIMEOUT);
        }
        // The answer is always SUCCESS, given right after the local update and before the server
        // has replied.
        answer(callBack, IMResultCallBack.ErrorCode.SUCCESS, null, null);
    }

    @Override
    public void latestMessagesInConversation(final String partnerId, final int limit, final IMResultCallBack<List<IMMessage>> callBack) {
        // The read runs on the IO thread, so the callback fires there and not on the caller's
        // thread.
        IMThreadController.runOnIOThread(new Runnable() {
            @Override
            public void run() {
                answer(callBack, IMResultCallBack.ErrorCode.SUCCESS, CTChatMessageDbStore.instance().latestMessages(partnerId, limit), null);
            }
        });
    }

    /**
     * Messages arrive over XMPP into the database, so the latest ones are read from there.
     */
    @Override
    public void fetchLatestMessagesInConversation(String partnerId, int limit, IMResultCallBack<List<IMMessage>> callBack) {
        // Same as latestMessagesInConversation: no server request is made.
        latestMessagesInConversation(partnerId, limit, callBack);
    }

    /**
     * Stores a message; with updateConversation its conversation is created or moved to the top.
     */
    @Override
    public void saveMessageToLocal(IMMessage message, IMResultCallBack callBack, boolean updateConversation) {
        boolean saved = CTChatMessageDbStore.instance().insertMessage(message);
        // The conversation is created or bumped only after the insert reports success.
        if (saved && updateConversation) {
            touchConversation(message);
        }
        // A failed insert still hands the message back, with FAILED and no exception.
        answer(callBack, saved ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, message, null);
    }

    /**
     * A message that came in over XMPP.
     */
    public void saveReceivedMessage(IMMessage message) {
        // There is no callback, and the conversation is always updated, so an incoming message
        // creates or bumps its conversation.
        saveMessageToLocal(message, null, true);
    }

    private void touchConversation(IMMessage message) {
        // The conversation key is the message's partner JID.
        IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(message.getPartnerJId());
        if (conversation == null) {
            conversation = new IMConversation();
            conversation.setPartnerId(message.getPartnerJId());
            // Only ConversationType.GROUP_CHAT maps to "groupchat". Every other type becomes
            // "chat".
            conversation.setType(message.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "chat");
            // A new conversation is titled with the partner JID until a server list refresh saves
            // the real title.
            conversation.setTitle(message.getPartnerJId());
            // A null or non-numeric bizType makes parseInt throw. The exception is swallowed, and
            // the new conversation keeps IMConversation's default bizType.
            try {
                conversation.setBizType(Integer.parseInt(message.getBizType()));
            } catch (Exception e) {
                // no numeric bizType on the message
            }
        }
        // The later of the two message times is stored as a string. For example, received 1700 and
        // sent 1650 gives "1700". Existing rows change only this field.
        conversation.setLastActivityTime(String.valueOf(Math.max(message.getReceivedTime(), message.getSentTime())));
        CTChatConversationDbStore.instance().saveConversation(conversation);
    }

    public void updateMsgLocalExtLikeStatusInConversation(IMMessage message) {
        CTChatMessageDbStore.instance().updateMsgExtendForConversationAndMsgId(message);
    }

    @Override
    public int unReadMessageCountInConversation(String partnerId) {
        return CTChatMessageDbStore.instance().unreadCount(partnerId);
    }

    /**
     * Unread messages of all conversations; blocked (muted) ones count only when asked.
     */
    @Override
    public int allUnreadMessageCount(boolean includeBlocked) {
        int count = 0;
        for (IMConversation conversation : CTChatConversationDbStore.instance().allConversations()) {
            // Blocked conversations are skipped unless includeBlocked is set. Unread messages of a
            // partner with no conversation row are never counted, because the loop runs over
            // conversation rows.
            if (includeBlocked || !conversation.getIsBlock()) {
                count += CTChatMessageDbStore.instance().unreadCount(conversation.getPartnerId());
            }
        }
        return count;
    }

    /**
     * True when an unread @ message of the conversation reminds the current account.
     */
    @Override
    public boolean hasUnReadAtMeMessageInConversation(String partnerId) {
        // currentAccount is lower-cased, and it is empty when no account is known, in which case
        // nothing can match.
        String me = IMLoginManager.instance().currentAccount();
        if (TextUtils.isEmpty(me)) {
            return false;
        }
        // Scans whatever the store returns for a limit of 0. Only unread messages with a remind
        // body are tested.
        for (IMMessage message : CTChatMessageDbStore.instance().latestMessages(partnerId, 0)) {
            if (message.getContent() instanceof IMRemindMessage
                    && message.getReceivedStatus() == ctrip.android.imlib.sdk.constant.MessageReceivedStatus.UNREAD) {
                String uids = ((IMRemindMessage) message.getContent()).getRemindUidList();
                // Both sides are wrapped in commas so that only whole uids match. For example,
                // "Abc,de" becomes ",abc,de,", which contains ",de," for account "de". It does not
                // match account "d", because ",d," is not in it.
                if (uids != null && ("," + uids.toLowerCase() + ",").contains("," + me + ",")) {
                    return true;
                }
            }
        }
        return false;
    }
}
