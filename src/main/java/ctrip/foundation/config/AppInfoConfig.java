/*
 * Most getters forward to FoundationLibConfig unchanged. The client and user getters ask the
 * registered BaseInfoProvider and give "" when none is registered. The user agent is the one value
 * held here: a static field that stays null until setAppUserAgent is called.
 */
package ctrip.foundation.config;

import android.content.Context;

import java.util.Locale;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;

/**
 * Read-only view of the app's identity for request heads and logs: the fixed values given to
 * FoundationLibConfig.init, the user and client values of its BaseInfoProvider, and the user agent
 * that the WebView set-up records.
 */
public class AppInfoConfig {

    /**
     * A plain static field, so the last value set wins and getAppUserAgent gives null before any
     * call.
     */
    private static String appUserAgent;

    public static String getAppId() {
        return FoundationLibConfig.getAppId();
    }

    public static String getPackageName() {
        // When FoundationLibConfig has no package name, the Context's own name is used; the result
        // is null only if both are missing.
        String name = FoundationLibConfig.getPackageName();
        if (name == null) {
            Context context = FoundationContextHolder.getContext();
            if (context != null) {
                name = context.getPackageName();
            }
        }
        return name;
    }

    public static String getAppVersionName() {
        return FoundationLibConfig.getAppVersionName();
    }

    public static String getAppInnerVersionCode() {
        return FoundationLibConfig.getAppInnerVersionCode();
    }

    public static String getSystemCode() {
        return FoundationLibConfig.getSystemCode();
    }

    public static String getSourceId() {
        return FoundationLibConfig.getSourceId();
    }

    /**
     * The provider's locale when it gives one, else the device's language tag (e.g. zh-CN).
     */
    public static String getAppLanguage() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        String locale = provider == null ? null : provider.getLocale();
        // An empty locale from the provider counts as none, so both "" and null fall back to
        // Locale.getDefault().
        if (locale == null || locale.length() == 0) {
            locale = Locale.getDefault().toLanguageTag();
        }
        return locale;
    }

    public static String getClientId() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        // Only a missing provider turns into ""; a value from a registered provider, null
        // included, is passed back as it is.
        return provider == null ? "" : provider.getClientID();
    }

    public static String getUserId() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        return provider == null ? "" : provider.getUserId();
    }

    public static String getUserAuth() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        return provider == null ? "" : provider.getUserAuth();
    }

    public static String getUserSAuth() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        return provider == null ? "" : provider.getUserSAuth();
    }

    public static String getDeviceId() {
        // The device id comes from DeviceUtil's Android ID, not from the BaseInfoProvider.
        return DeviceUtil.getAndroidID();
    }

    public static String getAppUserAgent() {
        return appUserAgent;
    }

    public static void setAppUserAgent(String userAgent) {
        appUserAgent = userAgent;
    }
}
