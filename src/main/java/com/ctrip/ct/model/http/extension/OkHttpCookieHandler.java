/*
 * Bridges OkHttp's CookieJar to the Android WebView CookieManager. HTTP requests send the cookies
 * the web views hold, and cookies set by responses become visible to the web views. Both methods
 * read and write the same process-wide CookieManager instance captured in the constructor.
 */
package com.ctrip.ct.model.http.extension;

import android.webkit.CookieManager;

import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class OkHttpCookieHandler implements CookieJar {

    private android.webkit.CookieManager webViewCookieManager;

    public OkHttpCookieHandler() {
        webViewCookieManager = android.webkit.CookieManager.getInstance();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        if (ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 2) != null) {
            return (List<Cookie>) ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 2)
                    .accessFunc(2, new Object[]{httpUrl}, this);
        }

        String url = httpUrl.toString();
        // CookieManager returns every cookie for the URL in one "a=1; b=2" string, which is split
        // on ";" and parsed one entry at a time against httpUrl.
        String cookiesStr = webViewCookieManager.getCookie(url);
        if (cookiesStr != null && !cookiesStr.isEmpty()) {
            String[] cookieArray = cookiesStr.split(";");
            List<Cookie> cookies = new ArrayList<>(cookieArray.length);
            for (String cookieStr : cookieArray) {
                // only entries in name=value form are parsed
                if (cookieStr.split("=").length > 1) {
                    Cookie cookie = Cookie.parse(httpUrl, cookieStr);
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
            return cookies;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
        if (ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 1) != null) {
            ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 1)
                    .accessFunc(1, new Object[]{httpUrl, cookies}, this);
            return;
        }

        String url = httpUrl.toString();
        // A null or empty list stores nothing; each non-null cookie is written in its Set-Cookie
        // string form under the response URL.
        if (!IOUtils.isListEmpty(cookies)) {
            for (Cookie cookie : cookies) {
                if (cookie != null) {
                    webViewCookieManager.setCookie(url, cookie.toString());
                }
            }
        }
    }
}
