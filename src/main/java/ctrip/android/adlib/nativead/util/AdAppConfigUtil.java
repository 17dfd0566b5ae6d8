/*
 * Collects device, app, network and user attributes for the ad library, and keeps most of them in
 * static fields so that later calls reuse the first value found. Every method first calls
 * ASMUtils.getInterface with the class key and its own index. When that returns an object, the
 * call is forwarded through accessFunc and the rest of the body is skipped. Otherwise values come
 * from Android system APIs, NetWorkUtil, the TripSettingConfig in ADContextHolder.config, or
 * AdCacheDataUtils, which keeps the user agent and geo location across runs. getPackageInfo must
 * run before the package name, version, app name and pad getters return anything but their initial
 * values.
 */
package ctrip.android.adlib.nativead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.config.TripSettingConfig;
import ctrip.android.adlib.nativead.model.AdExtensionModel;
import ctrip.android.adlib.nativead.model.AdGeoModel;
import ctrip.android.adlib.nativead.model.AdUserInfoModel;
import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.AdLogUtil;
import ctrip.android.adlib.util.AdStringUtil;
import ctrip.android.adlib.util.NetWorkUtil;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * All members are static, so the fields act as one process-wide cache shared by every caller, and
 * nothing here synchronizes access to them.
 */
public class AdAppConfigUtil {

    /**
     * ipv4Str, ipv6Str and appName start as empty strings while the rest start as null, which
     * matters because some getters test for null only and others for empty.
     */
    private static String carrier, androidID, did, macAddress, language,
            networkType, ipv4Str = "", ipv6Str = "", appName = "", packageName, versionName, sourceId, oaid;
    /**
     * Public and not written anywhere in this class, so its value depends entirely on outside
     * callers.
     */
    public static int orientation;
    public static String userAgent;
    private static boolean isPad;
    private static AdGeoModel geoModel;
    /**
     * Cache key under which getAppUserAgent stores and reads the user agent in AdCacheDataUtils.
     */
    private static String UA_LOCAL = "ad_local_ua";
    private static String startTime;
    private static String timeZone;
    private static String buildTime;
    /**
     * Cache key shared by saveGeoModel and getGeoModel for the JSON form of the last known
     * location.
     */
    private static String GEO_CACHE = "adGeo_cache";

