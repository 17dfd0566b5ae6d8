/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the client id
 * service (12538/createclientid.json) that ClientIDManager.sendCreateClientID posts to. It gives
 * each (appId, deviceId) one 20-character id, new the first time (isNew true) and the same one
 * after that; a request without an appId is refused.
 */
package server.soa;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StandInServer;

public class ClientIdService implements StandInServer.Service {
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String appId = body.getString("appId");
        if (appId == null || appId.isEmpty()) {
            return Soa.failure("100", "appId is required");
        }
        String key = appId + "|" + body.getString("deviceId");
        boolean[] isNew = {false};
        String clientId = issued.computeIfAbsent(key, k -> {
            isNew[0] = true;
            return newClientId(appId);
        });
        JSONObject reply = new JSONObject();
        reply.put("clientId", clientId);
        reply.put("isNew", isNew[0]);
        return Soa.success(reply);
    }

    /** Five digits of the app id, a 1 at position ten (the app's "20 format" mark), a sequence. */
    private String newClientId(String appId) {
        long app = 0;
        for (char c : appId.toCharArray()) {
            app = (app * 31 + c) % 100000;
        }
        if (appId.matches("\\d{1,5}")) {
            app = Long.parseLong(appId);
        }
        return String.format("%05d%04d1%010d", app, 2026, sequence.incrementAndGet());
    }
}
