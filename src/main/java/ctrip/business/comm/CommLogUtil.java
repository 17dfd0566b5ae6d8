/*
 * Gates and forwards communication logging. isLogOpen decides whether writeCommLog does any work.
 * logMetrics, logMonitor and logTrace pass data to the UBT utilities and catch any exception, so a
 * telemetry failure never reaches the caller. writeCommLog builds request, response and exception
 * records for a task through CommLogModel and CommExpLogModel, and hands each rendered string to d
 * under the "comm_log" tag.
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CommLogUtil {
    private static final String comm_log_file_name = "comm_log";

    /**
     * Returns at once whenever isLogOpen reports logging closed.
     */
    public static void d(String tag, String message) {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 5) != null) {
            ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 5).accessFunc(5, new Object[]{tag, message}, null);
            return;
        }
        if (!isLogOpen()) {
            return;
        }
    }

    public static void e(String tag, String message) {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 6) != null) {
            ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 6).accessFunc(6, new Object[]{tag, message}, null);
            return;
        }
        if (!isLogOpen()) {
            return;
        }
    }

    /**
     * Acts as the logging switch shared by d, e and writeCommLog, and follows
     * LogUtil.toastLgEnable.
     */
    public static boolean isLogOpen() {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 8) != null) {
            return (Boolean) ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 8).accessFunc(8, new Object[0], null);
        }
        return LogUtil.toastLgEnable();
    }

    public static boolean isProductEnv() {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 7) != null) {
            return (Boolean) ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 7).accessFunc(7, new Object[0], null);
        }
        // Reflects Env.isProductEnv directly; the conditional only yields the same boolean.
        return Env.isProductEnv() ? true : false;
    }

    /**
     * 保存metrics监控数据
     */
    public static void logMetrics(String key, Number value, Map<String, String> extendMaps) {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 3) != null) {
            ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 3).accessFunc(3, new Object[]{key, value, extendMaps}, null);
            return;
        }
        try {
            // Copies into a new map, so a null extendMaps becomes an empty map and the caller's
            // own map is not the one handed to UBTLogUtil.
            Map<String, String> map = new HashMap<>();
            if (extendMaps != null) {
                map.putAll(extendMaps);
            }
            UBTLogUtil.logMetric(key, value, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异常检测指标
     */
    public static void logMonitor(String key, Number value, Map<String, String> tags) {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 4) != null) {
            ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 4).accessFunc(4, new Object[]{key, value, tags}, null);
            return;
        }
        try {
            UBTLogPrivateUtil.logMonitor(key, value, tags);
        } catch (Exception e) {
            // Unlike the other senders, this one also reports a failure through LogUtil.eWithUBT.
            e.printStackTrace();
            LogUtil.eWithUBT("error when logMonitor", e);
        }
    }

    /**
     * 记录dev trace数据
     */
    public static void logTrace(String method, Map extendMaps) {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 2) != null) {
            ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 2).accessFunc(2, new Object[]{method, extendMaps}, null);
            return;
        }
        try {
            // extendMaps is passed as given, including null, and the raw Map type lets any key and
            // value types reach logDevTrace.
            UBTLogUtil.logDevTrace(method, extendMaps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeCommLog(Task task) {
        if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 1) != null) {
            ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 1).accessFunc(1, new Object[]{task}, null);
            return;
        }
        // Checked first, so that the stack capture, byte decoding and JSON building below are
        // skipped entirely when logging is closed.
        if (!isLogOpen()) {
            return;
        }

        // A builder returns null when its bean is null or the charset is unknown; "{}" is logged
        // in that case.
        CommLogModel commDataLogRequest = CommLogModel.buildCommDataLogRequest(task, task.getRequestDataBean());
        d(comm_log_file_name, "requestLog: " + (commDataLogRequest == null ? "{}" : commDataLogRequest.getJSONObject().toString()));

        CommLogModel commDataLogResponse = CommLogModel.buildCommDataLogResponse(task, task.getResponseDataBean());
        d(comm_log_file_name, "responseLog: " + (commDataLogResponse == null ? "{}" : commDataLogResponse.getJSONObject().toString()));

        // The null check matters only when a handler replaces buildCommExpLog, because the local
        // body always returns a model.
        CommExpLogModel commExpLog = CommExpLogModel.buildCommExpLog(task);
        d(comm_log_file_name, "commExpLog: " + (commExpLog == null ? "{}" : commExpLog.toString()));
    }
}
