/*
 * IM analytics: every call goes to the host's UBT helper (CTIMHelperHolder.getUbtHelper), so the
 * IM code never talks to the analytics SDK itself.
 */
package ctrip.android.imlib.sdk.ubt;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imbridge.CTIMHelperHolder;

public class IMActionLogUtil {

    /**
     * Always returns a new HashMap, empty when map is null, so the UBT helper never receives null.
     * The copy also widens Map<String, ?> to Map<String, Object>. It is shallow: entries are
     * shared, the map is not.
     */
    private static Map<String, Object> copy(Map<String, ?> map) {
        Map<String, Object> out = new HashMap<>();
        if (map != null) {
            out.putAll(map);
        }
        return out;
    }

    /**
     * Sends the code with an empty parameter map, because copy turns the null into a new map.
     */
    public static void logCode(String code) {
        logCode(code, null);
    }

    public static void logCode(String code, Map<String, ?> params) {
        // The helper is fetched from CTIMHelperHolder on every call rather than cached, so a
        // helper registered later is picked up.
        CTIMHelperHolder.getUbtHelper().logCode(code, copy(params));
    }

    public static void logTrace(String code, Map<String, ?> params) {
        CTIMHelperHolder.getUbtHelper().logTrace(code, copy(params));
    }

    public static void logDevTrace(String code, Map<String, ?> params) {
        CTIMHelperHolder.getUbtHelper().logDevTrace(code, copy(params));
    }

    /**
     * value is passed through unchanged; for CTChatLogWriteUtil it is a duration in seconds.
     */
    public static void logMetrics(String metrics, double value, Map<String, ?> tags) {
        CTIMHelperHolder.getUbtHelper().logMetrics(metrics, value, copy(tags));
    }

    public static void logMonitor(String monitor, double value, Map<String, ?> tags) {
        CTIMHelperHolder.getUbtHelper().logMonitor(monitor, value, copy(tags));
    }
}
