/*
 * Sends requests for extended data to the main thread, where PayBusinessSOTPClient issues the
 * search and passes the caller's callback along unchanged. A nested Handler bound to the main
 * looper holds its manager only weakly. On any message, it clears every pending callback and
 * message of the manager's own handler, which it reads through the static getHandler accessor.
 * Nothing here sends messages to that handler or assigns mHandler.
 */
package ctrip.android.pay.business.increment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.server.PayBusinessSOTPClient;

import java.lang.ref.WeakReference;

public class HandleIncrementDataManager {
    public static final int UPDATE_BANK_CARD_DATA_TO_DB = 16;
    private Handler mHandler = null;

    public static class handler extends Handler {
        /**
         * Weak, so a queued message does not keep the manager alive. Once the manager is
         * collected, incoming messages are ignored.
         */
        private WeakReference<HandleIncrementDataManager> weakReference = null;

        public handler(HandleIncrementDataManager handleIncrementDataManager) {
            // Bound to the main looper, so handleMessage always runs on the UI thread, whichever
            // thread constructs the handler.
            super(Looper.getMainLooper());
            this.weakReference = new WeakReference<>(handleIncrementDataManager);
        }

        @Override
        public void handleMessage(Message message) {
            if (ASMUtils.getInterface("3453e14c13e1751be2e3456692d9e25b", 1) != null) {
                ASMUtils.getInterface("3453e14c13e1751be2e3456692d9e25b", 1).accessFunc(1, new Object[]{message}, this);
                return;
            }
            HandleIncrementDataManager handleIncrementDataManager = this.weakReference.get();
            if (handleIncrementDataManager == null) {
                return;
            }
            int what = message.what;
            // A null token matches everything, so all pending callbacks and messages are removed,
            // not just the one being handled.
            HandleIncrementDataManager.getHandler(handleIncrementDataManager).removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static accessor that gives the nested handler class the manager's handler field.
     */
    public static Handler getHandler(HandleIncrementDataManager handleIncrementDataManager) {
        return handleIncrementDataManager.mHandler;
    }

    public void handleExtendData(final int extendDataType, final int extendDataKey, final IncrementDataCallback incrementDataCallback) {
        if (ASMUtils.getInterface("cd8aff93e74f79438a73adc543ed26fb", 1) != null) {
            ASMUtils.getInterface("cd8aff93e74f79438a73adc543ed26fb", 1).accessFunc(1, new Object[]{new Integer(extendDataType), new Integer(extendDataKey), incrementDataCallback}, this);
            return;
        }
        // A new main-looper Handler is created on every call. The search is therefore always sent
        // from the main thread, and only after this method has returned, even when the caller is
        // already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3d0ee74e23e8da08daf40240b0f5345e", 1) != null) {
                    ASMUtils.getInterface("3d0ee74e23e8da08daf40240b0f5345e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                PayBusinessSOTPClient.INSTANCE.sendGeExtendDataSearch(extendDataType, extendDataKey, incrementDataCallback);
            }
        });
    }
}
