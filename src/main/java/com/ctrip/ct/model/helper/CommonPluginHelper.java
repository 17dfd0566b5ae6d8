package com.ctrip.ct.model.helper;

import android.text.TextUtils;

import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ctrip.android.basebusiness.env.Env;

/**
 * What the page script interface H5CommonPlugin does for pages. Where a Leoma handler does the
 * same job (DeviceApp / Business) the request goes through it, so both bridges behave alike;
 * the page gets the handler's data back.
 */
public class CommonPluginHelper {

    private static String runHandler(String handler, Object data) {
        Object reply = Leoma.getInstance().LeomaInterActionDispatcher(
                LeomaHandlerGenerator.getInstance().generateLeomaHandler(handler, data), null);
        if (reply == null) {
            return "";
        }
        try {
            JsonElement element = JsonParser.parseString(reply.toString());
            if (element.isJsonObject() && element.getAsJsonObject().has("data")) {
                JsonElement value = element.getAsJsonObject().get("data");
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        } catch (Exception ignored) {
            // not a bridge reply: hand it over as it is
        }
        return reply.toString();
    }

    public static String getAppInfo() {
        return runHandler("DeviceApp.app_info", null);
    }

    public static String appCacheSize(String unit) {
        return runHandler("DeviceApp.app_cache_size", unit);
    }

    public static void appClearCache() {
        runHandler("DeviceApp.app_clear_cache", null);
    }

    public static void switchLanguage(String language) {
        runHandler("DeviceApp.switch_language_context", language);
    }

    public static String getPushToken() {
        return runHandler("DeviceApp.push_token", null);
    }

    /** Refreshes the corp-site map from app/version2; the page gets the outcome of starting it. */
    public static String syncCorpSite(String data) {
        return runHandler("DeviceApp.site_update", data);
    }

    /** Asks for the web home (not the native tabs) from the next routing on. */
    public static void forceOpen(String corpPageURL) {
        SharedPrefUtils.putBoolean("forceOpen", !TextUtils.isEmpty(corpPageURL));
    }

    public static boolean isAllowAccessCRN() {
        return AppUtils.isCRNEnv();
    }

    /** The network environment the app talks to, e.g. {"env":"PRD","isDebug":false}. */
    public static String syncEnvironment() {
        JsonObject env = new JsonObject();
        env.addProperty("env", String.valueOf(Env.getNetworkEnvType()));
        env.addProperty("isDebug", CorpConfig.isDebuggable);
        return env.toString();
    }

    /** The dialer with the number, started from the page in front (dial starts it without NEW_TASK). */
    public static void makeCall(String number) {
        DeviceUtils.dial(CorpEngine.currentActivity(), number);
    }

    /** The customer hotline sheet (regular or network call) for the number. */
    public static void callVOIP(String number) {
        runHandler("Business.voip_call", number);
    }
}