    /**
     * 获取Android ID
     */
    public static String getAndroidId() {
        // Same forwarding check as in every method: a non-null interface for index 9 takes over
        // the whole call.
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 9) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 9).accessFunc(9, new Object[]{}, null);
        }
        // Only a non-empty id is treated as cached, so an empty result from Settings is looked up
        // again on the next call.
        if (!AdStringUtil.emptyOrNull(androidID)) return androidID;

        try {
            androidID = Settings.Secure.getString(ADContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // On failure the empty string is returned but the field is left unchanged, so
            // getAndroidIDMd5 keeps returning null until a lookup succeeds.
            return "";
        }
        return androidID;
    }


    /**
     * 获取应用程序名称
     */
    public static String getAppName() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 13) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 13).accessFunc(13, new Object[]{}, null);
        }
        // Stays "" until getPackageInfo has filled it from the package manager label.
        return appName;
    }

    /**
     * 获取地理位置：优先使用配置中的adGeo（变化时写入本地缓存），否则读取本地缓存
     */
    public static AdGeoModel getAdGeo() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 28) != null) {
            return (AdGeoModel) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 28).accessFunc(28, new Object[]{}, null);
        }
        try {
            // An exception anywhere in this block, including from the config getter, makes the
            // method return null rather than a cached model.
            TripSettingConfig mUserConfig = ADContextHolder.config;
            if (null == mUserConfig)//config为空，直接使用本地缓存的
                return getGeoModel();
            //上报adGeo优先级最高
            AdGeoModel adGeo2 = mUserConfig.getAdGeo();
            if (adGeo2 == null) {
                // With no config location, an existing in-memory model is returned as is; only a
                // missing one triggers a reload from the disk cache.
                if (geoModel == null) return getGeoModel();
            } else if (geoModel == null || geoModel.latitude != adGeo2.latitude || geoModel.longitude != adGeo2.longitude) {
                geoModel = adGeo2;
                saveGeoModel(adGeo2);
            }
        } catch (Exception e) {
            return null;
        }
        return geoModel;
    }

    private static void saveGeoModel(AdGeoModel geo) {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 32) != null) {
            ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 32).accessFunc(32, new Object[]{geo}, null);
            return;
        }
        // Null is ignored after the forwarding check, so a null config location never clears the
        // stored cache.
        if (geo == null) return;
        try {
            // Writes every field of the model, so getGeoModel can rebuild it fully; the key names
            // must match the ones read back there.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("latitude", geo.latitude);
            jsonObject.put("longitude", geo.longitude);
            jsonObject.put("type", geo.type);
            jsonObject.put("coordinateType", geo.coordinateType);
            jsonObject.put("country", geo.country);
            jsonObject.put("city", geo.city);
            jsonObject.put("region", geo.region);
            jsonObject.put("countryId", geo.countryId);
            jsonObject.put("cityId", geo.cityId);
            jsonObject.put("regionId", geo.regionId);
            // Any JSON or cache failure is swallowed, so a failed write leaves the previous cache
            // in place.
            AdCacheDataUtils.cacheAdData(GEO_CACHE, jsonObject.toString());
        } catch (Exception e) {
        }
    }

    private static AdGeoModel getGeoModel() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 33) != null) {
            return (AdGeoModel) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 33).accessFunc(33, new Object[]{}, null);
        }
        // The model is created before reading the cache. If the cache is missing or not valid
        // JSON, the exception leaves this default-valued object, and it is still stored in
        // geoModel and returned, never null.
        AdGeoModel geo = null;
        try {
            geo = new AdGeoModel();
            String adData = AdCacheDataUtils.getAdData(GEO_CACHE);
            JSONObject jsonObject = new JSONObject(adData);
            geo.latitude = jsonObject.optDouble("latitude", 0);
            // Without a default, optDouble yields NaN for a missing longitude, while a missing
            // latitude becomes 0.
            geo.longitude = jsonObject.optDouble("longitude");
            // type falls back to 1; the other missing ints fall back to 0 and missing strings to
            // "".
            geo.type = jsonObject.optInt("type", 1);
            geo.coordinateType = jsonObject.optString("coordinateType");
            geo.countryId = jsonObject.optInt("countryId");
            geo.cityId = jsonObject.optInt("cityId");
            geo.regionId = jsonObject.optInt("regionId");
            geo.country = jsonObject.optString("country");
            geo.city = jsonObject.optString("city");
            geo.region = jsonObject.optString("region");
        } catch (Exception e) {
        }
        // Caching here means the next getAdGeo call with no config location returns this object
        // instead of reading disk again.
        geoModel = geo;
        return geo;
    }


    /**
     * 优先使用配置中的UA并缓存到本地，否则读取本地缓存
     */
    public static String getAppUserAgent() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 1) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 1).accessFunc(1, new Object[]{}, null);
        }
        // A non-empty config UA wins on every call and is rewritten to the cache each time, so the
        // cache follows the latest config value.
        if (ADContextHolder.config != null && AdStringUtil.isNotEmpty(ADContextHolder.config.getUA())) {
            userAgent = ADContextHolder.config.getUA();
            AdCacheDataUtils.cacheAdData(UA_LOCAL, userAgent);
        }

        // Without a config UA, the disk cache is read only while the in-memory value is empty. A
        // later UA from config still replaces it on the next call.
        if (AdStringUtil.emptyOrNull(userAgent))
            userAgent = AdCacheDataUtils.getAdData(UA_LOCAL);

        return userAgent;
    }

    /**
     * 获取应用程序包名
     */
    public static String getPackageName() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 14) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 14).accessFunc(14, new Object[]{}, null);
        }
        // null until getPackageInfo has run successfully.
        return packageName;
    }

    public static String getPhoneBrand() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 4) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 4).accessFunc(4, new Object[]{}, null);
        }
        // These Build getters read static device constants directly and cache nothing.
        return Build.BRAND;
    }

    public static String getPhoneHardware() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 6) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 6).accessFunc(6, new Object[]{}, null);
        }
        return Build.HARDWARE;
    }

    public static String getPhoneMake() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 7) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 7).accessFunc(7, new Object[]{}, null);
        }
        return Build.MANUFACTURER;
    }

    public static String getPhoneMode() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 5) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 5).accessFunc(5, new Object[]{}, null);
        }
        return Build.MODEL;
    }

    /**
     * 获取运营商的名称
     */
    public static String getCarrier() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 18) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 18).accessFunc(18, new Object[]{}, null);
        }
        // A null result from the provider is not cached and is retried on the next call, but an
        // empty string is kept for good.
        if (carrier == null) {

            try {
                carrier = NetWorkUtil.getNetworkProvider();

            } catch (Exception e) {
                // The failure is only logged, and carrier stays null so the next call tries again.
                AdLogUtil.d("AdAppConfig", e.toString());
            }
        }
        return carrier;
    }

    public static String getDid() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 20) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 20).accessFunc(20, new Object[]{}, null);
        }
        // Read once and cached. A null from getIMei leaves the field null, so it is fetched again
        // next time.
        if (did == null) {
            did = NetWorkUtil.getIMei();
        }
        return did;
    }

    public static String getDidMd5() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 21) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 21).accessFunc(21, new Object[]{}, null);
        }

        // Reads the cached field only, so it returns null until getDid has stored a non-empty id.
        if (AdStringUtil.emptyOrNull(did)) return null;
        return AdStringUtil.md5(did);
    }

    public static String getMac() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 22) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 22).accessFunc(22, new Object[]{}, null);
        }
        // Same lazy caching as getDid: a null address is fetched again next time.
        if (macAddress == null) {
            macAddress = NetWorkUtil.getMacAddress();
        }
        return macAddress;
    }

    public static String getMacMd5() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 23) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 23).accessFunc(23, new Object[]{}, null);
        }
        // Hashes the cached field only. Unlike the did and oaid hashes, it returns "" rather than
        // null when no address is stored yet.
        if (AdStringUtil.isNotEmpty(macAddress)) {
            return AdStringUtil.md5(macAddress);
        }
        return "";
    }

    /**
     * 网络类型
     */
    public static String getNetworkType() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 19) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 19).accessFunc(19, new Object[]{}, null);
        }
        // Not cached: the type is read again on every call, because the connection can change. On
        // failure the previous value is returned.
        try {
            networkType = NetWorkUtil.getNetworkTypeInfo();
        } catch (Exception e) {
        }
        return networkType;
    }

    public static String getOSVersion() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 8) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 8).accessFunc(8, new Object[]{}, null);
        }
        // Returns the API level as a number string, such as "29", not the release name.
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 获取应用程序版本名称
     */
    public static String getVersionName() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 12) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 12).accessFunc(12, new Object[]{}, null);
        }
        // null until getPackageInfo has run successfully.
        return versionName;
    }

    /**
     * 获取IP字符串
     */
    public static String getIpv4Str() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 2) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 2).accessFunc(2, new Object[]{}, null);
        }

        // The interface scan runs only while both addresses are empty. Once either one is found,
        // later calls return the stored IPv4 value, which may still be "" if only IPv6 was found.
        if (AdStringUtil.emptyOrNull(ipv4Str) && AdStringUtil.emptyOrNull(ipv6Str)) getIpAddress();
        return ipv4Str;
    }

    /**
     * 获取IP字符串
     */
    public static String getIpv6Str() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 3) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 3).accessFunc(3, new Object[]{}, null);
        }

        // Never triggers a scan itself, so it returns "" until getIpv4Str or getIpAddress has run.
        return ipv6Str;
    }

    /**
     * 遍历网卡，记录非回环的IPv4/IPv6地址（IPv6去掉%后缀），始终返回null
     */

    public static String getIpAddress() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 16) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 16).accessFunc(16, new Object[]{}, null);
        }
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            // Walks every interface. The breaks below leave only the inner loop, so a later
            // interface with an address overwrites what an earlier one stored, and the last match
            // wins.
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces
                        .nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface
                        .getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress.nextElement();

                    // Loopback addresses are skipped, so a device with no other interface leaves
                    // both strings as they were.
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            ipv4Str = inetAddress.getHostAddress();
                            // Takes the first non-loopback address of this interface and moves to
                            // the next interface, whatever its family.
                            break;
                        } else if (inetAddress instanceof Inet6Address) {
                            ipv6Str = inetAddress.getHostAddress();
                            try {
                                if (AdStringUtil.isNotEmpty(ipv6Str) && ipv6Str.contains("%")) {
                                    // Strips the scope suffix. For example, "fe80::1%wlan0" is
                                    // stored as "fe80::1".
                                    ipv6Str = ipv6Str.substring(0, ipv6Str.indexOf("%"));
                                }
                            } catch (Exception e) {

                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    public static boolean isIsPad() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 11) != null) {
            return (boolean) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 11).accessFunc(11, new Object[]{}, null);
        }
        // Returns the value computed by the last isTablet call, false if it has never run.
        return isPad;
    }

    /**
     * 是否是平板
     */

    public static boolean isTablet() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 15) != null) {
            return (boolean) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 15).accessFunc(15, new Object[]{}, null);
        }
        // Needs ADContextHolder.context to be set; a null context throws here, because this method
        // has no try block.
        WindowManager wm = (WindowManager) ADContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // 屏幕宽度
        float screenWidth = metrics.widthPixels / metrics.xdpi;
        // 屏幕高度
        float screenHeight = metrics.heightPixels / metrics.ydpi;
        // Diagonal size in inches. For example, 1080x2340 px at 420 dpi on both axes gives about
        // 2.57 by 5.57 inches, a diagonal near 6.14, which is under 7.5 and so not a pad.
        double screenDiagonal = Math.sqrt(Math.pow(screenWidth, 2)
                + Math.pow(screenHeight, 2));
        // Also updates the cached flag that isIsPad returns.
        isPad = screenDiagonal >= 7.5;
        return isPad;
    }

    public static List<AdExtensionModel> getExtensions() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 31) != null) {
            return (List<AdExtensionModel>) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 31).accessFunc(31, new Object[]{}, null);
        }
        if (ADContextHolder.config != null)
            return ADContextHolder.config.getExtensions();
        return null;
    }

    public static void getPackageInfo() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 10) != null) {
            ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 10).accessFunc(10, new Object[]{}, null);
            return;
        }
        try {
            PackageManager pm = ADContextHolder.context.getPackageManager();
            // Flag 0 asks only for basic package data, which is enough for the name and version.
            PackageInfo info = pm.getPackageInfo(ADContextHolder.context.getPackageName(), 0);
            packageName = info.packageName;
            versionName = info.versionName;
            // A null label would become the string "null" through String.valueOf.
            appName = String.valueOf(pm.getApplicationLabel(ADContextHolder.context.getApplicationInfo()));
            // Runs last inside the try, so an earlier exception leaves isPad at its previous value
            // and skips the tablet check.
            isTablet();
        } catch (Exception e) {
        }
    }


    public static AdUserInfoModel getUserInfo() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 30) != null) {
            return (AdUserInfoModel) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 30).accessFunc(30, new Object[]{}, null);
        }
        // A direct pass-through to the config, with nothing cached here.
        if (ADContextHolder.config != null)
            return ADContextHolder.config.getUserInfo();
        return null;
    }


    public static AdGeoModel getUserCustomizeGeo() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 29) != null) {
            return (AdGeoModel) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 29).accessFunc(29, new Object[]{}, null);
        }
        // A user-set location from config, kept separate from the value that getAdGeo caches and
        // resolves.
        if (ADContextHolder.config != null)
            return ADContextHolder.config.getUserCustomizeGeo();
        return null;
    }

    public static String getOaid() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 25) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 25).accessFunc(25, new Object[]{}, null);
        }
        // The first non-empty value from config is kept for good, so later config changes are
        // ignored.
        if (!AdStringUtil.emptyOrNull(oaid)) return oaid;
        if (ADContextHolder.config != null && !AdStringUtil.emptyOrNull(ADContextHolder.config.getOaid())) {
            oaid = ADContextHolder.config.getOaid();
            return oaid;
        }
        // null when absent, while getSourceId returns "" in the same case, so callers must handle
        // both forms.
        return null;
    }

    public static String getSourceId() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 26) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 26).accessFunc(26, new Object[]{}, null);
        }
        // Cached the same way as oaid: the first non-empty config value is kept for the life of
        // the process.
        if (!AdStringUtil.emptyOrNull(sourceId)) return sourceId;
        if (ADContextHolder.config != null && !AdStringUtil.emptyOrNull(ADContextHolder.config.getSourceId())) {
            sourceId = ADContextHolder.config.getSourceId();
            return sourceId;
        }
        return "";
    }

    public static String getOaidMd5() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 27) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 27).accessFunc(27, new Object[]{}, null);
        }

        // Reads the field that getOaid fills, so it returns null until getOaid has found a value.
        if (AdStringUtil.emptyOrNull(oaid)) return null;
        return AdStringUtil.md5(oaid);
    }

    public static String getAndroidIDMd5() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 24) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 24).accessFunc(24, new Object[]{}, null);
        }

        // Depends on getAndroidId having stored a non-empty id first.
        if (AdStringUtil.emptyOrNull(androidID)) return null;
        return AdStringUtil.md5(androidID);
    }

    public static String getStartTime() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 35) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 35).accessFunc(35, new Object[]{}, null);
        }
        if (AdStringUtil.emptyOrNull(startTime)) {
            // The current wall-clock time minus the time since boot, in milliseconds, gives the
            // boot moment. It is computed once and then cached.
            long startTime1 = System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos() / 1000000;
            DecimalFormat df = new DecimalFormat(".000000");
            df.setGroupingUsed(false);
            // The value is formatted as seconds with six decimals and no grouping. For example,
            // 123456 ms becomes "123.456000". The decimal separator follows the default locale's
            // format symbols.
            startTime = df.format(startTime1 / 1000.0);
        }
        return startTime;
    }

    public static String getSystemLanguage() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 17) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 17).accessFunc(17, new Object[]{}, null);
        }
        if (language == null) {
            // Computed once, so a locale change while the process runs is not reflected.
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }


    public static String getTimeZone() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 36) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 36).accessFunc(36, new Object[]{}, null);
        }
        if (AdStringUtil.emptyOrNull(timeZone)) {
            TimeZone tz = TimeZone.getDefault();
            // Stores the zone ID string, such as "Asia/Shanghai", not an offset, and keeps it for
            // later calls.
            timeZone = tz.getID();
        }
        return timeZone;
    }

    public static String getBuildTime() {
        if (ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 34) != null) {
            return (String) ASMUtils.getInterface("a9781f888c2df7e9a75c0476ad4ae1d6", 34).accessFunc(34, new Object[]{}, null);
        }
        if (AdStringUtil.emptyOrNull(buildTime)) {
            // Build.TIME is in milliseconds; dividing by 1000 gives whole seconds, and any
            // remainder is dropped.
            long time = Build.TIME / 1000;
            buildTime = String.valueOf(time);
        }
        return buildTime;
    }

}
