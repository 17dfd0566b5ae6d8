/*
 * Sends one push request for a VoIP call by POSTing a JSON body synchronously through HttpRequest
 * and reports whether the server acknowledged it. The target URL depends on whether CommonUtils
 * reports the RELEASE environment. The caller and callee numbers travel as a nested JSON string
 * under pushJsonValue, beside the app and sip ids. The call blocks the calling thread for the
 * whole request.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoIPPushChannel {

    private static final String VOIP_PUSH_CHANNEL_URL = "https://api.example/restapi/soa2/14433/json/voipPushChannel";
    private static final String VOIP_PUSH_CHANNEL_TEST_URL = "http://api-test.example/api/14433/json/voipPushChannel";

    private static final String KEY_APP_ID = "appId";
    private static final String KEY_PUSH_JSON_VALUE = "pushJsonValue";
    private static final String KEY_MESSAGE_CODE = "messageCode";
    private static final String KEY_SIP_ID = "sipId";

    private static final String JSON_KEY_CALLER_NUMBER = "callerNumber";
    private static final String JSON_KEY_CALLEE_NUMBER = "calleeNumber";

    /**
     * Returns true only for HTTP 200 with ResponseStatus.Ack equal to "Success". Empty appId or
     * calleeId, any other status, a body that isn't valid JSON, or a missing ResponseStatus all
     * give false.
     */
    public static boolean doVoIPPush(String appId, String callerId, String calleeId) {
        if (ASMUtils.getInterface("4d92195f4f6a24352c63541444829528", 1) != null) {
            return (Boolean) ASMUtils.getInterface("4d92195f4f6a24352c63541444829528", 1).accessFunc(1, new Object[]{appId, callerId, calleeId}, (Object) null);
        }
        // callerId is not checked. A null callerId is dropped from the nested JSON by org.json's
        // put.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(calleeId)) {

            String serverUrl = (CommonUtils.getClientEnvironment() == ClientEnvironment.RELEASE)
                    ? VOIP_PUSH_CHANNEL_URL : VOIP_PUSH_CHANNEL_TEST_URL;

            Map<String, Object> params = new HashMap<>();
            params.put(KEY_APP_ID, appId);

            // messageCode is added only for the app id WIRELESS_APP_ID, compared ignoring case.
            if (appId.equalsIgnoreCase(WIRELESS_APP_ID)) {
                params.put(KEY_MESSAGE_CODE, WIRELESS_PUSH_MESSAGE_CODE);
            }

            params.put(KEY_SIP_ID, calleeId);
            JSONObject pushJsonValueJO = new JSONObject();
            try {
                pushJsonValueJO.put(VoIPPushChannel.JSON_KEY_CALLER_NUMBER, callerId);
                pushJsonValueJO.put(VoIPPushChannel.JSON_KEY_CALLEE_NUMBER, calleeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The nested object is stored as text, so the outer body carries it as an escaped JSON
            // string, not as a nested object.
            params.put(KEY_PUSH_JSON_VALUE, pushJsonValueJO.toString());

            HttpResponse httpResponse = HttpRequest.getInstance().doPostSync(serverUrl, params);

            if (httpResponse.getStatus() != HttpResponse.OK) {
                Exception ex = httpResponse.getException();
                // Uses the exception message for local failures (status -1) and the numeric status
                // for server errors.
                String reason = ((ex == null) ? String.valueOf(httpResponse.getStatus()) : ex.getMessage());
                LogWriter.e("doVoIPPush failed, reason == " + reason);
                return false;
            }

            String responseBody = httpResponse.getResultBody();
            try {
                JSONObject response = new JSONObject(responseBody);

                // "ResponseStatus":{
                // "Ack":"Success"
                // }
                JSONObject responseStatus = response.getJSONObject("ResponseStatus");
                if (responseStatus != null) {
                    if ("Success".equals(responseStatus.optString("Ack"))) {
                        return true;
                    } else {
                        LogWriter.e("doVoIPPush failed, reason == " + responseStatus.toString());
                        return false;
                    }
                }
            } catch (JSONException e) {
                // Parse failures are logged at info level and fall through to false.
                LogWriter.i("parse json data error; message = " + e.getMessage());
            }
        }
        return false;
    }

    private static final String WIRELESS_APP_ID = "9999";
    private static final String WIRELESS_PUSH_MESSAGE_CODE = "450043";
}
