/*
 * Runs a task once the device reports a network connection. When there is none, it polls on a
 * background thread at a fixed delay until the network returns or an optional retry limit is
 * passed.
 */
package ctrip.android.httpv2.badnetwork;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class BadNetworkUtils {
    /**
     * When NetworkStateUtil reports a connection, runnable runs at once on the calling thread.
     * Otherwise a poller is scheduled to make its first check after delayMillis.
     */
    public static void doUntilNetworkAvailable(final Runnable runnable, final int maxRetryCount, final long delayMillis, boolean hasUseWrongTime, final String url) {
        if (ASMUtils.getInterface("0d64f59e218070689617cefd27fecd1a", 1) != null) {
            ASMUtils.getInterface("0d64f59e218070689617cefd27fecd1a", 1).accessFunc(1, new Object[]{runnable, new Integer(maxRetryCount), new Long(delayMillis), new Byte(hasUseWrongTime ? (byte) 1 : (byte) 0), url}, null);
        } else if (NetworkStateUtil.checkNetworkState()) {
            runnable.run();
        } else {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                public int attemptCount = 0;

                @Override
                public void run() {
                    if (ASMUtils.getInterface("fb493f460fa9ba7eaf3eb24fd83395f6", 1) != null) {
                        ASMUtils.getInterface("fb493f460fa9ba7eaf3eb24fd83395f6", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // A maxRetryCount of -1 means retry without limit, so the counter is never
                    // advanced.
                    if (maxRetryCount != -1) {
                        this.attemptCount++;
                    }
                    if (NetworkStateUtil.checkNetworkState()) {
                        runnable.run();
                    } else if (maxRetryCount != -1 && this.attemptCount > maxRetryCount) {
                        runnable.run();
                    } else {
                        if (LogUtil.xlgEnabled()) {
                            LogUtil.e("CTHTTPClient-NetworkWrapper", "无网络，等待重试，重试次数:" + this.attemptCount + ", url:" + url);
                        }
                        // Reposts this same instance, so attemptCount carries over from one check
                        // to the next.
                        ThreadUtils.runOnBackgroundThread(this, delayMillis);
                    }
                }
            }, delayMillis);
        }
    }
}
