/*
 * Builds log entries and sends them as UBT dev traces. buildLog fills a LogInfo with level, type,
 * a timestamped value and device tags; uploadLog flattens those fields into a string map and sends
 * it under the entry's title; the logE overloads only write to the local log.
 */
package com.ctrip.ct.util;

import android.os.Build;
import android.util.Log;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.model.log.LogInfo;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.service.clientinfo.ClientID;

/**
 * Builds the app's log entries (LogInfo) and uploads them as UBT dev traces under their title;
 * logE writes exceptions to the local log.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static LogInfo buildLog(LogInfo.Level level, LogInfo.Type type, String title, String value) {
        LogInfo logInfo = new LogInfo();
        logInfo.setLevel(level.toString());
        logInfo.setTitle(title);
        // The value is prefixed with the current epoch milliseconds in brackets, so "x" becomes
        // "[<millis>] x", and the plain text is kept alongside it.
        logInfo.setValue("[" + System.currentTimeMillis() + "] " + value);
        logInfo.setValueWithoutTimeStamp(value);
        logInfo.setTag_platform("Android");
        logInfo.setTag_type(type.toString());
        logInfo.setTag_device(Build.MODEL);
        logInfo.setTag_v(AppUtils.getVersionName(CorpConfig.appContext));
        logInfo.setTag_cid(ClientID.getClientID());
        return logInfo;
    }

    public static void uploadLog(LogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("level", logInfo.getLevel());
        tags.put("value", logInfo.getValue());
        tags.put("platform", logInfo.getTag_platform());
        tags.put("type", logInfo.getTag_type());
        tags.put("device", logInfo.getTag_device());
        tags.put("version", logInfo.getTag_v());
        tags.put("cid", logInfo.getTag_cid());
        // The title names the trace and the value goes out with its timestamp; a null entry sends
        // nothing.
        CtripActionLogUtil.logDevTrace(logInfo.getTitle(), tags);
    }

    public static void logE(Throwable e) {
        // Without a tag the entry is written under this class's TAG.
        logE(TAG, e);
    }

    public static void logE(String tag, Throwable e) {
        // The whole stack trace becomes the message text.
        CorpLog.e(tag, Log.getStackTraceString(e));
    }

    public static void logE(String tag, String msg, Throwable e) {
        CorpLog.e(tag, msg, e);
    }
}
