/*
 * Stand-in for the app config service's getAppConfig (SOA service 18088), from which the UBT SDK's ConfigService
 * loads its remote settings, which can't be had. It answers each category the request's categoryList names with the
 * settings a test taught it for that category (configList[].configContent, a JSON text); a category nothing was
 * taught is left out.
 */
package server.track;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer;

public class UbtConfigService implements StandInServer.Service {
    public static final String PATH = "18088/getAppConfig";

    private final Map<String, JSONObject> categories = new ConcurrentHashMap<>();

    /** Teaches one setting of a category (e.g. "UBT_SDK_CONFIG", "T_ACT_TRACK", 100). */
    public void teach(String category, String key, Object value) {
        categories.computeIfAbsent(category, c -> new JSONObject()).put(key, value);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONArray asked = request.json().getJSONArray("categoryList");
        JSONArray configList = new JSONArray();
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject settings = categories.get(asked.getString(i));
            if (settings != null) {
                JSONObject config = new JSONObject();
                config.put("category", asked.getString(i));
                config.put("configContent", settings.toJSONString());
                configList.add(config);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("configList", configList);
        return StandInServer.Answer.json(reply);
    }
}
