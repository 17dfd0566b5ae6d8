/*
 * Carries one chunk of downloaded bytes from a download task to whoever drains the message queue:
 * a fixed 4 KB buffer, the count of valid bytes in it, and the file offset where those bytes
 * belong. The producer reads into getBytes(), then sets the length, task id and start before
 * queuing it. The buffer is handed over by reference, so a message must not be refilled while a
 * consumer still holds it. Every method first asks ASMUtils.getInterface for its index and, when
 * that returns an object, hands the call to its accessFunc instead of running the body below.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 下载信息实体
 */
public final class DownloadDataMessage extends Message {
    /**
     * 4096 bytes; one network read fills at most this much, so mLength never exceeds it.
     */
    private static final int DEFAULT_BUF_SIZE = 1024 * 4;

    /**
     * Allocated once per instance and never replaced; getBytes returns this same array, not a
     * copy.
     */
    private final byte[] mBytes;
    /**
     * Only the first mLength bytes of mBytes are valid data; nothing here clears the rest of the
     * array between fills.
     */
    private int mLength;
    /**
     * Absolute offset in the target file for mBytes[0], e.g. 1300 when the range starts at 1000
     * and 300 bytes came before.
     */
    private long mStart;

    public DownloadDataMessage() {
        mBytes = new byte[DEFAULT_BUF_SIZE];
    }

    /**
     * get taskId
     */
    @Override
    public String getTaskId() {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 5) != null) {
            return (String) ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 5).accessFunc(5, new Object[0], this);
        }
        return taskId;
    }

    /**
     * set taskId
     */
    @Override
    public void setTaskId(String taskId) {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 6) != null) {
            ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 6).accessFunc(6, new Object[]{taskId}, this);
        } else {
            this.taskId = taskId;
        }
    }

    public byte[] getBytes() {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 2) != null) {
            return (byte[]) ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 2).accessFunc(2, new Object[0], this);
        }
        return mBytes;
    }

    public int getLength() {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 3) != null) {
            return (Integer) ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 3).accessFunc(3, new Object[0], this);
        }
        return mLength;
    }

    /**
     * 获取开始下载的位置
     */
    public long getStart() {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 7) != null) {
            return (Long) ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 7).accessFunc(7, new Object[0], this);
        }
        return mStart;
    }

    /**
     * 设置读取长度
     */
    public void setLength(int length) {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 4) != null) {
            ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 4).accessFunc(4, new Object[]{length}, this);
        } else {
            this.mLength = length;
        }
    }

    /**
     * 设置开始下载的位置
     */
    public void setStart(long start) {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 8) != null) {
            ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 8).accessFunc(8, new Object[]{start}, this);
        } else {
            this.mStart = start;
        }
    }

    @Override
    public String toString() {//读取的长度以及开始位置
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 9) != null) {
            return (String) ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 9).accessFunc(9, new Object[0], this);
        }
        return "DownloadDataMessage{" +
                "mLength=" + mLength +
                ", mStart=" + mStart +
                "} " + super.toString();
    }

    /**
     * 消息类型
     */
    @Override
    public int getType() {
        if (ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 1) != null) {
            return (Integer) ASMUtils.getInterface("5c57f0e4040959ff4139f70335c852e1", 1).accessFunc(1, new Object[0], this);
        }
        // Type 0 marks a data chunk; FinishMessage reports 1 and ErrorMessage reports 3.
        return 0;
    }
}
