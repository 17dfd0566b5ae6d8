package com.ctrip.ct.config;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.ctrip.ct.launch.MainApplication;
import com.ctrip.ct.map.model.MGoogleLocation;

import java.util.UUID;

/**
 * Process-wide state of the corporate app: the application context (set first by
 * MainApplication), device and push identity, the portal's login/guide settings from app/version2,
 * the last location fixes, the page being loaded and the update download in progress.
 */
public class CorpConfig {

    public static MainApplication appContext;
    public static boolean isDebuggable;

    /** Cache and offline web resource folders, set by MainApplication under the app's own dirs. */
    public static String CACHE_FOLDER;
    public static String WEBRESOURCE_FILE_PATH;

    public static String GLOBAL_DEVICE_NO = "";
    public static String GLOBAL_DEVICE_NO_TYPE = "";
    public static String PUSH_TOKEN = "";
    public static String SYSTEM_LANGUAGE = "";

    /** The last app/version2 answer and its encryption version. */
    public static String appVersion;
    public static String eVersion = "";
    public static String cachedDNS;
    public static boolean isNewVersion;

    /** Login page entrances (sites) given by app/version2. */
    public static String ENTRANCE_H5LOGIN = "";
    public static String ENTRANCE_POLICY = "";
    public static String ENTRANCE_REGISTER = "";
    public static String ENTRANCE_PASS_MODIFY = "";

    /** Guide: seconds (or ms when over 1000) before the skip, and its style. */
    public static int GUIDE_TIMEOUT;
    public static int GUIDE_STYLE;

    /** Token that marks this process's localStorage shift messages. */
    public static final String LOCALSTORAGE_MOVE_TOKEN = UUID.randomUUID().toString();
    public static boolean skipShift;

    public static BDLocation bdLocation;
    public static MGoogleLocation googleLocation;

    public static String loadingUrl;
    public static String webViewVersion;
    public static boolean isFromPush;
    public static boolean isIMPage;
    public static String currentBizType = "";
    public static boolean isLaunchAdvDisplayed;

    public static long downloadID;
}
