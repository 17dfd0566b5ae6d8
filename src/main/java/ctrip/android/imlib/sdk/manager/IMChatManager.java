/*
 * Chat threads (an order or topic inside a conversation) and read receipts. createThread asks
 * the server for a thread id; receipts that could not be sent are kept and sent again later.
 */
package ctrip.android.imlib.sdk.manager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;

/**
 * Single process-wide instance; cachedReceipts is the only state it holds, and it outlives any one
 * chat until reset.
 */
public class IMChatManager extends IMManager implements IMChatService {

    private static final IMChatManager INSTANCE = new IMChatManager();
    private static final int TIMEOUT = 15000;
    /**
     * Message ids of read receipts not yet delivered; every read and write is done while holding
     * this list's own lock.
     */
    private final List<String> cachedReceipts = new ArrayList<>();

    public static IMChatManager instance() {
        return INSTANCE;
    }

    @Override
    public void doOnStart() {
    }

    /**
     * Drops receipts not yet sent; they are not sent later.
     */
    @Override
    public void reset() {
        synchronized (cachedReceipts) {
            cachedReceipts.clear();
        }
    }

    @Override
    public void createThread(final IMThreadInfo threadInfo, final IMResultCallBack<IMThreadInfo> callBack) {
        // Built from the thread's getters; a HashMap takes null values, so an unset link is put in
        // as null.
        Map<String, Object> body = new HashMap<>();
        body.put("subject", threadInfo.getSubject());
        body.put("extend", threadInfo.getExtend());
        body.put("nativeLink", threadInfo.getNativeLink());
        body.put("hybridLink", threadInfo.getHybridLink());
        body.put("h5Link", threadInfo.getH5Link());
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getCreateThreadUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(final ErrorCode errorCode, final JSONObject result, final Exception exception) {
                // the page's callback (BaseAIFragment.updateCurrentThread) draws the chat: it is answered on the main thread
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> answer(errorCode, result, exception));
            }

            // Success needs all three: SUCCESS code, a result, and a non-empty threadId. For
            // example {"threadId":""} goes to the failure branch. The caller's own threadInfo is
            // changed in place and handed back.
            private void answer(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && result != null && result.optString("threadId").length() > 0) {
                    threadInfo.setThreadId(result.optString("threadId"));
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, threadInfo, null);
                    }
                } else if (callBack != null) {
                    // A SUCCESS code without a thread id is turned into FAILED, so a callback
                    // never sees success with a null thread; other codes pass through with their
                    // exception.
                    callBack.onResult(errorCode == ErrorCode.SUCCESS ? ErrorCode.FAILED : errorCode, null, exception);
                }
            }
        }, TIMEOUT);
    }

    /**
     * Keeps a receipt (a message id) to send when the server can be reached.
     */
    public void cacheReceipt(String messageId) {
        // Duplicates are not filtered; the same id cached twice is sent twice.
        synchronized (cachedReceipts) {
            cachedReceipts.add(messageId);
        }
    }

    /**
     * Sends the read receipts kept while offline.
     */
    public void checkAndInsertCachedReceiptMsg() {
        final List<String> ids;
        synchronized (cachedReceipts) {
            if (cachedReceipts.isEmpty()) {
                return;
            }
            // The ids are copied and the list cleared under the lock, so the network call runs
            // without holding it, and receipts cached meanwhile land in the emptied list and are
            // not sent in this batch.
            ids = new ArrayList<>(cachedReceipts);
            cachedReceipts.clear();
        }
        Map<String, Object> body = new HashMap<>();
        body.put("msgIds", ids);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getAdviceOfReadUrl(), body, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // On any non-success the batch is put back, appended after receipts cached in
                // between, and waits for the next call; on success the ids are dropped.
                if (errorCode != ErrorCode.SUCCESS) {
                    synchronized (cachedReceipts) {
                        cachedReceipts.addAll(ids);
                    }
                }
            }
        }, TIMEOUT);
    }
}
