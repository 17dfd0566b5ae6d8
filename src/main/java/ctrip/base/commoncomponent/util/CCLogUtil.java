package ctrip.base.commoncomponent.util;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/** Analytics of the common components, sent through the app's UBT log calls. */
public class CCLogUtil {

    public static void logTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logTrace(key, data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        UBTLogUtil.logDevTrace(key, data);
    }

    public static void logMetric(String key, Number value, Map<String, ?> tags) {
        UBTLogUtil.logMetric(key, value, tags);
    }
}
