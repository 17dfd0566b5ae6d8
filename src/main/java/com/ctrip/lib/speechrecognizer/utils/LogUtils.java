/*
 * Writes each message to logcat under one tag when printing is on, and appends it to a file for
 * the day when saving is on. Both switches are read from CommonUtils on every call, so changing
 * them takes effect at once.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the speech SDK: logcat when printing is on, a daily file in the log folder when saving
 * is on.
 */
public class LogUtils {
    private static final String TAG = "SpeechRecognizer";

    public static void d(String msg) {
        // String.valueOf hands Log the text "null" instead of a null message.
        if (CommonUtils.isPrintLog()) Log.d(TAG, String.valueOf(msg));
        save("D", msg);
    }

    public static void i(String msg) {
        if (CommonUtils.isPrintLog()) Log.i(TAG, String.valueOf(msg));
        save("I", msg);
    }

    public static void e(String msg) {
        if (CommonUtils.isPrintLog()) Log.e(TAG, String.valueOf(msg));
        save("E", msg);
    }

    /**
     * Synchronized, so lines from different threads are written one at a time. Each call opens and
     * closes its own writer.
     */
    private static synchronized void save(String level, String msg) {
        if (!CommonUtils.isSaveLog() || CommonUtils.getLogFolder() == null) {
            return;
        }
        File folder = new File(CommonUtils.getLogFolder());
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        Date now = new Date();
        // The file name and the line's time come from the same instant. A line written just before
        // midnight therefore goes into that day's yyyyMMdd.log.
        File file = new File(folder, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        FileWriter writer = null;
        // Write errors are dropped, so logging never throws to the caller. FileWriter uses the
        // platform's default charset.
        try {
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + " " + msg + "\n");
        } catch (Exception ignored) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
