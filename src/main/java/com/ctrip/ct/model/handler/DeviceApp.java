/*
 * Native handlers that a web or bridge layer calls by name, each factory returning a new
 * MessageHandler whose execute reads this.interactionData.getData() and replies through
 * finishHandler with a status code and a payload. They report device, app, locale and user-agent
 * details, measure and clear caches, copy text, open map navigation, switch the app language, and
 * refresh push tokens and custom UI resources. res_update and getCustomResource share the
 * "PREF_RES_VER" preference: the version is written only after a fetched resource set has been
 * stored, so an unchanged version skips the network. Every factory, and every execute, first asks
 * ASMUtils.getInterface for an override and returns its accessFunc result instead of running the
 * body.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ResourceUpdateBean;
import com.ctrip.ct.map.common.CorpMapUtils;
import com.ctrip.ct.map.location.AMapLocationHandler;
import com.ctrip.ct.map.location.GeoLocationHandler;
import com.ctrip.ct.model.dto.Bar;
import com.ctrip.ct.model.dto.CustomResourceUpdate;
import com.ctrip.ct.model.dto.DeviceAppInfo;
import com.ctrip.ct.model.dto.PushToken;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.ui.presenter.SiteUpdatePresenter;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.service.clientinfo.ClientID;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factories and helpers; nothing here keeps instance state, but several handlers
 * write process-wide values in Config, CorpConfig and NativeStorage.
 */
public class DeviceApp {

    public static MessageHandler device_info() {
        // When ASMUtils.getInterface returns an object for this key and index, its accessFunc
        // result is handed back as the handler and none of the code below runs; each factory uses
        // its own index.
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 1).accessFunc(1, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                // The same override check inside execute lets the handler body itself be replaced;
                // when it is, super.execute() and finishHandler are skipped.
                if (ASMUtils.getInterface("590028821265a913e43f71973b22f04b", 1) != null) {
                    return ASMUtils.getInterface("590028821265a913e43f71973b22f04b", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Builds a flat JSON object; screen size comes from the values cached in Config,
                // not from a fresh display query, so it is only as current as Config.
                JsonObject deviceInfo = new JsonObject();
                deviceInfo.addProperty("width", Config.ScreenWidth);
                deviceInfo.addProperty("height", Config.ScreenHeight);
                deviceInfo.addProperty("deviceId", DeviceUtils.getUUID());
                deviceInfo.addProperty("clientId", ClientID.getClientID());
                deviceInfo.addProperty("deviceName", Build.BRAND);
                deviceInfo.addProperty("deviceType", "Android");
                deviceInfo.addProperty("osType", "Android");
                deviceInfo.addProperty("osVersion", Build.VERSION.RELEASE);
                deviceInfo.addProperty("version", DeviceUtils.getVersionName(CorpConfig.appContext));
                deviceInfo.addProperty("locale", DeviceUtils.getLanguage());
                deviceInfo.addProperty("platform", "App");
                deviceInfo.addProperty("serialID", Build.SERIAL);
                // The JsonObject is passed as is, with status Success on every path.
                return finishHandler(ResponseStatusCode.Success, deviceInfo);
            }
        };
    }

