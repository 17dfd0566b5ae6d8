/*
 * Builds and sends the app's own requests. It binds the push token to the device through the REST
 * gateway in HttpUtils. It also fetches version info and site updates, which both go to the
 * app/version2 endpoint with a header map from createCVHeader that differs only in its filterSites
 * value. createHeaders assembles an OkHttp Headers set for other callers and takes the Referer
 * from the current web view when one exists. Every method first asks ASMUtils.getInterface for an
 * interface with its own index; when one is returned, accessFunc receives the arguments and the
 * local body is skipped.
 */
package com.ctrip.ct.model.http;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.EncryptUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.pushsdkv2.utils.StorageUtil;
import ctrip.android.service.clientinfo.ClientID;

import java.util.HashMap;

import okhttp3.Headers;

public class HttpApis {

    private static final String TAG = HttpApis.class.getName();

    /**
     * Values written to the filterSites header: 0 when checking the version, 1 when updating
     * sites.
     */
    public static final int FILTER_CHECK_VERSION = 0;
    public static final int FILTER_UPDATE_SITES = 1;

    /**
     * Falls back to CorpConfig.GLOBAL_DEVICE_NO when no push token is stored, so the bind request
     * always carries a pushToken field; the package name is sent as the identifier and platform is
     * fixed to android.
     */
    public static void bindPushToken() {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 6) != null) {
            ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 6).accessFunc(6, new Object[0], null);
            return;
        }

        String pushToken = StorageUtil.getPushToken(CorpContextHolder.getContext());
        if (TextUtils.isEmpty(pushToken)) {
            pushToken = CorpConfig.GLOBAL_DEVICE_NO;
        }
        JSONObject params = new JSONObject();
        params.put("pushToken", pushToken);
        params.put("identifier", CorpConfig.appContext.getPackageName());
        params.put("platform", "android");

        HttpUtils.requestRestApi("CorpFrontendBasicCommon", "bindDevice", params, new CTHTTPCallback<JSONObject>() {
            // Both callbacks only forward to the dispatcher when it returns an interface;
            // otherwise the response or error goes nowhere and the caller of bindPushToken learns
            // nothing of the outcome.
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 1) != null) {
                    ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 1)
                            .accessFunc(1, new Object[]{response}, this);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 2) != null) {
                    ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 2)
                            .accessFunc(2, new Object[]{error}, this);
                }
            }
        });
    }

    /**
     * The boolean crosses to the dispatcher as a Byte, 1 for true and 0 for false; in the local
     * body it only picks the host through CorpEngine.getCheckVersionHost.
     */
    public static void checkVersion(boolean forCertain, CTHTTPCallback<JSONObject> cb) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 4) != null) {
            ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 4)
                    .accessFunc(4, new Object[]{Byte.valueOf(forCertain ? (byte) 1 : (byte) 0), cb}, null);
            return;
        }

        HashMap<String, Object> header = createCVHeader(FILTER_CHECK_VERSION);

        String url;
        if (Env.isDebug) {
            // a host picked in debug builds overrides the default check-version host
            SharedPreferences sp = SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name");
            String key = SharedPrefUtils.getString(sp, "current_url_key", "");
            // An empty stored key means no host was picked, so a debug build then falls back to
            // the same host a release build uses.
            if (TextUtils.isEmpty(key)) {
                url = HttpUtils.apiToAbsLocation("app/version2", CorpEngine.getInstance().getCheckVersionHost(forCertain));
            } else {
                url = HttpUtils.apiToAbsLocation("app/version2", key);
            }
        } else {
            url = HttpUtils.apiToAbsLocation("app/version2", CorpEngine.getInstance().getCheckVersionHost(forCertain));
        }
        // The caller's callback receives the JSON response directly; the request itself is built
        // by CorpHTTPRequest.buildHTTPRequestForJson from the URL and the header map.
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, header), cb);
    }

    /**
     * Same endpoint as checkVersion, but always on the home location domain and with filterSites
     * set to 1.
     */
    public static void updateSite(CTHTTPCallback<JSONObject> cb) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 5) != null) {
            ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 5).accessFunc(5, new Object[]{cb}, null);
            return;
        }

        HashMap<String, Object> header = createCVHeader(FILTER_UPDATE_SITES);

        String url = HttpUtils.apiToAbsLocation("app/version2");
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, header), cb);
    }

    /**
     * width and height are sent as strings, filterSites as an Integer, and the language
     * uppercased, so "en" becomes "EN".
     */
    private static HashMap<String, Object> createCVHeader(int filterSites) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 3) != null) {
            return (HashMap<String, Object>) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 3)
                    .accessFunc(3, new Object[]{Integer.valueOf(filterSites)}, null);
        }

        HashMap<String, Object> header = new HashMap<>();
        header.put("deviceType", "Android");
        header.put("versionName", DeviceUtils.getVersionName(CorpConfig.appContext));
        header.put("deviceNumber", AppUtils.getDeviceNO(CorpConfig.appContext));
        header.put("appIdentifier", DeviceUtils.getPackageName());
        header.put("width", DeviceUtils.getDisplayWidth() + "");
        header.put("height", DeviceUtils.getDisplayHeight() + "");
        header.put("language", Config.CURRENT_LANGUAGE.toUpperCase());
        // A new random double on every call, so no two header maps are identical.
        header.put("n", Math.random() + "");
        header.put("filterSites", filterSites);
        return header;
    }

    /**
     * The referer argument is only used when no current web page URL is available; a non-empty
     * page URL from getReferer always replaces it.
     */
    public static Headers createHeaders(String referer) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 1) != null) {
            return (Headers) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 1)
                    .accessFunc(1, new Object[]{referer}, null);
        }

        Headers.Builder builder = new Headers.Builder();
        // Device number joined to the current time in milliseconds with "+", so device number D at
        // time 1000 gives "D+1000"; the result is passed through EncryptUtils.encode and changes
        // on each call.
        String ctripEncryptId = CorpConfig.GLOBAL_DEVICE_NO + "+" + System.currentTimeMillis();
        builder.add("ctripecName", EncryptUtils.encode(ctripEncryptId));
        builder.add("devicInfoStr", DeviceUtils.getDevString(CorpConfig.appContext));
        builder.add("versionCode", DeviceUtils.getVersionCode(CorpConfig.appContext) + "");
        builder.add("versionName", DeviceUtils.getVersionName(CorpConfig.appContext));
        builder.add("User-Agent", AppUtils.getCommonUA());
        String ref = getReferer();
        if (!TextUtils.isEmpty(ref)) {
            referer = ref;
        }
        builder.add("Referer", referer);
        builder.add("cid", ClientID.getClientID());
        return builder.build();
    }

    // URL of the current web page, or null when there is none
    private static String getReferer() {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 2) != null) {
            return (String) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 2)
                    .accessFunc(2, new Object[0], null);
        }

        IWebFragmentListener listener = CorpEngine.getInstance().currentWebView();
        if (listener != null) {
            return listener.getUrl();
        }
        return null;
    }

    public static String replaceProtocolToHttps(String location) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 7) != null) {
            return (String) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 7)
                    .accessFunc(7, new Object[]{location}, null);
        }
        if (!TextUtils.isEmpty(location) && location.startsWith("http://")) {
            return location.replaceFirst("http", "https");
        }
        return location;
    }
}
