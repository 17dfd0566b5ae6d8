/*
 * Prefetches a page over HTTP and keeps the result in a two-entry in-memory cache so a WebView can
 * be served it later. preLoadBasePageHTMLResource arms a single-count latch and sends an async GET
 * carrying the WebView's cookies and user agent. The callback goes through the static dispatch
 * helpers to onResponeSuccess or onResponseFail, then releases the latch armed for its own
 * request, so an earlier fetch's callback never wakes a reader waiting for a later one. HTML bodies
 * are rewritten to add load and error timing hooks, plus bridge script for matching URLs or test
 * builds, and are then wrapped in a WebResourceResponse. getBasePageHTMLResource waits on that
 * latch and then takes the entry out of the cache, so each prefetched page is handed out at most
 * once. Every method first asks ASMUtils for a replacement under its own index; if one is
 * returned, the call is delegated to it and the method's own body is skipped.
 */
package ctrip.android.view.h5v2.basepage;

import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.view.h5.view.H5LizardSupport;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

public class CacheManager {

    private static final String PRO_COOKIE_DOMAIN = ".ctrip.com";

    private static final String FAT_COOKIE_DOMAIN = ".ctripcorp.com";

    /**
     * Script injected after the head tag to record load and error times of scripts and links.
     */
    public static String perfHookScript = "<script>" +
            "if(!window.webxPerfData){" +
            "window.webxPerfData={'url':window.location.href};" +
            "window.webxPerfData.onload={};" +
            "window.webxPerfData.onerror={};" +
            "window.webxHookOnLoad=function(e){var url=e.src||e.href||'';window.webxPerfData.onload[url]=new Date().getTime() + ''};" +
            "window.webxHookOnError=function(e){var url=e.src||e.href||'';window.webxPerfData.onerror[url]=new Date().getTime() + ''}" +
            "};" +
            "</script>";

    /**
     * Static, so it is shared by every caller. With a capacity of 2, storing a third page evicts
     * the least recently used one.
     */
    private static LruCache<String, WebResource> weakReferenceLruCache = new LruCache<>(2);

    private CacheManager() {
    }

