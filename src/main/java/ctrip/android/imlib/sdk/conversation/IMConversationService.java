/*
 * Conversations and their messages as a service (IMSDK.getService). IMConversationManager
 * implements it.
 */
package ctrip.android.imlib.sdk.conversation;

import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;

public interface IMConversationService {

    IMConversation converstaionInfo(String partnerId, boolean fromRemote);

    /**
     * IMConversationSyncManager calls this with pageSize 0 and deleteLocal false and forwards the
     * returned list unchanged to its own callback.
     */
    void fetchConversationList(int pageSize, boolean deleteLocal, IMResultCallBack<List<IMConversation>> callBack);

    void deleteRemoteConversation(String partnerId, boolean needRemoteCall, IMResultCallBack callBack);

    /**
     * Here the callback comes before needRemoteCall, the reverse of deleteRemoteConversation;
     * swapped arguments do not compile, so an order mistake shows up at build time.
     */
    void markLocalMessagesReadInConversation(String partnerId, IMResultCallBack callBack, boolean needRemoteCall);

    void latestMessagesInConversation(String partnerId, int limit, IMResultCallBack<List<IMMessage>> callBack);

    void fetchLatestMessagesInConversation(String partnerId, int limit, IMResultCallBack<List<IMMessage>> callBack);

    /**
     * notify comes last, after the callback, as in markLocalMessagesReadInConversation.
     */
    void saveMessageToLocal(IMMessage message, IMResultCallBack callBack, boolean notify);

    int unReadMessageCountInConversation(String partnerId);

    int allUnreadMessageCount(boolean includeBlocked);

    boolean hasUnReadAtMeMessageInConversation(String partnerId);
}
