/*
 * Brings the local conversation list up to date with the server after (re)connecting. reason
 * says why (4 = connect, 5 = connected), only for the log.
 */
package ctrip.android.imlib.sdk.conversation;

import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.model.IMConversation;

public class IMConversationSyncManager {

    /**
     * Created eagerly when the class loads; instance() hands every caller this one object, and the
     * logger below is shared with it.
     */
    private static final IMConversationSyncManager INSTANCE = new IMConversationSyncManager();
    private final IMLogger logger = IMLogger.getLogger(IMConversationSyncManager.class);

    public static IMConversationSyncManager instance() {
        return INSTANCE;
    }

    /**
     * Asks IMConversationManager for the whole list (pageSize 0, deleteLocal false) and relays its
     * error code, list and exception unchanged.
     */
    public void syncAllConversationsInfoAndMessages(final int reason, final IMResultCallBack callBack) {
        logger.d("sync conversations, reason = " + reason);
        IMConversationManager.instance().fetchConversationList(0, false, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(ErrorCode errorCode, List<IMConversation> result, Exception exception) {
                // A null callBack is allowed: the fetch still runs and its result is simply
                // dropped.
                if (callBack != null) {
                    callBack.onResult(errorCode, result, exception);
                }
            }
        });
    }
}
