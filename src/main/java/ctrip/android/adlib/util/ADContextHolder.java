package ctrip.android.adlib.util;

import android.content.Context;

import ctrip.android.adlib.nativead.config.TripSettingConfig;

/**
 * What ADSDK.init and the switches stored: the app context, the host's settings and the test,
 * log, GIF and WebView flags.
 */
public class ADContextHolder {
    public static volatile boolean isInit;
    public static Context context;
    public static TripSettingConfig config;
    public static boolean isTestEnv;
    public static boolean isShowLog;
    public static boolean userDisPlayGif = true;
    public static boolean isWebViewEnable = true;
}
