/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the push registration
 * service (12538/registerPush.json) that PushRegisterManager.registerPush posts to. It keeps the
 * latest registration of each (appId, clientId) (registration) and answers resultCode 1; one that
 * names no app, no client id (or the app's all-zero default) or no push token gets resultCode 0,
 * which the app reports as failed.
 */
package server.soa;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer;

public class PushRegisterService implements StandInServer.Service {
    private final Map<String, JSONObject> registrations = new ConcurrentHashMap<>();

    /** The latest registration of the app's client, or null. */
    public JSONObject registration(String appId, String clientId) {
        return registrations.get(appId + "|" + clientId);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String appId = body.getString("appId");
        String clientId = body.getString("clientId");
        boolean hasToken = !isEmpty(body.getString("token")) || !isEmpty(body.getString("fcmToken"));
        JSONObject reply = new JSONObject();
        // the all-zero id is the app's "no client id yet"
        if (isEmpty(appId) || isEmpty(clientId) || clientId.matches("0+") || !hasToken) {
            reply.put("resultCode", 0);
        } else {
            body.remove("head");
            registrations.put(appId + "|" + clientId, body);
            reply.put("resultCode", 1);
        }
        return Soa.success(reply);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
