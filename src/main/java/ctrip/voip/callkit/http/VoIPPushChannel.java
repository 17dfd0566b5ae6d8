/*
 * Builds the push request and posts it synchronously through the configured IHttpRequest. It
 * returns true only when the reply's ResponseStatus.Ack equals Success, ignoring case. A missing
 * callee, no HTTP implementation, an empty reply, unparsable JSON or any thrown exception all give
 * false. The call blocks for as long as doPostSync does.
 */
package ctrip.voip.callkit.http;

import android.text.TextUtils;

import org.json.JSONObject;

import ctrip.voip.callkit.util.CallKitCommonUtil;

/**
 * Asks the VoIP push service to wake the callee's app before a call: posts the caller, the callee
 * and the push content and reports whether the service accepted it (ResponseStatus.Ack Success).
 */
public class VoIPPushChannel {
    /**
     * Passed unchanged as the url argument of doPostSync.
     */
    static final String VOIP_PUSH_CHANNEL_PATH = "14433/json/voipPushChannel";

    public static boolean doVoIPPush(int pushType, String callerId, String calleeId, String pushContent,
                                     String traceContent, String pageId) {
        if (TextUtils.isEmpty(calleeId) || CallKitCommonUtil.getHttpRequest() == null) {
            return false;
        }
        try {
            JSONObject pushJsonValue = new JSONObject();
            pushJsonValue.put("callerNumber", callerId);
            pushJsonValue.put("calleeNumber", calleeId);
            if (!TextUtils.isEmpty(pushContent)) {
                pushJsonValue.put("content", pushContent);
            }
            JSONObject body = new JSONObject();
            body.put("appId", CallKitCommonUtil.getAppKey());
            // The callee id goes out twice, as sipId here and as calleeNumber inside the push
            // value.
            body.put("sipId", calleeId);
            body.put("pushType", pushType);
            // The push value is nested as a JSON string, not as an object.
            body.put("pushJsonValue", pushJsonValue.toString());
            String response = CallKitCommonUtil.getHttpRequest().doPostSync(VOIP_PUSH_CHANNEL_PATH, body.toString());
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            JSONObject status = new JSONObject(response).optJSONObject("ResponseStatus");
            // E.g. {"ResponseStatus":{"Ack":"success"}} gives true; a missing ResponseStatus or
            // Ack gives false, since optString then returns "".
            return status != null && "Success".equalsIgnoreCase(status.optString("Ack"));
        } catch (Exception e) {
            return false;
        }
    }
}
