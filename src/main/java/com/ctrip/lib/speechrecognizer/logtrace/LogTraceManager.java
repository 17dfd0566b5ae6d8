package com.ctrip.lib.speechrecognizer.logtrace;

import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Collects the SDK's trace events (init, recording, results, socket errors) and writes them to the
 * SDK log with the SDK version.
 */
public class LogTraceManager {
    private static final LogTraceManager INSTANCE = new LogTraceManager();
    private volatile boolean initialized;

    public static LogTraceManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public void trace(String event, Map<String, Object> data) {
        if (!initialized) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            json.put("version", CommonUtils.getVERSION());
            LogUtils.i("[trace] " + event + " " + json);
        } catch (Exception ignored) {
        }
    }
}
