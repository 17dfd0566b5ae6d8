package ctrip.foundation.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ctrip.foundation.FoundationContextHolder;

/**
 * Logcat logging for the app, plus the few analytics calls that go on to UBTLogUtil. The
 * d/i/v calls print only while xlg logging is on, which is the case in a debuggable build;
 * e and f always print.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "CtripLog";
    private static Boolean xlgEnabled;

    /**
     * Builds the text of a debug toast when it is shown (see CommonUtil.showDebugToast).
     */
    public interface DebugLogProvider {
        String getLogStr();
    }

    /**
     * True when the app is a debuggable build; read once from the application info.
     */
    public static boolean xlgEnabled() {
        if (xlgEnabled == null) {
            Context context = FoundationContextHolder.getContext();
            if (context == null) {
                return false;
            }
            ApplicationInfo info = context.getApplicationInfo();
            xlgEnabled = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return xlgEnabled;
    }

    /** Debug toasts are shown in the same builds that keep xlg logging. */
    public static boolean toastLgEnable() {
        return xlgEnabled();
    }

    public static void v(String tag, String msg) {
        if (xlgEnabled()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (xlgEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Throwable throwable) {
        d(tag, "", throwable);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (xlgEnabled()) {
            Log.d(tag, String.valueOf(msg), throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (xlgEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, "", throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    /** An error log line that is also reported as a dev trace with the exception's stack. */
    public static void eWithUBT(String msg, Throwable throwable) {
        e(DEFAULT_TAG, msg, throwable);
        Map<String, Object> data = new HashMap<>();
        data.put("msg", msg);
        data.put("stack", throwable == null ? "" : Log.getStackTraceString(throwable));
        UBTLogUtil.logDevTrace("o_log_error_with_ubt", data);
    }

    /** A failure that must reach logcat in every build (e.g. SSL errors). */
    public static void f(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** A new random id for one request's trace (hex, no dashes). */
    public static String generateTraceID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void logCode(String code) {
        UBTLogUtil.logAction(code, null);
    }

    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logTrace(String key, Map<String, ?> data, Map<String, String> options) {
        UBTLogUtil.logTrace(key, data, options);
    }

    public static void logMetric(String key, Number value, Map<String, ?> tags) {
        UBTLogUtil.logMetric(key, value, tags);
    }

    public static void endPageView() {
        UBTLogUtil.endPageView();
    }
}
