/*
 * Turns API paths into absolute URLs on the home location held by CorpEngine. It also sends REST
 * gateway calls that wrap an operation, service name, payload, credentials and language into one
 * request body. Small helpers sit around these: URI parsing that yields null on bad input, MIME
 * lookup by file name, flattening response headers while passing their cookies on to CookieUtils,
 * and null-tolerant comparisons of locations. Each method first defers to an ASMUtils interface
 * when one is returned for its index.
 */
package com.ctrip.ct.model.http.extension;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.util.CookieUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Response;

public class HttpUtils {

    /**
     * 传进来的值带"/", 内部补充上host, 再返回
     */
    public static String apiToAbsLocation(String api) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 1) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 1)
                    .accessFunc(1, new Object[]{api}, null);
        }

        return HttpUtils.concatAPItoDomain(api, CorpEngine.homeLocation().toString());
    }

    /**
     * Joins the api onto the url of the home location.
     */
    public static String apiToAbsLocationWithoutDir(String api) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 4) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 4)
                    .accessFunc(4, new Object[]{api}, null);
        }

        // Differs from apiToAbsLocation(String) only in reading the domain from getUrl() rather
        // than toString() of the home location.
        return HttpUtils.concatAPItoDomain(api, CorpEngine.homeLocation().getUrl());
    }

    /**
     * The domain is used exactly as given, without consulting the home location.
     */
    public static String apiToAbsLocation(String api, String domain) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 2) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 2)
                    .accessFunc(2, new Object[]{api, domain}, null);
        }

        return HttpUtils.concatAPItoDomain(api, domain);
    }

    public static String concatAPItoDomain(@NonNull String api, @NonNull String domain) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 3) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 3)
                    .accessFunc(3, new Object[]{api, domain}, null);
        }

        if (api.startsWith("/")) {
            api = api.substring(1);
        }
        String url;
        if (domain.endsWith("/")) {
            url = domain + api;
        } else {
            url = domain + "/" + api;
        }
        return url;
    }

    /**
     * Returns null instead of throwing when the string is not a valid URI, so callers must check
     * the result before use.
     */
    public static URI createURI(String uriStr) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 16) != null) {
            return (URI) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 16)
                    .accessFunc(16, new Object[]{uriStr}, null);
        }

        URI uri = null;
        try {
            uri = new URI(uriStr);
        } catch (URISyntaxException e) {

        }
        return uri;
    }

    /**
     * Null or empty input gives "". A name with no entry in URLConnection's file name map gives
     * "application/octet-stream", otherwise the mapped type is returned. Despite its name, ext
     * holds that type, not an extension.
     */
    public static String getMimeType(String url) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 17) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 17)
                    .accessFunc(17, new Object[]{url}, null);
        }

        String mime = "";
        if (TextUtils.isEmpty(url)) {
            return mime;
        }
        String ext = URLConnection.getFileNameMap().getContentTypeFor(url);
        if (ext != null) {
            mime = ext;
        } else {
            mime = "application/octet-stream";
        }
        return mime;
    }

    /**
     * Flattens the headers into one value per name; when a name has several values, each
     * overwrites the previous one, so the last value in the list is the one kept.
     */
    public static Map<String, String> handleResponseHeader(Response response) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 18) != null) {
            return (Map<String, String>) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 18)
                    .accessFunc(18, new Object[]{response}, null);
        }

        Map<String, String> headers = new HashMap<>();
        String url = response.request().url().toString();
        Headers headList = response.headers();
        Map<String, List<String>> headerMap = headList.toMultimap();
        if (headerMap.size() > 0) {
            Set<String> names = headList.names();
            for (String name : names) {
                List<String> values = headerMap.get(name);
                for (String value : values) {
                    headers.put(name, value);
                }
            }
            // Cookies are stored against the URL of the request that produced this response; when
            // the header map is empty, the returned map is empty and no cookie is stored.
            List<String> cookieList = headerMap.get("set-cookie");
            // hand the response cookies on to CookieUtils
            if (cookieList != null && !cookieList.isEmpty()) {
                for (String cookie : cookieList) {
                    CookieUtils.addCookie(url, cookie);
                }
            }
        }
        return headers;
    }

    /**
     * Returns false when either bean is null, so two null locations never count as equal.
     */
    public static boolean isHostEquals(HomeLocationBean location, HomeLocationBean compare) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 5) != null) {
            return (Boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 5)
                    .accessFunc(5, new Object[]{location, compare}, null);
        }

        if (location == null || compare == null) {
            return false;
        }

        /*
         host忽略大小写
         */
        return TextUtils.equals(location.getHost().toLowerCase(), compare.getHost().toLowerCase());
    }

    /**
     * True for null, an empty string form, or a URI with no host, such as the relative "/path".
     */
    public static boolean isLocationEmpty(URI location) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 14) != null) {
            return (Boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 14)
                    .accessFunc(14, new Object[]{location}, null);
        }

        return location == null || TextUtils.isEmpty(location.toString()) || TextUtils.isEmpty(location.getHost());
    }

    public static boolean isLocationEmpty(HomeLocationBean location) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 15) != null) {
            return (Boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 15)
                    .accessFunc(15, new Object[]{location}, null);
        }

        return location == null || TextUtils.isEmpty(location.toString()) || TextUtils.isEmpty(location.getHost());
    }

    /**
     * The URI, URL and HomeLocationBean overloads all reduce to the string comparison after their
     * null check.
     */
    public static boolean isLocationEquals(URI location, URI compare) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 10) != null) {
            return (Boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 10)
                    .accessFunc(10, new Object[]{location, compare}, null);
        }

        if (location == null || compare == null) {
            return false;
        }
        return isLocationEquals(location.toString(), compare.toString());
    }

    public static boolean isLocationEquals(URL location, URL compare) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 11) != null) {
            return (Boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 11)
                    .accessFunc(11, new Object[]{location, compare}, null);
        }

        if (location == null || compare == null) {
            return false;
        }
        return isLocationEquals(location.toString(), compare.toString());
    }

    public static boolean isLocationEquals(HomeLocationBean location, HomeLocationBean compare) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 12) != null) {
            return (Boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 12)
                    .accessFunc(12, new Object[]{location, compare}, null);
        }

        if (location == null || compare == null) {
            return false;
        }
        return isLocationEquals(location.toString(), compare.toString());
    }

    public static boolean isLocationEquals(String location, String compare) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 13) != null) {
            return (Boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 13)
                    .accessFunc(13, new Object[]{location, compare}, null);
        }

        if (TextUtils.isEmpty(location) || TextUtils.isEmpty(compare)) {
            return false;
        }
        if (!location.endsWith("/")) {
            location += "/";
        }
        if (!compare.endsWith("/")) {
            compare += "/";
        }
        // 忽略大小写
        return TextUtils.equals(location.toLowerCase(), compare.toLowerCase());
    }

    /**
     * Sends an empty JSONObject payload with the default language, through the four-argument
     * overload and then the five-argument one.
     */
    public static void requestRestApi(String serviceName, String operation, CTHTTPCallback<JSONObject> call) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 6) != null) {
            ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 6)
                    .accessFunc(6, new Object[]{serviceName, operation, call}, null);
            return;
        }

        requestRestApi(serviceName, operation, new JSONObject(), call);
    }

    /**
     * Passing null as language lets the five-argument overload pick Config.CURRENT_LANGUAGE.
     */
    public static void requestRestApi(String serviceName, String operation, JSONObject data, CTHTTPCallback<JSONObject> call) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 7) != null) {
            ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 7)
                    .accessFunc(7, new Object[]{serviceName, operation, data, call}, null);
            return;
        }

        requestRestApi(serviceName, operation, data, call, null);
    }

    /**
     * Posts to restapi/restapi on the home location URL, with operation and serviceName repeated
     * in both the query string and the body; both are appended to the query without encoding.
     */
    public static void requestRestApi(String serviceName, String operation, JSONObject data, CTHTTPCallback<JSONObject> call,
                                      String language) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 8) != null) {
            ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 8)
                    .accessFunc(8, new Object[]{serviceName, operation, data, call, language}, null);
            return;
        }

        String api = "restapi/restapi";
        String url = HttpUtils.apiToAbsLocationWithoutDir(api) + "?operation=" + operation + "&serviceName=" + serviceName;

        Map<String, Object> params = new HashMap<>();
        params.put("params", data);
        params.put("operation", operation);
        params.put("serviceName", serviceName);
        // The token comes from LoginConfig and the sToken from the cookie of that name, both read
        // at call time, so a later login changes the next request.
        params.put("token", LoginConfig.getToken());
        params.put("sToken", CookieUtils.getValue("sToken"));
        language = TextUtils.isEmpty(language) ? Config.CURRENT_LANGUAGE : language;
        params.put("language", language);
        // GE carries the send time in milliseconds, while pu is always the same fixed string.
        params.put("GE", Calendar.getInstance().getTimeInMillis());
        params.put("pu", "0.00000001");

        // the trace gets no credentials
        Map<String, Object> traceParams = new HashMap<>(params);
        traceParams.remove("token");
        traceParams.remove("sToken");
        CtripActionLogUtil.logDevTrace("o_request_restapi", traceParams);

        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequest(url, params, JSONObject.class), call);
    }

    /**
     * Unlike the JSONObject overloads, the language here is always Config.CURRENT_LANGUAGE. An
     * argument whose static type is JSONObject selects the JSONObject overload instead, since that
     * one is the more specific match.
     */
    public static void requestRestApi(String serviceName, String operation, Object data, CTHTTPCallback<JSONObject> call) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 9) != null) {
            ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 9)
                    .accessFunc(9, new Object[]{serviceName, operation, data, call}, null);
            return;
        }

        String api = "restapi/restapi";
        String url = HttpUtils.apiToAbsLocationWithoutDir(api) + "?operation=" + operation + "&serviceName=" + serviceName;

        Map<String, Object> params = new HashMap<>();
        params.put("params", data);
        params.put("operation", operation);
        params.put("serviceName", serviceName);
        params.put("token", LoginConfig.getToken());
        params.put("sToken", CookieUtils.getValue("sToken"));
        params.put("language", Config.CURRENT_LANGUAGE);
        params.put("GE", Calendar.getInstance().getTimeInMillis());
        params.put("pu", "0.00000001");

        // the trace gets no credentials
        Map<String, Object> traceParams = new HashMap<>(params);
        traceParams.remove("token");
        traceParams.remove("sToken");
        CtripActionLogUtil.logDevTrace("o_request_restapi", traceParams);

        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequest(url, params, JSONObject.class), call);
    }
}
