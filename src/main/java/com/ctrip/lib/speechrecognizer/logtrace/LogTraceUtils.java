/*
 * Turns each recognizer event into a map of fields and passes it, under a fixed event name, to
 * LogTraceManager.trace, which drops it until the manager is initialized. Most methods start from
 * data(), which adds the session id and the error's code and message only when they are given,
 * then add their own fields. The two WebSocket events build a bare map with no session id.
 */
package com.ctrip.lib.speechrecognizer.logtrace;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's trace events, handed to LogTraceManager.
 */
public class LogTraceUtils {

    /**
     * Null arguments leave their keys out, so data(null, null) is an empty map for the caller to
     * fill. For example, data("s1", ErrorCode.ERROR_AUDIO_RECORD) gives sessionId "s1", errorCode
     * -6 and errorMsg "audio record failed".
     */
    private static Map<String, Object> data(String sessionId, ErrorCode errorCode) {
        Map<String, Object> map = new HashMap<>();
        if (sessionId != null) map.put("sessionId", sessionId);
        if (errorCode != null) {
            map.put("errorCode", errorCode.getCode());
            map.put("errorMsg", errorCode.getMessage());
        }
        return map;
    }

    public static void logInit(String version, String result, ErrorCode errorCode) {
        // The init event has no session, so it carries only the error, if any, plus the version
        // and the result.
        Map<String, Object> map = data(null, errorCode);
        map.put("sdkVersion", version);
        map.put("result", result);
        LogTraceManager.getInstance().trace("sr_init", map);
    }

    public static void logDestory(ErrorCode errorCode) {
        LogTraceManager.getInstance().trace("sr_destroy", data(null, errorCode));
    }

    public static void logStartRecord(String sessionId, ErrorCode errorCode) {
        LogTraceManager.getInstance().trace("sr_start_record", data(sessionId, errorCode));
    }

    public static void logStopRecord(String sessionId, ErrorCode errorCode) {
        LogTraceManager.getInstance().trace("sr_stop_record", data(sessionId, errorCode));
    }

    public static void logOnBeginOfSpeech(String sessionId) {
        LogTraceManager.getInstance().trace("sr_begin_of_speech", data(sessionId, null));
    }

    public static void logOnEndOfSpeech(String sessionId, String errorCode) {
        Map<String, Object> map = data(sessionId, null);
        // Here errorCode is the plain string from the end-of-speech callback, not an ErrorCode. It
        // goes into the map even when it is null, because data() was called without an error and
        // so added no errorCode key of its own.
        map.put("errorCode", errorCode);
        LogTraceManager.getInstance().trace("sr_end_of_speech", map);
    }

    public static void logOnError(String sessionId, ErrorCode errorCode) {
        LogTraceManager.getInstance().trace("sr_error", data(sessionId, errorCode));
    }

    /**
     * Partial and final results share one event name and are told apart by the isFinal and
     * isTimeout fields.
     */
    public static void logOnResult(String sessionId, String result, boolean isFinal, boolean isTimeout) {
        Map<String, Object> map = data(sessionId, null);
        map.put("result", result);
        map.put("isFinal", isFinal);
        map.put("isTimeout", isTimeout);
        LogTraceManager.getInstance().trace("sr_result", map);
    }

    public static void logWebSocketError(String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("message", message);
        LogTraceManager.getInstance().trace("sr_ws_error", map);
    }

    /**
     * connected is a boxed Boolean, so it may be null, and it is put into the map as it is.
     */
    public static void logWebSocketReConnect(int attempts, Boolean connected) {
        Map<String, Object> map = new HashMap<>();
        map.put("attempts", attempts);
        map.put("connected", connected);
        LogTraceManager.getInstance().trace("sr_ws_reconnect", map);
    }
}
