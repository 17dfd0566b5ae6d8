/*
 * Performance and exception records of the IM SDK, sent as metrics through IMActionLogUtil.
 * result: 1 = success, 0 = failure.
 */
package ctrip.android.imlib.sdk.ubt;

import java.util.HashMap;
import java.util.Map;

public class CTChatLogWriteUtil {

    /**
     * startTime must be a System.currentTimeMillis timestamp, because log measures the duration
     * against the current wall clock.
     */
    public static void logApiPerformance(String api, long startTime, int result) {
        log("o_im_api_performance", api, startTime, result);
    }

    public static void logSDKApiPerformance(String api, long startTime, int result) {
        log("o_im_sdk_api_performance", api, startTime, result);
    }

    /**
     * The metric value is elapsed seconds as a double: a call started 1500 ms earlier reports 1.5
     * under key, tagged with api and result.
     */
    private static void log(String key, String api, long startTime, int result) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("api", api);
        tags.put("result", result);
        IMActionLogUtil.logMetrics(key, (System.currentTimeMillis() - startTime) / 1000.0, tags);
    }

    public static void logExceptionMessage(Throwable e, String method) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("method", method);
        // A null throwable gives an empty exception tag, while a throwable with no message gives
        // the text "null" through String.valueOf.
        tags.put("exception", e == null ? "" : String.valueOf(e.getMessage()));
        IMActionLogUtil.logDevTrace("dev_im_exception", tags);
    }
}
