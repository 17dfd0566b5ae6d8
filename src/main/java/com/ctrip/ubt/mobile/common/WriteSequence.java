package com.ctrip.ubt.mobile.common;

import android.content.Context;

import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.MsgSequenceNumFile;

import java.io.File;
import java.nio.channels.FileLock;

/**
 * The session sequence (sid) that stamps every record, kept in a small file guarded by a file
 * lock so that all processes of the app share it (MsgSequenceNumFile). A page view opens a new
 * session when the last one has been idle for longer than SESSION_TIMEOUT; every other record
 * takes the current sid. The launch id names one process start.
 */
public class WriteSequence {
    private static final String SID_FILE_NAME = "ubt_sid_sequence";
    private static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    private static MsgSequenceNumFile sidFile;
    private static volatile long cacheSid = 0;
    private static volatile long lastTouchTime = 0;
    private static volatile long launchId = 0;

    public static synchronized void sidFileInit(Context context) {
        if (sidFile != null || context == null) {
            return;
        }
        try {
            sidFile = new MsgSequenceNumFile(new File(context.getFilesDir(), SID_FILE_NAME).getAbsolutePath());
            long stored = readLocked();
            if (stored > 0) {
                cacheSid = stored;
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /**
     * The sid for a page view: the current one, or a new one when no session exists yet or the
     * last record is older than the session timeout.
     */
    public static synchronized long createSidNumForPV() {
        long now = System.currentTimeMillis();
        long current = getTempSid();
        if (current <= 0 || (lastTouchTime > 0 && now - lastTouchTime > SESSION_TIMEOUT)) {
            current = Math.max(current, cacheSid) + 1;
            writeLocked(current);
        }
        cacheSid = current;
        lastTouchTime = now;
        return current;
    }

    /**
     * The sid for any other record; opens the first session if none exists yet.
     */
    public static synchronized long getSidSequenceNum() {
        if (cacheSid <= 0) {
            return createSidNumForPV();
        }
        lastTouchTime = System.currentTimeMillis();
        return cacheSid;
    }

    /**
     * The sid as kept in the shared file (another process may have moved it), else the cached one.
     */
    public static synchronized long getTempSid() {
        long stored = readLocked();
        return stored > 0 ? stored : cacheSid;
    }

    public static long getCacheSidSequenceNum() {
        return cacheSid;
    }

    public static synchronized long createLaunchId() {
        if (launchId == 0) {
            launchId = System.currentTimeMillis();
        }
        return launchId;
    }

    public static long getLaunchId() {
        return launchId;
    }

    public static synchronized void sequenceFileClose() {
        if (sidFile != null) {
            sidFile.close();
            sidFile = null;
        }
    }

    private static long readLocked() {
        if (sidFile == null) {
            return -1;
        }
        FileLock lock = sidFile.lock();
        try {
            return sidFile.read();
        } finally {
            sidFile.unLock(lock);
        }
    }

    private static void writeLocked(long value) {
        if (sidFile == null) {
            return;
        }
        FileLock lock = sidFile.lock();
        try {
            sidFile.write(value);
        } finally {
            sidFile.unLock(lock);
        }
    }
}
