package ctrip.business.ubt;

import java.util.Map;

/**
 * The business modules' UBT entry: the same logging as the app's
 * com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil, which these calls go through.
 */
public class CtripActionLogUtil {

    public static void logTrace(String logCode, Object logData) {
        com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil.logTrace(logCode, logData);
    }

    public static void logTrace(String logCode, Object logData, Map<String, String> tag) {
        com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil.logTrace(logCode, logData, tag);
    }

    public static void logCode(String code) {
        com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil.logCode(code);
    }

    @SuppressWarnings("unchecked")
    public static void logCode(String code, Map<String, ?> params) {
        com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil.logCode(code, (Map<String, Object>) params);
    }

    public static void logPage(String page) {
        com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil.logPage(page);
    }

    @SuppressWarnings("unchecked")
    public static void logPage(String page, Map<String, ?> params) {
        com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil.logPage(page, (Map<String, Object>) params);
    }

    /** A trace sent from an H5 page: its code and string tags. */
    public static void trackJSLog(String code, Map<String, String> tags) {
        com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil.logTrace(code, tags);
    }
}
