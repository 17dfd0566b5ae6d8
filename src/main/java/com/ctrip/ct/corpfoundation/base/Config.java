package com.ctrip.ct.corpfoundation.base;

import java.util.ArrayList;

/**
 * Process-wide UI and portal settings: screen size (set when the first page is shown), web view
 * size in dp, the language, the tab list and login mode that app/version2 gives, and the Leoma
 * core's thread settings.
 */
public class Config {

    public static final String Platform = "Android";

    public static int ScreenWidth;
    public static int ScreenHeight;
    public static int webViewWidth;
    public static int webViewHeight;

    public static String CURRENT_LANGUAGE = "zh-cn";
    public static String appName = "";
    public static String PUSH_CHANNEL = "corp_push_channel";

    /** Tab URLs of the native home; empty means no native home. */
    public static ArrayList<String> navigationList = new ArrayList<>();

    public static boolean NATIVELOGIN = false;
    public static boolean Animated = true;

    public static int Async = 1;
    public static int Sync = 1;
}
