/*
 * Keeps a process-wide, synchronized free list of DownloadDataMessage objects, so callers can take
 * one with obtain and hand it back with recycle instead of allocating a new one. sSize tracks the
 * total byte length held by the idle messages, and recycle refuses any message that would push
 * that total past 1 MB.
 */
package ctrip.business.filedownloader;

import androidx.annotation.VisibleForTesting;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Pool that reuses DownloadDataMessage instances.
 * At most 1 MB of message bytes is kept cached.
 */
public final class MessagePool {
    private static final String TAG = "MessagePool";

    private static List<DownloadDataMessage> sCachedRequests = new LinkedList<>();

    private static int sSize = 0;

    private static int sCount = 0;

    public static synchronized DownloadDataMessage obtain() {
        // When ASMUtils supplies an interface for this index, the call goes to its accessFunc and
        // the pool logic below is skipped; every method here opens this way.
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 1) != null) {
            return (DownloadDataMessage) ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 1)
                    .accessFunc(1, new Object[0], null);
        }
        DownloadDataMessage downloadDataMessage;
        if (sCachedRequests.isEmpty()) {
            downloadDataMessage = new DownloadDataMessage();
            sCount++;
        } else {
            // The message comes back as it was recycled, old bytes included; nothing here resets
            // it.
            downloadDataMessage = sCachedRequests.remove(0);
            sSize -= downloadDataMessage.getBytes().length;
        }
        return downloadDataMessage;
    }

    public static synchronized void clearPool() {
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 4) != null) {
            ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 4).accessFunc(4, new Object[0], null);
            return;
        }
        sCachedRequests.clear();
        // the cached bytes are gone with the messages
        sSize = 0;
    }

    public static synchronized void recycle(DownloadDataMessage downloadDataMessage) {
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 2) != null) {
            ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 2)
                    .accessFunc(2, new Object[]{downloadDataMessage}, null);
            return;
        }
        // Example: with 1,000,000 bytes cached, a 50,000-byte message gives 1,050,000, which is
        // more than 1,048,576, so the message is not kept and sSize stays unchanged.
        int size = sSize + downloadDataMessage.getBytes().length;
        if (size > 1024 * 1024) {
            LogUtil.d(TAG, "message poll cached data size bigger than 1 MB!!!");
            return;
        }
        sSize = size;
        sCachedRequests.add(downloadDataMessage);
    }

    @VisibleForTesting
    public static long getSize() {
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 3) != null) {
            return (Long) ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 3)
                    .accessFunc(3, new Object[0], null);
        }
        LogUtil.d(TAG, "count: " + sCount);
        // Counts idle messages rather than returning the byte total in sSize, and unlike the other
        // methods it is not synchronized.
        return sCachedRequests.size();
    }
}
