/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the A/B test service
 * (16647/getABTestData.json) that CtripABTestingManager.sendGetABTestModels posts to. It holds the
 * experiments it is given (addExperiment) and puts each client in one version by its client id.
 * A request gets the experiments changed since its lastUpdateTime plus the codes of its
 * supplementList (limited to its expCodes when it names some), as a JSON text in "result", and the
 * time of the newest change in "lastUpdateTime". A request without a client id is refused.
 */
package server.soa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.StandInServer;

public class ABTestService implements StandInServer.Service {
    private static class Experiment {
        final List<String> versions;
        final long changed;

        Experiment(List<String> versions, long changed) {
            this.versions = versions;
            this.changed = changed;
        }
    }

    private final Map<String, Experiment> experiments = new ConcurrentHashMap<>();
    private final AtomicLong clock = new AtomicLong(System.currentTimeMillis());

    /** Publishes (or changes) an experiment; the first version is its default. */
    public ABTestService addExperiment(String expCode, String... versions) {
        experiments.put(expCode, new Experiment(Arrays.asList(versions), clock.incrementAndGet()));
        return this;
    }

    /** The version the experiment gives this client. */
    public String versionFor(String expCode, String clientId) {
        List<String> versions = experiments.get(expCode).versions;
        return versions.get(Math.floorMod((clientId + "|" + expCode).hashCode(), versions.size()));
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String clientId = body.getString("clientID");
        if (clientId == null || clientId.isEmpty()) {
            return Soa.failure("101", "clientID is required");
        }
        long since = 0;
        try {
            since = Long.parseLong(body.getString("lastUpdateTime"));
        } catch (Exception ignored) {
            // no earlier update: everything
        }
        Set<String> wanted = new HashSet<>();
        String expCodes = body.getString("expCodes");
        if (expCodes != null) {
            for (String code : expCodes.split(",")) {
                if (!code.trim().isEmpty()) {
                    wanted.add(code.trim());
                }
            }
        }
        Set<String> supplement = new HashSet<>();
        JSONArray supplementList = body.getJSONArray("supplementList");
        if (supplementList != null) {
            for (int i = 0; i < supplementList.size(); i++) {
                supplement.add(supplementList.getString(i));
            }
        }
        JSONArray result = new JSONArray();
        long newest = since;
        for (Map.Entry<String, Experiment> entry : experiments.entrySet()) {
            String code = entry.getKey();
            Experiment experiment = entry.getValue();
            newest = Math.max(newest, experiment.changed);
            if (!wanted.isEmpty() && !wanted.contains(code)) {
                continue;
            }
            if (experiment.changed <= since && !supplement.contains(code)) {
                continue;
            }
            String version = versionFor(code, clientId);
            JSONObject model = new JSONObject();
            model.put("expCode", code);
            model.put("expVersion", version);
            model.put("expResult", version);
            model.put("expDefaultVersion", experiment.versions.get(0));
            model.put("state", true);
            model.put("beginTime", "");
            model.put("endTime", "");
            model.put("end", "");
            result.add(model);
        }
        JSONObject reply = new JSONObject();
        reply.put("result", JSON.toJSONString(result));
        reply.put("lastUpdateTime", String.valueOf(newest));
        return Soa.success(reply);
    }
}
