/*
 * Applies a version-check response to app-wide state, either fetched over HTTP by
 * startCheckVersion or replayed from a saved copy by processCachedAppVersion. Both paths go
 * through processResponse, which parses the JSON into a CheckVersionResponse and passes each
 * section to its own processor in a fixed order. Those processors write static fields of
 * CorpConfig and Config, shared preferences, native storage and this singleton's fields. getImages
 * and getLastedAppVersion then read those fields. Network results are reported asynchronously as
 * an EventBus CheckVersionEvent that carries success or failure.
 */
package com.ctrip.ct.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.CheckVersionResponse;
import com.ctrip.ct.leoma.model.CorpSite;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.UpdateAppVersionBean;
import com.ctrip.ct.model.event.CheckVersionEvent;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.util.SharedPrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class BusinessPresenter {
    private final String TAG = BusinessPresenter.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference to a partly constructed object.
     */
    private static volatile BusinessPresenter instance;

    /**
     * Replaced by every successful processResponse, including a cached replay, and null until the
     * first one.
     */
    private UpdateAppVersionBean updateAppVersionDto;
    /**
     * Assigned only when the incoming guide image list differs from the stored one, so it stays
     * null if no processed response changed the guide.
     */
    private JsonArray pictures;

    public static BusinessPresenter getInstance() {
        // When ASMUtils yields an interface for this key and index, its accessFunc supplies the
        // result and the body below is skipped; every method in both classes begins with the same
        // check under its own index.
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 1) != null) {
            return (BusinessPresenter) ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 1).accessFunc(1, new Object[]{}, (Object) null);
        }
        // The first, unlocked read skips locking once the instance exists, and the second read
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (BusinessPresenter.class) {
                if (instance == null) {
                    instance = new BusinessPresenter();
                }
            }
        }
        return instance;
    }


    /**
     * Empty or null input is ignored, but siteVer and clearAllCache are read without has() checks,
     * so a non-empty object lacking either throws and ends processResponse before the later
     * sections run.
     */
    private void processCommonConfig(JsonObject json) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 5) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 5).accessFunc(5, new Object[]{json}, this);
            return;
        }
        if (json == null || json.size() <= 0) {
            return;
        }

        NativeStorage.setValueToStorage("sites_version", json.get("siteVer").getAsString());
        if (json.has("eVersion")) {
            CorpConfig.eVersion =  json.get("eVersion").getAsString();
        }

        boolean clearAllCache = json.get("clearAllCache").getAsBoolean();
        if (clearAllCache) {
            //need clear all cache
            File webResource = new File(CorpConfig.WEBRESOURCE_FILE_PATH);
            try {
                // A failed delete is only printed, and the clear-cache interaction below is still
                // dispatched.
                FileUtils.deleteDirectory(webResource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
            leomaInteractionBean.setHandler("DeviceApp.app_clear_cache");
            leomaInteractionBean.setInterAction(1);
            Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean,null);
        }
    }

    private void processHomeLocationConfig(JsonArray homeLocations) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 6) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 6).accessFunc(6, new Object[]{homeLocations}, this);
            return;
        }
        if (homeLocations == null || homeLocations.size() <= 0) {
            return;
        }
        Queue<HomeLocationBean> homeLocationsQueue = new LinkedList<>();

        StringBuilder stringBuilder = new StringBuilder("[");
        boolean containDefaultHomepage = false;
        for (int i = 0; i < homeLocations.size(); i++) {
            // The bean's toString is used as its URL text, both in the saved string and in the
            // default-homepage comparison.
            HomeLocationBean homeLocationBean = JsonUtils.fromJson(homeLocations.get(i).toString(), HomeLocationBean.class);
            homeLocationsQueue.add(homeLocationBean);
            stringBuilder.append("\"")
                    .append(homeLocationBean.toString())
                    .append("\",");
            if (homeLocationBean.toString().equals("https://travel.example/m/")) {
                containDefaultHomepage = true;
            }
        }
        if (!containDefaultHomepage) {
            stringBuilder.append("\"")
                    .append("https://travel.example/m/")
                    .append("\",");
            HomeLocationBean homeLocationBean = HomeLocationBean.generateLocation("https://travel.example/m/");
            homeLocationsQueue.add(homeLocationBean);
        }
        // Drops the trailing comma left by the last entry; at least one entry was always appended,
        // so the length always exceeds 1 here.
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");
        CorpEngine.saveLocations(stringBuilder.toString());
        CorpEngine.getInstance().setHomeLocationsQueue(homeLocationsQueue);
    }

    /**
     * A non-empty h5Login switches to H5 login and records its entry URL; this method never sets
     * NATIVELOGIN back to true, and absent keys leave earlier values in place.
     */
    private void processLoginConfig(JsonObject loginConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 7) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 7).accessFunc(7, new Object[]{loginConfig}, this);
            return;
        }
        if (loginConfig == null) {
            return;
        }
        if (loginConfig.has("h5Login") && !TextUtils.isEmpty(loginConfig.get("h5Login").getAsString())) {
            Config.NATIVELOGIN = false;
            CorpConfig.ENTRANCE_H5LOGIN = loginConfig.get("h5Login").getAsString();
        }
        if (loginConfig.has("policy")) {
            CorpConfig.ENTRANCE_POLICY = loginConfig.get("policy").getAsString();
        }
        if (loginConfig.has("regist")) {
            CorpConfig.ENTRANCE_REGISTER = loginConfig.get("regist").getAsString();
        }
        if (loginConfig.has("passModify")) {
            CorpConfig.ENTRANCE_PASS_MODIFY = loginConfig.get("passModify").getAsString();
        }
    }

    /**
     * skipAfter and guideStyle are read unconditionally, but pages is optional, and a missing or
     * empty list leaves the stored images and pictures unchanged.
     */
    private void processGuideConfig(JsonObject guideConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 8) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 8).accessFunc(8, new Object[]{guideConfig}, this);
            return;
        }
        if (guideConfig == null) {
            return;
        }
        CorpConfig.GUIDE_TIMEOUT = guideConfig.get("skipAfter").getAsInt();
        CorpConfig.GUIDE_STYLE = guideConfig.get("guideStyle").getAsInt();
        if (guideConfig.has("pages")) {
            JsonArray jsonArray = guideConfig.get("pages").getAsJsonArray();
            if (jsonArray != null && jsonArray.size() > 0) {
                processGuideImageData(jsonArray);
            }
        }
    }

    /**
     * The guide is refreshed when any new URL is missing from the stored list or the counts
     * differ: stored [a,b] with new [a,b] changes nothing, new [a] is saved for its smaller size,
     * and new [a,c] is saved because c is new.
     */
    private void processGuideImageData(JsonArray jsonArray) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 9) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 9).accessFunc(9, new Object[]{jsonArray}, this);
            return;
        }
        ArrayList<String> oldList = SharedPrefUtils.getGuideImages();
        // With nothing stored yet, any non-empty list counts as new and is saved without
        // comparison.
        if (IOUtils.isListEmpty(oldList)) {
            //oldList is empty,get jsonArray
            pictures = jsonArray;
            SharedPrefUtils.saveGuideImages(jsonArray.toString());
        } else {
            boolean isUpdated = false;
            for (int i = 0; i < jsonArray.size(); i++) {
                if (!oldList.contains(jsonArray.get(i).getAsString())) {
                    isUpdated = true;
                }
            }
            if (!isUpdated && oldList.size() == jsonArray.size()) {
                //doesn't need to show guide page
                CorpLog.i(TAG, "Don't need show guide page");
            } else {
                CorpLog.i(TAG, "Show guide page");
                pictures = jsonArray;
                SharedPrefUtils.saveGuideImages(jsonArray.toString());
            }
        }
    }

    /**
     * async becomes 1 when the server sends 0 and 3 for any other value; sync is shifted up by
     * one, so 2 becomes 3.
     */
    private void processCoreConfig(JsonObject coreConfigs) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 10) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 10).accessFunc(10, new Object[]{coreConfigs}, this);
            return;
        }
        if (coreConfigs == null) {
            return;
        }
        if (coreConfigs.has("async")) {
            Config.Async = coreConfigs.get("async").getAsInt() == 0?1:3;
        }
        if (coreConfigs.has("sync")) {
            Config.Sync = coreConfigs.get("sync").getAsInt() + 1;
        }
    }

    /**
     * Stores the whole sites object, then records as "entrance" the key of the first entry, in the
     * object's iteration order, that has a non-empty manifest and priority 0; if none match, the
     * previous entrance stays.
     */
    private void processCorpSiteConfig(JsonObject sites) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 11) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 11).accessFunc(11, new Object[]{sites}, this);
            return;
        }
        if (sites == null) {
            return;
        }
        CorpSiteConfigManager.getInstance().putSiteConfigToSp(sites.toString());
        Set<Map.Entry<String, JsonElement>> entries = sites.entrySet();
        for (Map.Entry<String, JsonElement> item : entries) {
            CorpSite corpSite = JsonUtils.fromJson(item.getValue().getAsJsonObject().toString(), CorpSite.class);
            if (!TextUtils.isEmpty(corpSite.getManifest()) && corpSite.getPriority() == 0) {
                SharedPrefUtils.putString("entrance", item.getKey());
                break;
            }
        }
    }

    /**
     * A null or empty array replaces the list with an empty one, so the navigation from an earlier
     * response never survives a response without tabs.
     */
    private void processNavigateConfig(JsonArray navigate) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 12) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 12).accessFunc(12, new Object[]{navigate}, this);
            return;
        }
        if (navigate == null || navigate.size() <= 0) {
            Config.navigationList = new ArrayList<>();
        } else {
            ArrayList<String> navigationList = new ArrayList<>();
            for (int i = 0; i < navigate.size(); i++) {
                String tab = navigate.get(i).getAsString();
                navigationList.add(tab);
            }
            Config.navigationList = navigationList;

            for (String s : navigationList) {
                CorpLog.e(TAG, "processNavigateConfig: " + s);
            }
        }
    }

    /**
     * Synchronized so a cached replay and a network result cannot interleave their writes to
     * shared state. Returns false, changing nothing, when the string fails to parse or holds no
     * response. Exceptions from the section processors propagate to the caller, and sections
     * applied before the throw stay applied.
     */
    private synchronized boolean processResponse(String responseBeanStr, boolean saveCacheConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 4) != null) {
            return (boolean) ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 4).accessFunc(4, new Object[]{responseBeanStr, new Byte(saveCacheConfig ? (byte) 1 : (byte) 0)}, this);
        }
        // The anonymous TypeToken subclass keeps the generic NetworkResponse<CheckVersionResponse>
        // type available for parsing.
        NetworkResponse<CheckVersionResponse> homePageInfoResponse = JsonUtils.fromJson(responseBeanStr, new TypeToken<NetworkResponse<CheckVersionResponse>>() {
        });
        if (homePageInfoResponse == null) {
            return false;
        }

        CheckVersionResponse checkVersionResponse = homePageInfoResponse.getResponse();
        if (checkVersionResponse == null) {
            return false;
        }
        //Save response string to CorpConfig
        if (saveCacheConfig) {
            // Only the network path caches, so a replay does not rewrite the string it came from;
            // the cache is written before any section runs and stays even if a later processor
            // throws.
            CorpConfig.appVersion = responseBeanStr;
            SharedPrefUtils.putString("PREF_APP_VERSION", responseBeanStr);
        }

        updateAppVersionDto = checkVersionResponse.getAppUpdate();


        CorpLog.d(TAG, checkVersionResponse.toString());
        JsonObject corpSiteConfig = checkVersionResponse.getCorpSites();
        JsonArray homeLocations = checkVersionResponse.getHomeLocations();
        JsonObject loginConfig = checkVersionResponse.getLoginConfig();
        JsonObject guideConfig = checkVersionResponse.getGuideConfig();
        JsonObject coreConfig = checkVersionResponse.getCoreConfig();
        JsonObject commonConfig = checkVersionResponse.getCommonConfig();
        JsonArray navigate = checkVersionResponse.getNavigate();

        // Each processor writes separate state, so this order only decides which sections are
        // already applied if one of them throws.
        processCommonConfig(commonConfig);
        processHomeLocationConfig(homeLocations);
        processLoginConfig(loginConfig);
        processGuideConfig(guideConfig);
        processCoreConfig(coreConfig);
        processCorpSiteConfig(corpSiteConfig);
        processNavigateConfig(navigate);

        return true;
    }

    /**
     * Returns the guide images from the last response that changed them, or null.
     */
    public JsonArray getImages() {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 13) != null) {
            return (JsonArray) ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 13).accessFunc(13, new Object[]{}, this);
        }
        return pictures;
    }

    /**
     * Returns the app update from the last successfully processed response, or null before any.
     */
    public UpdateAppVersionBean getLastedAppVersion() {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 14) != null) {
            return (UpdateAppVersionBean) ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 14).accessFunc(14, new Object[]{}, this);
        }
        return updateAppVersionDto;
    }

    /**
     * Load version info from local cache data
     */
    public boolean processCachedAppVersion(String appVersionStr) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 3) != null) {
            return (boolean) ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 3).accessFunc(3, new Object[]{appVersionStr}, this);
        }
        // Any exception from parsing or a processor is swallowed and reported as false, so bad
        // cached data never reaches the caller.
        boolean isParsed = false;
        try {
            isParsed = processResponse(appVersionStr, false);
        } catch (Exception e) {
            // malformed cache data counts as not parsed
        }

        return isParsed;
    }

    /**
     * start check version
     */
    public void startCheckVersion(boolean dispatchEvent) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 2) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 2).accessFunc(2, new Object[]{new Byte(dispatchEvent ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // dispatchEvent is only forwarded to HttpApis.checkVersion; both callbacks post their
        // CheckVersionEvent regardless of it.
        HttpApis.checkVersion(dispatchEvent, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> ctHttpResponse) {
                if (ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 1) != null) {
                    ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 1).accessFunc(1, new Object[]{ctHttpResponse}, this);
                    return;
                }
                try {
                    // The fastjson object is serialized and re-parsed with Gson; a null
                    // responseBean throws here and becomes a failure event like any other
                    // exception.
                    String responseBeanStr = ctHttpResponse.responseBean.toJSONString();
                    boolean isSuccess = processResponse(responseBeanStr, true);
                    EventBus.getDefault().post(new CheckVersionEvent(isSuccess));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new CheckVersionEvent(false));
                }
            }

            @Override
            public void onError(CTHTTPError ctHttpError) {
                if (ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 2) != null) {
                    ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 2).accessFunc(2, new Object[]{ctHttpError}, this);
                    return;
                }
                // A network error only reports failure; state from any earlier cached replay is
                // left as it was.
                EventBus.getDefault().post(new CheckVersionEvent(false));
            }
        });
    }
}
