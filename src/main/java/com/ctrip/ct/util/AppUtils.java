package com.ctrip.ct.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.debug.DebugConfig;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

import ctrip.android.service.clientinfo.ClientID;

/**
 * App-level helpers: identity (device number, channel, version, user agents), the screen size,
 * cache sizes, URL checks and going back to the native home.
 */
public class AppUtils {

    private static final String UA_TAG = "CtripCorp";

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Device id, else Android id, else the MAC-based UUID ("" while consent is missing). */
    public static String getDeviceNO(Context context) {
        if (DeviceUtils.needBlock || context == null) {
            return "";
        }
        String no = DeviceUtils.getDeviceId(context);
        if (TextUtils.isEmpty(no)) {
            no = DeviceUtils.getAndroidId(context);
        }
        if (TextUtils.isEmpty(no)) {
            no = DeviceUtils.getUUID();
        }
        return no == null ? "" : no;
    }

    /** Which source getDeviceNO took: "deviceId", "androidId" or "uuid". */
    public static String getDeviceNOType() {
        Context context = CorpConfig.appContext;
        if (DeviceUtils.needBlock || context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(DeviceUtils.getDeviceId(context))) {
            return "deviceId";
        }
        if (!TextUtils.isEmpty(DeviceUtils.getAndroidId(context))) {
            return "androidId";
        }
        return "uuid";
    }

    public static String getChannelName() {
        String channel = DeviceUtils.getChannelID();
        return TextUtils.isEmpty(channel) ? "corp" : channel;
    }

    public static Object getSystemService(String name) {
        return CorpContextHolder.getContext().getSystemService(name);
    }

    /** Caches the screen size of the page in Config. */
    public static void generateScreenInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Config.ScreenWidth = dm.widthPixels;
        Config.ScreenHeight = dm.heightPixels;
    }

    /** The app's own user-agent tag: tag, platform, version and language. */
    public static String getCommonUA() {
        return UA_TAG + "_Android_" + getVersionName(CorpConfig.appContext) + "_" + getChannelName()
                + " lang/" + Config.CURRENT_LANGUAGE;
    }

    /** The web view's agent with the app's tag appended, or the mock agent set in debug. */
    public static String getUserAgent(WebSettings settings) {
        if (!TextUtils.isEmpty(DebugConfig.mockUA)) {
            return DebugConfig.mockUA;
        }
        String ua = settings.getUserAgentString();
        if (ua != null && ua.contains(UA_TAG)) {
            return ua;
        }
        return (ua == null ? "" : ua + " ") + getCommonUA();
    }

    public static JsonObject getDeviceInfo() {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("width", Config.ScreenWidth);
        deviceInfo.addProperty("height", Config.ScreenHeight);
        deviceInfo.addProperty("deviceId", DeviceUtils.getUUID());
        deviceInfo.addProperty("clientId", ClientID.getClientID());
        deviceInfo.addProperty("deviceName", Build.BRAND);
        deviceInfo.addProperty("osType", "Android");
        deviceInfo.addProperty("osVersion", Build.VERSION.RELEASE);
        deviceInfo.addProperty("version", getVersionName(CorpConfig.appContext));
        deviceInfo.addProperty("locale", DeviceUtils.getLanguage());
        return deviceInfo;
    }

    /** The native tabbed home (CRN first tab) is on when app/version2 gave tabs. */
    public static boolean isCRNEnv() {
        return Config.navigationList != null && !Config.navigationList.isEmpty();
    }

    /** Closes the pages above the native home and switches it to the given tab. */
    public static void gotoHome(Activity activity, int index) {
        Activity home = CorpActivityNavigator.getInstance().getHomeActivity();
        if (home != null) {
            ActivityStack stack = ActivityStack.Instance();
            for (int i = stack.getSize() - 1; i > stack.indexOf(home); i--) {
                stack.pop(stack.get(i), true);
            }
            EventBus.getDefault().post(new SwitchHomeTabEvent(index));
            return;
        }
        Context context = activity != null ? activity : CorpContextHolder.getContext();
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void returnHome() {
        gotoHome(null, 0);
    }

    public static boolean isHttpsReq(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).startsWith("https://");
    }

    /** A deep-link URL is accepted when it is http(s) and has a host. */
    public static boolean isValid(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** A site given as an absolute path is a page of the hybrid (offline) module. */
    public static boolean isHybridUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("/") && !url.startsWith("//");
    }

    /** Chinese (mainland) language in use: the app's code "chs", or a mainland zh locale. */
    public static boolean isCNEnvironment() {
        String language = Config.CURRENT_LANGUAGE;
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().toString();
        }
        language = language.toLowerCase(Locale.ROOT);
        return language.equals("chs") || language.startsWith("zh") && !language.contains("hk") && !language.contains("tw");
    }

    public static boolean isDownloadManagerAvailable() {
        try {
            Context context = CorpContextHolder.getContext();
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            // no such package: the service may still exist under another provider
        }
        return getSystemService(Context.DOWNLOAD_SERVICE) instanceof DownloadManager;
    }

    /** The file path of a picked content or file Uri, or null. */
    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = CorpContextHolder.getContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // not a media Uri
        }
        return uri.getPath();
    }

    /** Web view cache (app_webview and the offline resources), in KB. */
    public static double getH5CacheSize() {
        Context context = CorpContextHolder.getContext();
        long size = folderSize(new File(context.getApplicationInfo().dataDir, "app_webview"));
        if (CorpConfig.WEBRESOURCE_FILE_PATH != null) {
            size += folderSize(new File(CorpConfig.WEBRESOURCE_FILE_PATH));
        }
        return size / 1024.0;
    }

    /** The app's cache folder without the image cache, in KB. */
    public static double getFileCacheSize() {
        File cache = CorpContextHolder.getContext().getCacheDir();
        return (folderSize(cache) - folderSize(new File(cache, "image_cache"))) / 1024.0;
    }

    /** The image cache, in KB. */
    public static double getImageCaheSize() {
        return folderSize(new File(CorpContextHolder.getContext().getCacheDir(), "image_cache")) / 1024.0;
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
