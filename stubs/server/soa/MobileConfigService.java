/*
 * Part of the stand-in for the app's SOA gateway (see server.StandInServer): the mobile config
 * service (18088/json/getMobileConfigs) that CtripMobileConfigManager.sendGetMobileConfigs posts
 * to. It answers every category it holds (put) for the platform the request names, as
 * {"configList":[{"configCategory","configContent"}]}. It holds the Google map key from the start.
 */
package server.soa;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer;

public class MobileConfigService implements StandInServer.Service {
    /** platform -> category -> content */
    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();

    /**
     * Starts with the googlekey category ({"keys":[...]}) the overseas map page loads Google's
     * script with: the key set by -Dgooglekey, else a placeholder Google refuses.
     */
    public MobileConfigService() {
        JSONObject googleKey = new JSONObject();
        googleKey.put("keys", new JSONArray().fluentAdd(System.getProperty("googlekey", "YOUR_GOOGLE_MAPS_KEY")));
        put("Android", "googlekey", googleKey.toJSONString());
    }

    /** Publishes (or replaces) one category's content (a JSON text) for a platform, e.g. "Android". */
    public MobileConfigService put(String platform, String category, String content) {
        configs.computeIfAbsent(platform.toLowerCase(), p -> new ConcurrentHashMap<>()).put(category, content);
        return this;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        String platform = request.json().getString("platform");
        if (platform == null || platform.isEmpty()) {
            return Soa.failure("100", "platform is required");
        }
        JSONArray list = new JSONArray();
        Map<String, String> categories = configs.get(platform.toLowerCase());
        if (categories != null) {
            for (Map.Entry<String, String> entry : categories.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("configCategory", entry.getKey());
                item.put("configContent", entry.getValue());
                list.add(item);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("configList", list);
        return Soa.success(reply);
    }
}
