/*
 * Keeps a static free list of DownloadDataMessage objects so their buffers can be reused instead
 * of reallocated. obtain hands out a cached message or a new one, and recycle puts one back.
 * Shared counters track the bytes held in the list (sSize) and how many messages were ever created
 * (sCount). obtain and recycle are synchronized on the class, so the list and sSize change
 * together under one lock.
 */
package ctrip.android.adlib.filedownloader;

import androidx.annotation.VisibleForTesting;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.util.AdLogUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * A cache of current available request object.
 */
public final class MessagePool {

    private static final String TAG = "MessagePool";
    /**
     * Entries are taken from the front and appended at the back, so reuse is first-in first-out.
     */
    private static List<DownloadDataMessage> sCachedRequests = new LinkedList<>();

    /**
     * Sum of getBytes().length over cached messages, which recycle keeps at or below 1048576
     * bytes.
     */
    private static int sSize = 0;


    /**
     * Counts only messages created because the list was empty; getSize logs it.
     */
    private static int sCount = 0;

    /**
     * get a request from buffer
     */
    public synchronized static DownloadDataMessage obtain() {
        if (ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 1) != null)
            return (DownloadDataMessage) ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 1).accessFunc(1, new Object[0], null);
        DownloadDataMessage cachedRequest;
        if (sCachedRequests.isEmpty()) {
            cachedRequest = new DownloadDataMessage();
            sCount++;
        } else {
            cachedRequest = sCachedRequests.remove(0);
            // The length is read again here, so it matches what recycle added only if the
            // message's byte array has the same length as when it was cached.
            sSize -= cachedRequest.getBytes().length;
        }
        return cachedRequest;
    }

    /**
     * clear all request data
     */
    public synchronized static void clear() {
        if (ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 4) != null) {
            ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 4).accessFunc(4, new Object[0], null);
            return;
        }
        sCachedRequests.clear();
        sSize = 0;
    }

    /**
     * recycle a request object
     */
    public synchronized static void recycle(DownloadDataMessage request) {
        if (ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 2) != null) {
            ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 2).accessFunc(2, new Object[]{request}, null);
            return;
        }
        int length = request.getBytes().length;
        // Example: with 921600 bytes cached, a 204800-byte message gives 1126400 > 1048576, so it
        // is not stored; a total of exactly 1048576 is still accepted.
        if (sSize + length > 1024 * 1024) {
            // skip caching once the pool would exceed 1 MB
            AdLogUtil.d("MessagePool", "message poll cached data size bigger than 1 MB!!!");
            return;
        }
        sSize += length;
        sCachedRequests.add(request);
    }


    @VisibleForTesting
    public static long getSize() {
        if (ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 3) != null)
            return (Long) ASMUtils.getInterface("ffc7f30abadd88410f818e16083794af", 3).accessFunc(3, new Object[0], null);
        AdLogUtil.d(TAG, "count: " + sCount);
        // Returns the number of cached messages, not the byte total held in sSize.
        return sCachedRequests.size();
    }
}
