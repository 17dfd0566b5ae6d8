/*
 * Buffers recorded audio bytes in a fixed-size array: push appends at the current length and pop
 * removes bytes from the front, copying the remainder into a fresh array. Both lock on the class
 * object, so all instances share one lock, and the atomic length is read and written inside it.
 * After every push and pop, checkAndNotify calls the registered listener whenever the buffered
 * length is at least notifySize, so the listener runs while that lock is held.
 */
package com.ctrip.lib.speechrecognizer.utils;

import com.ctrip.lib.speechrecognizer.listener.OnCacheSgementFullListener;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecordCache {
    private byte[] bytes;
    /**
     * Default capacity of 20480 bytes; the one-argument constructor replaces it, and every buffer
     * that pop allocates uses this size.
     */
    private int maxSize = 20 * 1024;
    /**
     * This initial value is always replaced in both constructors by
     * CommonUtils.getSegmentBufferSize().
     */
    private int notifySize = 4 * 1024;

    private AtomicInteger bytesActualLength;

    private OnCacheSgementFullListener listener;

    public AudioRecordCache() {
        bytes = new byte[maxSize];
        notifySize = CommonUtils.getSegmentBufferSize();
        bytesActualLength = new AtomicInteger(0);
    }

    public AudioRecordCache(int maxSize) {
        this.maxSize = maxSize;
        bytes = new byte[maxSize];
        notifySize = CommonUtils.getSegmentBufferSize();
        bytesActualLength = new AtomicInteger(0);
    }

    private void checkAndNotify() {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 4) != null) {
            ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 4).accessFunc(4, new Object[0], this);
            return;
        }
        LogUtils.d("checkAndNotify = " + bytesActualLength.get());
        // The listener fires on every call while the length stays at or above the threshold, not
        // only on crossing it, so a pop that leaves enough data fires it again.
        if (null != listener && bytesActualLength.get() >= notifySize) {
            listener.onSgementFull();
            LogUtils.d("checkAndNotify over onFull = " + bytesActualLength.get());
        }
    }

    public int getBytesActualLength() {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 5) != null) {
            return (int) ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 5).accessFunc(5, new Object[0], this);
        }
        return bytesActualLength.get();
    }

    public byte[] pop(int dataSize) {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 3) != null) {
            return (byte[]) ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 3).accessFunc(3, new Object[]{dataSize}, this);
        }
        synchronized (AudioRecordCache.class) {
            LogUtils.d("enter pop method, data size = " + dataSize);
            int needLength = dataSize;
            int actualLength = bytesActualLength.get();
            // Example: with 6000 bytes buffered and dataSize 4096, the first 4096 bytes are
            // returned and the other 1904 move to the front of a new buffer, leaving length 1904.
            if (actualLength >= needLength) {
                byte[] newDataBytes = new byte[needLength];
                System.arraycopy(bytes, 0, newDataBytes, 0, needLength);
                byte[] surplusBytes = new byte[maxSize];
                System.arraycopy(bytes, needLength, surplusBytes, 0, actualLength - needLength);
                bytesActualLength.set(actualLength - needLength);
                bytes = null;
                bytes = surplusBytes;
                checkAndNotify();
                return newDataBytes;
            } else if (actualLength > 0) {
                // 数据不足时返回缓存中已有的全部数据
                needLength = actualLength;
                byte[] newDataBytes = new byte[needLength];
                System.arraycopy(bytes, 0, newDataBytes, 0, needLength);
                bytesActualLength.set(0);
                bytes = null;
                bytes = new byte[maxSize];
                checkAndNotify();
                return newDataBytes;
            } else {
                // An empty cache returns null rather than an empty array.
                return null;
            }
        }
    }

    public void push(byte[] data) {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 2) != null) {
            ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        synchronized (AudioRecordCache.class) {
            LogUtils.d("enter push method, data size = " + data.length);
            // data must fit in the space left before maxSize; otherwise System.arraycopy throws
            // and the length is left unchanged.
            System.arraycopy(data, 0, bytes, bytesActualLength.get(), data.length);
            bytesActualLength.set(bytesActualLength.get() + data.length);
            checkAndNotify();
        }
    }

    public void setRecordCacheListener(OnCacheSgementFullListener listener) {
        if (ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 1) != null) {
            ASMUtils.getInterface("a0f6ba9ef6583b3bdc5715b354c5be86", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }
}
