/*
 * Decides, for each DownloadException, whether the caller may try again. An exception of type -1
 * is rethrown at once. Otherwise the thread sleeps ten seconds and returns, until three retries
 * are used up, after which the exception is thrown.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

/**
 * when a download error happens, wait and retry MAX 3 times, delay 10 seconds for each time.
 * Unknown errors are thrown directly.
 */
public final class RetryPolicy {
    private static final String TAG = "RetryPolicy";
    private static final int DEFAULT_MAX_RETRY = 3;
    private static final int DEFAULT_WAIT_TIME = 10 * 1000;

    private final int mMaxRetryCount;
    /**
     * Never reset, so retries are counted over the instance's whole life. Example: calls 1 to 3
     * sleep and return, and call 4 throws.
     */
    private int mRetryCount = 0;

    public RetryPolicy() {
        mMaxRetryCount = DEFAULT_MAX_RETRY;
    }

    public <T extends DownloadException> void retryOrThrow(T exception) throws T {
        if (ASMUtils.getInterface("7f0b531698a43e6ad09f09a6fc087d48", 1) != null) {
            ASMUtils.getInterface("7f0b531698a43e6ad09f09a6fc087d48", 1).accessFunc(1, new Object[]{exception}, this);
            return;
        }
        if (exception.getType() == DownloadException.UNKNOWN) {
            LogUtil.d(TAG, "unknown error throw directly");
            throw exception;
        }

        if (mRetryCount < mMaxRetryCount) {
            try {
                // The static sleep blocks the calling thread for 10,000 ms.
                Thread.currentThread().sleep(DEFAULT_WAIT_TIME);
            } catch (InterruptedException e) {
                // interruption keeps the flag set and ends the retries
                Thread.currentThread().interrupt();
                throw exception;
            }

            LogUtil.d(TAG, "error happen, retry: " + mRetryCount);
            mRetryCount++;
        } else {
            LogUtil.d(TAG, "retry failed after " + mRetryCount + " times");
            throw exception;
        }
    }
}
