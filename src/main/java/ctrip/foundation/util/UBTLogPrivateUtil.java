package ctrip.foundation.util;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.UBTContextCorrelation;

import java.util.Map;

/**
 * The analytics calls that only the framework makes (monitors, exposures, JS logs, page info),
 * handed to UBTMobileAgent and UBTInitiator. A failure inside them is logged, never thrown.
 */
public class UBTLogPrivateUtil {

    private static final String TAG = "UBTLogPrivateUtil";

    public static void logMonitor(String key, Number value, Map<String, ?> tags) {
        try {
            UBTMobileAgent.getInstance().trackMonitor(key, value, tags);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logMonitor", e);
        }
    }

    public static void logExposure(String key, int duration, String properties, Map<String, String> options) {
        try {
            UBTMobileAgent.getInstance().trackExposure(key, duration, properties, options);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logExposure", e);
        }
    }

    /** The JS log is sent and the agent's answer map is given back (null on failure). */
    public static Map<String, String> trackJSLog(String type, Map<String, String> data) {
        try {
            return UBTMobileAgent.getInstance().trackJSLog(type, data);
        } catch (Throwable e) {
            LogUtil.e(TAG, "trackJSLog", e);
            return null;
        }
    }

    public static Map<String, String> getCurrentPageInfo() {
        try {
            return UBTMobileAgent.getInstance().getCurrentPage();
        } catch (Throwable e) {
            LogUtil.e(TAG, "getCurrentPageInfo", e);
            return null;
        }
    }

    public static Map<String, String> getCurrentPageInfo(boolean mode) {
        try {
            return UBTMobileAgent.getInstance().getCurrentPage(mode);
        } catch (Throwable e) {
            LogUtil.e(TAG, "getCurrentPageInfo", e);
            return null;
        }
    }

    /** 1 sends data in page sections (correlated by section), any other value by time. */
    public static void setUBTDataCorrelation(int type) {
        UBTInitiator.getInstance().setDataCorrelation(type == 1 ? UBTContextCorrelation.ContextTypeSection
                : UBTContextCorrelation.ContextTypeTime);
    }
}
