/*
 * Stand-in for the crash service's heartbeat (11600/heartBeat.json, which HeartBeatSender posts
 * {"key": ...} to at the address set by HeartBeatSender.setHeartBeatUrl), which can't be had. The
 * key is the app's encoded device record, which this stand-in keeps as it came (beats) without
 * reading it; a heartbeat without a key is refused with Ack Failure.
 */
package server.crash;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import server.soa.Soa;

public class HeartBeatService implements StandInServer.Service {
    private final List<String> beats = new CopyOnWriteArrayList<>();

    /** The keys of the heartbeats received, oldest first. */
    public List<String> beats() {
        return new ArrayList<>(beats);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        String key = request.json().getString("key");
        if (key == null || key.isEmpty()) {
            return Soa.failure("105", "key is required");
        }
        beats.add(key);
        return Soa.success(new JSONObject());
    }
}
