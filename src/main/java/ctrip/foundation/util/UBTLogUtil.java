package ctrip.foundation.util;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.MalfunctionType;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics calls, each handed to the UBTMobileAgent singleton. A failure inside the
 * agent is logged and never reaches the caller.
 */
public class UBTLogUtil {

    private static final String TAG = "UBTLogUtil";

    public static void logTrace(String key, Map<String, ?> data) {
        try {
            UBTMobileAgent.getInstance().trace(key, data);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logTrace", e);
        }
    }

    public static void logTrace(String key, Map<String, ?> data, Map<String, String> options) {
        try {
            UBTMobileAgent.getInstance().trace(key, data, options);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logTrace", e);
        }
    }

    /** A trace meant for developers; a null map is sent as an empty one. */
    public static void logDevTrace(String key, Map<String, ?> data) {
        try {
            Map<String, Object> tags = new HashMap<>();
            if (data != null) {
                tags.putAll(data);
            }
            UBTMobileAgent.getInstance().debugTrace(key, tags, null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logDevTrace", e);
        }
    }

    /** A user action, sent as a control click event. */
    public static void logAction(String code, Map<String, ?> data) {
        try {
            Map<String, Object> custom = null;
            if (data != null) {
                custom = new HashMap<>(data);
            }
            UBTMobileAgent.getInstance().sendEvent(code, "control", "click", custom);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logAction", e);
        }
    }

    public static void logMetric(String key, Number value, Map<String, ?> tags) {
        try {
            UBTMobileAgent.getInstance().sendMetric(key, value, tags);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logMetric", e);
        }
    }

    public static void logPageView(String pageId, Map<String, Object> data) {
        try {
            UBTMobileAgent.getInstance().startPageView(pageId, data);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logPageView", e);
        }
    }

    /**
     * An app error sent as an Error malfunction: category, message, the error code as its target
     * and the stack text.
     */
    public static void logCustomError(String category, String message, String errorCode, String stack, Map<String, Object> tags) {
        try {
            UBTMobileAgent.getInstance().sendMalfunction(MalfunctionType.Error.ordinal(), category, message, stack, errorCode, 1, tags);
        } catch (Throwable e) {
            LogUtil.e(TAG, "logCustomError", e);
        }
    }

    static void endPageView() {
        try {
            UBTMobileAgent.getInstance().endPageView();
        } catch (Throwable e) {
            LogUtil.e(TAG, "endPageView", e);
        }
    }
}
