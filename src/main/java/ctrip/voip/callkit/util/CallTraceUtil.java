/*
 * Every public method passes a trace key and alternating name/value arguments to the private trace
 * method. That method builds a fresh map and gives it to the ILogTraceManager set through
 * setLogTraceManager. While no manager is set, no map is built and nothing is logged. Null values
 * become empty strings, so each named field appears in every trace of its key. Both
 * traceVoipCallFailed overloads use the key o_voip_call_failed but with different fields, so that
 * key arrives in two shapes.
 */
package ctrip.voip.callkit.util;

import java.util.HashMap;
import java.util.Map;

import ctrip.voip.callkit.bean.UBTType;
import ctrip.voip.callkit.config.ManagerConfig;
import ctrip.voip.callkit.trace.ILogTraceManager;

/**
 * The call kit's traces: each step of a call (start, success, failure, hangup, DTMF, comment...)
 * is written under its own key with the call's numbers, ids and the caller's trace content and
 * page id, to the trace manager the host set (nothing is written without one).
 */
public class CallTraceUtil {
    /**
     * The one shared sink for every trace; replacing it sends all later traces to the new manager.
     */
    private static ILogTraceManager logTraceManager;

    public static void setLogTraceManager(ILogTraceManager manager) {
        logTraceManager = manager;
    }

    private static void trace(String key, Object... keyValues) {
        // Checked before the map is built, so with no manager a trace costs only the varargs array
        // and the callers' own toString calls.
        if (logTraceManager == null) {
            return;
        }
        // A new map per call, so a manager that keeps it is not affected by later traces.
        Map<String, Object> data = new HashMap<>();
        // Arguments are read as (name, value) pairs. With an odd count the last name has no value
        // and is dropped, e.g. 5 arguments give 2 entries. Names pass through String.valueOf, so a
        // null name becomes the key "null".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // If a name repeats, HashMap.put keeps only its last value.
            data.put(String.valueOf(keyValues[i]), value == null ? "" : value);
        }
        // Runs on the caller's thread; nothing here catches an exception thrown by the manager, so
        // it reaches the caller of the trace method.
        logTraceManager.logTrace(key, data);
    }

    public static void traceCallKitBaseConfig(UBTType ubtType) {
        // The enum itself is stored, not a string; how it is rendered is left to the manager.
        trace("o_voip_callkit_base_config", "ubtType", ubtType);
    }

    public static void traceCallManagerInitConfigParam(ManagerConfig config) {
        // A null config ends up as an empty config field through the null-to-empty rule in trace.
        trace("o_voip_callkit_init_config", "config", config == null ? null : config.toString());
    }

    public static void traceCallInterfaceParam(Map<String, String> intent, String callType) {
        // Map.toString flattens the intent into one string, such as {a=1, b=2}.
        trace("o_voip_call_interface_param", "intent", intent == null ? null : intent.toString(), "callType", callType);
    }

    public static void traceCallKitVoIPConditionCheckFailed(Map<String, String> intent, String reason, String traceContent, String pageId) {
        trace("o_voip_condition_check_failed", "intent", intent == null ? null : intent.toString(), "reason", reason,
                "traceContent", traceContent, "pageId", pageId);
    }

    public static void tracePSTNCallStart(String phoneNumber, String channelNumber, String traceContent, String pageId) {
        trace("o_pstn_call_start", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "traceContent", traceContent, "pageId", pageId);
    }

    public static void tracePSTNCallUnavaliable(String phoneNumber, String channelNumber, String reason, String traceContent, String pageId) {
        trace("o_pstn_call_unavailable", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "reason", reason,
                "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceVoipCallStart(String phoneNumber, String channelNumber, String content, String callWithPush, String traceContent, String pageId) {
        trace("o_voip_call_start", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "content", content,
                "callWithPush", callWithPush, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceVoipCallFailed(String reason, String traceContent, String pageId) {
        // Short form with only reason, traceContent and pageId; consumers of o_voip_call_failed
        // see either these three fields or the nine of the long form.
        trace("o_voip_call_failed", "reason", reason, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceVoipCallFailed(String phoneNumber, String channelNumber, String localCallId, String callId, String reason,
                                           String uui, String voipPush, String traceContent, String pageId) {
        // Long form: the same key plus the call's numbers, both ids, uui and voipPush.
        trace("o_voip_call_failed", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "localCallId", localCallId,
                "callId", callId, "reason", reason, "uui", uui, "voipPush", voipPush, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceVoipCallSuccess(String phoneNumber, String channelNumber, String localCallId, String callId, String result,
                                            String uui, String voipPush, String traceContent, String pageId) {
        // Same fields as the long failure trace, with result in place of reason, so success and
        // failure rows line up.
        trace("o_voip_call_success", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "localCallId", localCallId,
                "callId", callId, "result", result, "uui", uui, "voipPush", voipPush, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceCallNormalFinished(String phoneNumber, String channelNumber, String localCallId, String callId, String reason,
                                               String voipPush, String traceContent, String pageId) {
        // Finished calls carry no uui, unlike the success and failure traces.
        trace("o_voip_call_finished", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "localCallId", localCallId,
                "callId", callId, "reason", reason, "voipPush", voipPush, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceHangup(String phoneNumber, String channelNumber, String localCallId, String callId, String result, String reason,
                                   String voipPush, String traceContent, String pageId) {
        // Carries both result and reason, where the other call traces carry one or the other.
        trace("o_voip_hangup", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "localCallId", localCallId,
                "callId", callId, "result", result, "reason", reason, "voipPush", voipPush, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceAnswer(String result, String resultCode, String callId) {
        // Only result, resultCode and callId: no traceContent or pageId is attached to answers.
        trace("o_voip_answer", "result", result, "resultCode", resultCode, "callId", callId);
    }

    public static void traceIncomingEvent(String uui, String callerNumber, String callId) {
        // Carries uui, callerNumber and callId, but no local call id or channel number.
        trace("o_voip_incoming", "uui", uui, "callerNumber", callerNumber, "callId", callId);
    }

    public static void traceDtmf(String phoneNumber, String channelNumber, String localCallId, String callId, String dtmf,
                                 String traceContent, String pageId) {
        // The dtmf value is logged as passed, next to the usual call fields.
        trace("o_voip_dtmf", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "localCallId", localCallId,
                "callId", callId, "dtmf", dtmf, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceAudioStreamTimeout(String phoneNumber, String channelNumber, String localCallId, String callId,
                                               String voipPush, String traceContent, String pageId) {
        // There is no reason or result field; the key alone marks the timeout.
        trace("o_voip_audio_stream_timeout", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "localCallId", localCallId,
                "callId", callId, "voipPush", voipPush, "traceContent", traceContent, "pageId", pageId);
    }

    public static void traceCallComment(String phoneNumber, String channelNumber, String localCallId, String callId, String score,
                                        String tag, String traceContent, String pageId) {
        // score and tag are logged as the strings passed; no range check is made here.
        trace("o_voip_call_comment", "phoneNumber", phoneNumber, "channelNumber", channelNumber, "localCallId", localCallId,
                "callId", callId, "score", score, "tag", tag, "traceContent", traceContent, "pageId", pageId);
    }
}
