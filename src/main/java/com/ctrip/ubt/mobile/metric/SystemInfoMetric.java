/*
 * Collects Android device, app, network and telephony facts and keeps most of them in volatile
 * static caches, so every later call reuses the first reading. getSystemInfo is the main entry: it
 * merges the smaller readers' results into one flat string map keyed by the constants below. Every
 * method first asks ASMUtils.getInterface under one shared key and its own index; when a handler
 * exists, the arguments go to its accessFunc and the local body is skipped. Several readers share
 * sentinel-valued statics, such as imeiValue and imsiValue starting at "0" and screenWidth at -1.
 * Which method's call comes first therefore decides which one fills a shared cache.
 */
package com.ctrip.ubt.mobile.metric;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.ctrip.ubt.mobile.util.RomUtils;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds only static state and methods; nothing here clears a cache, so each cached value lasts as
 * long as the process.
 */
public class SystemInfoMetric {
    // 手机操作系统版本
    public static final String SYSTEM_VERSION = "osver";
    // sdk版本
    public static final String SDK_VERSION = "sdkver";
    // 机型
    public static final String MODEL = "model";
    // 手机品牌
    public static final String MANUFACTURER = "mfr";
    // 移动装置标识码
    public static final String IMEI = "imei";
    // 运营商
    public static final String CARRIER = "carrier";
    // 接入设备
    public static final String ACCESS = "access";
    // 代理信息
    public static final String PROXY = "proxy";
    // 语言
    public static final String LANG = "lang";
    // mac地址
    public static final String MAC = "mac";
    // app标识名
    public static final String APP_PACKAGE_NAME = "pkg";
    // app版本
    public static final String APP_VERSION_NAME = "appver";
    // 屏幕尺寸
    public static final String SCREEN_SIZE = "screen";
    // 真实屏幕尺寸
    public static final String SCREEN_SIZE_REL = "screen_rel";
    // 时区
    public static final String TIME_ZONE = "timezone";
    // usb模式
    public static final String USB = "usb";
    // LOG tag
    public final static String LOG_TAG = "UBTMobileAgent-SystemInfoMetric";


    /**
     * -1 means not known yet; getDeviceInfo fills both, or getScreenWidth and getScreenHeight fill
     * them lazily.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    /**
     * Fixed fallback MAC, returned whenever a real hardware address is not read or comes back
     * empty.
     */
    private final static String preDefaultMac = "02:00:00:00:00:11";

    /**
     * Result caches: systemInfo is rebuilt when null or empty, the other three only when null.
     * volatile makes writes visible across threads but there is no locking, so concurrent first
     * calls may each build a map and the last write stays.
     */
    private static volatile Map<String, String> systemInfo;
    private static volatile Map<String, String> appInfo;
    private static volatile Map<String, String> builderInfo;
    private static volatile Map<String, String> deviceInfo;
    /**
     * "0" means not read yet; a failed read stores "", which stops retries. getTelePhoneIMEI fills
     * both fields, getTelePhoneIMSI only imsiValue.
     */
    private static volatile String imeiValue = "0";
    private static volatile String imsiValue = "0";
    /**
     * "" doubles as the not-read marker, so an empty operator name is queried again on every call.
     */
    private static volatile String rawCarrier = "";
    /**
     * null until isEmulator first runs; then holds its verdict.
     */
    private static volatile Boolean isEmulatorDevice;
    // 0: non-root device;  1: root device;  2: not checked yet
    private static volatile int rootState = 2;

    /**
     * First display reading; it is never refreshed, so later rotation or resizing is not
     * reflected.
     */
    private static volatile DisplayMetrics displayMetrics;
    /**
     * "" until getMacAddressAboveSDK23 resolves it; afterwards it holds a real address or the
     * fallback and is not read again.
     */
    private static volatile String mac = "";

    /**
     * Blocks instantiation; all use goes through static members.
     */
    private SystemInfoMetric() {
    }

