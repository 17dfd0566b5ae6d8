/*
 * Implements the FLog logging delegate by routing every level through log, which filters by the
 * current minimum level and forwards to LogUtil. The Throwable variants append the stack trace
 * text to the message first.
 */
package ctrip.android.reactnative.tools;

import android.util.Log;

import com.facebook.common.logging.LoggingDelegate;

import ctrip.foundation.util.LogUtil;

/**
 * Sends the React Native / Fresco FLog output to the app's LogUtil, from the minimum level on
 * (WARN unless changed).
 */
public class CRNLoggingDelegate implements LoggingDelegate {

    /**
     * Android priorities rise from VERBOSE to ASSERT, so the WARN default passes WARN, ERROR and
     * ASSERT and drops VERBOSE, DEBUG and INFO.
     */
    private int minimumLevel = Log.WARN;

    @Override
    public void setMinimumLoggingLevel(int level) {
        minimumLevel = level;
    }

    @Override
    public int getMinimumLoggingLevel() {
        return minimumLevel;
    }

    @Override
    public boolean isLoggable(int level) {
        return level >= minimumLevel;
    }

    @Override
    public void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        // The trace is joined after a space, and the whole string goes through the same level
        // filter as plain messages.
        log(Log.VERBOSE, tag, msg + " " + Log.getStackTraceString(tr));
    }

    @Override
    public void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg + " " + Log.getStackTraceString(tr));
    }

    @Override
    public void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg + " " + Log.getStackTraceString(tr));
    }

    @Override
    public void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg + " " + Log.getStackTraceString(tr));
    }

    @Override
    public void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg + " " + Log.getStackTraceString(tr));
    }

    @Override
    public void wtf(String tag, String msg) {
        log(Log.ASSERT, tag, msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        log(Log.ASSERT, tag, msg + " " + Log.getStackTraceString(tr));
    }

    @Override
    public void log(int priority, String tag, String msg) {
        // Checked here rather than in each level method, so both the one-argument and the
        // Throwable variants honour setMinimumLoggingLevel.
        if (!isLoggable(priority)) {
            return;
        }
        // LogUtil receives only two levels here: ERROR and ASSERT go to LogUtil.e, while VERBOSE
        // through WARN all go to LogUtil.d.
        if (priority >= Log.ERROR) {
            LogUtil.e(tag, msg);
        } else {
            LogUtil.d(tag, msg);
        }
    }
}