    public static MessageHandler app_info() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 2).accessFunc(2, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("276ccac86f739b3e6a7972a583c258fe", 1) != null) {
                    return ASMUtils.getInterface("276ccac86f739b3e6a7972a583c258fe", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Unlike device_info, this replies with a DeviceAppInfo bean, so the field names
                // the caller sees are decided by that class and how finishHandler serialises it.
                DeviceAppInfo appInfo = new DeviceAppInfo();
                appInfo.setOs_version(DeviceUtils.getReleaseVersion());
                appInfo.setApp_identifier(CorpContextHolder.getApplication().getPackageName());
                appInfo.setApp_version(DeviceUtils.getVersionName(CorpConfig.appContext));
                appInfo.setPlatform("android");
                return finishHandler(ResponseStatusCode.Success, appInfo);
            }
        };
    }

    public static MessageHandler app_cache_size() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 3).accessFunc(3, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("ff3c22f90e444af68f7e83cf3e457344", 1) != null) {
                    return ASMUtils.getInterface("ff3c22f90e444af68f7e83cf3e457344", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The request data must be a String naming the unit; it is lower-cased and trimmed
                // before each comparison, so " MB " and "mb" choose the same branch.
                String result = (String) this.interactionData.getData();
                // The three cache sizes are added before any conversion, so all three must be in
                // the same unit for the total to mean anything.
                double fsize = (AppUtils.getH5CacheSize() + AppUtils.getFileCacheSize()) + AppUtils.getImageCaheSize();
                // any other unit leaves the size unconverted
                double lastValue = fsize;
                if (result.toLowerCase(Locale.getDefault()).trim().equals("b")) {
                    // "b" multiplies by 1024 while "mb" and "gb" divide, one step or two; for
                    // example a total of 1536 becomes 1572864.0 for "b", 1.5 for "mb" and about
                    // 0.0015 for "gb".
                    lastValue = fsize * 1024.0;
                } else if (result.toLowerCase(Locale.getDefault()).trim().equals("mb")) {
                    lastValue = fsize / 1024.0;
                } else if (result.toLowerCase(Locale.getDefault()).trim().equals("gb")) {
                    lastValue = fsize / 1024.0;
                    lastValue /= 1024.0;
                }
                // Rounds half-up to two decimal places, e.g. 1.465 becomes 1.47 and the "gb" value
                // 0.00146 becomes 0.0.
                double finalValue = BigDecimal.valueOf(lastValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return finishHandler(ResponseStatusCode.Success, Double.valueOf(finalValue));
            }
        };
    }

    public static MessageHandler app_clear_cache() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 8) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 8).accessFunc(8, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("b4b5e6521596d830e2270969dc890233", 1) != null) {
                    return ASMUtils.getInterface("b4b5e6521596d830e2270969dc890233", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Deletes the whole web resource directory first; an IOException is only printed
                // and the rest of the clearing still runs.
                File webResourcePath = new File(CorpConfig.WEBRESOURCE_FILE_PATH);
                try {
                    FileUtils.deleteDirectory(webResourcePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SharedPreferences localPreferences;
                JSONObject siteConfigJson = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
                if (siteConfigJson != null) {
                    // Each key of the site config names a site; its preference file name replaces
                    // every "/" with "_" and appends "_" plus the entry's "version", e.g. key
                    // "a/b" with version "2" gives "a_b_2", and a missing version gives "a_b_".
                    Iterator<String> values = siteConfigJson.keys();
                    while (values.hasNext()) {
                        String siteDomain = values.next();
                        try {
                            String siteDomain1 = siteDomain.replace("/", "_") + "_" + siteConfigJson.getJSONObject(siteDomain).optString("version");
                            if (siteDomain1.endsWith("/")) {
                                siteDomain1 = siteDomain1.replace("/", "");
                            }
                            localPreferences = SharedPrefUtils.getSharedPreferences(siteDomain1);
                            if (localPreferences != null) {
                                localPreferences.edit().clear().apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // After the per-site preferences, the in-memory site config cache, the guide
                // images, the custom resource preferences and the "NativeStorage" preference file
                // are all reset.
                CorpSiteConfigManager.getInstance().clearSiteConfigCache();
                SharedPrefUtils.saveGuideImages("");
                localPreferences = SharedPrefUtils.getCustomResourcePref();
                localPreferences.edit().clear().apply();
                CorpConfig.appContext.getSharedPreferences("NativeStorage", 0).edit().clear().apply();
                // Clearing NativeStorage.sessions as well as the "NativeStorage" file empties both
                // the persisted and the in-memory copy in the same call.
                NativeStorage.sessions.clear();
                CorpLog.d("app_clear_cache", "done");
                // Always reports Success, even when the directory delete failed above.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler console_log() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 9) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 9).accessFunc(9, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("c9fe3f486e59de0f4374fb702ad84f90", 1) != null) {
                    return ASMUtils.getInterface("c9fe3f486e59de0f4374fb702ad84f90", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // toString() means any data type is accepted and logged in its string form; an
                // empty string writes nothing but still replies Success.
                String log = this.interactionData.getData() == null ? "" : this.interactionData.getData().toString();
                if (!TextUtils.isEmpty(log)) {
                    CorpLog.d("DeviceApp.console_log", log);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler switch_language_context() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 4) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 4).accessFunc(4, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("3d4b155dbddfddfaaf1faa0a895a1eda", 1) != null) {
                    return ASMUtils.getInterface("3d4b155dbddfddfaaf1faa0a895a1eda", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The data is the requested language code; an empty value replies Error, while a
                // value equal to the current one, compared ignoring case, changes nothing and
                // replies Success.
                String switchlanguage = this.interactionData.getData() == null ? "" : this.interactionData.getData().toString();
                if (!TextUtils.isEmpty(switchlanguage)) {
                    if (!Config.CURRENT_LANGUAGE.equalsIgnoreCase(switchlanguage)) {
                        // The order matters: the app language is updated first, then the push
                        // token is rebound, and the switch below reads Config.CURRENT_LANGUAGE as
                        // it stands after shouldUpdateAppLanguage.
                        DeviceUtils.shouldUpdateAppLanguage(switchlanguage, false);
                        HttpApis.bindPushToken();
                        String lang = "zh_CN";
                        // Maps the language to a locale tag for storage: "cht" gives "zh_TW", "en"
                        // gives "en_US", and any other value keeps the default "zh_CN".
                        switch (Config.CURRENT_LANGUAGE.toLowerCase()) {
                            case "cht":
                                lang = "zh_TW";
                                break;
                            case "en":
                                lang = "en_US";
                                break;
                        }
                        // Stores the tag under "corp_common"/"corp_app_language" and sets the same
                        // tag on IBULocaleManager, so the stored and the active locale agree
                        // before translations are fetched.
                        CTStorage.getInstance().set("corp_common", "corp_app_language", lang, -1L);
                        IBULocale locale = new IBULocale();
                        locale.setLocale(lang);
                        IBULocaleManager.getInstance().setCurrentLocale(locale);
                        DeviceUtils.fetchTranslation();
                        // In the CRN environment the CRN home page is reopened through Leoma by
                        // dispatching the "CorpCRN.open_crn_home_page" handler.
                        if (AppUtils.isCRNEnv()) {
                            Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("CorpCRN.open_crn_home_page"), null);
                        }
                        // Reloads the app name from resources so Config.appName follows the new
                        // language.
                        Config.appName = CorpConfig.appContext.getString(R.string.app_name);
                    }
                } else {
                    return finishHandler(ResponseStatusCode.Error, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler copy_to_paste_board() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 5) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 5).accessFunc(5, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("f2e10b28e902a468a7044a06bb53a526", 1) != null) {
                    return (String) ASMUtils.getInterface("f2e10b28e902a468a7044a06bb53a526", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The data must be a String; an empty one leaves the clipboard untouched.
                String info = (String) this.interactionData.getData();
                if (!TextUtils.isEmpty(info)) {
                    // Below API level 11 the older android.text.ClipboardManager is used; from 11
                    // on the text goes in as a plain-text ClipData labelled "infoToCopy".
                    if (Build.VERSION.SDK_INT < 11) {
                        ((android.text.ClipboardManager) CorpConfig.appContext.getSystemService("clipboard")).setText(info);
                    } else {
                        ((android.content.ClipboardManager) CorpConfig.appContext.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("infoToCopy", info));
                    }
                }
                // Returns null on every path instead of going through finishHandler, so no status
                // is reported for this call.
                return null;
            }
        };
    }

    public static MessageHandler geo_location() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 6) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 6).accessFunc(6, new Object[0], null);
        }
        // Each call returns a new GeoLocationHandler; the location work lives in that class.
        return new GeoLocationHandler();
    }

    public static MessageHandler amap_location() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 7) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 7).accessFunc(7, new Object[0], null);
        }
        // Each call returns a new AMapLocationHandler, built fresh like geo_location's handler.
        return new AMapLocationHandler();
    }

    public static MessageHandler site_update() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 10) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 10).accessFunc(10, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("69754ffb9823d0c57679418907a5a525", 1) != null) {
                    return ASMUtils.getInterface("69754ffb9823d0c57679418907a5a525", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Success is returned as soon as SiteUpdatePresenter.start() returns, whatever
                // that update later does.
                SiteUpdatePresenter.start();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler bind_device() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 11) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 11).accessFunc(11, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("370638604485a34241392951e9dfe63f", 1) != null) {
                    return ASMUtils.getInterface("370638604485a34241392951e9dfe63f", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Null data replies Illegal; otherwise only whether the string is empty matters,
                // its content is never read, and an empty string replies Success without binding.
                if (this.interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                String jsonStr = this.interactionData.getData().toString();
                if (!TextUtils.isEmpty(jsonStr)) {
                    HttpApis.bindPushToken();
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler res_update() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 12) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 12).accessFunc(12, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("62524f530823697cb45dd0d4bc54797c", 1) != null) {
                    return ASMUtils.getInterface("62524f530823697cb45dd0d4bc54797c", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Turns the untyped data into a ResourceUpdateBean by serialising it to JSON and
                // parsing it back.
                ResourceUpdateBean mBean = JsonUtils.fromJson(JsonUtils.toJson(this.interactionData.getData()), ResourceUpdateBean.class);
                if (mBean.isForce()) {
                    /**
                     * force = true时无视版本号，只判断是否有api
                     */
                    if (!TextUtils.isEmpty(mBean.getApi())) {
                        getCustomResource(mBean.getApi(), mBean.getVer());
                    }
                } else {
                    /**
                     * force = false时判断版本号并且判断api
                     */
                    String mNewVer = mBean.getVer();
                    // The last stored version defaults to "", so on a first run any non-empty
                    // version differs and a fetch starts when an api is present.
                    String mCurVer = SharedPrefUtils.getString("PREF_RES_VER", "");
                    if (!mNewVer.equals(mCurVer) && !TextUtils.isEmpty(mBean.getApi())) {
                        // The fetch runs asynchronously; Success below only means the request was
                        // started or skipped, not that resources were updated.
                        getCustomResource(mBean.getApi(), mNewVer);
                    }
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler push_token() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 14) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 14).accessFunc(14, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("79fefee7ccce874b23f376e39b9c6fc3", 1) != null) {
                    return ASMUtils.getInterface("79fefee7ccce874b23f376e39b9c6fc3", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Refreshes CorpConfig.PUSH_TOKEN before it is read, so the reply carries the
                // current token or its fallback.
                setPushToken();
                PushToken pushToken = new PushToken();
                pushToken.setPush_token(CorpConfig.PUSH_TOKEN);
                pushToken.setIdentifier(CorpConfig.appContext.getPackageName());
                pushToken.setPlatform("android");
                return finishHandler(ResponseStatusCode.Success, pushToken);
            }
        };
    }

    public static MessageHandler user_agent() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 15) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 15).accessFunc(15, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("5434fb0ba3fc1613b8cc9efef6da09c5", 1) != null) {
                    return ASMUtils.getInterface("5434fb0ba3fc1613b8cc9efef6da09c5", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Replies with the string from AppUtils.getCommonUA() and no further changes.
                return finishHandler(ResponseStatusCode.Success, AppUtils.getCommonUA());
            }
        };
    }

    public static MessageHandler map_navigation() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 16) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 16).accessFunc(16, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("dccc8fabf6972624408563422465f998", 1) != null) {
                    return ASMUtils.getInterface("dccc8fabf6972624408563422465f998", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Needs a live activity to host the navigation; with none, or one that is
                // finishing, execute returns null and no status is sent.
                Activity activity = CorpEngine.currentActivity();
                if (activity == null || activity.isFinishing()) {
                    return null;
                } else {
                    if (this.interactionData.getData() == null) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    try {
                        // Data is an object with "latitude", "longitude" and "title"; a
                        // missing coordinate becomes "" via optString, parseDouble throws, and the
                        // catch replies Fail.
                        JSONObject obj = new JSONObject(JsonUtils.toJson(this.interactionData.getData()));
                        double lat = Double.parseDouble(obj.optString("latitude"));
                        double lon = Double.parseDouble(obj.optString("longitude"));
                        String locationDesc = obj.optString("title");
                        // The cast to FragmentActivity also sits inside the try, so an activity of
                        // another type replies Fail rather than crashing.
                        CorpMapUtils.mapNavi((FragmentActivity) activity, null, lat, lon, locationDesc);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return finishHandler(ResponseStatusCode.Fail, null);
                    }
                    return finishHandler(ResponseStatusCode.Success, null);
                }
            }
        };
    }

    public static MessageHandler system_language() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 17) != null) {
            return (MessageHandler) ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 17).accessFunc(17, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("63032f1de298aaf52710e024a06bcdbc", 1) != null) {
                    return ASMUtils.getInterface("63032f1de298aaf52710e024a06bcdbc", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                String result = null;
                // localeLib is split on commas on every call; entries are language-country pairs
                // joined by "-".
                String[] supportedLocalLib = localeLib.split(",");
                Locale locale;
                // From API level 24 the first entry of the configured locale list is used, below
                // that the single deprecated locale field.
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = CorpContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = CorpContextHolder.getContext().getResources().getConfiguration().locale;
                }
                // Builds the device tag in the same "language-country" form as localeLib, e.g.
                // "en-GB".
                String local = locale.getLanguage() + "-" + locale.getCountry();
                // first language match is the fallback, an exact language-country match wins
                for (String loc : supportedLocalLib) {
                    // For language "en" and country "GB", "en-US" is taken first as the fallback,
                    // then "en-GB" replaces it and stops the loop; for "en" with country "NZ" the
                    // reply is "en-US"; a language with no entry, such as "pt", leaves result
                    // null.
                    if (loc.startsWith(locale.getLanguage()) && TextUtils.isEmpty(result)) {
                        result = loc;
                    }
                    if (loc.equals(local)) {
                        result = loc;
                        break;
                    }
                }
                return finishHandler(ResponseStatusCode.Success, result);
            }
        };
    }

    private static void getCustomResource(final String apiDomain, final String version) {
        // 创建请求
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 13) != null) {
            // When overridden, neither the request nor any preference write happens.
            ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 13).accessFunc(13, new Object[]{apiDomain, version}, null);
            return;
        }
        // The request URL joins the given api to the current home location through
        // HttpUtils.concatAPItoDomain.
        String finalUrl = HttpUtils.concatAPItoDomain(apiDomain, CorpEngine.homeLocation().toString());
        CorpLog.d("getCustomResource", finalUrl);
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(finalUrl, null), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> ctHTTPResponse) {
                if (ASMUtils.getInterface("b00a3487485a2ae2d938bf7e0f7dd752", 1) != null) {
                    ASMUtils.getInterface("b00a3487485a2ae2d938bf7e0f7dd752", 1).accessFunc(1, new Object[]{ctHTTPResponse}, this);
                } else if (ctHTTPResponse != null && ctHTTPResponse.statusCode == 200 && ctHTTPResponse.responseBean != null) {
                    CorpLog.d("getCustomResource", "Get Custom Resource Success");
                    //把json string  转化成object   （用在json串）
                    NetworkResponse<CustomResourceUpdate> mResponse = JsonUtils.fromJson(ctHTTPResponse.responseBean.toString(), new TypeToken<NetworkResponse<CustomResourceUpdate>>() {
                    });
                    CustomResourceUpdate mCustomResourceUpdate = mResponse.getResponse();
                    SharedPreferences customResourcePref = SharedPrefUtils.getCustomResourcePref();
                    // When the server asks to delete native resources, all custom resource
                    // preferences are cleared and the method returns before the version is saved,
                    // so the same version is fetched again next time.
                    if (mCustomResourceUpdate.isDeleteNativeResource()) {
                        customResourcePref.edit().clear().apply();
                        return;
                    }
                    // Only non-empty strings and colour values above zero are written, so fields
                    // the response leaves out keep their earlier values instead of being erased.
                    SharedPreferences.Editor editor = customResourcePref.edit();
                    if (!TextUtils.isEmpty(mCustomResourceUpdate.getLoading())) {
                        editor.putString("loading", mCustomResourceUpdate.getLoading());
                    }
                    Bar mBar = mCustomResourceUpdate.getBar();
                    if (mBar != null) {
                        if (!TextUtils.isEmpty(mBar.getBack())) {
                            editor.putString("back", mBar.getBack());
                        }
                        if (!TextUtils.isEmpty(mBar.getClose())) {
                            editor.putString("close", mBar.getClose());
                        }
                        if (!TextUtils.isEmpty(mBar.getHome())) {
                            editor.putString("home", mBar.getHome());
                        }
                        if (mBar.getBackground() > 0) {
                            // Colours are stored as decimal strings, e.g. 16777215 is written as
                            // "16777215", so readers must parse them back.
                            editor.putString("background", String.valueOf(mBar.getBackground()));
                        }
                        if (mBar.getForeground() > 0) {
                            editor.putString("foreground", String.valueOf(mBar.getForeground()));
                        }
                        if (mBar.getForegroundS() > 0) {
                            editor.putString("foregroundS", String.valueOf(mBar.getForegroundS()));
                        }
                    }
                    editor.apply();
                    // The version is saved only after editor.apply(), and it is the version passed
                    // in, not one taken from the response.
                    SharedPrefUtils.putString("PREF_RES_VER", version);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("b00a3487485a2ae2d938bf7e0f7dd752", 2) != null) {
                    ASMUtils.getInterface("b00a3487485a2ae2d938bf7e0f7dd752", 2).accessFunc(2, new Object[]{error}, this);
                }
            }
        });
    }

    public static void setPushToken() {
        if (ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 18) != null) {
            ASMUtils.getInterface("ecdcc42e4b6232fb0f8703ae3dd8c85f", 18).accessFunc(18, new Object[0], null);
            return;
        }
        // Takes the token kept by the push SDK and falls back to CorpConfig.GLOBAL_DEVICE_NO when
        // it is null or empty.
        String PUSH_TOKEN = StorageUtil.getPushToken(CorpContextHolder.getContext());
        if (TextUtils.isEmpty(PUSH_TOKEN)) {
            PUSH_TOKEN = CorpConfig.GLOBAL_DEVICE_NO;
        }
        CorpConfig.PUSH_TOKEN = PUSH_TOKEN;
        // Writes the same value to CorpConfig.PUSH_TOKEN and to NativeStorage under "push_token",
        // so native and web readers see one token.
        NativeStorage.setValueToStorage("push_token", PUSH_TOKEN);
    }

    /**
     * Order matters to system_language: the first entry starting with the device language is the
     * fallback, so "zh" alone picks "zh-CN" over "zh-HK" or "zh-TW", and "en" picks "en-US".
     */
    private static final String localeLib = "zh-CN,en-US,ja-JP,ko-KR,fr-FR,de-DE,es-ES,ru-RU,zh-HK,en-HK,en-SG,ms-MY,id-ID,th-TH,en-AU,vi-VN,tl-PH,zh-TW,it-IT,en-GB,zh-SG,en-JP,en-KR,en-MY,en-ID,en-TH";
}
