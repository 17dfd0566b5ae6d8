/*
 * Three pieces of static state, the configs map, the waiting list and the ready flag, are guarded
 * by the class lock. sendGetMobileConfigs always ends in updateConfigs, whether the fetch succeeds
 * or fails. updateConfigs merges the fetched categories, sets ready and then answers the queued
 * waiters outside the lock. Before that first updateConfigs, a WhenReady request is queued. After
 * it, the request is answered at once.
 */
package ctrip.android.service.mobileconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;

/**
 * The app's remote configuration: one JSON document per category, fetched from the config
 * service by sendGetMobileConfigs and kept in memory. Callers read a category directly, or wait
 * for the first fetch with getMobileConfigModelByCategoryWhenReady.
 */
public class CtripMobileConfigManager {

    public static final String CONFIG_SERVICE_PATH = "/18088/json/getMobileConfigs";

    @ProguardKeep
    public static class CtripMobileConfigModel {
        public String configCategory;
        public String configContent;

        /** The content as an org.json object, or null when it is empty or not JSON. */
        public org.json.JSONObject configJSON() {
            if (TextUtils.isEmpty(configContent)) {
                return null;
            }
            try {
                return new org.json.JSONObject(configContent);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    public interface CtripMobileConfigCallBack {
        void mobileConfigCallback(boolean isSuccess);
    }

    public interface AsyncCtripMobileConfigCallBack {
        void getCtripMobileConfigModel(CtripMobileConfigModel mobileConfigModel);
    }

    /**
     * Keyed by category. A later fetch replaces an entry of the same category. This code never
     * removes entries.
     */
    private static final Map<String, CtripMobileConfigModel> configs = new HashMap<>();
    /**
     * Requests that came in before the first updateConfigs; they are emptied when it runs.
     */
    private static final List<Pair> waiting = new ArrayList<>();
    /**
     * Once set, never reset, and set even after a failed fetch, so ready means "a fetch has
     * ended", not "configs exist".
     */
    private static boolean ready = false;

    private static class Pair {
        final String category;
        final AsyncCtripMobileConfigCallBack callBack;

        Pair(String category, AsyncCtripMobileConfigCallBack callBack) {
            this.category = category;
            this.callBack = callBack;
        }
    }

    public static synchronized CtripMobileConfigModel getMobileConfigModelByCategory(String category) {
        // Before any fetch, or for an unknown category, this is null.
        return category == null ? null : configs.get(category);
    }

    public static synchronized List<CtripMobileConfigModel> getMobileConfigList() {
        // A copy, so callers can iterate without holding the lock; the models themselves are
        // shared, not copied.
        return new ArrayList<>(configs.values());
    }

    /** Answers at once when the configs have been fetched, otherwise after the fetch ends. */
    public static void getMobileConfigModelByCategoryWhenReady(String category, AsyncCtripMobileConfigCallBack callBack) {
        if (callBack == null) {
            return;
        }
        CtripMobileConfigModel model;
        synchronized (CtripMobileConfigManager.class) {
            // ready is checked and the waiter is queued under the same lock that updateConfigs
            // holds while it sets ready and empties the list. A request therefore either joins the
            // list before it is emptied or sees ready set; it cannot be missed.
            if (!ready) {
                waiting.add(new Pair(category, callBack));
                return;
            }
            model = configs.get(category);
        }
        // Called outside the lock, so a slow callback does not hold up other threads. A null or
        // unknown category yields null.
        callBack.getCtripMobileConfigModel(model);
    }

    /**
     * The same, for callers that ask to hear only after the remote fetch: configs are kept in
     * memory only, so every answer here already comes after it.
     */
    public static void getMobileConfigModelByCategoryWhenReady(String category, AsyncCtripMobileConfigCallBack callBack, boolean afterRemoteFetch) {
        // The flag is ignored.
        getMobileConfigModelByCategoryWhenReady(category, callBack);
    }

    public static void sendGetMobileConfigs(final CtripMobileConfigCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("platform", "Android");
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(CONFIG_SERVICE_PATH, body);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                // A null responseBean is handled like a failed fetch: nothing is stored, but ready
                // is still set.
                updateConfigs(response.responseBean);
                if (callBack != null) {
                    callBack.mobileConfigCallback(true);
                }
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                LogUtil.e("CtripMobileConfigManager", "get mobile configs failed: " + error);
                // Called with null so that queued callers are still answered, with configs from an
                // earlier fetch or with null.
                updateConfigs(null);
                if (callBack != null) {
                    callBack.mobileConfigCallback(false);
                }
            }
        });
    }

    /** Stores the fetched configs ({"configList":[{"configCategory","configContent"}]}) and releases the waiters. */
    public static void updateConfigs(JSONObject response) {
        List<Pair> toNotify;
        synchronized (CtripMobileConfigManager.class) {
            // For example, {"configList":[{"configCategory":"A","configContent":{"x":1}}]} stores
            // model A with the content {"x":1} as text. An item with no category or an empty
            // category is skipped.
            JSONArray list = response == null ? null : response.getJSONArray("configList");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    if (item == null || TextUtils.isEmpty(item.getString("configCategory"))) {
                        continue;
                    }
                    CtripMobileConfigModel model = new CtripMobileConfigModel();
                    model.configCategory = item.getString("configCategory");
                    Object content = item.get("configContent");
                    // Content may arrive as an object or as a string; toString gives JSON text for
                    // an object and the string itself for a string.
                    model.configContent = content == null ? null : content.toString();
                    // If a category appears twice in the list, the later item wins.
                    configs.put(model.configCategory, model);
                }
            }
            ready = true;
            // The list is copied and cleared under the lock, so each waiter is answered exactly
            // once.
            toNotify = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Pair pair : toNotify) {
            // The model is re-read through the synchronized getter, so a waiter gets the current
            // model for its category, or null if the category is absent.
            pair.callBack.getCtripMobileConfigModel(getMobileConfigModelByCategory(pair.category));
        }
    }
}