    /**
     * Get system info
     * 获取设备系统信息，放入map,建议直接使用此方法，避免系统信息字段增加导致其他方法修改
     *
     * @param context
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getSystemInfo(Context context) {
        // a hotfix patch, if present, replaces the method body
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 1) != null) {
            // The handler gets index 1 and the context; its Object result is cast to the map type,
            // which is why the unchecked warning is suppressed.
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 1)
                    .accessFunc(1, new Object[]{context}, null);
        }
        // Rebuilt when missing or empty. A throw stops the rest of the try: if getAppInfo returns
        // null, putAll throws after only os and timezone are in. That partial map is returned to
        // this caller but is not cached, so the next call builds the map again.
        if (systemInfo == null || systemInfo.isEmpty()) {
            Map<String, String> info = new HashMap<String, String>();
            try {
                // 智能手机操作系统
                info.put("os", "Android");
                // 时区
                info.put(TIME_ZONE, TimeZone.getDefault().getID());
                // 应用包名和版本
                info.putAll(getAppInfo(context));
                // 手机基本情况
                info.putAll(getBuilderInfo(context));
                // 屏幕尺寸等
                info.putAll(getDeviceInfo(context));
                // 联网方式
                info.put(ACCESS, getNetType(context));
                // 运营商
                info.put(CARRIER, getRawCarrier(context));
                // 代理信息
                info.put(PROXY, "");
                // 语言
                info.put(LANG, getLang(context));
                // 移动装置标识码
                info.put(IMEI, getTelePhoneIMEI(context));
                // 是否是root机
                info.put("root", String.valueOf(isRoot()));
                // 是否模拟器
                info.put("emu", String.valueOf(isEmulator(context)));
                // 进程名
                info.put("pname", getProcessName());
                // usb,暂时直接返回0
                info.put(USB, "0");
                // androidrom
                info.put("androidrom", RomUtils.getRomTypeString(context));
                // androidromver
                info.put("androidromver", Build.VERSION.INCREMENTAL);
                // scale
                info.put("scale", String.valueOf(PxDipUtil.getDesity(context)));
                // Only a fully collected map is cached; otherwise the next call tries again.
                systemInfo = info;
            } catch (Throwable e) {
                // Catches every Throwable, Errors included, so the caller always gets a map,
                // possibly partial.
                LogCatUtil.e(LOG_TAG, "getSystemInfo exception." + e.getMessage(), e);
                return info;
            }
        }
        return systemInfo;
    }


    /**
     * Get app reference info
     * 获取app参考信息
     *
     * @param context
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getAppInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 2) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 2)
                    .accessFunc(2, new Object[]{context}, null);
        }
        // appInfo is assigned only after a successful lookup. If the package query throws or
        // yields null, this returns null and retries next call, so callers such as getSystemInfo
        // and createReqUserAgentString must cope with null.
        if (appInfo == null) {
            HashMap<String, String> info = new HashMap<String, String>();
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    // A missing versionName is stored as the text "null", so the appver entry is
                    // never a null value.
                    String appVer = pi.versionName == null ? "null" : pi.versionName;
                    info.put(APP_PACKAGE_NAME, pi.packageName);
                    info.put(APP_VERSION_NAME, appVer);
                    appInfo = info;
                }
            } catch (Throwable e) {
                LogCatUtil.e(LOG_TAG, "getAppInfo exception." + e.getMessage(), e);
            }
        }
        return appInfo;
    }

    /**
     * Get basic specs of device
     * 获取手机基本情况
     *
     * @param context
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getBuilderInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 3) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 3)
                    .accessFunc(3, new Object[]{context}, null);
        }
        if (builderInfo == null) {
            HashMap<String, String> info = new HashMap<String, String>();
            // Build fields are fixed for the process, so this map needs no try/catch and is built
            // once.
            info.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
            // Literal SDK version string; createReqUserAgentString formats the same literal, so
            // both must change together.
            info.put(SDK_VERSION, "3.4.2.4");
            info.put(MODEL, Build.MODEL);
            info.put(MANUFACTURER, Build.MANUFACTURER);
            builderInfo = info;
        }
        return builderInfo;
    }

    /**
     * Get devices specs
     * 获取屏幕尺寸等
     *
     * @param context
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getDeviceInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 4) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 4)
                    .accessFunc(4, new Object[]{context}, null);
        }
        if (deviceInfo == null) {
            Map<String, String> info = new HashMap<String, String>();
            // Nothing here guards a null context; a failure propagates to the caller, and
            // getSystemInfo's catch absorbs it there.
            DisplayMetrics dm = getDisplayMetrics(context);

            // getMetrics excludes system decorations, so metrics of 1080 by 2340 give "1080*2340"
            // while SCREEN_SIZE_REL below can be larger.
            info.put(SCREEN_SIZE, new String(dm.widthPixels + "*" + dm.heightPixels));
            info.put(SCREEN_SIZE_REL, getRealDisplay(context));
            // Uses getMacAddress rather than getMacAddressAboveSDK23, so this entry is the fixed
            // fallback unless a handler replaces that method.
            info.put(MAC, getMacAddress(context));
            // Seeds the width and height caches so getScreenWidth and getScreenHeight skip their
            // own lookup.
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            deviceInfo = info;
        }
        return deviceInfo;
    }

    /**
     * get DisplayMetrics
     * 获取视图大小密度
     *
     * @param context
     * @return
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 7) != null) {
            return (DisplayMetrics) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 7)
                    .accessFunc(7, new Object[]{context}, null);
        }
        // Only the first caller's context is used; once cached, later contexts are ignored.
        if (displayMetrics == null) {
            WindowManager mWm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            Display display = mWm.getDefaultDisplay();
            display.getMetrics(dm);
            displayMetrics = dm;
        }
        return displayMetrics;
    }

    /**
     * get mac address
     * always returns the predefined default mac
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 9) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 9)
                    .accessFunc(9, new Object[]{context}, null);
        }
        return preDefaultMac;
    }

    /**
     * get mac address after SDK >=23
     *
     * @return
     */
    public static String getMacAddressAboveSDK23() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 10) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 10)
                    .accessFunc(10, new Object[0], null);
        }
        String macFinal = "";
        //取消mac地址的获取,采取兜底策略
        if (!UBTInitiator.getInstance().isDisableGetMac()) {
            if (SystemUtil.checkHasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (StringUtil.emptyOrNull(mac)) {
                    try {
                        // Walks interfaces in enumeration order and stops at the first whose name
                        // starts with wlan0 or eth0, whichever appears first; being a prefix test,
                        // wlan0 also matches a name such as wlan01.
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface nic = en.nextElement();
                            if(nic.getName().startsWith("wlan0")){
                                macFinal = getHardwareMacAddress(nic);
                                break;
                            }
                            if(nic.getName().startsWith("eth0")){
                                macFinal = getHardwareMacAddress(nic);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // The exception detail is dropped; macFinal keeps whatever was set before
                        // the failure.
                        LogCatUtil.e("getMacAddressAboveSDK23", "getMacAddressAboveSDK23 Exception");
                    }
                    // An empty result falls back to the default, and that is cached too, so the
                    // scan runs at most once per process.
                    if (!TextUtils.isEmpty(macFinal)) {
                        mac = macFinal;
                    } else {
                        mac = preDefaultMac;
                    }
                }
                return mac;
            } else {
                return preDefaultMac;
            }
        } else {
            return preDefaultMac;
        }
    }

    private static String getHardwareMacAddress(NetworkInterface nic) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 11) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 11)
                    .accessFunc(11, new Object[]{nic}, null);
        }
        byte[] arrayOfBytes = {};
        String macFinal = "";
        try {
            arrayOfBytes = nic.getHardwareAddress();
            // An interface with no or an empty hardware address yields "", which the caller treats
            // as not found.
            if (arrayOfBytes == null || arrayOfBytes.length == 0) {
                return "";
            }
            StringBuilder localStringBuilder = new StringBuilder();
            // Each byte goes through the "%02X:" pattern. Bytes 0x0A and 0x1B give "0A:1B:", and
            // the trailing colon is removed below to give "0A:1B".
            for (byte b : arrayOfBytes) {
                localStringBuilder.append(StringUtil.formatToUSString("%02X:", b));
            }
            if (localStringBuilder.length() > 0)
                localStringBuilder.deleteCharAt(localStringBuilder.length() - 1);
            macFinal = localStringBuilder.toString();
        } catch (Exception e) {
            LogCatUtil.e("UBTMobileAgent-SystemInfoMetric", "getHardwareMacAddress exception:", e);
        }
        return macFinal;
    }

    public static String getRealDisplay(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 8) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 8)
                    .accessFunc(8, new Object[]{context}, null);
        }
        // "0*0" is returned when the context is null, the API level is below 17 where getRealSize
        // is unavailable, or the lookup throws.
        String s = "0*0";
        try {
            if (context != null) {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 17) {
                    Point realSize = new Point();
                    Display display = manager.getDefaultDisplay();
                    // getRealSize reports the full display, including the area under system bars.
                    // It can therefore exceed SCREEN_SIZE, e.g. 1080*2400 against 1080*2340.
                    display.getRealSize(realSize);
                    s = StringUtil.formatToUSString("%d*%d", realSize.x, realSize.y);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static int getScreenWidth() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 5) != null) {
            // The handler result is unboxed, so a handler must return a non-null Integer.
            return (Integer) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 5)
                    .accessFunc(5, new Object[0], null);
        }
        // Reads the context from DispatcherContext. If getDisplayMetrics returns null, the -1
        // stays and the lookup is retried on the next call.
        if (screenWidth < 0) {
            DisplayMetrics dm = getDisplayMetrics(DispatcherContext.getInstance().getContext());
            if (dm != null) {
                screenWidth = dm.widthPixels;
            }
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 6) != null) {
            return (Integer) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 6)
                    .accessFunc(6, new Object[0], null);
        }
        // Same lazy rule as the width: -1 stays until a non-null metrics object supplies the
        // height.
        if (screenHeight < 0) {
            DisplayMetrics dm = getDisplayMetrics(DispatcherContext.getInstance().getContext());
            if (dm != null) {
                screenHeight = dm.heightPixels;
            }
        }
        return screenHeight;
    }

    private static String getLang(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 16) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 16)
                    .accessFunc(16, new Object[]{context}, null);
        }
        // Locale.toString joins language and country with an underscore, e.g. "en_US", or gives
        // just "en" when no country is set.
        return Locale.getDefault().toString();
    }

    public static int getAndroidAPILevel() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 22) != null) {
            return (Integer) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 22)
                    .accessFunc(22, new Object[0], null);
        }
        // 0 is returned only if reading SDK_INT throws.
        int level = 0;
        try {
            level = Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * get network info
     * 获取网络信息
     *
     * @param context
     * @return
     */
    public static String getNetType(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 15) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 15)
                    .accessFunc(15, new Object[]{context}, null);
        }
        // Any type code not matched below keeps "unknown".
        String res = "unknown";
        int type = NetworkUtil.getNetworkType(context);
        if (type == Constant.NET_TYPE_WIFI.intValue()) {
            res = "WIFI";
        } else if (type == Constant.NET_TYPE_3G.intValue()) {
            res = "3G";
        } else if (type == Constant.NET_TYPE_2G.intValue()) {
            res = "2G";
        } else if (type == Constant.NET_TYPE_4G.intValue()) {
            res = "4G";
        } else if (type == Constant.NET_TYPE_5G.intValue()) {
            res = "5G";
        } else if (type == Constant.NET_TYPE_NONE.intValue()) {
            res = "none";
        }
        // Upper-casing turns "unknown" into "UNKNOWN" and "none" into "NONE"; the other labels are
        // already upper case, e.g. a WiFi type gives "WIFI".
        return res.toUpperCase();
    }

    /**
     * get raw CARRIER
     * 获取系统运营商
     *
     * @param context
     * @return
     */
    private static String getRawCarrier(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 12) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 12)
                    .accessFunc(12, new Object[]{context}, null);
        }
        // Outside the main process nothing is queried and the current cache value, "" unless
        // already set, is returned.
        if (UBTMobileAgent.getInstance().isRunInMainProcess()) {
            if ("".equals(rawCarrier)) {
                try {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        // getUnNullString maps a null name to "", which equals the not-read
                        // marker, so the next call asks again.
                        rawCarrier = getUnNullString(tm.getNetworkOperatorName());
                    }
                } catch (Throwable e) {
                    LogCatUtil.e(LOG_TAG, "getRawCarrier exception." + e.getMessage(), e);
                }
            }
        }
        return rawCarrier;
    }

    /**
     * get roaming info
     * 获取漫游及运营商信息
     *
     * @param context
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getRoamingInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 13) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 13)
                    .accessFunc(13, new Object[]{context}, null);
        }
        // Built fresh on every call and never cached. It is empty if there is no TelephonyManager,
        // and partial if a query throws midway, since the catch is silent.
        Map<String, String> info = new HashMap<String, String>(8);
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Keys are used as named, but MobileCountryCode holds the network country ISO code
                // and MobileNetworkCode holds the SIM country ISO code.
                info.put("MobileCountryCode", getUnNullString(tm.getNetworkCountryIso()));
                info.put("NetworkOperator", getUnNullString(tm.getNetworkOperator()));
                info.put("NetworkOperatorName", getUnNullString(tm.getNetworkOperatorName()));
                // IsRoaming is the text "true" or "false".
                info.put("IsRoaming", String.valueOf(tm.isNetworkRoaming()));
                info.put("MobileNetworkCode", getUnNullString(tm.getSimCountryIso()));
            }
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * is device root
     * 是否手机root
     *
     * @return
     */
    public static boolean isRoot() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 19) != null) {
            return (Boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 19)
                    .accessFunc(19, new Object[0], null);
        }
        // Tri-state cache: 0 and 1 answer at once; only 2 falls through to the file scan.
        switch (rootState) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                break;
        }

        try {
            String[] strCmds = {"/system/bin/", "/system/xbin/",
                    "/system/sbin/", "/sbin/", "/vendor/bin/"};
            for (String strCmd : strCmds) {
                // Root is judged only by an su file in one of five directories; the first hit
                // stops the scan and caches 1.
                if ((new File(strCmd + "su")).exists()) {
                    rootState = 1;
                    return true;
                }
            }
            rootState = 0;
            return false;
        } catch (Exception e) {
        }
        // An exception during the scan counts as not rooted and is cached, so it is never checked
        // again.
        rootState = 0;
        return false;
    }

    /**
     * is device emulator
     * 是否模拟器
     *
     * @param context
     * @return
     */
    public static boolean isEmulator(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 18) != null) {
            return (Boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 18)
                    .accessFunc(18, new Object[]{context}, null);
        }
        // Computed once; later calls return the cached Boolean.
        if (isEmulatorDevice == null) {
            try {
                // Matches emulator build values by exact model, brand, product or hardware names,
                // or by substrings in manufacturer, product and fingerprint.
                isEmulatorDevice = Build.MODEL.equals("sdk")
                        || Build.MODEL.equals("google_sdk")
                        || Build.BRAND.equals("generic")
                        || Build.BRAND.equals("generic_x86")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || Build.PRODUCT.contains("vbox") || "sdk".equals(Build.PRODUCT)
                        || "sdk_x86".equals(Build.PRODUCT)
                        || Build.FINGERPRINT.contains("generic")
                        || "goldfish".equals(Build.HARDWARE);
                if (!isEmulatorDevice) {
                    // a missing or all-zero IMEI also marks an emulator
                    String imei = getTelePhoneIMEI(context);
                    // getTelePhoneIMEI returns "0" outside the main process or without phone-state
                    // permission, and "" after a failed read. Neither matches, so such devices
                    // stay non-emulator here, while a null IMEI does count.
                    if (imei == null || imei.equals("000000000000000")) {
                        isEmulatorDevice = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return isEmulatorDevice;
    }

    /**
     * getTelePhoneIMEI
     * 获取移动装置标识码
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getTelePhoneIMEI(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 14) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 14)
                    .accessFunc(14, new Object[]{context}, null);
        }
        // Requires both the main process and READ_PHONE_STATE; otherwise the cached value, "0"
        // unless filled earlier, is returned unchanged.
        if (UBTMobileAgent.getInstance().isRunInMainProcess()) {
            if (SystemUtil.checkHasPermissions(Manifest.permission.READ_PHONE_STATE)) {
                // Reads only while the "0" marker remains. getImei or getDeviceId may return null
                // and that null is stored, so afterwards null is returned with no retry.
                if ("0".equals(imeiValue)) {
                    try {
                        TelephonyManager tm = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm != null) {
                            // API 26 and above use getImei; earlier levels use getDeviceId.
                            if (android.os.Build.VERSION.SDK_INT >= 26) {
                                imeiValue = tm.getImei();
                            } else {
                                imeiValue = tm.getDeviceId();
                            }
                            // Also fills the IMSI cache, so a later getTelePhoneIMSI returns this
                            // value without its own query.
                            imsiValue = getUnNullString(tm.getSubscriberId());
                        } else {
                            // A missing TelephonyManager clears both values to "", which ends
                            // further attempts, as does any Throwable below.
                            imeiValue = "";
                            imsiValue = "";
                        }
                    } catch (Throwable e) {
                        imeiValue = "";
                        imsiValue = "";
                    }
                }
            }
        }
        return imeiValue;
    }

    /**
     * getTelePhoneIMSI
     * 获取手机IMSI
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getTelePhoneIMSI(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 17) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 17)
                    .accessFunc(17, new Object[]{context}, null);
        }
        // Only the permission is checked here, with no main-process test; without permission the
        // "0" marker is returned.
        if (SystemUtil.checkHasPermissions(Manifest.permission.READ_PHONE_STATE)) {
            if ("0".equals(imsiValue)) {
                try {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        imsiValue = getUnNullString(tm.getSubscriberId());
                    } else {
                        imsiValue = "";
                    }
                } catch (Exception e) {
                    // An Exception leaves the IMSI as "" and it is not read again.
                    imsiValue = "";
                }
            }
        }
        return imsiValue;
    }

    /**
     * 防止空指针
     *
     * @param str
     * @return
     */
    private static String getUnNullString(String str) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 21) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 21)
                    .accessFunc(21, new Object[]{str}, null);
        }
        // Both null and empty input give "", so callers of this helper never receive null.
        return StringUtil.emptyOrNull(str) ? "" : str;
    }

    /**
     * get proxy Info
     * 代理信息
     *
     * @param context
     * @return
     */
    public static String getProxy(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 26) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 26)
                    .accessFunc(26, new Object[]{context}, null);
        }
        // A null context also yields "NONE".
        String res = "NONE";
        if (null != context) {
            // 先检查wifi代理
            if (isWifiProxy(context)) {
                // The Wi-Fi proxy check runs first, so with both a proxy and a VPN active the
                // result is "HTTP".
                res = "HTTP";
            } else if (isVpnUsed()) { // 再检查VPN
                res = "VPN";
            }
        }
        return res;
    }

    /**
     * is wifi proxy in use
     * 是否有wifi代理
     *
     * @param context
     * @return
     */
    private static boolean isWifiProxy(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 27) != null) {
            return (Boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 27)
                    .accessFunc(27, new Object[]{context}, null);
        }

        // ICS is API 14; from there the proxy comes from JVM system properties, before it from
        // android.net.Proxy.
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress = "";
        int proxyPort;
        try {
            if (IS_ICS_OR_LATER) {
                proxyAddress = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A missing port becomes -1; a non-numeric one throws NumberFormatException, which
                // the catch turns into -1.
                proxyPort = Integer.parseInt((TextUtils.isEmpty(portStr) ? "-1" : portStr));
            } else {
                proxyAddress = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // proxyPort must be definitely assigned before the return, so the catch sets -1, which
            // forces false.
            proxyPort = -1;
        }
        // Needs both a host and a port: host set with port "8888" gives true; host set with no
        // port reads -1 and gives false.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * is vpn connected
     * 是否有连接VPN
     *
     * @return
     */
    private static boolean isVpnUsed() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 28) != null) {
            return (Boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 28)
                    .accessFunc(28, new Object[0], null);
        }
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down or have no addresses are skipped, even when named
                    // tun0 or ppp0.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    // Exact names only, so tun1 or ppp1 do not count.
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否为目标进程
     *
     * @param context
     * @param processName
     * @return
     */
    public static boolean isCtripRomteProcess(Context context, String processName) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 25) != null) {
            return (Boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 25)
                    .accessFunc(25, new Object[]{context, processName}, null);
        }
        boolean isRemote = false;
        try {
            // A null or empty process name gives false.
            if (!TextUtils.isEmpty(processName)) {
                String packageName = context.getPackageName();
                // Exact equality with the package name plus one of five suffixes. For package
                // "pkg", process "pkg:remote" gives true, while "pkg:remote2" or plain "pkg" give
                // false.
                if (processName.equals(packageName + ":remote")
                        || processName.equals(packageName + ":pushsdk.v1")
                        || processName.equals(packageName + ":pushservice")
                        || processName.equals(packageName + ":publicproduct")
                        || processName.equals(packageName + ":cdexopt")) {
                    isRemote = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRemote;
    }

    /**
     * user-agent
     * 获取相关信息，拼接成userAgentString
     *
     * @param context
     * @return
     */
    public static String createReqUserAgentString(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 20) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 20)
                    .accessFunc(20, new Object[]{context}, null);
        }
        String userAgentString;
        String pkgName = "";
        String pkgVer = "";
        // When getAppInfo returns null, get throws, the catch leaves both parts as "", and the
        // string starts with "/ Android SDK/".
        Map<String, String> moduleInfo = getAppInfo(context);
        try {
            pkgName = moduleInfo.get(APP_PACKAGE_NAME);
            pkgVer = moduleInfo.get(APP_VERSION_NAME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        userAgentString = StringUtil.formatToUSString("%s/%s Android SDK/%s", pkgName, pkgVer, "3.4.2.4");
        return userAgentString;
    }

    /**
     * 获取进程名字
     * @return
     */
    public static String getProcessName() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 24) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 24)
                    .accessFunc(24, new Object[0], null);
        }
        // Not cached here; each call asks SystemUtil again.
        return SystemUtil.getCurrentProcessName();
    }

    /**
     * 获取最后一次连接的热点wifi名字
     * @return
     */
    public static String getWifiSSID() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 23) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 23)
                    .accessFunc(23, new Object[0], null);
        }
        String ssid = "";
        try {
            Context context = DispatcherContext.getInstance().getContext();
            if (context != null) {
                // Uses the application context for WifiManager. A null context skips the read, and
                // a null manager or info throws and is swallowed, so "" is returned.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                ssid = info.getSSID();
            }
        } catch (Throwable throwable) {
            // ignore exception
        }
        return ssid;
    }
}
