/*
 * Stand-in for the Shark translation service (SOA service 12616: getTranslation, reportUsage), which can't be had.
 * It holds the translations a test taught it (none otherwise), each at the revision it was taught at. A download
 * ({appID, locale, actionVersion}) gets the locale's translations taught after the revision it names, or all of them
 * for a version this service never gave out (a first download), grouped by appid, with the latest revision as
 * newActionVersion. Key-usage reports ({appID, keys}) are kept (reports()).
 */
package server.shark;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

public class SharkService implements StandInServer.Service {
    public static final String TRANSLATION = "12616/getTranslation";
    public static final String REPORT = "12616/reportUsage";

    private final List<JSONObject> translations = new CopyOnWriteArrayList<>();
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    /** Teaches the text of key for appId in language (e.g. "zh-CN"), at the next revision. */
    public synchronized void teach(String appId, String language, String key, String value) {
        JSONObject translation = new JSONObject();
        translation.put("appid", appId);
        translation.put("translationContentKey", key);
        translation.put("language", language);
        translation.put("translationContentValue", value);
        translation.put("revision", translations.size() + 1L);
        translations.add(translation);
    }

    /** The key-usage reports received, oldest first. */
    public List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject ask = request.json();
        if (request.path.toLowerCase().endsWith(REPORT.toLowerCase())) {
            reports.add(ask);
            return StandInServer.Answer.json(new JSONObject());
        }
        long latest = translations.size();
        long since;
        try {
            since = Long.parseLong(ask.getString("actionVersion"));
        } catch (NumberFormatException e) {
            since = -1;
        }
        if (since < 0 || since > latest) {
            since = 0;
        }
        String locale = String.valueOf(ask.getString("locale")).replace('-', '_');
        Map<String, JSONArray> byApp = new LinkedHashMap<>();
        for (JSONObject translation : translations) {
            if (translation.getLongValue("revision") > since && translation.getString("language").replace('-', '_').equalsIgnoreCase(locale)) {
                JSONObject content = new JSONObject();
                content.put("translationContentKey", translation.getString("translationContentKey"));
                content.put("language", translation.getString("language"));
                content.put("translationContentValue", translation.getString("translationContentValue"));
                byApp.computeIfAbsent(translation.getString("appid"), k -> new JSONArray()).add(content);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> app : byApp.entrySet()) {
            JSONObject translation = new JSONObject();
            translation.put("appid", app.getKey());
            translation.put("contentList", app.getValue());
            list.add(translation);
        }
        JSONObject reply = new JSONObject();
        reply.put("translationList", list);
        reply.put("newActionVersion", String.valueOf(latest));
        return StandInServer.Answer.json(reply);
    }
}
