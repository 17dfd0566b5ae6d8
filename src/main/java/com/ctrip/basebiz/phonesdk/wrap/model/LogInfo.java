/*
 * Holds one log record: a level, a time, a message and the id and name of a thread, as plain
 * mutable fields with no validation. Every getter and setter first asks ASMUtils for a delegate,
 * using a string key shared by the whole class and an index of its own. When a delegate exists,
 * the call goes through accessFunc with the arguments boxed into an Object array and this as the
 * target, and the field is neither read nor written here. Only when no delegate is registered does
 * the method fall back to the plain field access.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * <pre>
 *     desc   : 日志对象
 * </pre>
 */
public class LogInfo {

    /**
     * Has no initializer, so it reads 0 until setLevel runs; the code puts no range on it.
     */
    private int level;

    /**
     * Kept as a raw long with no conversion, so getLogTime returns exactly the value last stored.
     */
    private long logTime;

    private String msg;

    private long threadId;

    private String threadName;

    public int getLevel() {
        // Getters use odd indices (logTime 1, level 3, threadId 5, threadName 7, msg 9) and each
        // setter uses the next even one. The same index must appear in getInterface and in
        // accessFunc, and it must stay unique under this key.
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 3) != null) {
            // The delegate's result is cast to Integer and unboxed, so the delegate must return a
            // non-null Integer or this line throws a NullPointerException.
            return ((Integer) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return this.level;
    }

    public long getLogTime() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 1) != null) {
            return ((Long) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 1).accessFunc(1, new Object[0], this)).longValue();
        }
        return this.logTime;
    }

    public String getMsg() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 9) != null) {
            return (String) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 9).accessFunc(9, new Object[0], this);
        }
        return this.msg;
    }

    public long getThreadId() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 5) != null) {
            return ((Long) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 5).accessFunc(5, new Object[0], this)).longValue();
        }
        return this.threadId;
    }

    public String getThreadName() {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 7) != null) {
            return (String) ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 7).accessFunc(7, new Object[0], this);
        }
        return this.threadName;
    }

    public void setLevel(int level) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 4) != null) {
            // The int is boxed so it fits the Object array; when the delegate takes the call,
            // this.level keeps its old value.
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 4).accessFunc(4, new Object[]{new Integer(level)}, this);
        } else {
            this.level = level;
        }
    }

    public void setLogTime(long logTime) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 2) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 2).accessFunc(2, new Object[]{new Long(logTime)}, this);
        } else {
            this.logTime = logTime;
        }
    }

    public void setMsg(String msg) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 10) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 10).accessFunc(10, new Object[]{msg}, this);
        } else {
            this.msg = msg;
        }
    }

    public void setThreadId(long threadId) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 6) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 6).accessFunc(6, new Object[]{new Long(threadId)}, this);
        } else {
            this.threadId = threadId;
        }
    }

    public void setThreadName(String threadName) {
        if (ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 8) != null) {
            ASMUtils.getInterface("a001d014c6dcf162fb395acaed9c4c2a", 8).accessFunc(8, new Object[]{threadName}, this);
        } else {
            this.threadName = threadName;
        }
    }
}
