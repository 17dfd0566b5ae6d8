/*
 * Captures a download's resumable state, either from stored values or from a live
 * DefaultDownloadCall, and exposes it through getters. The three long arrays run in parallel:
 * index i of starts, ends and written sizes describes the same range task.
 */
package ctrip.android.adlib.filedownloader;

import java.util.Map;

/**
 * Saved state of a download so it can resume: its key, type, url, tag, target path, remote size
 * and, per range task, the range start, the range end and the bytes already written.
 */
public final class CallSnapshot {
    private final String mKey;
    private final String mType;
    private final String mUrl;
    private final String mTag;
    private final String mFilePath;
    private final long[] mRangeStarts;
    private final long[] mRangeEnds;
    private final long[] mRangeLocals;
    private final long mRemoteSize;

    public CallSnapshot(String key, String type, String url, long[] rangeStarts, long[] rangeEnds, long[] rangeLocals,
                        String filePath, long remoteSize, String tag) {
        this.mKey = key;
        this.mType = type;
        this.mUrl = url;
        this.mRangeStarts = rangeStarts;
        this.mRangeEnds = rangeEnds;
        this.mRangeLocals = rangeLocals;
        this.mFilePath = filePath;
        this.mRemoteSize = remoteSize;
        this.mTag = tag;
    }

    public CallSnapshot(DefaultDownloadCall call, String filePath) {
        // Reads url, key, type, tag and remote size from the call at this moment; later changes to
        // the call do not show here.
        this.mUrl = call.getHttpRequest().getUrl();
        this.mKey = call.getKey();
        this.mType = call.getType();
        this.mTag = call.getTag();
        this.mFilePath = filePath;
        this.mRemoteSize = call.getRemoteSize();
        Map<String, DownloadTask> tasks = call.getTasks();
        // The arrays are sized to the current task count and filled in the map's iteration order,
        // so the order of ranges follows that map; with no tasks all three arrays are empty.
        int len = tasks.size();
        this.mRangeStarts = new long[len];
        this.mRangeEnds = new long[len];
        this.mRangeLocals = new long[len];
        int i = 0;
        for (DownloadTask task : tasks.values()) {
            mRangeStarts[i] = task.getStart();
            mRangeEnds[i] = task.getEnd();
            mRangeLocals[i] = task.getStorageWriteSize();
            i++;
        }
    }

    public String getKey() {
        return mKey;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTag() {
        return mTag;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public long getRemoteSize() {
        return mRemoteSize;
    }

    /**
     * Each getter returns the stored array itself, not a copy, so writing into it changes this
     * snapshot; getStarts, getEnds and getDownloadSizes return the same arrays as getRangeStart,
     * getRangeEnd and getRangeLocal.
     */
    public long[] getRangeStart() {
        return mRangeStarts;
    }

    public long[] getRangeEnd() {
        return mRangeEnds;
    }

    public long[] getRangeLocal() {
        return mRangeLocals;
    }

    public long[] getStarts() {
        return mRangeStarts;
    }

    public long[] getEnds() {
        return mRangeEnds;
    }

    /**
     * Bytes each range task has written so far.
     */
    public long[] getDownloadSizes() {
        return mRangeLocals;
    }
}
