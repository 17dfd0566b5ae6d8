/*
 * Captures a download call's identity and per-range progress as a fixed value that can be
 * compared, hashed and printed. One constructor reads the URL, key, type, tag, remote size and
 * each task's start, end and local positions from a DefaultDownloadCall. The other constructor
 * rebuilds the same state from raw values. The three range arrays are parallel, so index i in each
 * describes the same task. Getters hand back the stored fields, and equals and hashCode compare
 * everything except the tag.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Precondition;

import java.util.Arrays;
import java.util.Map;

// Each method first defers to a hotfix patch dispatcher when one is installed for it.
public final class CallSnapshot {
    private final String mKey;
    private final String mType;
    private final String mUrl;
    private final String mTag;
    private final String mFilePath;
    /**
     * Parallel to mRangeEnds and mRangeLocals; all three arrays have one slot per task of the
     * captured call.
     */
    private final long[] mRangeStarts;
    private final long[] mRangeEnds;
    private final long[] mRangeLocals;
    private final long mRemoteSize;

    /**
     * The file path comes from the caller, not from the call. Every other field is read from the
     * call once, at construction, so progress the call makes afterwards is not reflected here.
     */
    public CallSnapshot(DefaultDownloadCall call, String filePath) {
        this.mUrl = call.getHttpRequest().getUrl();
        this.mKey = call.getKey();
        this.mType = call.getType();
        this.mFilePath = filePath;
        this.mTag = call.getTag();
        this.mRemoteSize = call.getRemoteSize();
        Map<String, DownloadTask> list = call.getTasks();
        int len = list.size();
        this.mRangeStarts = new long[len];
        this.mRangeEnds = new long[len];
        this.mRangeLocals = new long[len];
        // Slots are filled in the task map's entry iteration order, so index i in all three arrays
        // refers to the same task. An empty task map yields zero-length arrays.
        int i = 0;
        for (Map.Entry<String, DownloadTask> entry : list.entrySet()) {
            DownloadTask task = entry.getValue();
            this.mRangeStarts[i] = task.getStart();
            this.mRangeEnds[i] = task.getEnd();
            this.mRangeLocals[i] = task.getStorageWriteSize();
            i++;
        }
    }

    public String getKey() {
        // Looks up the dispatcher for slot 1 and, when one is present, returns its result instead
        // of the field. Each method uses its own slot number, 1 through 12, passing its arguments
        // in the Object array and this as the receiver.
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 1) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 1).accessFunc(1, new Object[0], this);
        }
        return this.mKey;
    }

    public String getType() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 2) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 2).accessFunc(2, new Object[0], this);
        }
        return this.mType;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 3) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 3).accessFunc(3, new Object[0], this);
        }
        return this.mUrl;
    }

    public String getTag() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 4) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 4).accessFunc(4, new Object[0], this);
        }
        return this.mTag;
    }

    public long[] getRangeStarts() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 5) != null) {
            return (long[]) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 5).accessFunc(5, new Object[0], this);
        }
        return this.mRangeStarts;
    }

    public long[] getRangeEnds() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 6) != null) {
            return (long[]) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 6).accessFunc(6, new Object[0], this);
        }
        return this.mRangeEnds;
    }

    public long[] getRangeLocals() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 7) != null) {
            return (long[]) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 7).accessFunc(7, new Object[0], this);
        }
        return this.mRangeLocals;
    }

    public String getFilePath() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 8) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 8).accessFunc(8, new Object[0], this);
        }
        return this.mFilePath;
    }

    public long getRemoteSize() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 9) != null) {
            // The dispatcher's result is cast to Long and then unboxed to the primitive return
            // type.
            return (Long) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 9).accessFunc(9, new Object[0], this);
        }
        return this.mRemoteSize;
    }

    /**
     * Compares every field except mTag, matching hashCode, so snapshots that differ only in tag
     * are equal.
     */
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 11) != null) {
            return (Boolean) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 11).accessFunc(11, new Object[]{o}, this);
        }

        // Identity and exact-class checks come first, so subclasses or other types are never equal
        // to a CallSnapshot.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallSnapshot snapshot = (CallSnapshot) o;

        if (mRemoteSize != snapshot.mRemoteSize) return false;
        if (mKey != null ? !mKey.equals(snapshot.mKey) : snapshot.mKey != null) return false;
        if (mType != null ? !mType.equals(snapshot.mType) : snapshot.mType != null) return false;
        if (mUrl != null ? !mUrl.equals(snapshot.mUrl) : snapshot.mUrl != null) return false;
        // Arrays.equals is order-sensitive: the same ranges captured in a different map order make
        // two snapshots unequal.
        if (!Arrays.equals(mRangeStarts, snapshot.mRangeStarts))
            return false;
        if (!Arrays.equals(mRangeEnds, snapshot.mRangeEnds)) return false;
        if (!Arrays.equals(mRangeLocals, snapshot.mRangeLocals))
            return false;
        return mFilePath != null ? mFilePath.equals(snapshot.mFilePath) : snapshot.mFilePath == null;
    }

    public int hashCode() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 12) != null) {
            return (Integer) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 12).accessFunc(12, new Object[0], this);
        }

        // Each field is folded in with the multiplier 31, and a null string contributes 0, so null
        // fields hash consistently with the null-tolerant checks in equals.
        int result = mKey != null ? mKey.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mRangeStarts);
        result = 31 * result + Arrays.hashCode(mRangeEnds);
        result = 31 * result + Arrays.hashCode(mRangeLocals);
        result = 31 * result + (mFilePath != null ? mFilePath.hashCode() : 0);
        // Folds the 64-bit size into 32 bits by XORing its two halves. For example, a size of
        // 4294967301 (high word 1, low word 5) contributes 4.
        result = 31 * result + (int) (mRemoteSize ^ (mRemoteSize >>> 32));
        return result;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 10) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 10).accessFunc(10, new Object[0], this);
        }

        // Unlike equals and hashCode, this text includes mTag, and the range arrays are printed
        // element by element.
        return "CallSnapshot{" +
                "mKey='" + mKey + '\'' +
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRangeStarts=" + Arrays.toString(mRangeStarts) +
                ", mRangeEnds=" + Arrays.toString(mRangeEnds) +
                ", mRangeLocals=" + Arrays.toString(mRangeLocals) +
                ", mRemoteSize=" + mRemoteSize +
                '}';
    }

    /**
     * Rebuilds a snapshot from already stored values. The tag may be null and remoteSize is
     * unchecked, while every other reference goes through Precondition.checkNotNull before any
     * field is set.
     */
    public CallSnapshot(String key, String type, String url,
                        long[] rangeStarts,
                        long[] rangeEnds,
                        long[] rangeLocals, String filePath, long remoteSize, String tag) {
        Precondition.checkNotNull(key);
        Precondition.checkNotNull(type);
        Precondition.checkNotNull(url);
        Precondition.checkNotNull(rangeStarts);
        Precondition.checkNotNull(rangeEnds);
        Precondition.checkNotNull(rangeLocals);
        Precondition.checkNotNull(filePath);
        this.mKey = key;
        this.mType = type;
        this.mUrl = url;
        this.mTag = tag;
        // The arrays are kept exactly as passed, and the getters return these same instances.
        this.mRangeStarts = rangeStarts;
        this.mRangeEnds = rangeEnds;
        this.mRangeLocals = rangeLocals;
        this.mFilePath = filePath;
        this.mRemoteSize = remoteSize;
    }
}
