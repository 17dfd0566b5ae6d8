/*
 * Acts as the WebViewClient of one H5WebView: it injects bridge and init script into pages, serves
 * some requests from local files, sends others through HttpServiceProxyClient, and reports load
 * metrics. Requests go through shouldInterceptRequest, which tries the two listeners, then
 * interceptLocalResource, then proxyResourceRequest, and falls back to the default loader. Page
 * events set flags on the shared H5WebView (isLoadMetricLogged, isWebPageLoadFinished,
 * isWebPageLoadFailed, navigatingURL, startLoadTimestamp), which later callbacks read. Every
 * method except the constructor first asks ASMUtils for a replacement registered at its index; if
 * one exists, it runs with the same arguments and the rest of the method is skipped.
 */
package ctrip.android.view.h5v2.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.invoke.H5JsInvoke;
import ctrip.android.view.h5v2.invoke.H5JsManager;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.util.DepercatedApiTraceUtil;
import ctrip.android.view.h5v2.util.H5CacheUtil;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.util.H5V2UrlUtil;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.business.proxy.IWebViewResourceRequestProxy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class ImplWebViewClient extends WebViewClient {
    private static final String TAG = "H5WebView";
    /**
     * Owning view; most callbacks read and write its load state and listener, so it must be set
     * before any callback fires.
     */
    public H5WebView webView;
    /**
     * Maps URL path fragments to package-relative local paths. initConfigMap fills it once in the
     * constructor, and interceptLocalResource matches request paths against its keys.
     */
    public HashMap<String, String> resourcePathMap = new HashMap<>();
    /**
     * Set in onPageStarted for server-rendered or http(s) pages, and cleared by whichever of
     * onPageCommitVisible or onLoadResource (below API 23) first reports the page as visible.
     */
    private boolean isServerRender = false;
    /**
     * True until the first onPageStarted, so the first page start does not end a page view that
     * was never begun.
     */
    public boolean firstPageStart = true;
    /**
     * CORS headers created lazily by getResourceHeaders, and the same map is shared by every
     * wrapped response.
     */
    private Map<String, String> resourceHeaders;
    /**
     * Fetched from HttpServiceProxyClient on the first proxied request and reused afterwards.
     */
    private IWebViewResourceRequestProxy mWebResourceRequestProxy;

    public ImplWebViewClient(H5WebView webView) {
        this.webView = webView;
        // The local-file map must be filled here, before the WebView can call
        // shouldInterceptRequest.
        initConfigMap();
    }

    private void checkBridgeJSIsSupportNew() {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 11) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Once the flag is true, the page is not asked again.
        if (webView.isBridgeSupport || webView == null)
            return;
        // Asks the page asynchronously whether the bridge callback function exists; the result
        // only arrives later in onResult, so isBridgeSupport is not updated when this method
        // returns.
        webView.getLoadJsHolder().asyncExcuteJS("typeof __bridge_callback === \"function\"", new JavaScriptExecuteResultListener() {
            @Override
            public void onResult(String result) {
                if (ASMUtils.getInterface("e60add566b31d23925f6acaa57349c38", 1) != null) {
                    ASMUtils.getInterface("e60add566b31d23925f6acaa57349c38", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                if (!StringUtil.emptyOrNull(result)) {
                    webView.isBridgeSupport = true;
                } else {
                    webView.isBridgeSupport = false;
                }
            }
        });
    }

    private synchronized void clearWindowNameIfNeed(WebView view) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 16) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 16).accessFunc(16, new Object[]{view}, this);
            return;
        }
        try {
            // new JSONObject().toString() is "{}", so this resets window.name to the string "{}".
            // It removes the init parameters that setWindowNameIfNeed put there, so a page that
            // fails the URL check cannot read them.
            String setWindowNameJs = "window.name=JSON.stringify(" + new JSONObject().toString() + ")";
            String msg = "设置window.name:" + setWindowNameJs;
            H5ConsoleUtils.printLogInfo(msg);
            H5ConsoleUtils.sendConsoleLog(msg);

            LogUtil.d("windowName-start js execute---:" + setWindowNameJs);
            ((H5WebView)view).getLoadJsHolder().asyncExcuteJS(setWindowNameJs, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("9c09295f176a73fdc2a03a108fbcb46d", 1) != null) {
                        ASMUtils.getInterface("9c09295f176a73fdc2a03a108fbcb46d", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    LogUtil.d(TAG, "setwindowname success:" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> getResourceHeaders() {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 22) != null) {
            return (Map) ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 22).accessFunc(22, new Object[0], this);
        }
        // Built on first use only, so later calls return the same map instance.
        if (resourceHeaders == null) {
            resourceHeaders = new HashMap<>();
            resourceHeaders.put("Access-Control-Allow-Origin", "*");
            resourceHeaders.put("Access-Control-Allow-Headers", "*");
        }
        return resourceHeaders;
    }

    private void hookWebRequestWhenDNSHijacked(String url) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 13) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 13).accessFunc(13, new Object[]{url}, this);
            return;
        }
        // Runs only when the proxy client says this URL's resources need proxying, and only if the
        // ajax hook script is not empty.
        if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
            final String ajaxHookJs = H5JsManager.getAjaxHookJSCode();
            if (!TextUtils.isEmpty(ajaxHookJs)) {
                // Posted to the view's message queue because evaluateJavascript has to run on the
                // WebView's thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("cc3ad60cf9ac2bbe6cf17fc026bf5710", 1) != null) {
                            ASMUtils.getInterface("cc3ad60cf9ac2bbe6cf17fc026bf5710", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        webView.evaluateJavascript(ajaxHookJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if (ASMUtils.getInterface("502df7eea30965e2e9b1abb1a72230e5", 1) != null) {
                                    ASMUtils.getInterface("502df7eea30965e2e9b1abb1a72230e5", 1).accessFunc(1, new Object[]{s}, this);
                                    return;
                                }

                                LogUtil.d(TAG, "hookWebRequestWhenDNSHijacked-evaluateJavascript:" + s);
                            }
                        });
                    }
                });
            }
        }
    }

    private void initConfigMap() {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 1) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // When the remote config closes the map, it stays empty and interceptLocalResource skips
        // the path-map step entirely.
        if (!H5MobileConfig.isCloseLocalFileConfigMap()) {
            // The web and beta variants of each file resolve to the same web copy, so a page
            // asking for either one gets the local file.
            resourcePathMap.put("/code/lizard/2.2/web/lizard.seed.js", "/lizard/webresource/code/lizard/2.2/web/lizard.seed.js");
            resourcePathMap.put("/code/lizard/2.2/beta/lizard.seed.js", "/lizard/webresource/code/lizard/2.2/web/lizard.seed.js");

            resourcePathMap.put("/code/lizard/2.2/web/lizard.common.js", "/lizard/webresource/code/lizard/2.2/web/lizard.common.js");
            resourcePathMap.put("/code/lizard/2.2/beta/lizard.common.js", "/lizard/webresource/code/lizard/2.2/web/lizard.common.js");

            resourcePathMap.put("/code/lizard/libs/lizard.libs.js", "/lizard/webresource/code/lizard/libs/lizard.libs.js");

            // The lite, min and lite-subfolder spellings all map to one local lizard.lite.js.
            resourcePathMap.put("/code/lizard/2.2/web/lite/lizard.lite.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");

            resourcePathMap.put("/code/lizard/2.2/web/lizard.lite.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");
            resourcePathMap.put("/code/lizard/2.2/web/lizard.lite.min.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");

            // Both bridge locations are served from the bridgejs package, and the tracking script
            // from the ubt package.
            resourcePathMap.put("/code/lizard/libs/bridge.js", "/bridgejs/bridge.js");
            resourcePathMap.put("/code/lizard/2.2/web/3rdlibs/bridge.js", "/bridgejs/bridge.js");
            resourcePathMap.put("/code/ubt/_mubt.min.js", "/ubt/_mubt.min.js");

            LogUtil.d(TAG, "H5Webview CloseLocalFileMap is false");
        } else {
            LogUtil.d(TAG, "H5Webview CloseLocalFileMap is true");
        }

    }

    private void logPageLoadFailed(String url, ctrip.android.pkg.Error error) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 14) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 14).accessFunc(14, new Object[]{url, error}, this);
            return;
        }
        double pkgLoadTime = 0;
        double pageLoadTime = 0;
        // Metrics are reported at most once per load; a success or failure logged earlier for the
        // same load blocks this one.
        if (!webView.isLoadMetricLogged) {
            // Elapsed seconds since the load started, e.g. loadStartTime 1000 ms and now 3500 ms
            // gives 2.5.
            pageLoadTime = (System.currentTimeMillis() - webView.loadStartTime) / 1000.0f;
            HashMap<String, String> panache = new HashMap<>();
            panache.put("errorCode", error.code + "");
            panache.put("errorReason", error.domain);
            // Package timing only applies to pages loaded from local files.
            if (url.startsWith("file://")) {
                panache.put("isFileURL", "true");
                // pkgLoadTime is the gap between the package-load start and the page-load start,
                // e.g. 1000 and 1800 ms give 0.8 s. The timestamp is then zeroed, so the same gap
                // is not reported again.
                if (webView.startLoadTimestamp != 0) {
                    pkgLoadTime = (webView.loadStartTime - webView.startLoadTimestamp) / 1000.0f;
                    panache.put("pkgLoadTime", pkgLoadTime + "");
                    webView.startLoadTimestamp = 0;
                }

                // For a missing local file, a separate metric records the module's product name
                // and its current file listing, and the module directory is then deleted.
                if (error.domain != null && error.domain.contains("ERR_FILE_NOT_FOUND")) {
                    String productName = PackageUtil.getHybridModuleNameByURL(url);
                    HashMap<String, Object> metric = new HashMap<>();
                    metric.put("errorReason", error.domain);
                    metric.put("productName", productName);

                    String moduleDir = "";
                    if (!StringUtil.emptyOrNull(productName)) {
                        moduleDir = PackageUtil.getHybridModuleDirectoryPath(productName);
                        HashMap<String, Number> fileList = new HashMap<>();
                        FileUtil.listFiles(new File(moduleDir), fileList);
                        metric.put("fileList", fileList);
                    }
                    UBTLogUtil.logMetric("o_hy_not_found_error", pageLoadTime, metric);
                    FileUtil.delDir(moduleDir);
                }

            }

            // Marks failures on URLs that the proxy client routes, so proxied and direct loads can
            // be told apart in the metric.
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
                panache.put("useProxyMode", "true");
            }

            PackageLogUtil.logH5MetricsForURL(url, "o_hy_load_failed", pageLoadTime, panache);

            // Setting the flag here stops a later success or failure callback for the same load
            // from logging again.
            webView.isLoadMetricLogged = true;
        }
        LogUtil.e(String.format("H5WebView-loadFailed:pkgLoadTime=%.2f, page load time==%.2f", pkgLoadTime, pageLoadTime));
    }

    private void logPageLoadSuccess(String url) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 15) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 15).accessFunc(15, new Object[]{url}, this);
            return;
        }
        // Same once-per-load guard as logPageLoadFailed; the flag is then set even when nothing is
        // logged here.
        if (!webView.isLoadMetricLogged) {
            double pkgLoadTime = 0;
            // Seconds from load start to finish, used both as the metric value and as
            // domReadyTime.
            double domReadyTime = (System.currentTimeMillis() - webView.loadStartTime) / 1000.0f;
            HashMap<String, String> logParams = new HashMap<>();
            if (url.startsWith("file://")) {
                logParams.put("isFileURL", "true");
                // Reports package load time once, then zeroes startLoadTimestamp just as the
                // failure path does.
                if (webView.startLoadTimestamp != 0) {
                    pkgLoadTime = (webView.loadStartTime - webView.startLoadTimestamp) / 1000.0f;
                    logParams.put("pkgLoadTime", pkgLoadTime + "");
                    webView.startLoadTimestamp = 0;
                }
            }
            logParams.put("domReadyTime", domReadyTime + "");
            logParams.put("ua", DeviceUtil.getUserAgent() + "");
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
                logParams.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(url, "o_hy_load_success", domReadyTime, logParams);
            LogUtil.e(String.format("H5WebView-loadSuccess:pkgLoadTime=%.2f, page load time==%.2f", pkgLoadTime, domReadyTime));
        }
        // Set outside the guard, so any later error callback for this load skips its failure
        // metric.
        webView.isLoadMetricLogged = true;
    }

    private void printWindowNameLogIfNeed(WebView view) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 18) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 18).accessFunc(18, new Object[]{view}, this);
            return;
        }
        // Reads window.name back only below API 19 and only when xlg logging is enabled.
        if (LogUtil.xlgEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            try {
                ((H5WebView)view).getLoadJsHolder().asyncExcuteJS("window.name", new JavaScriptExecuteResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (ASMUtils.getInterface("072cde1a1982afdfe0b83453051de637", 1) != null) {
                            ASMUtils.getInterface("072cde1a1982afdfe0b83453051de637", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        LogUtil.e("windowName- js execute:" + result);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private synchronized void setWindowNameIfNeed(WebView view) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 17) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 17).accessFunc(17, new Object[]{view}, this);
            return;
        }
        //只令命中集合规则的url可以通过注入json协议方式来与H5进行交互
        if (!StringUtil.emptyOrNull(webView.loadURL) && !H5Util.isLegalURL(webView.loadURL, webView.navigatingURL)) {
            return;
        }
        try {
            // Builds the init parameters from the hybrid business config and adds the package-load
            // start time, so the page can read both from window.name.
            JSONObject protocolObj = HybridConfigV2.getHybridBusinessConfig().getHybridInitParams(FoundationContextHolder.context);
            protocolObj.put("startLoadTimestamp", webView.startLoadTimestamp);
            // Sets window.name to the serialized JSON string of the parameters; setting it happens
            // asynchronously through the load-JS holder.
            String setWindowNameJs = "window.name=JSON.stringify(" + protocolObj.toString() + ")";
            String msg = "设置window.name:" + setWindowNameJs;
            H5ConsoleUtils.printLogInfo(msg);
            H5ConsoleUtils.sendConsoleLog(msg);

            LogUtil.d("windowName-start js execute---:" + setWindowNameJs);
            ((H5WebView)view).getLoadJsHolder().asyncExcuteJS(setWindowNameJs, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("ea9fd7b1e09567ee18e52e37ed52bdf3", 1) != null) {
                        ASMUtils.getInterface("ea9fd7b1e09567ee18e52e37ed52bdf3", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    LogUtil.d(TAG, "setwindowname success:" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WebResourceResponse wrapResponse(WebResourceResponse response) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 21) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 21).accessFunc(21, new Object[]{response}, this);
        }
        // setResponseHeaders exists only from API 21. On older devices the response is returned
        // without the CORS headers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            response.setResponseHeaders(getResourceHeaders());
        return response;
    }

    public WebResourceResponse interceptLocalResource(WebView view, String url) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 19) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 19).accessFunc(19, new Object[]{view, url}, this);
        }

        // The steps run in order and the first one that produces a response wins: the sdcard
        // scheme, then the caching-scheme table, then the local path map, then the PDF fetch. If
        // all fail, null is returned and the caller goes on to the proxy.
        if (!TextUtils.isEmpty(url)) {
            File localFile;
            Uri uri = Uri.parse(url);
            String resourcePath = uri.getPath();
            if (url.startsWith("sdcard://") && webView != null && H5Util.isLegalURL(webView.loadURL, webView.navigatingURL)) {
                // The URI path is used directly as a file path on the device.
                File localSdFile = new File(resourcePath);
                if (localSdFile.exists()) {
                    try {
                        // The MIME type comes from the file extension. For an unknown extension it
                        // can be null, and the response is still built with it.
                        String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(resourcePath));
                        FileInputStream fis = new FileInputStream(localSdFile);
                        WebResourceResponse localResponse = new WebResourceResponse(fileType, "utf-8", fis);
                        return wrapResponse(localResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // The caching-scheme table is keyed by the request path. When it has an entry, neither
            // the path map nor the PDF branch below is tried, even if the mapped file is missing.
            String fileKey = H5CacheUtil.getCachingSupportedSchemes().get(resourcePath);
            if (!TextUtils.isEmpty(fileKey)) {
                String keyUrl = fileKey;
                // Drops one leading slash, so "/a/b.js" becomes "a/b.js", while a bare "/" is left
                // as it is.
                if (keyUrl.startsWith("/") && keyUrl.length() > 1) {
                    keyUrl = keyUrl.substring(1, keyUrl.length());
                }
                // The full path is the package root that H5V2UrlUtil returns for the key, with the
                // key appended.
                String mapFilePath = H5V2UrlUtil.getHybridWebappAbsolutePath(keyUrl) + keyUrl;
                localFile = new File(mapFilePath);
                if (localFile.exists()) {
                    try {
                        String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mapFilePath));
                        FileInputStream fis = new FileInputStream(localFile);
                        WebResourceResponse localResponse = new WebResourceResponse(fileType, "utf-8", fis);
                        return wrapResponse(localResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (resourcePath != null) {
                String mapFilePath = "";
                // Iterates a HashMap, so if a request path contains several keys, which one is
                // tried first is not fixed.
                if (resourcePathMap != null && resourcePathMap.size() > 0) {
                    for (Map.Entry<String, String> entry : resourcePathMap.entrySet()) {
                        String key = entry.getKey().toString();
                        String value = entry.getValue().toString();
                        if (StringUtil.emptyOrNull(key))
                            continue;

                        // This is a substring match, so any path containing a key matches it, e.g.
                        // "/x/code/lizard/libs/bridge.js" matches "/code/lizard/libs/bridge.js"
                        // and is served from "/bridgejs/bridge.js".
                        if (resourcePath.contains(key)) {

                            mapFilePath = H5V2UrlUtil.getHybridWebappAbsolutePath(value) + value;
                            localFile = new File(mapFilePath);
                            if (localFile.exists()) {
                                try {
                                    if (webView != null) {
                                        // Records that the page pulled a mapped lizard script, for
                                        // later tracing.
                                        DepercatedApiTraceUtil.devLizardJsTrace(value, webView.loadURL);
                                    }
                                    String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mapFilePath));
                                    FileInputStream fis = new FileInputStream(localFile);
                                    WebResourceResponse localResponse = new WebResourceResponse(fileType, "utf-8", fis);
                                    return wrapResponse(localResponse);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Only the first matching entry is tried
                            break;
                        }
                    }

                }

                // PDFs are fetched only in the test environment or when the config switch is on;
                // in that case the file is downloaded here instead of being left to the WebView.
                if (!StringUtil.emptyOrNull(resourcePath) && resourcePath.endsWith(".pdf") && (Env.isTestEnv() || H5MobileConfig.isOpenPDFWrap())) {
                    HttpURLConnection connection = null;
                    try {
                        URL url1 = new URL(url);
                        connection = (HttpURLConnection) url1.openConnection();
                        // Allows 15 s to connect and 20 s to read. Since this runs inside request
                        // interception, the resource waits that long when the server is slow.
                        connection.setConnectTimeout(15 * 1000);
                        connection.setReadTimeout(20 * 1000);
                        // Forwards the WebView's cookies for this URL, because this connection
                        // does not share the WebView's cookie jar.
                        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
                        InputStream is = connection.getInputStream();
                        String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                        WebResourceResponse localResponse = new WebResourceResponse(fileType, "utf-8", is);
                        return wrapResponse(localResponse);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "webview load pdf file error. url:" + url);
                        // On failure the connection is closed, and the method falls through to
                        // return null so the request goes on to the proxy step.
                        if (connection != null) {
                            connection.disconnect();
                        }
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    public WebResourceResponse proxyResourceRequest(String url, Map<String, String> headers, String method) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 20) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 20).accessFunc(20, new Object[]{url, headers, method}, this);
        }
        // Only http(s) requests with a non-empty method other than POST are proxied. A POST, an
        // empty method or another scheme returns null, and the default loader handles the request.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && !TextUtils.isEmpty(method) && !method.equalsIgnoreCase("post")) {
            if (null == mWebResourceRequestProxy)
                mWebResourceRequestProxy = HttpServiceProxyClient.getInstance().getWebViewResourceRequestProxy();
            if (headers == null) {
                headers = new HashMap<>();
            }
            // Copied before the proxy call, so a later redirect request uses the headers as they
            // were on entry.
            Map<String, String> headersClone = new HashMap<>(headers);
            // The returned response may be null; it is then passed on, and the caller falls back
            // to the default loader.
            WebResourceResponse response = mWebResourceRequestProxy.proxyWebViewResourceRequest(url, headers, method);
            // Reason phrases and status codes can only be read or set from API 21, so older
            // devices get the proxied response without the redirect handling below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && response != null) {
                // Any reason phrase other than "OK" is treated as a redirect and rewritten to
                // "OK", while the original status code is kept.
                if (!"OK".equals(response.getReasonPhrase())) {
                    response.setStatusCodeAndReasonPhrase(response.getStatusCode(), "OK");
                    if (url.equals(webView.lastLoadURL)) {//针对首页请求，当response为重定向时，手动刷新H5
                        // The latch blocks this request thread until the posted runnable has
                        // called loadUrl, so the redirect load is queued before the response below
                        // is returned.
                        final CountDownLatch latch = new CountDownLatch(1);
                        // The redirect target is read from the response headers. If it is empty,
                        // nothing is reloaded and the rewritten response falls through to be
                        // returned as it is.
                        String result = HttpServiceProxyClient.getRedirectLocationUrl(url, response.getResponseHeaders());
                        if (!TextUtils.isEmpty(result)) {
                            final String redirectUrl = result;
                            // loadUrl is posted through ThreadUtils rather than called here,
                            // because this method runs on the request thread.
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("d6532f807622c80a14a221ebc38e484d", 1) != null) {
                                        ASMUtils.getInterface("d6532f807622c80a14a221ebc38e484d", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    webView.loadUrl(redirectUrl);
                                    latch.countDown();
                                }
                            });
                            try {
                                // Waits with no timeout, so the request thread stays blocked until
                                // the runnable runs; an interrupt ends the wait early.
                                latch.await();
                            } catch (InterruptedException e) {
                                //ignore
                            }
                            // The page is reloaded with the redirect URL above
                            return new WebResourceResponse("text/html", "UTF-8", response.getData());
                        }
                    } else {
                        // For sub-resources, the request is repeated with GET and the cloned
                        // headers. If that returns null, the rewritten original response is kept.
                        WebResourceResponse redirectResponse = mWebResourceRequestProxy.proxyWebViewRedirectRequest(url, headersClone, "GET");
                        if (redirectResponse != null) {
                            response = redirectResponse;
                        }
                    }
                }
            }
            return response;
        } else {
            return null;
        }
    }

    @Override
    public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 2) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 2).accessFunc(2, new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        LogUtil.d(TAG, "doUpdateVisitedHistory:" + url);
        LogUtil.e("hybrid cqpoint: doUpdateVisitedHistory" + System.currentTimeMillis());
        if ((url != null && (url.startsWith("file://") || StringUtil.isCtripURL(url))) || Env.isTestEnv()) {
            final String jsBridge = H5JsManager.getBridgeJsCode();
            view.evaluateJavascript(jsBridge, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (ASMUtils.getInterface("5d0abce1a81970371b7753d2a82fdd81", 1) != null) {
                        ASMUtils.getInterface("5d0abce1a81970371b7753d2a82fdd81", 1).accessFunc(1, new Object[]{s}, this);
                        return;
                    }
                    // Any result other than "true" counts as a failed bridge run: it logs the
                    // script length, the position of the loaded marker and the last 300
                    // characters, then deletes and reinstalls the ubt and bridgejs packages.
                    if (!"true".equalsIgnoreCase(s)) {
                        HashMap<String, Object> metric = new HashMap<>();
                        metric.put("result", s);
                        metric.put("url", url);
                        metric.put("isReload", isReload + "");
                        // For a 1000-character script, the sample below is substring(700), which
                        // is the last 300 characters.
                        int length = TextUtils.isEmpty(jsBridge) ? 0 : jsBridge.length();
                        metric.put("code_length", length);
                        if(length > 0) {
                            metric.put("bridge_end_index", jsBridge.indexOf("window.__isBridgeLoaded=0"));
                            metric.put("code_sample_last300", length > 300 ? jsBridge.substring(length - 300) : jsBridge);
                        }
                        UBTLogUtil.logMetric("o_hy_bridgejs_execute_error", 1, metric);
                        FileUtil.delDir(PackageUtil.getHybridModuleDirectoryPath("ubt"));
                        FileUtil.delDir(PackageUtil.getHybridModuleDirectoryPath("bridgejs"));
                        PackageInstallManager.installPackageForProduct("ubt");
                        PackageInstallManager.installPackageForProduct("bridgejs");
                    }
                    LogUtil.d(TAG, "doUpdateVisitedHistory-evaluateJavascript:" + s);
                }
            });
            // Only URLs that receive the bridge script also get the ajax hook check.
            hookWebRequestWhenDNSHijacked(url);
        }
        // The app listener is notified after the default history update, so it sees the same order
        // for every URL.
        super.doUpdateVisitedHistory(view, url, isReload);
        if (webView.getH5WebViewClientListener() != null) {
            webView.getH5WebViewClientListener().doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 3) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 3).accessFunc(3, new Object[]{view, url}, this);
            return;
        }
        LogUtil.d(TAG, "onLoadResource---");
        if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().onLoadResource(view, url);
        }
        // onPageCommitVisible exists only from API 23, so on older devices the first loaded
        // resource marks the server-rendered page as visible.
        if (isServerRender && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            webView.onServerRenderVisible();
            isServerRender = false;
        }
        if (webView.getH5WebViewClientListener() != null) {
            webView.getH5WebViewClientListener().onLoadResource(view, url);
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 4) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 4).accessFunc(4, new Object[]{view, url}, this);
            return;
        }
        LogUtil.e("hybrid cqpoint: onPageCommitVisible" + System.currentTimeMillis());
        LogUtil.d(TAG, "onPageCommitVisible---");
        if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().onPageCommitVisible(view, url);
        }
        // Consumes the flag, so onServerRenderVisible fires once per page start.
        if (isServerRender) {
            webView.onServerRenderVisible();
            isServerRender = false;
        }
        if (webView.getH5WebViewClientListener() != null) {
            webView.getH5WebViewClientListener().onPageCommitVisible(view, url);
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 10) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 10).accessFunc(10, new Object[]{view, url}, this);
            return;
        }
        LogUtil.d(TAG, "onPageFinished-url：" + url);
        LogUtil.e("hybrid cqpoint: onPageFinished" + System.currentTimeMillis());
        // The default handling runs first, then the bridge check and the finish event to the page,
        // then metrics and listeners.
        super.onPageFinished(view, url);
        // The bridge check is asynchronous, so isBridgeSupport may still hold its old value while
        // the rest of this method runs.
        checkBridgeJSIsSupportNew();
        // This local copy shadows the field but is the same view.
        H5WebView webView = this.webView;
        H5JsInvoke.eventWebViewLoadFinishedLoad(webView, webView.getContext());
        // On these devices the plugins are set up again after the finish, but only for pages that
        // pass the URL check.
        if (DeviceUtil.isNubia()) {
            if (H5Util.isLegalURL(webView.loadURL, webView.navigatingURL)) {
                webView.initPlugins(webView.pluginHost, webView);
            }
        }
        // Logs success only if no failure was logged earlier for this load.
        logPageLoadSuccess(url);
        printWindowNameLogIfNeed(view);
        if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().onPageFinished(view, url);
        }
        String msg = "页面加载完成: " + url;
        if (this.webView.getH5WebViewClientListener() != null) {
            this.webView.getH5WebViewClientListener().onPageFinished(view, url);
        }
        H5ConsoleUtils.printLogInfo(msg);
        H5ConsoleUtils.sendConsoleLog(msg);
        // The finished flag is set and the failed flag is cleared after all listeners have run.
        this.webView.isWebPageLoadFinished = true;
        webView.isWebPageLoadFailed = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 7) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 7).accessFunc(7, new Object[]{view, url, favicon}, this);
            return;
        }
        LogUtil.d(TAG, "onPageStarted:" + url);
        LogUtil.e("hybrid cqpoint: onPageStarted" + System.currentTimeMillis());
        // Every page start after the first ends the previous page view before the next one begins.
        if (firstPageStart) {
            firstPageStart = false;
        } else {
            LogUtil.endPageView();
        }

        // The page's window.name is set at the start of every navigation, before the listeners
        // run, so the page can read it as it loads.
        setWindowNameIfNeed(view);
        if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().onPageStarted(view, url, favicon);
        }
        if (webView.getH5WebViewClientListener() != null) {
            webView.getH5WebViewClientListener().onPageStarted(view, url, favicon);
        }


        // Any http or https URL counts as server-rendered, as does a URL that carries the
        // isServerRender=YES marker.
        if (url.contains("isServerRender=YES") || url.startsWith("http://") || url.startsWith("https://")) {
            isServerRender = true;
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 9) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 9).accessFunc(9, new Object[]{view, new Integer(errorCode), description, failingUrl}, this);
            return;
        }
        // Uses the older error callback, which passes the failing URL and an integer code instead
        // of a request object.
        super.onReceivedError(view, errorCode, description, failingUrl);

        // The WebView error code is converted through PackageLogUtil before it is logged as a
        // package error.
        logPageLoadFailed(failingUrl, new ctrip.android.pkg.Error(PackageLogUtil.formatNetworkErrorCode(errorCode), description));
        if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().onReceivedError(view, errorCode, description, failingUrl);
        }

        // Set after the business listener but before the view's own listener, so the view's
        // listener already sees the failed state.
        webView.isWebPageLoadFailed = true;
        webView.isWebPageLoadFinished = false;
        if (webView.getH5WebViewClientListener() != null) {
            webView.getH5WebViewClientListener().onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 8) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 8).accessFunc(8, new Object[]{view, request, errorResponse}, this);
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().onReceivedHttpError(view, request, errorResponse);
        }
        if (webView.getH5WebViewClientListener() != null) {
            webView.getH5WebViewClientListener().onReceivedHttpError(view, request, errorResponse);
        }
        // Below API 23 no metric is sent, because this callback itself only exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                LogUtil.e(TAG, "onReceivedHttpError: req" + request.toString() + ", errorResponse:" + errorResponse.getReasonPhrase());
                HashMap<String, String> panache = new HashMap<>();
                panache.put("errorDesc", errorResponse.getReasonPhrase());
                panache.put("requestURL", request.getUrl().toString());
                // The whole metric block is wrapped in a try, so a missing header map or URL only
                // loses the metric; the callback does not throw.
                panache.put("responseHeader", errorResponse.getResponseHeaders().toString());
                panache.put("loadURL", webView.loadURL);
                UBTLogUtil.logMetric("o_hy_received_http_error", errorResponse.getStatusCode(), panache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 6) != null) {
            ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 6).accessFunc(6, new Object[]{view, handler, error}, this);
            return;
        }
        // The full SSL error is written to the file log only when xlg logging is enabled.
        if (error != null && LogUtil.xlgEnabled()) {
            LogUtil.f("SSL_ERROR", error.toString());
        }

        // The business config is given the handler first, with false, before the view's listener
        // decides whether to ignore the error.
        HybridConfigV2.getHybridBusinessConfig().handleWebViewSSLError(handler, false);

        boolean isIgnore = false;
        if (webView.getH5WebViewClientListener() != null) {
            isIgnore = webView.getH5WebViewClientListener().onReceivedSslError(view, handler, error);
        }

        // The metric uses the page's loadURL rather than the URL that failed, and is timed from
        // the start of the load.
        double pageLoadTime = (System.currentTimeMillis() - webView.loadStartTime) / 1000.0f;
        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("errorReason", error.toString());
        logParams.put("errorCode", (-10014) + "");
        logParams.put("isIgnored", String.valueOf(isIgnore));
        PackageLogUtil.logH5MetricsForURL(webView.loadURL, "o_hy_receive_ssl_error", pageLoadTime, logParams);

        // Unless the listener ignored the error, the default handling runs; with xlg logging
        // enabled, the handler proceeds instead.
        if (!isIgnore) {
            if (!LogUtil.xlgEnabled()) {
                super.onReceivedSslError(view, handler, error);
            } else {
                handler.proceed();
            }
        }
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 12) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 12).accessFunc(12, new Object[]{view, request}, this);
        }

        // Requires API 21 and a request URL. Otherwise, or if nothing below returns a response,
        // the default loader handles the request.
        if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.getUrl() != null) {
            // The view's own listener is asked first, then the business listener; the first
            // non-null response is returned as it is.
            if (webView.getH5WebViewClientListener() != null) {
                WebResourceResponse response = webView.getH5WebViewClientListener().shouldInterceptRequest(view, request);
                if (response != null) return response;
            }

            if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                WebResourceResponse response = HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().shouldInterceptRequest(view, request);
                if (response != null) return response;
            }

            // The full URL string is what both the local lookup and the proxy use.
            String resourceUrl = request.getUrl().toString();

            // Proxy URL requests. 获取本地静态资源
            WebResourceResponse responseLocal = interceptLocalResource(view, resourceUrl);
            // A locally served file skips the proxy entirely.
            if (responseLocal != null) {
                return responseLocal;
            } else {
                String resourceMethod = request.getMethod();
                Map<String, String> resourceHeaders = request.getRequestHeaders();
                if (resourceHeaders == null) {
                    resourceHeaders = new HashMap<>();
                }
                // Adds the personal-recommend flag as "1" or "0" to every request that reaches the
                // proxy.
                resourceHeaders.put("x-ctx-personal-recommend", FoundationLibConfig.getBaseInfoProvider().getPersonRecommendConfig() ? "1" : "0");
                // Returns null for POST or non-http requests, which then fall through to the
                // default loader.
                WebResourceResponse response = proxyResourceRequest(resourceUrl, resourceHeaders, resourceMethod);
                if (response != null) {
                    return response;
                }
            }
        }

        // Reached when the request has no URL, on API below 21, or when neither the local lookup
        // nor the proxy produced a response.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 5) != null) {
            return (Boolean) ASMUtils.getInterface("93d7fa72b4d592dbbfc43a69f1eab4d5", 5).accessFunc(5, new Object[]{view, url}, this);
        }
        LogUtil.d(TAG, "shouldOverrideUrlLoading:" + url);
        // Typed as H5BaseWebView so the navigation target can be recorded before the URL check.
        H5BaseWebView webView = this.webView;
        // Recorded first so that the URL check and later setWindowNameIfNeed calls see the URL
        // being navigated to.
        webView.navigatingURL = url;
        // Only legal URLs get the JS plugins
        if (H5Util.isLegalURL(webView.loadURL, url)) {
            // Legal navigations get the JS plugins set up again on the same view.
            H5WebView h5WebView = this.webView;
            h5WebView.initPlugins(h5WebView.pluginHost, h5WebView);
        } else {
            // For other URLs the plugin interfaces are removed and window.name is reset to "{}",
            // so the page gets neither the plugins nor the init parameters.
            this.webView.removePluginInterfaces();
            clearWindowNameIfNeed(view);
        }

        String msg = "加载URL :" + url;
        H5ConsoleUtils.printLogInfo(msg);
        H5ConsoleUtils.sendConsoleLog(msg);
        // The business listener is asked before the view's own listener; if either returns true,
        // the navigation is consumed and nothing below runs.
        if (HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            final Boolean isOK = HybridConfigV2.getHybridBusinessConfig().getH5WebviewClientListener().shouldOverrideUrlLoading(view, url);
            if (isOK) return true;
        }
        if (this.webView.getH5WebViewClientListener() != null) {
            if (this.webView.getH5WebViewClientListener().shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }

        // An http URL that differs from the last loaded URL and needs proxying is loaded again
        // through the view's loadUrl and consumed. Comparing with lastLoadURL stops the same URL
        // from being reloaded over and over.
        if (url != null && url.startsWith("http") && !url.equals(this.webView.lastLoadURL) && HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
            this.webView.loadUrl(url);
            return true;
        }

        // All remaining navigations get the default WebViewClient decision.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
