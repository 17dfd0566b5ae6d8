/*
 * Logging for the phone SDK wrapper, with two independent outputs fed by every level method. The
 * one-argument d, e, i, v, w and logDebugInfo add the default tag and delegate to the two-argument
 * forms. Each two-argument form calls printLog and then invokeOutterLogWriter. printLog writes a
 * caller-annotated line to a daily file on external cache storage, and also to logcat when the
 * level is ERROR, but only in debug mode with logging enabled. invokeOutterLogWriter forwards a
 * LogInfo record to the callback installed by setWriter. The writer, the enable flag and the
 * resolved directory are static, so one configuration serves the whole process.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {
    private final static String DEFAULT_TAG = "SDKWrap";
    /**
     * Optional external sink set by setWriter. While it is null, messages reach only the local
     * file and logcat.
     */
    private static BasePhoneLogWriter outterLogWriter;
    /**
     * Must be true, together with CommonUtils.isDebug(), before printLog produces any output.
     */
    private static boolean isEnableLog;
    /**
     * Resolved lazily by writeFile to "<external cache dir>/voiplog" and reused after that. It
     * stays empty while no Context is available.
     */
    private static String filePath;

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void e(String message) {
        e(DEFAULT_TAG, message);
    }

    private static String fromatMessage(String message) {
        StackTraceElement[] newStackTrace = Thread.currentThread().getStackTrace();
        // If the stack is too shallow to have index 6, the frame lookup is skipped and only the
        // placeholder rule applies.
        if (newStackTrace != null && newStackTrace.length - 1 >= 6 && newStackTrace[6] != null) {
            if(message == null || message.trim().length() == 0) {
                message = " Information is not available ";
            }
            message = " ThreadID:" + Thread.currentThread().getId() + " " + message;
            // A non-positive line number means none is known, so only the closing bracket is
            // added.
            if (newStackTrace[6].getLineNumber() > 0) {
                message = ":" + newStackTrace[6].getLineNumber() + "] " + message;
            } else {
                message = "]" + message;
            }
            String fileName = newStackTrace[6].getFileName();
            if (!TextUtils.isEmpty(fileName)) {
                message = "[" + fileName.replace(".java", "") + message;
            } else {
                message = "[" + message;
            }
        } else {
            if (TextUtils.isEmpty(message)) {
                message = " Information is not available ";
            }
        }
        return message;
    }

    public static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    private static void invokeOutterLogWriter(int level, String message) {
        // A message passes when its level value is not greater than the value of the writer's
        // configured level.
        if (outterLogWriter != null && level <= outterLogWriter.getLevel().getValue()) {
            LogInfo logInfo = new LogInfo();
            logInfo.setLevel(level);
            logInfo.setLogTime(System.currentTimeMillis());
            logInfo.setThreadName(Thread.currentThread().getName());
            // The thread id is a long narrowed to int, so very large ids wrap around.
            logInfo.setThreadId((int) Thread.currentThread().getId());
            logInfo.setMsg(message);
            outterLogWriter.write(logInfo);
        }
    }

    public static void logDebugInfo(String message) {
        d(message);
    }

    /**
     * The level argument only controls logcat output, and only ERROR reaches logcat. The file
     * receives every level once the debug and enable checks pass.
     */
    private static void printLog(int level, String tag, String message) {
        if (CommonUtils.isDebug() && isEnableLog) {
            // Formatting and file errors are caught here so that logging never throws into the
            // caller.
            try {
                message = fromatMessage(message);
                writeFile(message);
            } catch (Exception e) {
                Log.e("logwriter", "throw exception; message = " + e.getMessage());
            }

            switch (level) {
            case Log.ERROR:
                Log.e(tag, message);
                break;
            }
        }
    }

    public static void setWriter(BasePhoneLogWriter callback) {
        outterLogWriter = callback;
    }

    public static void v(String message) {
        v(DEFAULT_TAG, message);
    }

    public static void w(String message) {
        w(DEFAULT_TAG, message);
    }

    /**
     * Appends one timestamped line to a file named "<yyyy-MM-dd>-log.txt", so each day starts a
     * new file. Every failure, including a null external cache directory, is swallowed by the
     * outer catch.
     */
    private static void writeFile(String message) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                Context context = CommonUtils.getContext();
                if (context != null) {
                    filePath = context.getExternalCacheDir().getPath() + File.separator + "voiplog";
                }
            }

            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            File destDir = new File(filePath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String fileName = dateFormat.format(new Date());

            String fullFilePath = filePath + File.separator + fileName + "-log.txt";

            File file = new File(fullFilePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String time = simpleDateFormat.format(new Date());

            String info = "time: " + time + ";" + "  info:" + message + "\n";
            // Append mode keeps earlier lines from the same day. A new stream is opened and closed
            // on every call.
            FileOutputStream fileOutputStream = new FileOutputStream(fullFilePath, true);
            try {
                fileOutputStream.write(info.getBytes());
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {

        }
    }

    public static void d(String tag, String message) {
        printLog(Log.DEBUG, tag, message);
        invokeOutterLogWriter(ClientLogLevel.DEBUG.getValue(), message);
    }

    public static void e(String tag, String message) {
        printLog(Log.ERROR, tag, message);
        invokeOutterLogWriter(ClientLogLevel.ERROR.getValue(), message);
    }

    public static void i(String tag, String message) {
        printLog(Log.INFO, tag, message);
        invokeOutterLogWriter(ClientLogLevel.INFO.getValue(), message);
    }

    public static void v(String tag, String message) {
        printLog(Log.VERBOSE, tag, message);
        // Verbose messages are reported to the external writer at INFO level, because
        // ClientLogLevel is given no separate verbose value here.
        invokeOutterLogWriter(ClientLogLevel.INFO.getValue(), message);
    }

    public static void w(String tag, String message) {
        printLog(Log.WARN, tag, message);
        invokeOutterLogWriter(ClientLogLevel.WARN.getValue(), message);
    }
}
