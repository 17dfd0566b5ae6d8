/*
 * Small IM SDK rules: which message ids count, a message's sort time, and SOA ack checks.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import ctrip.android.imlib.sdk.model.IMMessage;

public class IMLibUtil {

    /**
     * An id counts when it is not empty and not a placeholder: "null", "0" or a negative number
     * (MessageBuilder gives new messages "-1" until the server assigns one).
     */
    public static boolean effectiveID(String id) {
        if (TextUtils.isEmpty(id) || "null".equalsIgnoreCase(id) || "0".equals(id)) {
            return false;
        }
        return !id.matches("-\\d+");
    }

    /**
     * The time a message sorts on: the server's receive time, else the local send time.
     */
    public static long messageTimeStamp(IMMessage message) {
        if (message == null) {
            return 0;
        }
        return message.getReceivedTime() > 0 ? message.getReceivedTime() : message.getSentTime();
    }

    /**
     * True when the SOA body's ResponseStatus.Ack is "Success".
     */
    public static boolean isSoaAckSuccess(String body) {
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            JSONObject status = new JSONObject(body).optJSONObject("ResponseStatus");
            return status != null && "Success".equalsIgnoreCase(status.optString("Ack"));
        } catch (Exception e) {
            return false;
        }
    }
}
