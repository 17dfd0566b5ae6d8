/*
 * Decides whether a failed download step may be retried. handleError rethrows the exception when
 * the task should end, and otherwise sleeps ten seconds and returns so the caller can try again.
 * The counter belongs to the instance, so one policy grants three retries in total across every
 * error it handles.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.util.AdLogUtil;

public final class RetryPolicy {

    private static final String TAG = "RetryPolicy";

    private static final int DEFAULT_MAX_RETRY = 3;
    private static final int DEFAULT_WAIT_TIME = 10000;


    private final int mMaxRetryCount;
    private int mRetryCount = 0;

    public RetryPolicy() {
        this.mMaxRetryCount = DEFAULT_MAX_RETRY;
    }

    public <T extends DownloadException> void handleError(T exception) throws T {

        if (ASMUtils.getInterface("32a1fe79573f632311783d2487f5a752", 1) != null) {
            ASMUtils.getInterface("32a1fe79573f632311783d2487f5a752", 1).accessFunc(1, new Object[]{exception}, this);
            return;
        }

        // Type -1 is rethrown at once and does not use up a retry.
        if (exception.getType() == -1) {
            AdLogUtil.d(TAG, "unknown error throw directly");
            throw exception;
        }
        if (mRetryCount >= mMaxRetryCount) {
            // exhaust retry count, throw exception, end task
            AdLogUtil.d(TAG, "retry failed after " + mRetryCount + " times");
            throw exception;
        }

        // An interrupt during the wait keeps the interrupt flag set and ends the task.
        try {
            // wait before retrying
            Thread.currentThread().sleep(DEFAULT_WAIT_TIME);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw exception;
        }
        AdLogUtil.d(TAG, "error happen, retry: " + mRetryCount);
        mRetryCount++;
    }

}
