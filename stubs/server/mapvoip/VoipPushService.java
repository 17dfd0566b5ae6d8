/*
 * Stand-in for the VoIP push service (14433/json/voipPushChannel, which the call kit's
 * VoIPPushChannel posts to before a call), which can't be had: it accepts a push that names the
 * app and the callee (appId, sipId) and keeps it (pushes), answering Ack Success; a push without
 * them is refused with Ack Failure.
 */
package server.mapvoip;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import server.soa.Soa;

public class VoipPushService implements StandInServer.Service {
    private final List<JSONObject> pushes = new CopyOnWriteArrayList<>();

    /** The pushes accepted so far, oldest first. */
    public List<JSONObject> pushes() {
        return new ArrayList<>(pushes);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String appId = body.getString("appId");
        String sipId = body.getString("sipId");
        if (appId == null || appId.isEmpty() || sipId == null || sipId.isEmpty()) {
            return Soa.failure("104", "appId and sipId are required");
        }
        pushes.add(body);
        return Soa.success(new JSONObject());
    }
}
