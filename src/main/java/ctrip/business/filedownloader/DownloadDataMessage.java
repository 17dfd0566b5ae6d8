/*
 * Carries one chunk of downloaded data as a Message: a fixed 4096-byte buffer, the count of bytes
 * in it that are valid, a long start value, and the task id inherited from Message. A writer fills
 * the array returned by getBytes, then sets the length and the start; readers must use only the
 * first getLength bytes. Each accessor first offers the call to an ASMUtils handler and, if one
 * exists, returns that handler's result instead.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

public final class DownloadDataMessage extends Message {
    private final static int DEFAULT_BUF_SIZE = 4096;
    /**
     * Allocated once per message and never replaced, so the buffer can be refilled but never holds
     * more than 4096 bytes.
     */
    private final byte[] mBytes = new byte[DEFAULT_BUF_SIZE];
    private String mTaskId;
    private int mLength;
    private long mStart;

    @Override
    public int getMessageType() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 1) != null) {
            return (int) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 1).accessFunc(1, new Object[]{}, this);
        }
        // A constant type code for every instance of this class; it does not depend on any field.
        return 0;
    }

    @Override
    public String getTaskId() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 5) != null) {
            return (String) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 5).accessFunc(5, new Object[]{}, this);
        }
        return mTaskId;
    }

    @Override
    public void setTaskId(String taskId) {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 6) != null) {
            ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 6).accessFunc(6, new Object[]{taskId}, this);
            return;
        }
        this.mTaskId = taskId;
    }

    public byte[] getBytes() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 2) != null) {
            return (byte[]) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 2).accessFunc(2, new Object[]{}, this);
        }
        // Hands out the internal array itself, not a copy, so anything a caller writes into it
        // changes this message's contents.
        return mBytes;
    }

    public int getLength() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 3) != null) {
            return (int) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 3).accessFunc(3, new Object[]{}, this);
        }
        return mLength;
    }

    public void setLength(int length) {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 4) != null) {
            ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 4).accessFunc(4, new Object[]{length}, this);
            return;
        }
        // There is no range check here: callers must keep the value between 0 and the buffer size
        // of 4096.
        mLength = length;
    }

    public long getStart() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 7) != null) {
            return (long) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 7).accessFunc(7, new Object[]{}, this);
        }
        return mStart;
    }

    public void setStart(long start) {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 8) != null) {
            ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 8).accessFunc(8, new Object[]{start}, this);
            return;
        }
        mStart = start;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 9) != null) {
            return (String) ASMUtils.getInterface("36b64cc9b29c5da81d62898dfa348741", 9).accessFunc(9, new Object[]{}, this);
        }
        // Only the length and the start are printed; the buffer contents are left out.
        return "DownloadDataMessage{" +
                "mLength=" + mLength +
                ", mStart=" + mStart +
                "} " + super.toString();
    }
}