    /**
     * SingletonHolder is only loaded on first access, so INSTANCE is created once, on the first
     * call, without explicit locking.
     */
    public static final CacheManager getInstance() {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 2) != null) {
            return (CacheManager) ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 2)
                    .accessFunc(2, new Object[0], null);
        }
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {

        private static final CacheManager INSTANCE = new CacheManager();

        private SingletonHolder() {
        }
    }

    /**
     * Static entry point that lets the anonymous HTTP callback reach the private failure handler.
     */
    public static void dispatchResponseFail(CacheManager instance, CtripHttpFailure response) {
        instance.onResponseFail(response);
    }

    /**
     * Wakes any thread waiting in getBasePageHTMLResource. It does nothing if no preload has
     * created a latch yet.
     */
    private void countDown() {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 7) != null) {
            ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 7)
                    .accessFunc(7, new Object[0], this);
            return;
        }
        if (loadLatch != null) {
            loadLatch.countDown();
        }
    }

    /**
     * An IOException from reading the body propagates from here back to the HTTP client's
     * callback.
     */
    public static void dispatchResponseSuccess(CacheManager instance, CtripHttpResponse response, String url, Long startTime) throws IOException {
        instance.onResponeSuccess(response, url, startTime);
    }

    private String getCookieDomain() {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 1) != null) {
            return (String) ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 1)
                    .accessFunc(1, new Object[0], this);
        }
        if (Env.isProductEnv()) {
            return PRO_COOKIE_DOMAIN;
        } else {
            return FAT_COOKIE_DOMAIN;
        }
    }

    /**
     * Converts response headers into the single-valued map that WebResourceResponse takes.
     * Set-Cookie, Cache-Control, Expires and Etag are dropped (compared case-insensitively), so
     * none of them reach the WebView through this response.
     */
    private HashMap<String, String> getFilteredHeaders(Map<String, List<String>> responseHeaders) {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 11) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 11)
                    .accessFunc(11, new Object[]{responseHeaders}, this);
        }
        HashMap<String, String> headers = new HashMap<>();
        // Any throwable during copying is swallowed, and the headers gathered up to that point,
        // possibly none, are returned.
        try {
            if (responseHeaders != null) {
                for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                    if (!"Set-Cookie".equalsIgnoreCase(entry.getKey())
                            && !"Cache-Control".equalsIgnoreCase(entry.getKey())
                            && !"Expires".equalsIgnoreCase(entry.getKey())
                            && !"Etag".equalsIgnoreCase(entry.getKey())
                    ) {

                        List<String> val = entry.getValue();
                        // A header with zero or several values is skipped rather than joined; for
                        // example, two Vary lines drop Vary entirely.
                        if (val != null && 1 == val.size()) {
                            headers.put(entry.getKey(), val.get(0));
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return headers;
    }

    /**
     * Adds onload and onerror attributes that call the hooks to every "<script" and "<link"
     * occurrence. It then puts perfHookScript right after the first "<head>", so the hook
     * functions are defined before those tags run.
     */
    private String invokeResponseContent(String content, String url) {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 10) != null) {
            return (String) ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 10)
                    .accessFunc(10, new Object[]{content, url}, this);
        }
        String result = content.replaceAll("<script", "<script onload=if(window.webxHookOnLoad){window.webxHookOnLoad(this);} onerror=if(window.webxHookOnError){window.webxHookOnError(this);}").replaceAll("<link", "<link onload=if(window.webxHookOnLoad){window.webxHookOnLoad(this);} onerror=if(window.webxHookOnError){window.webxHookOnError(this);}").replaceFirst("<head>", "<head>\n" + perfHookScript);
        if (StringUtil.isCtripURL(url) || Env.isTestEnv()) {
            // This replaceFirst matches the same first "<head>" again, so the result reads <head>,
            // then the bridge script, then the perf script. The bridge tag is inserted after the
            // rewrite above and therefore gets no hook attributes. Matcher.quoteReplacement stops
            // any $ or backslash in the bridge code from being read as a group reference.
            result = result.replaceFirst("<head>", Matcher.quoteReplacement("<head>\n<script type=\"text/javascript\">\n" + H5LizardSupport.getBridgeJsCode() + "</script>\n"));
        }
        return result;
    }

    /**
     * The MIME type from the URL extension is checked first. Otherwise the Content-Type header
     * only has to contain text/html, so "text/html; charset=utf-8" also counts.
     */
    private boolean isHtml(CtripHttpResponse response, String mimeType) {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 9) != null) {
            return (Boolean) ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 9)
                    .accessFunc(9, new Object[]{response, mimeType}, this);
        }
        if ("text/html".equals(mimeType)) {
            return true;
        }

        return response.getResponse().header("content-type") != null
                && response.getResponse().header("content-type").contains("text/html");
    }

    private void onResponeSuccess(CtripHttpResponse response, String url, Long startTime) throws IOException {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 8) != null) {
            ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 8)
                    .accessFunc(8, new Object[]{response, url, startTime}, this);
            return;
        }
        String content = "";
        WebResourceResponse webResourceResponse = null;
        if (response != null && response.getResponse() != null) {
            // A URL with no file extension, such as .../list?id=1, yields a null mimeType, and the
            // Content-Type header then decides whether the body is HTML.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            boolean isHtml = isHtml(response, mimeType);
            if (isHtml) {
                // The whole body is read into a string, rewritten, and encoded with the platform
                // default charset, which is UTF-8 on Android and matches the declared encoding.
                content = invokeResponseContent(response.getResponse().body().string(), url);
                webResourceResponse = new WebResourceResponse(
                        "text/html",
                        "utf-8",
                        new ByteArrayInputStream(content.getBytes())
                );
            } else {
                // Non-HTML bodies pass through as raw bytes, and content stays empty.
                webResourceResponse = new WebResourceResponse(
                        mimeType,
                        "utf-8",
                        new ByteArrayInputStream(response.getResponse().body().bytes())
                );
            }

            webResourceResponse.setResponseHeaders(getFilteredHeaders(response.getResponse().headers().toMultimap()));
            // TTFB is the time from preload start to this handler: a start at 1000 ms and a
            // handler at 1350 ms give "350". isSSR tests the whole rewritten HTML against the
            // configured pattern, or the empty string for non-HTML. resUrl is the URL of the final
            // request after redirects, and reqUrl is the URL that was asked for.
            WebResource webResource = new WebResource(content.matches(H5MobileConfig.getSSRReg()), String.valueOf(System.currentTimeMillis() - startTime), webResourceResponse, response.getResponse().request().url().toString(), url);
            // Any entry under the requested URL is cleared, and the new one is stored under the
            // final URL. Without a redirect these are the same key, so a re-fetch replaces the
            // older page.
            weakReferenceLruCache.remove(url);
            weakReferenceLruCache.put(webResource.getResUrl(), webResource);

        }
        // The preload callback releases its latch even when the response or its inner response
        // is null, so a waiting reader wakes up and finds no new entry.
    }

    private void onResponseFail(CtripHttpFailure response) {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 6) != null) {
            ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 6)
                    .accessFunc(6, new Object[]{response}, this);
            return;
        }
        // The preload callback releases its latch once this returns or throws, so a waiting reader
        // resumes even if building the map throws.
        if (null != response) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("exception", response.getException().toString());
            logMap.put("url", response.getCall().request().url().toString());
            logMap.put("detailMessage", response.getException().getMessage());
            logMap.put("StackTraceElement", Arrays.toString(response.getException().getStackTrace()));
            // The metric value is always 0. The details travel in the map, taken from the
            // failure's exception and from its call's request URL.
            UBTLogUtil.logMetric("o_h5v2_cache_error", 0, logMap);
        }
    }

    /**
     * A new latch is created on each accepted preload. While it is null, getBasePageHTMLResource
     * reads the cache without waiting.
     */
    public CountDownLatch loadLatch;

    /**
     * Blocks the calling thread until the latest preload has finished, whether it succeeded or
     * failed. Once that latch reaches zero, later calls return at once.
     */
    public WebResource getBasePageHTMLResource(String url) {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 4) != null) {
            return (WebResource) ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 4)
                    .accessFunc(4, new Object[]{url}, this);
        }
        WebResource webResource = null;
        // On interrupt, the stack trace is printed and null is returned.
        try {
            if (loadLatch != null) {
                loadLatch.await();
            }
            if (null != weakReferenceLruCache) {
                WebResource tmp = weakReferenceLruCache.get(url);
                // The entry is removed when read, so a second call for the same URL returns null
                // until another preload stores it.
                weakReferenceLruCache.remove(url);
                if (tmp != null) {
                    webResource = tmp;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return webResource;
    }

    /**
     * Does not wait on the latch, so it reports false while a fetch is still in flight. The get
     * also marks a found entry as recently used.
     */
    public boolean hasHTMLCache(String url) {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 3) != null) {
            return (Boolean) ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 3)
                    .accessFunc(3, new Object[]{url}, this);
        }
        return weakReferenceLruCache == null ? false : weakReferenceLruCache.get(url) != null;
    }

    public void preLoadBasePageHTMLResource(String url) {
        if (ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 5) != null) {
            ASMUtils.getInterface("229905297f1095c97251c2da846f5f84", 5)
                    .accessFunc(5, new Object[]{url}, this);
            return;
        }
        // Only non-empty URLs starting with "http", which includes https, are fetched. Other URLs
        // return before the latch is replaced, leaving any earlier latch as it was.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.startsWith("http")) {
            return;
        }

        final Long startTime = System.currentTimeMillis();

        // This runs before the Cookie header is read from CookieManager below.
        HybridConfigV2.getHybridBusinessConfig().checkToSetCookie();

        // The latch is set before the request starts, so a reader that arrives while it runs waits
        // for this fetch.
        final CountDownLatch latch = new CountDownLatch(1);
        loadLatch = latch;
        final Map<String, String> map = new HashMap<>();
        map.put("User-Agent", DeviceUtil.getUserAgent());
        map.put("method", "GET");
        map.put("Cookie", CookieManager.getInstance().getCookie(url));

        // Each callback checks its own replacement index under a separate key before forwarding to
        // the static dispatchers.
        CtripHTTPClientV2.getInstance().asyncGet(url
                , null
                , new CtripHTTPCallbackV2() {
                    @Override
                    public void onFailure(final CtripHttpFailure err) {
                        if (ASMUtils.getInterface("76d8526f49ea7faf111f74b6e7297877", 1) != null) {
                            ASMUtils.getInterface("76d8526f49ea7faf111f74b6e7297877", 1)
                                    .accessFunc(1, new Object[]{err}, this);
                            return;
                        }
                        try {
                            dispatchResponseFail(CacheManager.this, err);
                        } finally {
                            latch.countDown();
                        }
                    }

                    @Override
                    public void onResponse(final CtripHttpResponse response) throws IOException {
                        if (ASMUtils.getInterface("76d8526f49ea7faf111f74b6e7297877", 2) != null) {
                            ASMUtils.getInterface("76d8526f49ea7faf111f74b6e7297877", 2)
                                    .accessFunc(2, new Object[]{response}, this);
                            return;
                        }
                        try {
                            dispatchResponseSuccess(CacheManager.this, response, url, startTime);
                        } finally {
                            latch.countDown();
                        }
                    }
                }
                , 15000
                , map);
    }
}
