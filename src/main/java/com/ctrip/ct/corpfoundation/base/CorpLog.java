/*
 * Wraps Android's Log with a minimum-level filter and an optional in-memory transcript. Each
 * method first offers the call to a patch looked up through ASMUtils under its own index and
 * returns that patch's result instead. Otherwise it compares the shared level against the Android
 * priority and rejects a null or empty tag or message. It then appends a line through appendLog
 * and writes to Log. All state is static, so one setting affects every caller.
 */
package com.ctrip.ct.corpfoundation.base;

import android.text.TextUtils;
import android.util.Log;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DateUtil;

public final class CorpLog {
    private static final int REFUSED = -1;
    /**
     * This is the minimum priority that gets through: a call logs only when level is at or below
     * its method's priority. With level set to Log.INFO, for example, i, w and e write while d and
     * v return -1.
     */
    private static int level = Env.LOG_LEVEL;
    /**
     * Starts false, so nothing is buffered until setFlag(true) is called.
     */
    private static boolean isRecord;
    /**
     * Every logging method writes to this transcript, and getSb hands out this same instance.
     */
    private static StringBuffer sb = new StringBuffer();

    public CorpLog() {
    }

    /**
     * The new value applies to all later calls and is compared against Log constants, so passing
     * Log.ERROR drops everything below error.
     */
    public static void LogLevel(int logLevel) {
        // Each method first hands the call to an installed hotfix patch, if any
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 1) != null) {
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 1).accessFunc(1, new Object[]{new Integer(logLevel)}, (Object) null);
        } else {
            level = logLevel;
        }
    }

    /**
     * Returns what Log.d returns, or -1 when the call is filtered out. When a patch is found at
     * index 4, its result is unboxed from Integer and returned instead.
     */
    public static int d(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 4) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 4).accessFunc(4, new Object[]{tag, msg}, (Object) null);
        } else if(level <= Log.DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // The line goes into the transcript before it goes to Log, so the transcript keeps
            // every call that passed the filter.
            appendLog(tag, msg);
            return Log.d(tag, msg);
        } else {
            return -1;
        }
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 5) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 5).accessFunc(5, new Object[]{tag, msg, tr}, (Object) null);
        } else if(level <= Log.DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.d(tag, msg, tr);
        } else {
            return -1;
        }
    }

    public static int i(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 6) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 6).accessFunc(6, new Object[]{tag, msg}, (Object) null);
        } else if(level <= Log.INFO && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.i(tag, msg);
        } else {
            return -1;
        }
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 7) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 7).accessFunc(7, new Object[]{tag, msg, tr}, (Object) null);
        } else if(level <= Log.INFO && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.i(tag, msg, tr);
        } else {
            return -1;
        }
    }

    public static int w(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 8) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 8).accessFunc(8, new Object[]{tag, msg}, (Object) null);
        } else if(level <= Log.WARN && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.w(tag, msg);
        } else {
            return -1;
        }
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 9) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 9).accessFunc(9, new Object[]{tag, msg, tr}, (Object) null);
        } else if(level <= Log.WARN && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.w(tag, msg, tr);
        } else {
            return -1;
        }
    }

    /**
     * This overload takes no message, so only the tag is checked before writing.
     */
    public static int w(String tag, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 10) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 10).accessFunc(10, new Object[]{tag, tr}, (Object) null);
        } else if(level <= Log.WARN) {
            if(TextUtils.isEmpty(tag)) {
                return -1;
            } else {
                // Because msg is null, string concatenation in appendLog puts the literal text
                // null where the message would go.
                appendLog(tag, null);
                return Log.w(tag, tr);
            }
        } else {
            return -1;
        }
    }

    public static int e(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 11) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 11).accessFunc(11, new Object[]{tag, msg}, (Object) null);
        } else if(level <= Log.ERROR && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.e(tag, msg);
        } else {
            return -1;
        }
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 12) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 12).accessFunc(12, new Object[]{tag, msg, tr}, (Object) null);
        } else if(level <= Log.ERROR && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.e(tag, msg, tr);
        } else {
            return -1;
        }
    }

    public static int v(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 2) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 2).accessFunc(2, new Object[]{tag, msg}, (Object) null);
        } else if(level <= Log.VERBOSE && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.v(tag, msg);
        } else {
            return -1;
        }
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 3) != null) {
            return (Integer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 3).accessFunc(3, new Object[]{tag, msg, tr}, (Object) null);
        } else if(level <= Log.VERBOSE && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            appendLog(tag, msg);
            return Log.v(tag, msg, tr);
        } else {
            return -1;
        }
    }

    /**
     * Public, so callers can add a transcript line without writing to Log. Nothing is stored
     * unless Env.isDebug and isRecord are both true.
     */
    public static void appendLog(String tag, String msg) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 13) != null) {
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 13).accessFunc(13, new Object[]{tag, msg}, (Object) null);
        } else if(Env.isDebug && isRecord) {
            // Each entry is the time, tag and message, each followed by a space, and then a
            // newline, for example "<time> MyTag hello \n".
            sb.append(DateUtil.getCurrentTime() + " ").append(tag + " ").append(msg + " ").append("\n");
        }

    }

    /**
     * Returns the live buffer rather than a copy, so readers see later appends. A patch at index
     * 14 may supply a different StringBuffer.
     */
    public static StringBuffer getSb() {
        return ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 14) != null ? (StringBuffer) ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 14).accessFunc(14, new Object[0], (Object) null) : sb;
    }

    public static void setFlag(boolean flag) {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 15) != null) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, before it goes to the
            // patch.
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 15).accessFunc(15, new Object[]{new Byte(flag ? (byte) 1 : 0)}, (Object) null);
        } else {
            isRecord = flag;
        }
    }

    /**
     * Empties the transcript in place, so anyone already holding it from getSb sees it emptied.
     * The recording flag is left unchanged, so appending continues afterwards if it was on.
     */
    public static void clear() {
        if (ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 16) != null) {
            ASMUtils.getInterface("8b52595e853593990bde1e60871cee15", 16).accessFunc(16, new Object[0], (Object) null);
        } else {
            if(sb != null) {
                sb.delete(0, sb.length());
            }

        }
    }
}
