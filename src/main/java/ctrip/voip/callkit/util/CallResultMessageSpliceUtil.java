/*
 * Builds the JSON string reported for a finished call. Each method copies the result's message
 * into errorMessage under a fixed callType, and the VoIP variant also records callId. For example,
 * a PSTN result with message "busy" yields {"callType":"PSTN","errorMessage":"busy"}. A null
 * result yields null instead of a string.
 */
package ctrip.voip.callkit.util;

import ctrip.voip.callkit.result.PSTNCallResult;
import ctrip.voip.callkit.result.VoipCallResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for splice call result message
 */
public class CallResultMessageSpliceUtil {

    private static final String CALL_TYPE_PSTN = "PSTN";
    private static final String CALL_TYPE_VOIP = "VOIP";

    public static String splicePSTNCallResultMessage(PSTNCallResult pstnCallCallback) {
        if(pstnCallCallback == null) {
            return null;
        }
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("callType", CALL_TYPE_PSTN);
            // With org.json, putting a null value removes the key, so a null message leaves
            // errorMessage out of the output.
            resultObject.put("errorMessage", pstnCallCallback.message);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return resultObject.toString();
    }

    public static String spliceVoipCallResultMessage(String callID, VoipCallResult voipCallCallback) {
        if(voipCallCallback == null)
            return null;
        JSONObject resultObject = new JSONObject();
        try {
            // A null callID is likewise dropped from the object instead of written as null.
            resultObject.put("callId", callID);
            resultObject.put("callType", CALL_TYPE_VOIP);
            resultObject.put("errorMessage", voipCallCallback.message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObject.toString();
    }
}
