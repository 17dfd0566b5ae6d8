/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the ResponseStatus
 * envelope that every SOA reply carries, as CTSOAReponseBean reads it (Ack, Errors, Extension,
 * Timestamp).
 */
package server.soa;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.StandInServer;

public final class Soa {
    private Soa() {
    }

    /** The reply object with a successful ResponseStatus added. */
    public static StandInServer.Answer success(JSONObject reply) {
        reply.put("ResponseStatus", status("Success", null, null));
        return StandInServer.Answer.json(reply);
    }

    /** A reply whose ResponseStatus reports failure with one error entry. */
    public static StandInServer.Answer failure(String errorCode, String message) {
        JSONObject reply = new JSONObject();
        reply.put("ResponseStatus", status("Failure", errorCode, message));
        return StandInServer.Answer.json(reply);
    }

    private static JSONObject status(String ack, String errorCode, String message) {
        JSONObject status = new JSONObject();
        status.put("Timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date()));
        status.put("Ack", ack);
        JSONArray errors = new JSONArray();
        if (errorCode != null) {
            JSONObject error = new JSONObject();
            error.put("ErrorCode", errorCode);
            error.put("Message", message);
            error.put("SeverityCode", "Error");
            error.put("ErrorClassification", "ValidationError");
            errors.add(error);
        }
        status.put("Errors", errors);
        status.put("Extension", new JSONArray());
        return status;
    }
}
