package com.ctrip.ct.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class CookieUtils {


    private static final String TAG = "CookieUtils";


    public static void setHomeLocationCookie(String key, String cookie) {

        // A non-null handler for index 1 takes the call with the same arguments, and the body
        // below never runs. Every method here opens with the same pattern under its own index.
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 1) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 1).accessFunc(1, new Object[]{key, cookie}, null);
            return;
        }

        HomeLocationBean homeLocationBean = CorpEngine.homeLocation();
        if (homeLocationBean != null) {
            CorpLog.e(TAG, "homeloaction url is " + homeLocationBean.toString() + " cookie is: " + key + "=" + cookie);
            String scheme = homeLocationBean.getScheme();
            String host = homeLocationBean.getHost();

            if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                CookieManager.getInstance().setCookie(homeLocationBean.getUrl(), key + "=" + cookie);//home
                CookieManager.getInstance().setCookie("file://", key + "=" + cookie);
                CookieManager.getInstance().flush();
                CorpLog.e(TAG, "setHomeLocationCookie success");
            } else {
                CorpLog.e(TAG, "homelocation host or scheme is empty");

            }
        }
    }


    public static void setCookieToFullSite(String key, String cookie) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 2) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 2).accessFunc(2, new Object[]{key, cookie}, null);
            return;
        }

        HomeLocationBean homeLocationBean = CorpEngine.homeLocation();
        CorpLog.d(TAG, "homeloaction url is " + homeLocationBean.toString() + " cookie is: " + key + "=" + cookie);
        String scheme = homeLocationBean.getScheme();

        // 去掉主机名的第一段，得到上级域名
        String url = homeLocationBean.getHost();
        // Example: host "m.corp.com" splits into ["m","corp","com"]. The loop starts at index 1
        // and joins the rest with dots, which gives "corp.com". A single-label host gives an
        // empty result, which the emptiness test below rejects.
        String[] urls = url.split("\\.");
        StringBuilder host = new StringBuilder();
        for (int i = 1; i < urls.length; i++) {
            host.append(urls[i]);
            if (i + 1 != urls.length) {
                host.append(".");
            }
        }
        CorpLog.d(TAG, "setCookieToFullSite new host is " + host);

        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host.toString())) {
            CookieManager.getInstance().setCookie(scheme + "://" + host + "/", key + "=" + cookie);//home
            CookieManager.getInstance().setCookie("file://", key + "=" + cookie);
            CookieManager.getInstance().flush();
            CorpLog.d(TAG, "setCookieToFullSite success");
        } else {
            CorpLog.e(TAG, "setCookieToFullSite homelocation host or scheme is empty");

        }

    }


    /**
     * Returns the raw header that CookieManager holds for url, in "name=value; name=value" form,
     * or null when it holds none.
     */
    public static String getCookiesByUrl(String url) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 4) != null) {
            return (String) ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 4).accessFunc(4, new Object[]{url}, null);
        }
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Reads the cookie header for the home URL, logs it, and returns it unchanged, null included.
     * It needs a home location, because the bean is used directly.
     */
    public static String getHomeLocationCookie() {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 3) != null) {
            return (String) ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 3).accessFunc(3, new Object[0], null);
        }
        HomeLocationBean homeLocationBean = CorpEngine.homeLocation();
        String cookie = CookieManager.getInstance().getCookie(homeLocationBean.getUrl());
        CorpLog.e("getHomeLocationCookie", "HomeLocation is " + homeLocationBean.getUrl() + (cookie == null ? " cookie is null" : cookie));
        return cookie;
    }

    public static void shiftCookies(String cookies) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 6) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 6).accessFunc(6, new Object[]{cookies}, null);
            return;
        }

        ArrayList<String> sLocations = CorpEngine.getLocations();
        ArrayList<String> sUrls = new ArrayList<>();
        String url;
        for (String location : sLocations) {
            url = HomeLocationBean.generateLocation(location).getUrl();
            sUrls.add(url);
        }
        sUrls.add("file://");

        // The target list is built before this check, but an empty string returns before anything
        // is cleared, so the existing cookies stay untouched.
        if (TextUtils.isEmpty(cookies))
            return;

        CookieUtils.removeAllCookie();

        syncCookies(cookies, sUrls);
    }

    public static void syncCookies() {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 5) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 5).accessFunc(5, new Object[0], null);
            return;
        }
        ArrayList<String> sLocations = CorpEngine.getLocations();
        ArrayList<String> sUrls = new ArrayList<>();
        String url;
        for (String location : sLocations) {
            url = HomeLocationBean.generateLocation(location).getUrl();
            sUrls.add(url);
        }
        sUrls.add("file://");
        sUrls.add(CorpEngine.homeLocation().getUrl());

        // The home cookies must be read before removeAllCookie runs, because clearing first would
        // leave nothing to copy.
        String cookies = getHomeLocationCookie();

        if (TextUtils.isEmpty(cookies))
            return;

        removeAllCookie();

        syncCookies(cookies, sUrls);
    }

    private static void syncCookies(String cookies, ArrayList<String> urls) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 8) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 8).accessFunc(8, new Object[]{cookies, urls}, null);
            return;
        }
        String[] _cookies = cookies.split(";");
        for (String siteUrl : urls) {
            for (String _cookie : _cookies) {
                CookieManager.getInstance().setCookie(siteUrl, _cookie);
            }
        }
        CookieManager.getInstance().flush();

        String _host = CorpEngine.homeLocation().getHost();

        if (TextUtils.isEmpty(_host)) {
            return;
        }

        for (String _cookie : _cookies) {
            int equalIndex = _cookie.split("=").length;
        }

        CookieManager.getInstance().setCookie(CorpEngine.homeLocation().getUrl(), cookies);
        CookieManager.getInstance().setCookie("file://", cookies);
        CookieManager.getInstance().flush();
    }

    /**
     * Clears every cookie for every site, then flushes. shiftCookies and the public syncCookies
     * call it before they rewrite.
     */
    public static void removeAllCookie() {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 7) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 7).accessFunc(7, new Object[0], null);
            return;
        }

        //noinspection deprecation
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().flush();
    }

    public static void addCookie(String url, String cookie) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 10) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 10).accessFunc(10, new Object[]{url, cookie}, null);
            return;
        }

        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().setCookie("file://", cookie);
        CookieManager.getInstance().flush();
    }

    /**
     * 去除某个cookie：把包含key的项替换为key=value，再同步到主站和file://
     *
     * @param key   cookie名
     * @param value 替换后的值
     */
    public static void removeCookie(String key, String value) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 9) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 9).accessFunc(9, new Object[]{key, value}, null);
            return;
        }

        String headerCookie = getHomeLocationCookie();
        if (TextUtils.isEmpty(headerCookie)) {
            return;
        }

        // Finds the last ";"-separated segment whose trimmed name equals key and replaces that text
        // with key=value. If no segment matches, the header is synced unchanged. Example: "a=1;
        // sid=x" with key "sid" and value "" turns " sid=x" into "sid=", which gives "a=1;sid=".
        String[] cookies = headerCookie.split(";");
        String temp = "";
        for (String cookie : cookies) {
            if (cookie.split("=")[0].trim().equals(key)) {
                temp = cookie;
            }
        }
        if (!TextUtils.isEmpty(temp)) {
            headerCookie = headerCookie.replace(temp, key + "=" + value);
        }

        CorpLog.d("removeCookie", "new cookie is " + headerCookie);


        ArrayList<String> args = new ArrayList<>();
        args.add(CorpEngine.homeLocation().getUrl());
        args.add("file://");

        syncCookies(headerCookie, args);
    }


    /**
     * Looks up key in the home location's cookies, and returns null when there is no home
     * location.
     */
    public static String getValue(String key) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 11) != null) {
            return (String) ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 11).accessFunc(11, new Object[]{key}, null);
        }

        HomeLocationBean bean = CorpEngine.homeLocation();
        if (bean == null) {
            return null;
        }
        String url = bean.getUrl();

        return getValue(url, key);
    }

    public static String getValue(String url, String key) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 12) != null) {
            return (String) ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 12).accessFunc(12, new Object[]{url, key}, null);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String cookies = getCookiesByUrl(url);

        if (TextUtils.isEmpty(cookies)) {
            return null;
        }

        // Each ";" segment is split on "=" and its trimmed name is compared with key; segments
        // without a value are skipped. Example: header "a=1; sid=xy" with key "sid" yields the
        // segment " sid=xy" and kv [" sid","xy"], so the result is "xy". The first match wins, and
        // the value is not trimmed.
        String[] cookiesArr = cookies.split(";");
        for (String cookie : cookiesArr) {
            String[] kv = cookie.split("=");
            if (IOUtils.isArrayEmpty(kv) || kv.length < 2) {
                continue;
            }
            if (key.equals(kv[0].trim())) {
                return kv[1];
            }
        }
        return null;
    }
}
