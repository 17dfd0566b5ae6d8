package ctrip.android.adlib.util;

import android.util.Log;

import java.util.Map;

/**
 * Logging of the ad SDK: logcat when the host switched logs on, and traces/metrics handed to the
 * host's TripSettingConfig (which sends them to its analytics).
 */
public class AdLogUtil {

    public static void d(String tag, String msg) {
        if (ADContextHolder.isShowLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logUBTTrace(String key, Map map) {
        if (ADContextHolder.config != null) {
            ADContextHolder.config.logUBTTrace(key, map);
        }
    }

    /**
     * Traces only when enabled is true (e.g. only for the splash-linked banner).
     */
    public static void logUBTTrace(boolean enabled, String key, Map map) {
        if (enabled) {
            logUBTTrace(key, map);
        }
    }

    public static void logUBTProTrace(String key, Map map) {
        if (ADContextHolder.config != null) {
            ADContextHolder.config.logUBTProTrace(key, map);
        }
    }

    public static void logUBTMetricTrace(boolean enabled, String key, Map map, float value) {
        if (enabled && ADContextHolder.config != null) {
            ADContextHolder.config.logUBTMetricTrace(key, map, value);
        }
    }
}
