/*
 * Requests site configuration over HTTP and applies just its common-config and corp-site sections.
 * start() creates an instance whose constructor sends the request at once, so each call sends a
 * new one. Instances hold no state. Results go to native storage, the web resource directory and
 * CorpSiteConfigManager, with no event posted and no "entrance" key chosen.
 */
package com.ctrip.ct.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.CheckVersionResponse;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.HttpApis;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class SiteUpdatePresenter {
    /**
     * Private, so start() is the only way to construct an instance and trigger the request.
     */
    private SiteUpdatePresenter() {
        getSites();
    }

    private void getSites() {
        if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 2) != null) {
            ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        HttpApis.updateSite(new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 1) != null) {
                    ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // A null wrapper or response, or a throw from either processor, is caught and only
                // printed, leaving whatever was applied before it in place.
                try {
                    JSONObject responseBean = response.responseBean;
                    NetworkResponse<CheckVersionResponse> networkResponse = JsonUtils.fromJson(responseBean.toJSONString(), new TypeToken<NetworkResponse<CheckVersionResponse>>() {
                    });
                    CheckVersionResponse checkVersionResponse = networkResponse.getResponse();
                    JsonObject corpSites = checkVersionResponse.getCorpSites();
                    JsonObject commonConfig = checkVersionResponse.getCommonConfig();
                    // Common config runs first, so a requested cache wipe happens before the new
                    // sites are stored.
                    processCommonConfig(commonConfig);
                    processCorpSiteConfig(corpSites);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Apart from the delegation check, an error is ignored: nothing is logged, retried or
            // changed.
            @Override
            public void onError(CTHTTPError ctHttpError) {
                // 若出错则会回调
                if (ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 2) != null) {
                    ASMUtils.getInterface("67c4ef0bfc03ee50a46414dd5a4dc8f1", 2).accessFunc(2, new Object[]{ctHttpError}, this);
                }

            }
        });
    }

    /**
     * Same steps as BusinessPresenter.processCommonConfig except that eVersion is not read;
     * siteVer and clearAllCache must be present in any non-empty object.
     */
    private void processCommonConfig(JsonObject json) {
        if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 3) != null) {
            ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 3).accessFunc(3, new Object[]{json}, this);
            return;
        }
        if (json == null || json.size() <= 0) {
            return;
        }
        NativeStorage.setValueToStorage("sites_version", json.get("siteVer").getAsString());
        boolean clearAllCache = json.get("clearAllCache").getAsBoolean();
        if (clearAllCache) {
            //need clear all cache
            File webResource = new File(CorpConfig.WEBRESOURCE_FILE_PATH);
            try {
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

    /**
     * With no null check, a response without corpSites throws here and is caught in onResponse
     * after the common config has been applied.
     */
    private void processCorpSiteConfig(JsonObject sites) {
        if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 4) != null) {
            ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 4).accessFunc(4, new Object[]{sites}, this);
            return;
        }
        CorpSiteConfigManager.getInstance().putSiteConfigToSp(sites.toString());
    }

    /**
     * Returns once the request is issued, not when it completes.
     */
    public static SiteUpdatePresenter start() {
        if (ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 1) != null) {
            return (SiteUpdatePresenter) ASMUtils.getInterface("f75e65d1a3f355e995783f5fbecc70c6", 1).accessFunc(1, new Object[]{}, (Object) null);
        }
        return new SiteUpdatePresenter();
    }
}
