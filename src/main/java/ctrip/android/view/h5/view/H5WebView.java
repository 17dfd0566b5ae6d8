/*
 * Hosts hybrid H5 pages in a WebView subclass: it configures the web settings, decides for each
 * page whether the native bridge and plugins may be exposed, and loads each URL through a package
 * check that installs or downloads the local product package first when needed. Callbacks from the
 * WebViewClient built in getWebClient drive the shared state. pageUrl and locationURL decide
 * isLegalURL, onPageStarted resets the bridge probe, and onPageFinished logs load metrics and
 * polls the page until its bridge answers. Resource requests are served, in order, from a business
 * client listener, sdcard files, a static path-to-file scheme table, a per-view path remap table,
 * a native PDF fetch, and finally an HTTP proxy. One of the init overloads sets pageUrl and runs
 * initWebView before loading, and clear() releases the package reference taken on first load, the
 * plugins and the view.
 */
package ctrip.android.view.h5.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageCacheUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5v2.debug.H5DebugTool;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5CalendarEventListener;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.interfaces.H5HyBusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyGeoLocationEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5LocateEventListener;
import ctrip.android.view.h5.interfaces.H5NavEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.util.H5Util;
import ctrip.android.view.h5v2.util.DepercatedApiTraceUtil;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.business.OverSeaSupportManager;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.business.proxy.IWebViewResourceRequestProxy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every method and callback below starts the same way. It asks ASMUtils.getInterface for an
 * entry under a fixed key and index, and when one is returned it passes the arguments and this to
 * accessFunc, returns that result if there is one, and skips the rest of its body. The comments
 * below describe the bodies that run when no entry is returned.
 */
public class H5WebView extends VideoEnabledWebView {

    private static final String TAG = "H5WebView";
    /**
     * Tag name placed in callback_tagname of the JSON that kCheckHybridJS hands to
     * window.Page_a.reloadCurrentPage when it finds a blank page.
     */
    public static final String kAutoReloadWebviewCallbackTagName = "auto_x_reloadCurrentPage";
    /**
     * Script evaluated by autoCheckBridgeJS. Its completion value is checkIsHybrid(), which is
     * true only when window.app and window.app.callback both exist, so evaluateJavascript reports
     * the text true or false to bridgeJsListener. When location.href is about:blank or undefined
     * it asks the page to reload once, and window.autoReloadCount stops a second reload during the
     * same page life. The console.log pieces are chosen by Env.isTestEnv() only once, when the
     * class is initialised, because the field is static final.
     */
    private static final String kCheckHybridJS = "function checkIsHybrid() {" + "isHybrid=(window.app!=undefined)"
            + "&&(window.app.callback!=undefined);" + (Env.isTestEnv() ? "console.log(\"Check isHybrid:\"+isHybrid);" : "") +

            "pxjson={callback_tagname:\"" + kAutoReloadWebviewCallbackTagName + "\"};" +
            "var href=location.href;" + "if(href == \"about:blank\" || href == undefined ){" +
            (Env.isTestEnv() ? "console.log(\"Found about:blank page, force reload it\");" : "") +
            "if (window.autoReloadCount == 1) { console.log(\"Already auto reload, exit!\")} else {window.autoReloadCount = 1;"
            + "window.Page_a.reloadCurrentPage(JSON.stringify(pxjson));" + "}" + "}" + "return isHybrid;" + "};" + "checkIsHybrid();";
    /**
     * Static table shared by every instance. Keys are request paths, and values are paths under
     * the hybrid webapp directory that interceptLocalRequest serves from disk. addSupportedSchemes
     * and removeSupportedSchemes change it while holding a lock on the map itself.
     */
    private static final HashMap<String, String> cachingSupportedSchemes = new HashMap<>();
    /**
     * Limit for the retries in bridgeJsListener. With the 500 ms delay used there, a page that
     * never exposes the bridge is probed once and then 30 more times, roughly 15 seconds of
     * polling, before the retries stop.
     */
    private final int maxRetryCheckBridgeTimes = 30;
    public String pageUrl;
    public H5WebViewScrollListener webViewScrollListener;
    public boolean isWebPageLoadFinished = false;
    public boolean isWebPageLoadFailed = false;
    /**
     * Reset to false by resetBridgeChecker on every onPageStarted, and set true by either bridge
     * probe or by bridgeJSReadyNotifyFromJS.
     */
    public boolean isBridgeSupport = false;              // 标识js bridge是否支持，为true时表示bridge接口可安全使用
    public List<H5Plugin> plugins = new ArrayList<>();
    public String lastLoadUrl = "";
    /**
     * Last http(s) URL handed to super.loadUrl by internalLoadUrl, after a :80 port is stripped.
     * shouldOverrideUrlLoading compares against it, and proxyRemoteRequest uses it to tell the
     * main document from sub-resources. destroy sets it back to null.
     */
    public String mOriginalLoadUrl = null;
    /**
     * Set true by destroy and destroyWebViewPlugin. The package install callback in
     * internalLoadRequestWithURL checks it, so a late install result does not load into a
     * destroyed view.
     */
    private boolean destroyStatus = false;
    private int retryCheckBridgeTimes = 0;
    /**
     * Time of the latest loadRequestWhenWorkDirExist call. The success, failure and SSL metrics
     * measure load time in seconds from it.
     */
    private long startLoadTimestamp;
    /**
     * Guards the single increaseProductUsedCount call per view, which is matched by the
     * decreaseProductUsedCount call in clear().
     */
    private boolean isURLLoaded = false;
    /**
     * Set in onPageStarted for http(s) URLs or URLs carrying isServerRender=YES. The first
     * onPageCommitVisible, or onLoadResource below API 23, hides the loading view and clears it.
     */
    private boolean isServerRender = false;
    private Activity currentActivity;
    /**
     * View handed to the plugins. The four-argument init may set it to a view other than this one.
     */
    private H5WebView h5WebView;
    private H5NavEventListener mNavEventListener;
    private H5UtilEventListener mUtilEventListener;
    private H5BusinessEventListener mBusinessEventListener;
    private H5HyBusinessEventListener mHyBusinessEventListener;
    private H5LocateEventListener mLocateEventListener;
    private H5HyToolEventListener mHyToolEventListener;
    private H5HyAppEventListener mHyAppEventListener;
    private H5HyGeoLocationEventListener mHyGeoLocationEventListener;
    private H5CalendarEventListener mCalendarEventListener;
    private IWebViewEventListener mwebViewEventListener;
    private IWebViewResourceRequestProxy mWebResourceRequestProxy;
    /**
     * Owner passed to init: a fragment, an activity or null. The loading and failure view helpers
     * use it only when it implements LoadingViewInterface, and reload reads a backup URL from it
     * only when it is an H5Fragment.
     */
    private Object objFragment;
    private OnJSLoadFinishCallback onJSLoadFinishCallback;
    private boolean h5PluginsAdded = false;
    /**
     * Set once a success or failure metric has been sent, so only the first outcome per view is
     * reported.
     */
    private boolean isWebPageLoadFinishLogged = false;
    /**
     * Set after the first o_hy_start_load metric; later loads and reloads in this view skip that
     * metric.
     */
    private boolean isWebPageLoadStartLogged = false;
    /**
     * URL last seen by shouldOverrideUrlLoading. It stays null until the page navigates, and after
     * that isLegalURL judges the page by it rather than by pageUrl alone.
     */
    private String locationURL = null;
    /**
     * CORS headers added to every locally served response. getResourceHeaders builds them once,
     * and all those responses share them.
     */
    private Map<String, String> resourceHeaders;
    private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;
    private String hybridProductName = "";
    /**
     * reload compares this count with 1, so the backup URL is tried on the second reload call, not
     * the first.
     */
    private int retryLoadTimes = 0;//重新加载次数
    /**
     * Handler on the main looper. It carries the delayed checkBridgeRunnable retries, which
     * clear() and a confirmed bridge remove.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isLoadTimeLogged;
    /**
     * Re-runs the old-style bridge probe. bridgeJsListener posts it with a delay while the page
     * has not yet answered true.
     */
    private Runnable checkBridgeRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("1e7c69a082a6482833d6d6ef9ff28de6", 1) != null) {
                ASMUtils.getInterface("1e7c69a082a6482833d6d6ef9ff28de6", 1).accessFunc(1, new Object[0], this);
                return;
            }
            autoCheckBridgeJS();
        }
    };
    /**
     * Receives the kCheckHybridJS result. On true it stops pending retries, sends
     * web_view_finished_load to the page, and then tells onJSLoadFinishCallback, so on this path
     * the page hears the finish event only after its bridge exists. On any other result it counts
     * a retry and posts checkBridgeRunnable again after 500 ms until the limit is passed.
     */
    private JavaScriptExecuteResultListener bridgeJsListener = new JavaScriptExecuteResultListener() {
        @Override
        public void onResult(String result) {
            if (ASMUtils.getInterface("548b346aad5fcea78a527dbb786790a6", 1) != null) {
                ASMUtils.getInterface("548b346aad5fcea78a527dbb786790a6", 1).accessFunc(1, new Object[]{result}, this);
                return;
            }
            LogUtil.d("js check", "End checkBridgeIsSupport: " + result);
            // Boolean.parseBoolean is true only for the text true in any letter case, so a null
            // result or the text null counts as not supported and leads to a retry.
            isBridgeSupport = Boolean.parseBoolean(result);
            if (isBridgeSupport) {
                // js bridge支持
                handler.removeCallbacks(checkBridgeRunnable);
                // js bridge支持后再发送webviewDidFinishLoad
                callbackForWebViewLoadFinished();
                // 加载成功回调
                if (onJSLoadFinishCallback != null) {
                    onJSLoadFinishCallback.onJsLoadFinished();
                }
            } else {
                // js bridge不支持，等待并发起重试
                retryCheckBridgeTimes++;
                // Trace: the first failure makes the count 1 and posts a retry, and the thirtieth
                // makes it 30 and still posts. The thirty-first makes it 31, so nothing more is
                // posted and the flag stays false. resetBridgeChecker sets the count back to 0 on
                // the next page start.
                if (retryCheckBridgeTimes <= maxRetryCheckBridgeTimes) {
                    handler.postDelayed(checkBridgeRunnable, 500);
                } else {
                    handler.removeCallbacks(checkBridgeRunnable);
                }
            }
        }
    };
    /**
     * Package id that isPkgInWorkTooLow found to be required. It is -1 until that check first
     * returns true, and loadRequestWhenWorkDirNotExist then passes it to the forced download.
     */
    private int minPKGID = -1;
    /**
     * Maps request-path fragments to local files under the webapp directory. initConfigMap fills
     * it once in the constructor. clear() sets it to null, after which interceptLocalRequest skips
     * the remap step.
     */
    private HashMap<String, String> configMap = new HashMap<String, String>();
    private long startInitTimestamp;

    public H5WebView(Context context) {
        this(context, null);
    }

    /**
     * The constructor runs its steps in this order: background colour, the software-layer check,
     * the path remap table, the init timestamp, then the download handler. The remap table reads
     * remote config at this point, so later config changes do not affect this view. No
     * WebViewClient or settings are set here; initWebView does that.
     */
    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setBackgroundColor(0xFFF5F5F5);

        disableHardwareAccOnMiui6();
        initConfigMap();
        startInitTimestamp = System.currentTimeMillis();

        // A download that the page starts is handed to the system as an ACTION_VIEW intent for the
        // URL. If no activity can take it, or startActivity fails for any reason, the exception is
        // caught and only logged, and the page stays as it is.
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (ASMUtils.getInterface("e9b7bf679e654297709942fa8427543a", 1) != null) {
                    ASMUtils.getInterface("e9b7bf679e654297709942fa8427543a", 1).accessFunc(1, new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this);
                    return;
                }
                if (context != null) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e("H5WebView", "H5Webview onDownloadStart exception. url:" + url);
                    }
                }
            }
        });
    }

    /**
     * Merges the given entries into the shared scheme table. A key already present takes the new
     * value, and a null map is ignored.
     */
    public static void addSupportedSchemes(
            HashMap<String, String> supportedSchemes) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 82) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 82).accessFunc(82, new Object[]{supportedSchemes}, null);
            return;
        }
        if (supportedSchemes != null) {
            synchronized (cachingSupportedSchemes) {
                cachingSupportedSchemes.putAll(supportedSchemes);
            }
        }
    }

    /**
     * Removes each key of the given map from the shared table. A null map clears the whole table,
     * which affects every H5WebView.
     */
    public static void removeSupportedSchemes(HashMap<String, String> supportedSchemes) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 83) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 83).accessFunc(83, new Object[]{supportedSchemes}, null);
            return;
        }
        synchronized (cachingSupportedSchemes) {
            if (supportedSchemes != null) {
                Iterator<String> iterator = supportedSchemes.keySet().iterator();
                while (iterator.hasNext()) {
                    cachingSupportedSchemes.remove(iterator.next());
                }
            } else {
                cachingSupportedSchemes.clear();
            }
        }
    }

    /**
     * Old-style probe, used when isCheckBridgeNewVersion is false. It evaluates kCheckHybridJS
     * only while the bridge is not yet confirmed, so a retry that fires after
     * bridgeJSReadyNotifyFromJS has set the flag does nothing and the chain ends.
     */
    private void autoCheckBridgeJS() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 89) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 89).accessFunc(89, new Object[0], this);
            return;
        }
        if (isBridgeSupport == false) {
            String jsString = kCheckHybridJS;
            LogUtil.d("js check", "Start checkBridgeIsSupport: " + pageUrl);
            asyncExcuteJS(jsString, bridgeJsListener);
        }
    }

    /**
     * 判断JS Bridge是否支持
     */
    private void checkBridgeJSIsSupportNew() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 68) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 68).accessFunc(68, new Object[0], this);
            return;
        }
        // 防止多次check bridge
        if (isBridgeSupport) {
            return;
        }

        // New-style probe: it asks the page whether __bridge_callback is a function, going through
        // mUtilEventListener rather than asyncExcuteJS. When no util listener is set, nothing runs
        // and the flag stays false, and this path has no retry.
        if (mUtilEventListener != null) {
            mUtilEventListener.asyncExecuteJS("typeof __bridge_callback === \"function\"", new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("72f022539a4b8688161babb7bb12fc15", 1) != null) {
                        ASMUtils.getInterface("72f022539a4b8688161babb7bb12fc15", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    if (!StringUtil.emptyOrNull(result)) {
                        isBridgeSupport = true;
                    } else {
                        isBridgeSupport = false;
                    }
                }
            });
        }
    }

    /**
     * Called from onPageFinished when the new path is enabled, and it does its work only for a
     * legal page URL. Unlike the old path, it sends web_view_finished_load at once without waiting
     * for the probe's answer, and it never calls onJSLoadFinishCallback.
     */
    private void checkBridgeJSNew() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 67) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 67).accessFunc(67, new Object[0], this);
            return;
        }
        // 判断当前URL是否合法
        if (isLegalURL()) {
            // 先判断bridge是否支持
            checkBridgeJSIsSupportNew();
            // webview did finish load
            callbackForWebViewLoadFinished();
        }
    }

    /**
     * Builds the web_view_finished_load payload: app version, platform 2, extSouceID from the
     * business config, and osVersion, for example Android_29 on API 29. With the new path on,
     * setupWindowValues first stores the same payload in window variables, and the callback is
     * sent only from its result listener, so window.finished_load is set before the callback
     * arrives. A JSONException from put is only printed, and nothing is sent.
     */
    private void callbackForWebViewLoadFinished() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 87) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 87).accessFunc(87, new Object[0], this);
            return;
        }
        try {
            final JSONObject params = new JSONObject();
            params.put("version", H5Util.getAppVersion(getContext()));
            params.put("platform", "2");
            params.put("extSouceID", HybridConfig.getHybridBusinessConfig().getExtSourceId());
            params.put("osVersion", "Android_" + android.os.Build.VERSION.SDK_INT);
            if (isCheckBridgeNewVersion()) {
                setupWindowValues(params, new JavaScriptExecuteResultListener() {
                    @Override
                    public void onResult(String s) {
                        if (ASMUtils.getInterface("f680f68ec2246d57aa6d706600a8e555", 1) != null) {
                            ASMUtils.getInterface("f680f68ec2246d57aa6d706600a8e555", 1).accessFunc(1, new Object[]{s}, this);
                            return;
                        }
                        callBackToH5("web_view_finished_load", params);
                    }
                });
            } else {
                callBackToH5("web_view_finished_load", params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes two globals in one script. window.finished_load holds the Base64 of an object with
     * tagname web_view_finished_load and the given param, and a second window variable holds the
     * inner version code from AppInfoConfig.
     */
    private void setupWindowValues(JSONObject params, JavaScriptExecuteResultListener listener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 88) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 88).accessFunc(88, new Object[]{params, listener}, this);
            return;
        }
        JSONObject value = new JSONObject();
        String firstCode = "";
        try {
            value.put("tagname", "web_view_finished_load");
            value.put("param", params);
            // NO_WRAP keeps the Base64 on one line with no newline characters, so it can sit
            // inside the double-quoted JS string literal built below. Base64 output contains no
            // double quotes either.
            String base64Str = Base64.encodeToString(value.toString().getBytes(), Base64.NO_WRAP);
            String cInnerCode = AppInfoConfig.getAppInnerVersionCode();
            firstCode = "window.finished_load=\"" + base64Str + "\"; window.native_ctrip_inner_version=\"" + cInnerCode + "\"";
            asyncExcuteJS(firstCode, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads AndroidEnable from the Hybrid_Load_Opt remote config on every call, and returns false
     * when the category or its JSON is missing. The value is not passed down from onPageFinished:
     * callbackForWebViewLoadFinished reads it again itself.
     */
    private boolean isCheckBridgeNewVersion() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 64) != null) {
            return (boolean) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 64).accessFunc(64, new Object[0], this);
        }
        JSONObject exConfig;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if (configModel != null && ((exConfig = configModel.configJSON()) != null)) {
            return exConfig.optBoolean("AndroidEnable");
        }
        return false;
    }

    /**
     * Same config category, key CloseLocalFileMap. A missing config or key means false, so the
     * local remap table is filled by default.
     */
    private boolean isCloseLocalFileConfigMap() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 65) != null) {
            return (boolean) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 65).accessFunc(65, new Object[0], this);
        }
        JSONObject exConfig;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if (configModel != null && ((exConfig = configModel.configJSON()) != null)) {
            return exConfig.optBoolean("CloseLocalFileMap", false);
        }
        return false;
    }

    /**
     * Key OpenPDFWrap of the same category. Unlike the two checks above, a missing config or key
     * means true, so PDF requests are fetched natively by default.
     */
    private boolean isOpenPDFWrap() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 66) != null) {
            return (boolean) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 66).accessFunc(66, new Object[0], this);
        }
        JSONObject exConfig;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if (configModel != null && ((exConfig = configModel.configJSON()) != null)) {
            return exConfig.optBoolean("OpenPDFWrap", true);
        }
        return true;
    }

    /**
     * Decides whether the in-use package for pageUrl's product is older than allowed, and records
     * the required id in minPKGID. Rule one: the newest known package is forced and the in-use id
     * is lower; for example newest 120 forced with 118 in use gives true and minPKGID 120. Rule
     * two: the in-use id is below minUseablePkgId(); for example 140 in use with a URL parameter
     * minUseablePkgId=150 gives true and 150. Without an in-use package, both rules give false.
     */
    private boolean isPkgInWorkTooLow() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 42) != null) {
            return (boolean) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 42).accessFunc(42, new Object[0], this);
        }
        // When PackageManager.isMinPkgDisable() is true, the whole check is skipped and the
        // package never counts as too old.
        if (PackageManager.isMinPkgDisable()) {
            return false;
        }
        String product = PackageFilePath.getSandboxNameByPageURL(pageUrl);
        PackageModel newestModel = PackageUtil.getNewestPackageModelForProduct(product);
        PackageModel workDirModel = PackageUtil.getInUsePackageIfo(product);
        if (newestModel != null && newestModel.isForce != null && newestModel.isForce
                && workDirModel != null
                && workDirModel.getPkgIdAsInter() < newestModel.getPkgIdAsInter()) {
            minPKGID = newestModel.getPkgIdAsInter();
            return true;
        }
        int minUseablePkgId = minUseablePkgId();
        if (workDirModel != null && workDirModel.getPkgIdAsInter() < minUseablePkgId) {
            minPKGID = minUseablePkgId;
            return true;
        }
        return false;
    }

    /**
     * Walks a directory tree depth first and records the canonical path and size in bytes of each
     * regular file; directories themselves are not recorded. The try block is per call, so an
     * exception on one entry only leaves that entry out while the rest is still walked. Null
     * arguments do nothing.
     */
    private void listFiles(File directory, HashMap<String, Number> dir) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 70) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 70).accessFunc(70, new Object[]{directory, dir}, this);
            return;
        }
        if (directory == null || dir == null) {
            return;
        }
        try {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        listFiles(files[i], dir); // 递归
                    }
                }
            } else {
                dir.put(directory.getCanonicalPath(), directory.length());
            }
        } catch (Exception e) {
        }
    }

    private String formatLogJS(String js) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 81) != null) {
            return (String) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 81).accessFunc(81, new Object[]{js}, this);
        }
        if (StringUtil.emptyOrNull(js)) {
            return "";
        }
        if (js.contains("__bridge_callback('")) {
            String endCode = js.substring(js.indexOf("__bridge_callback('") + 19);
            if (endCode.contains("'")) {
                String bojCode = endCode.substring(0, endCode.indexOf("'"));
                byte[] bytes = Base64.decode(bojCode, Base64.NO_WRAP);
                String bojResult = "";
                try {
                    bojResult = new String(bytes, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.emptyOrNull(bojResult)) {
                    js = js.replace(bojCode, bojResult);
                }

            }
        }
        return js;
    }

    /**
     * Sends a log line through the Bus under the reactnative/print_log_message key, with an
     * H5WebView prefix.
     */
    private void printLogInfo(final String log) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 63) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 63).accessFunc(63, new Object[]{log}, this);
            return;
        }
        Bus.callData(getContext(), "reactnative/print_log_message", "H5WebView , " + log);
    }

    /**
     * Order matters here. Plugins are registered first, then the event listener is stored, and
     * only after that initWebViewSetting sets the WebViewClient, so no client callback can run
     * before the listener field is set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final Object fragment, final H5WebView h5WebView,
                            IWebViewEventListener webViewEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 56) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 56).accessFunc(56, new Object[]{fragment, h5WebView, webViewEventListener}, this);
            return;
        }
        // 初始化插件
        initPlugins(fragment, h5WebView);
        mwebViewEventListener = webViewEventListener;
        initWebViewSetting();
    }

    @SuppressLint("JavascriptInterface")
    public void initPlugins(Object fragment, H5WebView h5WebView) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 53) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 53).accessFunc(53, new Object[]{fragment, h5WebView}, this);
            return;
        }
        // Plugins are registered at most once per view. A call that returns early below leaves the
        // flag false, so shouldOverrideUrlLoading or onPageFinished can try again once the URL is
        // judged legal.
        if (h5PluginsAdded) {
            return;
        }
        this.objFragment = fragment;
        this.h5WebView = h5WebView;
        // Interfaces with these names are removed only on API 11 through 18. The removal repeats
        // on every call until registration succeeds.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= 18 && sdkInt >= 11) {
            // 移除系统默认注入的js接口
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        // A known pageUrl that is not legal stops here unless isDebugSwitchUrl matches. An empty
        // pageUrl goes on to regPlugin, which checks isLegalURL again; if that check fails nothing
        // is added, yet the flag below still becomes true, so later calls do not retry.
        if (!StringUtil.emptyOrNull(pageUrl) && !isLegalURL() && !isDebugSwitchUrl()) {
            return;
        }
        regPlugin(fragment, h5WebView);
        h5PluginsAdded = true;
    }

    /**
     * The business config creates the plugins and appends them to the plugins list, and it does so
     * only for a legal URL.
     */
    private void regPlugin(Object fragment, H5WebView h5WebView) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 54) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 54).accessFunc(54, new Object[]{fragment, h5WebView}, this);
            return;
        }
        if (isLegalURL()) {
            HybridConfig.getHybridBusinessConfig().addPlugins(fragment, h5WebView, plugins);
        }
    }

    /**
     * Rebinds every non-null registered plugin to the given owner and view, without creating new
     * plugins.
     */
    public void addPluginAttachedView(Object fragment, H5WebView h5WebView) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 55) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 55).accessFunc(55, new Object[]{fragment, h5WebView}, this);
            return;
        }
        for (H5Plugin plugin : plugins) {
            if (plugin != null) {
                plugin.setAttachedView(fragment, h5WebView);
            }
        }
    }

    private void initWebViewSetting() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 57) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 57).accessFunc(57, new Object[0], this);
            return;
        }
        /*************** setWebView Setting Below ***************/

        @SuppressLint("SetJavaScriptEnabled") WebSettings setting = getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Remote debugging is turned on in test builds or when either logging switch is on,
            // and because of the nested check only on API 20 and up.
            // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
            // process.
            if (Env.isTestEnv() || LogUtil.xlgEnabled() || LogUtil.toastLgEnable()) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }

        /**
         * 允许 file 协议下读取其他资源
         */
        setting.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode on API 21+ lets some insecure sub-resources load on https pages
            // instead of blocking all of them.
            setting.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // From API 17, media may start playing without a user gesture.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setting.setMediaPlaybackRequiresUserGesture(false);
        }
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        /**
         * 自定义ua
         */
        boolean isPad = DeviceUtil.isTablet();
        // The system UA is recorded first through DeviceUtil. If AppInfoConfig already holds a UA
        // containing the app marker, that UA is reused. Otherwise the system UA is wrapped and
        // saved back, so later views take the first branch and share the same string.
        String ua = setting.getUserAgentString();
        DeviceUtil.setUserAgentWebview(ua);//记录最初的ua

        if (!StringUtil.emptyOrNull(AppInfoConfig.getAppUserAgent())
                && AppInfoConfig.getAppUserAgent().contains("CtripWireless_")) {
            setting.setUserAgentString(AppInfoConfig.getAppUserAgent());
        } else {
            String customUA = DeviceUtil.wrapSystemUA(setting
                    .getUserAgentString());
            AppInfoConfig.setAppUserAgent(customUA);
            setting.setUserAgentString(customUA);
        }

        /**
         * 允许访问 content:// 资源
         */
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setting.setAllowContentAccess(true);
        }

        /**
         *  支持js
         **/
        setting.setJavaScriptEnabled(true);

        /**
         *  支持dom storage，及localStorageh和sessionStorage
         **/
        setting.setDomStorageEnabled(true);

        // getDir creates the private directory when needed, and the same path is used for both the
        // WebSQL database and the AppCache.
        if (this.getContext() != null) {
            File databaseFile = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE);
            String dbPath = databaseFile.getPath();

            /**
             *  设置数据库路径
             */
            setting.setDatabasePath(dbPath);

            /**
             *  设置AppCache路径。
             */
            setting.setAppCachePath(dbPath);
        }

        // With a wide viewport and overview mode, pages that have a viewport meta tag use its
        // width, and other pages are laid out wide and zoomed out to fit the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        /**
         *  启用HTML5的应用缓存。
         */
        setting.setAppCacheEnabled(true);
        /**
         * 设置缓存大小
         */
        setting.setAppCacheMaxSize(10506250);

        /**
         * webview 缩放支持
         */
        if (HybridConfig.getHybridBusinessConfig().getEnableWebviewZoom()) {
            // Zoom is enabled only when the business config asks for it: pinch zoom on, on-screen
            // zoom buttons off.
            setting.setBuiltInZoomControls(true);
            setting.setDisplayZoomControls(false);
        }

        /**
         *  文字大小
         */
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // CookieManager is a process-wide singleton, so this turns on cookies for every WebView in
        // the app.
        CookieManager.getInstance().setAcceptCookie(true);

        // getWebClient is called last. Its doc says an override can rely on pageUrl already being
        // set, which init does before calling initWebView.
        setWebViewClient(getWebClient());
    }

    /**
     * Reads a system property by reflection through the hidden static Build.getString. By Java
     * precedence, the test is V6, or one of the three listed models running Android 8.1.0, and
     * either case switches the view to a software layer. If the method is absent or the call
     * fails, the exception is printed and the layer type is left as it was.
     */
    private void disableHardwareAccOnMiui6() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 59) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 59).accessFunc(59, new Object[0], this);
            return;
        }
        try {
            // 读取MIUI版本号
            Method getStringMethod = Build.class.getDeclaredMethod("getString", String.class);
            getStringMethod.setAccessible(true);
            String miuiVersion = (String) getStringMethod.invoke(null, "ro.miui.ui.version.name");
            List<String> models = new ArrayList<>();
            models.add("MI 8 UD");
            models.add("MI 8");
            models.add("MI 8 SE");
            if ("V6".equals(miuiVersion) || models.contains(Build.MODEL) && "8.1.0".equals(Build.VERSION.RELEASE)) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConfigMap() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 23) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 23).accessFunc(23, new Object[0], this);
            return;
        }
        // 线上js路径映射到本地文件
        if (!isCloseLocalFileConfigMap()) {
            // Keys are substrings looked for in the request path, not full paths. The web and beta
            // variants of a file map to the same local copy, and two different paths point to the
            // same bridge.js. interceptLocalRequest uses only the first key that matches, in
            // HashMap iteration order.
            configMap.put("/code/lizard/2.2/web/lizard.seed.js", "/lizard/webresource/code/lizard/2.2/web/lizard.seed.js");
            configMap.put("/code/lizard/2.2/beta/lizard.seed.js", "/lizard/webresource/code/lizard/2.2/web/lizard.seed.js");
            configMap.put("/code/lizard/2.2/web/lizard.common.js", "/lizard/webresource/code/lizard/2.2/web/lizard.common.js");
            configMap.put("/code/lizard/2.2/beta/lizard.common.js", "/lizard/webresource/code/lizard/2.2/web/lizard.common.js");
            configMap.put("/code/lizard/libs/lizard.libs.js", "/lizard/webresource/code/lizard/libs/lizard.libs.js");
            configMap.put("/code/lizard/2.2/web/lite/lizard.lite.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");
            configMap.put("/code/lizard/2.2/web/lizard.lite.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");
            configMap.put("/code/lizard/2.2/web/lizard.lite.min.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");
            configMap.put("/code/lizard/libs/bridge.js", "/bridgejs/bridge.js");
            configMap.put("/code/lizard/2.2/web/3rdlibs/bridge.js", "/bridgejs/bridge.js");
            configMap.put("/code/ubt/_mubt.min.js", "/ubt/_mubt.min.js");
            LogUtil.d(TAG, "H5Webview CloseLocalFileMap is false");
        } else {
            LogUtil.d(TAG, "H5Webview CloseLocalFileMap is true");
        }
    }

    /**
     * Called when the page reports that its bridge is ready. It sets the flag and tells
     * onJSLoadFinishCallback, but it does not send web_view_finished_load. A pending
     * checkBridgeRunnable stays posted, but it finds the flag true and does nothing.
     */
    public void bridgeJSReadyNotifyFromJS() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 69) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 69).accessFunc(69, new Object[0], this);
            return;
        }
        isBridgeSupport = true;
        UBTLogUtil.logDevTrace("o_app_ready", null);

        if (onJSLoadFinishCallback != null) {
            onJSLoadFinishCallback.onJsLoadFinished();
        }
    }

    /**
     * call back to H5
     */
    public void callBackToH5(String tagName, JSONObject param) {
        // A JSONObject argument selects this overload at compile time. Both two-argument forms
        // forward with no error code.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 84) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 84).accessFunc(84, new Object[]{tagName, param}, this);
            return;
        }
        callBackToH5(tagName, null, param);
    }

    /**
     * call back to H5
     */
    public void callBackToH5(String tagName, Object obj) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 85) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 85).accessFunc(85, new Object[]{tagName, obj}, this);
            return;
        }
        callBackToH5(tagName, null, obj);
    }

    /**
     * call back to H5
     */
    public void callBackToH5(String tagName, String errCode, Object param) {
        // Nothing is sent for an illegal page URL or an empty tag. The message is a JSON object
        // with tagname, with param only when it is non-null, and with error_code only when the
        // code is non-empty and is not the from_sotp_send_http_requst marker. For example, tag
        // web_view_finished_load with a param and no code gives an object with just tagname and
        // param.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 86) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 86).accessFunc(86, new Object[]{tagName, errCode, param}, this);
            return;
        }
        if (!isLegalURL()) {
            return;
        }
        if (tagName == null || tagName.length() == 0) {
            return;
        }

        Map<String, Object> nativeCallback = new HashMap<String, Object>();
        nativeCallback.put("tagname", tagName);
        if (param != null) {
            nativeCallback.put("param", param);
        }

        /**
         *  from_sotp_send_http_requst 表示来自 sotp 接口发出的 http 接口。
         */
        if (!StringUtil.emptyOrNull(errCode)
                && !"from_sotp_send_http_requst".equals(errCode)) {
            nativeCallback.put("error_code", errCode);
        }

        LogUtil.d("ZZ", "js = " + nativeCallback.toString());

        // H5Global builds the script that actually runs. The option string below is used only in
        // the logs and is never executed.
        JSONObject js = new JSONObject(nativeCallback);

        String jsString = H5Global.makeBridgeCallbackJSString(js);

        String js_message = js.toString();
        LogUtil.d("ZZ", "js = " + js_message);
        String option = "执行js try{ __bridge_callback(\"" + js_message + "\");} catch(e){;}";
        writeLog(option);
        printLogInfo(option);
        // Responses marked as coming from the sotp path run through evaluateJavascript with their
        // result ignored. All others run as a javascript: URL load on the UI thread.
        if ("from_sotp_send_http_requst".equals(errCode)) {
            /**
             *  处理来自 sotp 接口发出的 http 接口
             */
            asyncExcuteJS(jsString, null);
        } else {
            executeJS(jsString);
        }
    }

    /**
     * 判断URL是否合法
     */
    public boolean isLegalURL() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 32) != null) {
            return (boolean) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 32).accessFunc(32, new Object[0], this);
        }
        // DEBUG 模式允许所有链接
        if (!LogUtil.xlgEnabled() && (!Env.isTestEnv())) {
            // 空链接
            if (TextUtils.isEmpty(pageUrl) && FoundationContextHolder.getCurrentActivity() != null && FoundationContextHolder.getCurrentActivity() instanceof CRNBaseActivity) {
                // RN 页面放行
                return true;
            }
            if (!StringUtil.emptyOrNull(pageUrl)) {
                // 本地资源
                boolean isLocalFileURL = pageUrl.startsWith("file://");
                boolean isCtripURL = StringUtil.isCtripURL(pageUrl);
                if ((isLocalFileURL || isCtripURL) && TextUtils.isEmpty(locationURL)) {
                    return true;
                }
                if (!StringUtil.emptyOrNull(locationURL) && StringUtil.isCtripURL(locationURL)) {
                    return true;
                }
                boolean isLocationURlCtxURL = StringUtil.isCtripURL(locationURL);
                if (isLocationURlCtxURL) {
                    return true;
                }

                if (!isLocationURlCtxURL) {
                    String pageUrlCode = pageUrl.toLowerCase();
                    if (isCtripURL && pageUrlCode != null && pageUrlCode.contains("marketrequireinjectmarketadjsurl")) {
                        isLocationURlCtxURL = true;
                    }
                }
                boolean isValid = isLocationURlCtxURL;
                LogUtil.d("load url", "isLocalFileURL=====" + String.valueOf(isLocalFileURL) + " isCtripURL="
                        + String.valueOf(isCtripURL) + " locationURL=" + locationURL);
                return isValid;
            }
            return false;
        }
        return true;
    }

    public void executeJS(String code) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 80) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 80).accessFunc(80, new Object[]{code}, this);
            return;
        }
        // Runs script without waiting for it. Empty code is ignored, the script runs on the UI
        // thread as a javascript: URL, and no result comes back.
        if (code == null || code.length() == 0) return;

        final String js = code;
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("b07b3e0fed52aa81cee6a2662287f8b3", 1) != null) {
                    ASMUtils.getInterface("b07b3e0fed52aa81cee6a2662287f8b3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                executeJavascriptByURL("javascript:" + js);
            }
        });
    }

    /**
     * execute javascript from URL, using loadUrl api.
     */
    private void executeJavascriptByURL(String url) {
        // Calls super.loadUrl directly, so the overridden loadUrl, with its header merge, pageUrl
        // update and package checks, is not entered. Anything that does not start with javascript:
        // is ignored.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 48) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 48).accessFunc(48, new Object[]{url}, this);
            return;
        }
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        if (url.startsWith("javascript:")) {
            try {
                super.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步执行js
     */
    public void asyncExcuteJS(final String code,
                              final JavaScriptExecuteResultListener listener) {
        // On API 19+ the call is posted to the UI thread, and the listener gets the result string
        // on that thread. Below API 19 the call goes to mUtilEventListener instead. When that
        // listener is null nothing runs and the result listener is never called, which also leaves
        // bridgeJsListener without a result and stops its retries.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 90) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 90).accessFunc(90, new Object[]{code, listener}, this);
            return;
        }
        /**
         *  evaluateJavascript 必须在 UI 线程调用
         */
        final H5WebView webView = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void run() {
                    if (ASMUtils.getInterface("b6ff58a9aa7c7c204124180c5ae6791c", 1) != null) {
                        ASMUtils.getInterface("b6ff58a9aa7c7c204124180c5ae6791c", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    webView.evaluateJavascript(code, new ValueCallback<String>() {
                        public void onReceiveValue(String result) {
                            if (ASMUtils.getInterface("22f84f078515995271ede71289ab1c42", 1) != null) {
                                ASMUtils.getInterface("22f84f078515995271ede71289ab1c42", 1).accessFunc(1, new Object[]{result}, this);
                                return;
                            }
                            if (listener != null)
                                listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            if (mUtilEventListener != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("e10324502d52ba164c9b747c221030c3", 1) != null) {
                            ASMUtils.getInterface("e10324502d52ba164c9b747c221030c3", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        if (mUtilEventListener != null) {
                            mUtilEventListener.asyncExecuteJS(code, listener);
                        }
                    }
                });
            }
        }
    }

    /**
     * 自定义js代码,用于不同webview中使用
     *
     * @param code
     * @param listener
     */
    public void customAsyncExcuteJS(final String code,
                                    final JavaScriptExecuteResultListener listener) {
        // Unlike asyncExcuteJS, this always goes through mUtilEventListener on the current thread,
        // at any API level, and it needs both code and a listener.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 91) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 91).accessFunc(91, new Object[]{code, listener}, this);
            return;
        }
        if (StringUtil.emptyOrNull(code) || listener == null)
            return;

        if (mUtilEventListener != null) {
            mUtilEventListener.asyncExecuteJS(code, listener);
        }
    }

    /**
     * Ends the view's life. It releases the product usage count taken on first load, clears the
     * plugins and destroys the view through destroyWebViewPlugin, drops the remap table so later
     * interception skips it, and removes any pending bridge retry. The view cannot be used after
     * this.
     */
    public void clear() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 24) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 24).accessFunc(24, new Object[0], this);
            return;
        }
        // webview被彻底移除后释放正在使用的产品包
        PackageCacheUtil.decreaseProductUsedCount(pageUrl);
        // 释放业务资源
        destroyWebViewPlugin();
        if (configMap != null) {
            configMap.clear();
            configMap = null;
        }
        currentActivity = null;
        handler.removeCallbacks(checkBridgeRunnable);
    }

    @Override
    public void destroy() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 61) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 61).accessFunc(61, new Object[0], this);
            return;
        }
        // super.destroy runs first. After it, the references to the load URL, activity, owner and
        // plugin view are dropped and destroyStatus is set.
        super.destroy();
        mOriginalLoadUrl = null;
        currentActivity = null;
        objFragment = null;
        h5WebView = null;
        destroyStatus = true;
    }

    public void destroyWebViewPlugin() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 60) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 60).accessFunc(60, new Object[0], this);
            return;
        }
        // Resets the bridge state, clears every plugin, and then sets the list to null, so
        // addPluginAttachedView must not be called afterwards. The event listener and both clients
        // are removed before destroy, so no late callback reaches them.
        resetBridgeChecker();
        if (plugins != null) {
            for (int i = 0; i < plugins.size(); i++) {
                H5Plugin plugin = plugins.get(i);
                if (plugin != null) {
                    plugin.clear();
                }
            }
            plugins.clear();
            plugins = null;
        }
        destroyStatus = true;

        mwebViewEventListener = null;
        setWebChromeClient(null);
        setWebViewClient(null);
        removeAllViews();
        this.destroy();
        LogUtil.d("ZZ", "destroyWebViewPlugin ");
    }

    /**
     * Plain getters for the listeners and the handler stored by the matching setters further down.
     * Each returns null until its setter runs, and getMinPKGID returns -1 until isPkgInWorkTooLow
     * finds a required id.
     */
    public H5BusinessEventListener getBusinessEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 6) != null) {
            return (H5BusinessEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 6).accessFunc(6, new Object[0], this);
        }
        return mBusinessEventListener;
    }

    public H5CalendarEventListener getCalendarEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 20) != null) {
            return (H5CalendarEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 20).accessFunc(20, new Object[0], this);
        }
        return mCalendarEventListener;
    }

    public CtripHandleDialogFragmentEventBase getDialogFragmentEventHandler() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 8) != null) {
            return (CtripHandleDialogFragmentEventBase) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 8).accessFunc(8, new Object[0], this);
        }
        return mDialogFragmentEventHandler;
    }

    public H5HyAppEventListener getHyAppEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 18) != null) {
            return (H5HyAppEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 18).accessFunc(18, new Object[0], this);
        }
        return mHyAppEventListener;
    }

    public H5HyBusinessEventListener getHyBusinessEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 16) != null) {
            return (H5HyBusinessEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 16).accessFunc(16, new Object[0], this);
        }
        return mHyBusinessEventListener;
    }

    public H5HyGeoLocationEventListener getHyGeoLocationEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 14) != null) {
            return (H5HyGeoLocationEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 14).accessFunc(14, new Object[0], this);
        }
        return mHyGeoLocationEventListener;
    }

    public H5HyToolEventListener getHyToolEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 10) != null) {
            return (H5HyToolEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 10).accessFunc(10, new Object[0], this);
        }
        return mHyToolEventListener;
    }

    public H5LocateEventListener getLocateEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 12) != null) {
            return (H5LocateEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 12).accessFunc(12, new Object[0], this);
        }
        return mLocateEventListener;
    }

    public int getMinPKGID() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 43) != null) {
            return (int) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 43).accessFunc(43, new Object[0], this);
        }
        return minPKGID;
    }

    public IWebViewEventListener getMwebViewEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 92) != null) {
            return (IWebViewEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 92).accessFunc(92, new Object[0], this);
        }
        return mwebViewEventListener;
    }

    public H5NavEventListener getNavEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 4) != null) {
            return (H5NavEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 4).accessFunc(4, new Object[0], this);
        }
        return mNavEventListener;
    }

    public H5UtilEventListener getUtilEventListener() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 2) != null) {
            return (H5UtilEventListener) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 2).accessFunc(2, new Object[0], this);
        }
        return mUtilEventListener;
    }

    /**
     * 子类覆盖，此时pageUrl已赋值；
     *
     * @return WebViewClient
     */
    public WebViewClient getWebClient() {
        // Builds a new client on each call. Its callbacks pass events on to the business config's
        // H5WebviewClientListener and to mwebViewEventListener where each applies. They also do
        // the view's own work: bridge injection, load state, metrics, and local or proxied
        // responses.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 73) != null) {
            return (WebViewClient) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 73).accessFunc(73, new Object[0], this);
        }
        return new WebViewClient() {

            // Per-client flag: the first onPageStarted skips LogUtil.endPageView, and later ones
            // call it.
            public boolean isFirstPageStart = true;

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReloaded) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 1) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 1).accessFunc(1, new Object[]{view, url, new Byte(isReloaded ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                LogUtil.d(TAG, "doUpdateVisitedHistory:" + url);
                // 仅对file协议URL、isCtripURL判定的URL或测试环境注入bridge JS
                if ((url != null && (url.startsWith("file://") || StringUtil.isCtripURL(url))) || Env.isTestEnv()) {
                    final String scriptCode = H5LizardSupport.getBridgeJsCode();
                    view.evaluateJavascript(scriptCode, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (ASMUtils.getInterface("26c4761eecda0271d7d3e1b503f28d01", 1) != null) {
                                ASMUtils.getInterface("26c4761eecda0271d7d3e1b503f28d01", 1).accessFunc(1, new Object[]{s}, this);
                                return;
                            }
                            // Any result other than the text true, including null, is reported.
                            // The report includes the script length, the position of the
                            // window.__isBridgeLoaded=0 marker, and the last 300 characters, for
                            // example characters 900 to 1199 of a 1200-character script. The ubt
                            // and bridgejs module directories are then deleted and both packages
                            // reinstalled.
                            if (!"true".equalsIgnoreCase(s)) {
                                Map<String, Object> mapLog = new HashMap<>();
                                mapLog.put("result", s);
                                mapLog.put("url", url);
                                mapLog.put("isReload", isReloaded + "");
                                String real = scriptCode;
                                int codeLen = real == null ? 0 : real.length();
                                mapLog.put("code_length", codeLen);
                                if (codeLen > 0) {
                                    mapLog.put("bridge_end_index", scriptCode.indexOf("window.__isBridgeLoaded=0"));
                                    String failScript = codeLen > 300 ? scriptCode.substring(codeLen - 300) : scriptCode;
                                    mapLog.put("code_sample_last300", failScript);
                                }
                                UBTLogUtil.logMetric("o_hy_bridgejs_execute_error", 1, mapLog);

                                //删除可能存在的错误js，重新拉包安装
                                FileUtil.delDir(PackageUtil.getHybridModuleDirectoryPath("ubt"));
                                FileUtil.delDir(PackageUtil.getHybridModuleDirectoryPath("bridgejs"));
                                PackageInstallManager.installPackageForProduct("ubt");
                                PackageInstallManager.installPackageForProduct("bridgejs");
                            }
                            LogUtil.d(TAG, "doUpdateVisitedHistory-evaluateJavascript:" + s);
                        }
                    });

                    // For proxied URLs an ajax hook script is also injected; it is posted after
                    // the bridge script has been started.
                    hookWebRequestWhenDNSHijacked(url);
                }

                // The event listener hears about the history update after the super call and after
                // injection has started; it does not wait for the script result.
                super.doUpdateVisitedHistory(view, url, isReloaded);

                if (mwebViewEventListener != null) {
                    mwebViewEventListener.updateVisitedHistory(view, url, isReloaded);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 2) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 2).accessFunc(2, new Object[]{view, url}, this);
                    return;
                }
                LogUtil.d(TAG, "onLoadResource---");
                if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                    HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().onLoadResource(view, url);
                }

                // onPageCommitVisible exists only from API 23. Below that, the first resource load
                // of a server-rendered page hides the loading view instead, and clearing the flag
                // makes this happen once.
                if (isServerRender && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    hideLoadingViewInActivity();
                    isServerRender = false;
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 3) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 3).accessFunc(3, new Object[]{view, url}, this);
                    return;
                }
                LogUtil.d(TAG, "onPageCommitVisible---");
                if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                    HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().onPageCommitVisible(view, url);
                }

                // The first visible commit of a server-rendered page hides the loading view, once
                // per flagged page.
                if (isServerRender) {
                    hideLoadingViewInActivity();
                    isServerRender = false;
                }
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 9) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 9).accessFunc(9, new Object[]{view, url}, this);
                    return;
                }
                LogUtil.d(TAG, "onPageFinished-url：" + url);
                super.onPageFinished(view, url);
                // On devices matched by this DeviceUtil check, plugins get another chance to
                // register at page finish.
                if (DeviceUtil.isNubia()) {
                    initPlugins(objFragment, h5WebView);
                }
                //记录页面加载成功
                logPageLoadSuccess(url);

                // The success metric is logged before the probe starts. The remote switch picks
                // the probe: the new path sends the finish event at once, while the old path polls
                // kCheckHybridJS and sends it only after the bridge answers.
                if (isCheckBridgeNewVersion()) {
                    checkBridgeJSNew();
                } else {
                    autoCheckBridgeJS();
                }
                printWindowNameLogIfNeed(view);

                if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                    HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().onPageFinished(view, url);
                }
                String logString = "页面加载完成: " + url;
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.writeLog(logString);
                    mwebViewEventListener.onPageFinished(view, url, canGoForward(), canGoBack());
                }
                printLogInfo(logString);
                // The load flags are set last, after every listener has been told, so a listener
                // that reads isWebPageLoadFinished during onPageFinished still sees the earlier
                // value.
                isWebPageLoadFinished = true;
                isWebPageLoadFailed = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 6) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 6).accessFunc(6, new Object[]{view, url, favicon}, this);
                    return;
                }
                LogUtil.d(TAG, "onPageStarted:" + url);
                if (isFirstPageStart) {
                    isFirstPageStart = false;
                } else {
                    LogUtil.endPageView();
                }
                // window.name is written before super.onPageStarted runs, and resetBridgeChecker
                // clears the flag and the retry count so the new page is probed from scratch.
                setWindowNameIfNeed(view);
                resetBridgeChecker();
                if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                    HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().onPageStarted(view, url, favicon);
                }
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.onPageStarted(view, url, favicon);
                }

                // 服务器端渲染（SSR）情况：本地包会有标识。线上包（服务器端）以http(s)开头的。
                if (url.contains("isServerRender=YES") || url.startsWith("http://") || url.startsWith("https://")) {
                    // Any http or https page counts as server-rendered, as does a local URL
                    // carrying isServerRender=YES. The flag stays set until the first commit or
                    // resource load.
                    isServerRender = true;
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 8) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 8).accessFunc(8, new Object[]{view, errorCode, description, failingUrl}, this);
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This callback reports failures of the main resource. The failure metric is
                // logged before the flags flip. The event listener hears last, by which time
                // isWebPageLoadFailed is already true.
                ctrip.android.pkg.Error error = new ctrip.android.pkg.Error(PackageLogUtil.formatNetworkErrorCode(errorCode), description);
                logPageLoadFailed(failingUrl, error);
                if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                    HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().onReceivedError(view, errorCode, description, failingUrl);
                }
                isWebPageLoadFailed = true;
                isWebPageLoadFinished = false;
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.receivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 7) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 7).accessFunc(7, new Object[]{view, request, errorResponse}, this);
                    return;
                }
                super.onReceivedHttpError(view, request, errorResponse);
                if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                    HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().onReceivedHttpError(view, request, errorResponse);
                }
                // Only on API 23 and up, an o_hy_received_http_error metric is logged with the
                // HTTP status code as its value, for example 404. A failure while building the
                // tags is printed and dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        LogUtil.e(TAG, "onReceivedHttpError: req" + request.toString() + ", errorResponse:" + errorResponse.getReasonPhrase());
                        Map<String, Object> mapLog = new HashMap<>();
                        mapLog.put("errorDesc", errorResponse.getReasonPhrase());
                        mapLog.put("requestURL", request.getUrl().toString());
                        mapLog.put("responseHeader", errorResponse.getResponseHeaders().toString());
                        mapLog.put("loadURL", pageUrl);
                        UBTLogUtil.logMetric("o_hy_received_http_error", errorResponse.getStatusCode(), mapLog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view,

                                           SslErrorHandler handler, SslError error) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 5) != null) {
                    ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 5).accessFunc(5, new Object[]{view, handler, error}, this);
                    return;
                }
                boolean ret = false;
                if (error != null && LogUtil.xlgEnabled()) {
                    LogUtil.f("SSL_ERROR", error.toString());
                }
                // The business config is told first, with false. Then mwebViewEventListener may
                // return true to take over the handler. When nothing takes it over,
                // super.onReceivedSslError runs, which cancels the load by default.
                HybridConfig.getHybridBusinessConfig().handleWebViewSSLError(handler, false);
                if (mwebViewEventListener != null) {
                    ret = mwebViewEventListener.handleReceivedSslError(view, handler, error);
                }

                // UBT日志打印
                double loadTime = (System.currentTimeMillis() - startLoadTimestamp) / 1000f;
                // The metric uses a fixed errorCode tag of -10014, the load time in seconds since
                // startLoadTimestamp, and whether the error was taken over.
                HashMap<String, String> errorInfo = new HashMap<>();
                errorInfo.put("errorReason", error.toString());
                errorInfo.put("errorCode", "-10014");
                errorInfo.put("isIgnored", String.valueOf(ret));
                PackageLogUtil.logH5MetricsForURL(pageUrl, "o_hy_receive_ssl_error", loadTime, errorInfo);
                if (!ret) {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 10) != null) {
                    return (WebResourceResponse) ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 10).accessFunc(10, new Object[]{view, request}, this);
                }
                // From API 21 this runs on a WebView background thread. Local answers come first.
                // Otherwise the request headers get x-ctx-personal-recommend set to 1 or 0 from
                // the base info provider and go to proxyRemoteRequest. A null from both lets
                // WebView fetch the resource normally.
                if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        String url = uri.toString();
                        WebResourceResponse localResponse = interceptLocalRequest(view, url);
                        if (localResponse != null) {
                            return localResponse;
                        }
                        // 转发请求资源给代理
                        String method = request.getMethod();
                        Map<String, String> headers = request.getRequestHeaders();
                        if (headers == null) {
                            headers = new HashMap<>();
                        }
                        headers.put("x-ctx-personal-recommend", FoundationLibConfig.getBaseInfoProvider().getPersonRecommendConfig() ? "1" : "0");
                        WebResourceResponse response = proxyRemoteRequest(url, headers, method);
                        if (response != null) {
                            return response;
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 4) != null) {
                    return (boolean) ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 4).accessFunc(4, new Object[]{view, url}, this);
                }
                LogUtil.d(TAG, "shouldOverrideUrlLoading:" + url);
                // locationURL is updated before isLegalURL runs, so the check judges the page by
                // where it is going. A legal target may register plugins. An illegal one gets
                // window.name overwritten with an empty JSON object, so the init parameters
                // written at page start are not left in place.
                locationURL = url;

                if (isLegalURL()) {
                    initPlugins(objFragment, h5WebView);

                } else {
                    clearWindowNameIfNeed(h5WebView);
                }
                String logString = "加载URL :" + url;
                printLogInfo(logString);
                // When the business config supplies a client listener, its answer is final, and
                // neither mwebViewEventListener nor the proxy rule below is consulted.
                if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
                    return HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().shouldOverrideUrlLoading(view, url);
                }
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.writeLog(logString);
                    if (mwebViewEventListener.overrideUrlLoading(view, url)) {
                        return true;
                    }
                }

                // 需要代理的URL交给loadUrl处理
                if (url != null && url.startsWith("http") && !url.equals(mOriginalLoadUrl)
                        && HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
                    // Proxied http(s) URLs are loaded through this view's loadUrl so that the
                    // header and package path runs. The check against mOriginalLoadUrl lets the
                    // URL already being loaded continue through the default handling.
                    loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 11) != null) {
                    return (WebResourceResponse) ASMUtils.getInterface("9895350ef852034743b8658e8e1477f6", 11).accessFunc(11, new Object[]{view, url}, this);
                }
                // Below API 21 this string form is the only intercept. There only local files are
                // served, and no proxy is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    WebResourceResponse localResponse = interceptLocalRequest(view, url);
                    if (localResponse != null) {
                        return localResponse;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        };
    }

    private synchronized void setWindowNameIfNeed(WebView view) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 78) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 78).accessFunc(78, new Object[]{view}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(pageUrl) && !isLegalURL()) {
            return;
        }
        try {
            JSONObject initParams = HybridConfig.getHybridBusinessConfig().getHybridInitParams(FoundationContextHolder.context);
            initParams.put("startLoadTimestamp", startInitTimestamp);
            String jsCode = "window.name=JSON.stringify(" + initParams.toString() + ")";
            String logString = "设置window.name:" + jsCode;
            writeLog(logString);
            printLogInfo(logString);
            LogUtil.d("windowName-start js execute---:" + jsCode);
            ((H5WebView) view).asyncExcuteJS(jsCode, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("ee23ce5750148793524f2ffed8db7006", 1) != null) {
                        ASMUtils.getInterface("ee23ce5750148793524f2ffed8db7006", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    LogUtil.d(TAG, "setwindowname success:" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void clearWindowNameIfNeed(WebView view) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 77) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 77).accessFunc(77, new Object[]{view}, this);
            return;
        }
        try {
            // new JSONObject().toString() gives {}, so the script sets window.name to the
            // two-character string {}.
            String jsCode = "window.name=JSON.stringify(" + new JSONObject().toString() + ")";
            String logString = "设置window.name:" + jsCode;
            writeLog(logString);
            printLogInfo(logString);
            LogUtil.d("windowName-start js execute---:" + jsCode);
            ((H5WebView) view).asyncExcuteJS(jsCode, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if (ASMUtils.getInterface("008043b1fbf744b2cf28be78a743c420", 1) != null) {
                        ASMUtils.getInterface("008043b1fbf744b2cf28be78a743c420", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    LogUtil.d(TAG, "setwindowname success:" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printWindowNameLogIfNeed(WebView view) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 79) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 79).accessFunc(79, new Object[]{view}, this);
            return;
        }
        // Only with xlg logging on and below API 19, where asyncExcuteJS goes through the util
        // listener, is the current window.name read back and logged.
        if (LogUtil.xlgEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                ((H5WebView) view).asyncExcuteJS("window.name", new JavaScriptExecuteResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (ASMUtils.getInterface("72f0fa44d027e74b5d109036d89c2f13", 1) != null) {
                            ASMUtils.getInterface("72f0fa44d027e74b5d109036d89c2f13", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        LogUtil.e("windowName- js execute:" + result);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logPageLoadSuccess(String url) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 72) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 72).accessFunc(72, new Object[]{url}, this);
            return;
        }
        if (!isWebPageLoadFinishLogged) {
            double loadTime = (System.currentTimeMillis() - startLoadTimestamp) / 1000.0f;
            HashMap<String, String> tags = new HashMap<>();
            double pkgLoadTime;
            if (url.startsWith("file://")) {
                tags.put("isFileURL", "true");
                if (startInitTimestamp != 0L) {
                    pkgLoadTime = (startLoadTimestamp - startInitTimestamp) / 1000.0f;
                    tags.put("pkgLoadTime", "" + pkgLoadTime);
                    startInitTimestamp = 0L;
                } else {
                    pkgLoadTime = 0.0;
                }
            } else {
                pkgLoadTime = 0.0;
            }
            tags.put("domReadyTime", "" + loadTime);
            tags.put("ua", "" + DeviceUtil.getUserAgent());
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
                tags.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(url, "o_hy_load_success", loadTime, tags);
            LogUtil.e(String.format("H5WebView-loadSuccess:pkgLoadTime=%.2f, page load time==%.2f", pkgLoadTime, loadTime));
        }
        isWebPageLoadFinishLogged = true;
    }

    private void logPageLoadFailed(String url, ctrip.android.pkg.Error error) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 71) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 71).accessFunc(71, new Object[]{url, error}, this);
            return;
        }
        double pkgLoadTime;
        double loadTime;
        // Shares the once-only flag with logPageLoadSuccess, so whichever outcome comes first is
        // the only one reported. When the flag is already set, both printed times are 0.
        if (!isWebPageLoadFinishLogged) {
            loadTime = (System.currentTimeMillis() - startLoadTimestamp) / 1000.0f;
            HashMap<String, String> tags = new HashMap<>();
            String moduleDir = "";
            tags.put("errorCode", "" + error.code);
            tags.put("errorReason", error.domain);
            if (url.startsWith("file://")) {
                tags.put("isFileURL", "true");
                if (startInitTimestamp != 0L) {
                    pkgLoadTime = (startLoadTimestamp - startInitTimestamp) / 1000.0f;
                    tags.put("pkgLoadTime", "" + pkgLoadTime);
                    startInitTimestamp = 0L;
                } else {
                    pkgLoadTime = 0.0;
                }
                // 本地文件缺失时上报目录文件列表并删除该产品目录
                if (error.domain != null && error.domain.contains("ERR_FILE_NOT_FOUND")) {
                    // When a file is missing from a local package, the module's file list with
                    // sizes is sent as a metric, and the module directory is then deleted.
                    String productName = PackageUtil.getHybridModuleNameByURL(url);
                    Map<String, Object> notFoundTags = new HashMap<>();
                    notFoundTags.put("errorReason", error.domain);
                    notFoundTags.put("productName", productName);
                    if (!StringUtil.emptyOrNull(productName)) {
                        moduleDir = PackageUtil.getHybridModuleDirectoryPath(productName);
                        HashMap<String, Number> fileList = new HashMap<>();
                        listFiles(new File(moduleDir), fileList);
                        notFoundTags.put("fileList", fileList);
                    }
                    UBTLogUtil.logMetric("o_hy_not_found_error", loadTime, notFoundTags);
                    FileUtil.delDir(moduleDir);
                }
            } else {
                pkgLoadTime = 0.0;
            }
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
                tags.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(url, "o_hy_load_failed", loadTime, tags);
            isWebPageLoadFinishLogged = true;
        } else {
            pkgLoadTime = 0.0;
            loadTime = 0.0;
        }
        LogUtil.e(String.format("H5WebView-loadFailed:pkgLoadTime=%.2f, page load time==%.2f", pkgLoadTime, loadTime));
    }

    /**
     * Clears the bridge flag and the retry count. It is called on every page start and before the
     * plugins are destroyed.
     */
    private void resetBridgeChecker() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 22) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 22).accessFunc(22, new Object[0], this);
            return;
        }
        isBridgeSupport = false;
        retryCheckBridgeTimes = 0;
    }

    private WebResourceResponse wrapResponse(WebResourceResponse response) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 76) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 76).accessFunc(76, new Object[]{response}, this);
        }
        // setResponseHeaders exists only from API 21; below that, responses go out without the
        // CORS headers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(getResourceHeaders());
        }
        return response;
    }

    private Map<String, String> getResourceHeaders() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 52) != null) {
            return (Map<String, String>) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 52).accessFunc(52, new Object[0], this);
        }
        // Built on first use. The same map object, with Access-Control-Allow-Origin and
        // Access-Control-Allow-Headers both set to *, goes on every wrapped response.
        if (resourceHeaders == null) {
            resourceHeaders = new HashMap<>();
            resourceHeaders.put("Access-Control-Allow-Origin", "*");
            resourceHeaders.put("Access-Control-Allow-Headers", "*");
        }
        return resourceHeaders;
    }

    public WebResourceResponse interceptLocalRequest(final WebView view, String url) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 74) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 74).accessFunc(74, new Object[]{view, url}, this);
        }
        if (!TextUtils.isEmpty(url) && view != null) {
            DepercatedApiTraceUtil.devJsTrace(url, this.pageUrl);
        }

        if (HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener() != null) {
            WebResourceResponse response = HybridConfig.getHybridBusinessConfig().getH5WebviewClientListener().shouldInterceptRequest(view, url);
            if (response != null) {
                return response;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // 增加对sdcard://scheme处理的支持
            String path = Uri.parse(url).getPath();
            if (url.startsWith("sdcard://") && isLegalURL()) {
                File file = new File(path);
                if (file.exists() && isInsideExternalStorage(file)) {
                    try {
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
                        FileInputStream fileStream = new FileInputStream(file);
                        return wrapResponse(new WebResourceResponse(mime, "utf-8", fileStream));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 增加对SCHEME的支持
            String uncite = cachingSupportedSchemes.get(path);
            // The whole path must equal a table key. Example: the value /web/a.js drops its
            // leading slash to become web/a.js, and the file looked up is the webapp absolute path
            // for web/a.js followed by web/a.js. When the key exists but the file is missing or
            // fails to open, the method returns null without trying the remap table or the PDF
            // fetch.
            if (!TextUtils.isEmpty(uncite)) {
                if (uncite.startsWith("/") && uncite.length() > 1) {
                    uncite = uncite.substring(1, uncite.length());
                }
                uncite = H5URL.getHybridWebappAbsolutePath(uncite) + uncite;
                File file = new File(uncite);
                if (file.exists()) {
                    try {
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uncite));
                        FileInputStream fileStream = new FileInputStream(file);
                        return wrapResponse(new WebResourceResponse(mime, "utf-8", fileStream));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            } else if (null != path) {
                // 网关路径映射到本地jssdk，只处理第一个匹配项
                if (null != this.configMap && this.configMap.size() > 0) {
                    // Only the first key found in the path is used. The loop breaks after that key
                    // whether or not its local file exists or opens, and the PDF check still runs
                    // afterwards.
                    for (Map.Entry<String, String> entry : this.configMap.entrySet()) {
                        String fileName = entry.getKey().toString();
                        String targetUri = entry.getValue().toString();
                        if (!StringUtil.emptyOrNull(fileName) && path.contains(fileName)) {
                            targetUri = H5URL.getHybridWebappAbsolutePath(targetUri) + targetUri;
                            File file = new File(targetUri);
                            if (file.exists()) {
                                try {
                                    if (view != null) {
                                        DepercatedApiTraceUtil.devLizardJsTrace(entry.getValue().toString(), this.pageUrl);
                                    }
                                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(targetUri));
                                    FileInputStream fileStream = new FileInputStream(file);
                                    return wrapResponse(new WebResourceResponse(mime, "utf-8", fileStream));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                    }

                }

                /**
                 * 针对PDF文件进行特殊处理
                 */
                if (!StringUtil.emptyOrNull(path) && path.endsWith(".pdf")) {
                    // .pdf paths are fetched natively in test builds or when OpenPDFWrap allows
                    // it. The request sends the WebView's cookies for the URL and uses a 15 s
                    // connect timeout and a 20 s read timeout. On success the open stream is
                    // handed to WebView, so the connection is not disconnected here; on failure it
                    // is disconnected and null is returned.
                    if (Env.isTestEnv() || isOpenPDFWrap()) {
                        HttpURLConnection httpURLConnection = null;
                        try {
                            URL pdfUrl = new URL(url);
                            httpURLConnection = (HttpURLConnection) pdfUrl.openConnection();
                            httpURLConnection.setConnectTimeout(15 * 1000);
                            httpURLConnection.setReadTimeout(20 * 1000);
                            String cookie = CookieManager.getInstance().getCookie(url);
                            httpURLConnection.setRequestProperty("Cookie", cookie);
                            InputStream pdfInputStream = httpURLConnection.getInputStream();
                            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                            return wrapResponse(new WebResourceResponse(mime, "utf-8", pdfInputStream));
                        } catch (Exception e) {
                            LogUtil.e(TAG, "webview load pdf file error. url:" + url);
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean isInsideExternalStorage(File file) {
        File storageDir = Environment.getExternalStorageDirectory();
        if (storageDir == null) {
            return false;
        }
        try {
            // Compares canonical paths, so symbolic links and .. segments are resolved first. The
            // separator rule rejects neighbouring paths that share a prefix: with base
            // /storage/emulated/0, /storage/emulated/0/x passes but /storage/emulated/01/x does
            // not.
            String base = storageDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public WebResourceResponse proxyRemoteRequest(String url, Map<String, String> headers, String method) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 75) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 75).accessFunc(75, new Object[]{url, headers, method}, this);
        }
        // Only non-POST http and https requests go to the proxy. POST, an empty method and other
        // schemes return null and load normally.
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && !TextUtils.isEmpty(method) && !method.equalsIgnoreCase("post")) {
            if (mWebResourceRequestProxy == null) {
                mWebResourceRequestProxy = HttpServiceProxyClient.getInstance().getWebViewResourceRequestProxy();
            }
            if (headers == null) {
                headers = new HashMap<>();
            }
            // A copy of the headers is taken before the first proxy call, and the sub-resource
            // redirect request below is sent with that copy.
            final Map<String, String> httpHeaders = new HashMap<>(headers);
            WebResourceResponse response = mWebResourceRequestProxy.proxyWebViewResourceRequest(url, headers, method);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && response != null) {
                // 映射status code:302 ===> 200
                if (!"OK".equals(response.getReasonPhrase())) {
                    // A response whose reason phrase is not OK, such as a redirect, keeps its
                    // status code but gets the reason phrase OK.
                    response.setStatusCodeAndReasonPhrase(response.getStatusCode(), "OK");
                    // For the main document, the redirect target is loaded through loadUrl in a
                    // runnable posted with ThreadUtils.post. This intercept thread waits on the
                    // latch until that runnable has run, and then returns the original body as
                    // text/html. If no target is found, the renamed response is returned as it is.
                    if (url.equals(mOriginalLoadUrl)) {
                        final CountDownLatch finishDownLatch = new CountDownLatch(1);
                        final String redirectUrl = HttpServiceProxyClient.getRedirectLocationUrl(url, response.getResponseHeaders());
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("1d4afde553dd692f7c0f314ef2fe404a", 1) != null) {
                                        ASMUtils.getInterface("1d4afde553dd692f7c0f314ef2fe404a", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    /**
                                     * 通过loadUrl重新加载重定向后的URL
                                     */
                                    loadUrl(redirectUrl);
                                    finishDownLatch.countDown();
                                }
                            });
                            try {
                                finishDownLatch.await();
                            } catch (InterruptedException e) {
                            }
                            return new WebResourceResponse("text/html", "UTF-8", response.getData());
                        }
                    } else {
                        /**
                         * 其他资源走重定向代理请求
                         */
                        WebResourceResponse wapper = mWebResourceRequestProxy.proxyWebViewRedirectRequest(url, httpHeaders, "GET");
                        // Sub-resources are fetched again as GET through the proxy's redirect
                        // call; a null result falls back to the renamed response.
                        if (wapper != null) {
                            return wapper;
                        }
                    }
                }
            }

            // Below API 21, or when nothing was renamed, the proxy's response is returned
            // unchanged, and a null lets WebView load the request itself.
            return response;
        }
        return null;
    }

    /**
     * Both loadUrl forms end in internalLoadRequestWithURL with reload false, so every caller goes
     * through the header merge and the package checks.
     */
    @Override
    public void loadUrl(String url) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 34) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 34).accessFunc(34, new Object[]{url}, this);
            return;
        }
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 33) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 33).accessFunc(33, new Object[]{url, additionalHttpHeaders}, this);
            return;
        }
        internalLoadRequestWithURL(url, additionalHttpHeaders, false);
    }

    private void internalLoadRequestWithURL(final String url, Map<String, String> additionalHttpHeaders, final boolean reload) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 41) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 41).accessFunc(41, new Object[]{url, additionalHttpHeaders, new Byte(reload ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Headers from the business config for this URL go in first and the caller's headers are
        // added after them, so the caller's value wins on a shared key.
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        final Map<String, String> headers = new HashMap<>();
        Map<String, String> configHeaders = HybridConfig.getHybridBusinessConfig().getAdditionalHttpHeaders(url);
        if (configHeaders != null) {
            headers.putAll(configHeaders);
        }
        if (additionalHttpHeaders != null) {
            headers.putAll(additionalHttpHeaders);
        }
        // javascript: URLs, in any letter case, run as script and leave pageUrl unchanged.
        if (url.toLowerCase().startsWith("javascript:")) {
            executeJavascriptByURL(url);
        } else {
            // pageUrl is set before the package checks and install callbacks run, so
            // isPkgInWorkTooLow and any later download use the new URL.
            pageUrl = url;
            alertUsingOverSeaURLForTrip(url);
            // A local package URL is one that is not an online http URL and starts with the module
            // folder path that PackageUtil gives for it. Any other URL loads directly.
            if (!CtripURLUtil.isOnlineHTTPURL(url) && url.startsWith(PackageUtil.getHybridModleFolderPath(url))) {
                final String productName = PackageUtil.getHybridModuleNameByURL(url);
                // The flt_script_cache product skips the package logic, the usage count and the
                // start metric, and goes straight to internalLoadUrl.
                if (StringUtil.equalsIgnoreCase(productName, "flt_script_cache")) {
                    internalLoadUrl(url, headers, reload);
                    return;
                }
                // These three values are read once, at this point. The runnable uses them even
                // when it runs after an install; only the work-directory check inside it is read
                // at run time.
                final boolean isProductInUse = PackageCacheUtil.isProductInUse(url);
                final boolean hasCachedResponse = PackageManager.hasCachedResponsePackageModelFroProductName(productName);
                final boolean isPkgTooLow = isPkgInWorkTooLow();
                final Runnable loadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("55e25eb3394e6bd6a05d9c16e0aa6297", 1) != null) {
                            ASMUtils.getInterface("55e25eb3394e6bd6a05d9c16e0aa6297", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // With no cached response and a package that is not too old, an existing
                        // work directory loads at once and a missing one is downloaded. With a
                        // cached response or a too-old package, a product in use loads as it is,
                        // and otherwise the product is downloaded.
                        if (!hasCachedResponse && !isPkgTooLow) {
                            if (PackageUtil.isExistWorkDirForProduct(productName)) {
                                loadRequestWhenWorkDirExist(url, headers, reload);
                            } else {
                                loadRequestWhenWorkDirNotExist(productName, headers, pageUrl);
                            }
                        } else if (isProductInUse) {
                            loadRequestWhenWorkDirExist(url, headers, reload);
                        } else {
                            loadRequestWhenWorkDirNotExist(productName, headers, pageUrl);
                        }
                    }
                };
                // A product already in use loads synchronously. Otherwise installPackagesForURLV2
                // runs first, and the decision runs from its callback whether or not the install
                // succeeded, unless the view was destroyed in the meantime.
                if (isProductInUse) {
                    loadRunnable.run();
                } else {
                    PackageInstallManager.installPackagesForURLV2(FoundationContextHolder.context, url, new PackageInstallManager.InstallPackageCallback() {
                        @Override
                        public void onInstallDone(boolean success, String message) {
                            if (ASMUtils.getInterface("b5ee7665217a4fe5422366516ddf9e75", 1) != null) {
                                ASMUtils.getInterface("b5ee7665217a4fe5422366516ddf9e75", 1).accessFunc(1, new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message}, this);
                                return;
                            }
                            if (destroyStatus) {
                                return;
                            }
                            loadRunnable.run();
                        }
                    });
                }
            } else {
                loadRequestWhenWorkDirExist(url, headers, reload);
            }
        }
    }

    private void internalLoadUrl(String url, Map<String, String> additionalHttpHeaders, boolean reload) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 49) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 49).accessFunc(49, new Object[]{url, additionalHttpHeaders, new Byte(reload ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        LogUtil.d("load url " + url);
        // preprocessLoadUrl may rewrite http to https, or return an empty string for a rejected
        // local URL.
        String loadUrl = preprocessLoadUrl(url);
        if (StringUtil.emptyOrNull(pageUrl)) {
            pageUrl = loadUrl;
        }
        // A reload ignores the URL and reloads the current page through super.reload.
        if (reload) {
            super.reload();
        } else {
            if (loadUrl != null && loadUrl.startsWith("http")) {
                // 去掉默认的80端口
                String authority = Uri.parse(loadUrl).getAuthority();
                if (authority != null && authority.endsWith(":80")) {
                    loadUrl = loadUrl.replaceFirst(":80", "");
                }
                mOriginalLoadUrl = loadUrl;
            }
            super.loadUrl(loadUrl, additionalHttpHeaders);
        }
    }

    /**
     * 加载前处理URL：拦截包含../的本地URL，记录本地页面路径，http升级为https
     */
    public String preprocessLoadUrl(String url) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 47) != null) {
            return (String) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 47).accessFunc(47, new Object[]{url}, this);
        }
        if (StringUtil.emptyOrNull(url)) {
            return url;
        }
        // A non-online URL containing ../ is reported as a metric, the current activity is
        // finished if one is set, and an empty string is returned in place of the URL.
        if (url.contains("../") && !CtripURLUtil.isOnlineHTTPURL(url)) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("hijackedURL", url);
            UBTLogUtil.logMetric("o_error_hijacked_url", 1, tags);
            if (currentActivity != null) {
                currentActivity.finish();
            }
            return "";
        }
        if (url.startsWith("file://")) {
            int index = url.indexOf(PackageUtil.getWebappWorkDirNameByPageUrl(url));
            if (index != -1) {
                int end = PackageUtil.getWebappWorkDirNameByPageUrl(url).length() + index;
                int start = end > url.length() ? url.length() : end;
                HybridConfig.getHybridBusinessConfig().putUserData(getContext(), "URL", url.substring(start));
                lastLoadUrl = url.substring(index + PackageUtil.getWebappWorkDirNameByPageUrl(url).length());
            }
        }
        if (!url.contains("disable_redirect_https=1")) {
            try {
                URL parsedUrl = new URL(url);
                String protocol = parsedUrl.getProtocol();
                String host = parsedUrl.getHost();
                if (protocol.toLowerCase().equals("http") && (host.endsWith("travelapp.example") || host.endsWith("c-travelapp.example")
                        || host.endsWith("apptravel.example"))) {
                    url = url.replaceFirst("http://", "https://");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public void alertUsingOverSeaURLForTrip(final String url) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 94) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 94).accessFunc(94, new Object[]{url}, this);
            return;
        }
        // This runs only for online URLs while OverSeaSupportManager reports that overseas URLs
        // are in use, and only when the host ends with the listed suffix including its leading
        // dot, so the bare domain is not matched. Every match is logged as o_domestic_url_trip.
        // Test builds also show a dialog on the UI thread with a button that copies the URL.
        // Dialog errors, such as a null currentActivity, are caught inside the runnable.
        if (CtripURLUtil.isOnlineHTTPURL(url) && OverSeaSupportManager.getInstance().isUsingOverSeaUrl()) {
            try {
                String host = new URI(url.trim()).getHost();
                if (!StringUtil.emptyOrNull(host) && host.endsWith(".travelapp.example")) {
                    if (Env.isTestEnv()) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("12fd55b7d82b7cb31751a9d9e350888e", 1) != null) {
                                    ASMUtils.getInterface("12fd55b7d82b7cb31751a9d9e350888e", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                                    builder.setMessage("当前url是国内地址，为了合规，请使用海外地址 \r\n" + url);
                                    builder.setPositiveButton("CopyURL", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (ASMUtils.getInterface("b0dfdf5fa29acf40a7039d88e6b1de15", 1) != null) {
                                                ASMUtils.getInterface("b0dfdf5fa29acf40a7039d88e6b1de15", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                                return;
                                            }
                                            ClipboardManager clipboardManager = (ClipboardManager) FoundationContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                            if (clipboardManager != null) {
                                                clipboardManager.setText(url);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("url", url);
                    UBTLogUtil.logDevTrace("o_domestic_url_trip", tags);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reload() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 35) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 35).accessFunc(35, new Object[0], this);
            return;
        }
        // 第二次重新加载时，若有备用地址则用备用地址打开并关闭当前页面
        if (retryLoadTimes == 1) {
            // retryLoadTimes rises after each reload, so this branch runs on the second call. With
            // an H5Fragment owner that has a backup URL, the backup is opened and the hosting
            // activity finished instead of reloading. A failure there, such as a context that is
            // not an Activity, is printed, and the normal reload follows.
            try {
                String udAppMasterUrl = null;
                if (objFragment instanceof H5Fragment) {
                    udAppMasterUrl = ((H5Fragment) objFragment).getBakUrl();
                }
                if (!TextUtils.isEmpty(udAppMasterUrl)) {
                    HybridConfig.getHybridUrlConfig().openUrl(getContext(),
                            udAppMasterUrl, "");
                    ((Activity) (getContext())).finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reload re-enters the package checks with the current pageUrl and reload set to true. An
        // installed package therefore reloads through super.reload, while a missing one is
        // downloaded first and then loaded.
        internalLoadRequestWithURL(pageUrl, null, true);
        retryLoadTimes++;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 25) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 25).accessFunc(25, new Object[]{l, t, oldl, oldt}, this);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // The public scroll listener is told after the WebView's own handling.
        if (webViewScrollListener != null) {
            webViewScrollListener.onScrollChanged(l, t, oldl, oldt);
        }

    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 51) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 51).accessFunc(51, new Object[0], this);
            return;
        }
        super.onPause();
        LogUtil.d("ZZ", "H5WebView onPause");
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 50) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 50).accessFunc(50, new Object[0], this);
            return;
        }
        super.onResume();
        LogUtil.d("ZZ", "H5WebView onResume");
    }

    /**
     * 设置导航栏监听
     *
     * @param listener
     */
    public void setNavEventListener(H5NavEventListener listener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 5) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }
        this.mNavEventListener = listener;
    }

    /**
     * 设置工具类监听
     *
     * @param listener
     */
    public void setUtilEventListener(H5UtilEventListener listener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 3) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        this.mUtilEventListener = listener;
    }

    /**
     * 设置商业类监听
     *
     * @param mBusinessEventListener
     */
    public void setBusinessEventListener(
            H5BusinessEventListener mBusinessEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 7) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 7).accessFunc(7, new Object[]{mBusinessEventListener}, this);
            return;
        }
        this.mBusinessEventListener = mBusinessEventListener;
    }

    /**
     * 设置日历类监听
     *
     * @param mCalendarEventListener
     */
    public void setCalendarEventListener(
            H5CalendarEventListener mCalendarEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 21) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 21).accessFunc(21, new Object[]{mCalendarEventListener}, this);
            return;
        }
        this.mCalendarEventListener = mCalendarEventListener;
    }

    /**
     * The activity is finished for rejected ../ URLs and is the parent of the overseas URL dialog.
     */
    public void setCurrentActivity(Activity activity) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 93) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 93).accessFunc(93, new Object[]{activity}, this);
            return;
        }
        currentActivity = activity;
    }

    public void setDialogFragmentEventHandler(CtripHandleDialogFragmentEventBase handler) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 9) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 9).accessFunc(9, new Object[]{handler}, this);
            return;
        }
        mDialogFragmentEventHandler = handler;
    }

    /**
     * 设置hyApp类监听
     *
     * @param mHyAppEventListener
     */
    public void setHyAppEventListener(H5HyAppEventListener mHyAppEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 19) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 19).accessFunc(19, new Object[]{mHyAppEventListener}, this);
            return;
        }
        this.mHyAppEventListener = mHyAppEventListener;
    }

    /**
     * 设置混合商业类监听
     *
     * @param mHyBusinessEventListener
     */
    public void setHyBusinessEventListener(
            H5HyBusinessEventListener mHyBusinessEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 17) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 17).accessFunc(17, new Object[]{mHyBusinessEventListener}, this);
            return;
        }
        this.mHyBusinessEventListener = mHyBusinessEventListener;
    }

    /**
     * 设置混合地理位置类监听
     *
     * @param mHyGeoLocationEventListener
     */
    public void setHyGeoLocationEventListener(
            H5HyGeoLocationEventListener mHyGeoLocationEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 15) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 15).accessFunc(15, new Object[]{mHyGeoLocationEventListener}, this);
            return;
        }
        this.mHyGeoLocationEventListener = mHyGeoLocationEventListener;
    }

    /**
     * 设置混合工具类监听
     *
     * @param mHyToolEventListener
     */
    public void setHyToolEventListener(H5HyToolEventListener mHyToolEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 11) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 11).accessFunc(11, new Object[]{mHyToolEventListener}, this);
            return;
        }
        this.mHyToolEventListener = mHyToolEventListener;
    }

    /**
     * 设置混合定位类监听
     *
     * @param mLocateEventListener
     */
    public void setLocateEventListener(H5LocateEventListener mLocateEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 13) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 13).accessFunc(13, new Object[]{mLocateEventListener}, this);
            return;
        }
        this.mLocateEventListener = mLocateEventListener;
    }

    /**
     * The callback runs when the old-style probe confirms the bridge or when the page calls
     * bridgeJSReadyNotifyFromJS.
     */
    public void setOnJSLoadFinishCallback(OnJSLoadFinishCallback callback) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 1) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 1).accessFunc(1, new Object[]{callback}, this);
            return;
        }
        onJSLoadFinishCallback = callback;
    }

    /**
     * webview 日志输出
     *
     * @param option
     */
    public void writeLog(String option) {
        // Forwards to mwebViewEventListener when one is set; otherwise the line is dropped.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 62) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 62).accessFunc(62, new Object[]{option}, this);
            return;
        }
        if (mwebViewEventListener != null) {
            mwebViewEventListener.writeLog(option);
        }
    }

    /**
     * 设置WebView回调监听
     *
     * @param webViewEventListener
     */
    public void setWebViewEventListener(IWebViewEventListener webViewEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 30) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 30).accessFunc(30, new Object[]{webViewEventListener}, this);
            return;
        }
        mwebViewEventListener = webViewEventListener;
    }

    public void loadUrlWithPackageCheck(String url) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 45) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 45).accessFunc(45, new Object[]{url}, this);
            return;
        }
        loadUrlWithPackageCheck(url, null);
    }

    /**
     * Same as loadUrl except that an empty URL is ignored; the package check itself happens inside
     * internalLoadRequestWithURL.
     */
    public void loadUrlWithPackageCheck(String url, HashMap<String, String> additionalHttpHeaders) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 46) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 46).accessFunc(46, new Object[]{url, additionalHttpHeaders}, this);
            return;
        }
        if (StringUtil.emptyOrNull(url)) return;
        loadUrl(url, additionalHttpHeaders);
    }

    /**
     * currentActivity and pageUrl are set before initWebView so that initPlugins can judge the
     * URL. The fragment also serves as the plugin owner and the loading-view host.
     */
    public void init(H5Fragment currentFragment, String defultUrl,
                     IWebViewEventListener webViewEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 26) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 26).accessFunc(26, new Object[]{currentFragment, defultUrl, webViewEventListener}, this);
            return;
        }
        if (currentFragment != null)
            currentActivity = currentFragment.getActivity();

        pageUrl = defultUrl;
        initWebView(currentFragment, this, webViewEventListener);
    }

    /**
     * Same as the H5Fragment form, except that the plugins get the given view, which may be
     * another H5WebView.
     */
    public void init(Fragment currentFragment,
                     H5WebView h5WebView, String defultUrl,
                     IWebViewEventListener webViewEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 27) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 27).accessFunc(27, new Object[]{currentFragment, h5WebView, defultUrl, webViewEventListener}, this);
            return;
        }
        if (currentFragment != null)
            currentActivity = currentFragment.getActivity();

        pageUrl = defultUrl;
        initWebView(currentFragment, h5WebView, webViewEventListener);
    }

    /**
     * This form sets neither currentActivity nor pageUrl. The activity is passed on only as the
     * plugin owner, so with no pageUrl the plugin decision rests on the isLegalURL check in
     * regPlugin.
     */
    public void init(Activity currentActivity,
                     IWebViewEventListener webViewEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 28) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 28).accessFunc(28, new Object[]{currentActivity, webViewEventListener}, this);
            return;
        }
        initWebView(currentActivity, this, webViewEventListener);
    }

    /**
     * There is no owner object here. Plugins get null, and the loading, failure and backup-URL
     * features that need objFragment do nothing.
     */
    public void init(IWebViewEventListener webViewEventListener) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 29) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 29).accessFunc(29, new Object[]{webViewEventListener}, this);
            return;
        }
        initWebView(null, this, webViewEventListener);
    }

    private boolean isDebugSwitchUrl() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 31) != null) {
            return (boolean) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 31).accessFunc(31, new Object[0], this);
        }
        // Only in the product environment, with xlg logging off and a known pageUrl, does a URL
        // containing hapi/qunit in any letter case count as a debug switch URL.
        if (!Env.isProductEnv() || LogUtil.xlgEnabled() || StringUtil.emptyOrNull(pageUrl)) {
            return false;
        }
        return pageUrl.toLowerCase().contains("hapi/qunit");
    }

    /**
     * 在业务包已安装的情况下加载URL
     */
    private void loadRequestWhenWorkDirExist(String url, Map<String, String> additionalHttpHeaders, boolean reload) {
        // Before the load starts, the UI watch entry of the hosting activity gets its render start
        // time, package usage is reported for local URLs, and the product usage count is taken
        // once per view.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 40) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 40).accessFunc(40, new Object[]{url, additionalHttpHeaders, new Byte(reload ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (getContext() != null && getContext() instanceof Activity) {
            WatchEntry currentViewEntry = CTUIWatch.getInstance().getWatchEntry((Activity) getContext());
            if (currentViewEntry != null) {
                currentViewEntry.setStartRenderTime(System.currentTimeMillis());
            }
        }

        // 线上页面不reportPackageUsage
        if (!CtripURLUtil.isOnlineHTTPURL(url)) {
            String productName = PackageUtil.getHybridModuleNameByURL(url);
            PackageManager.reportPackageUsage(productName);
        }

        // 增加H5产品包引用计数
        if (!isURLLoaded) {
            PackageCacheUtil.increaseProductUsedCount(pageUrl);
            isURLLoaded = true;
        }

        // 重置页面加载状态
        isWebPageLoadFailed = false;
        // Every call resets the failed flag and restarts the load timer, reloads included, while
        // the start metric is sent only on the first call.
        startLoadTimestamp = System.currentTimeMillis();

        // 记录开始加载URL事件，只记录一次
        if (!isWebPageLoadStartLogged) {
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
                HashMap<String, String> tags = new HashMap<String, String>();
                tags.put("useProxyMode", "true");
                PackageLogUtil.logH5MetricsForURL(url, "o_hy_start_load", 1, tags);
            } else {
                PackageLogUtil.logH5MetricsForURL(url, "o_hy_start_load", 1, null);
            }
            isWebPageLoadStartLogged = true;
        }
        // Loading goes through internalLoadUrl, which rewrites the URL and then either reloads or
        // calls super.loadUrl.
        internalLoadUrl(url, additionalHttpHeaders, reload);
    }

    /**
     * 在业务包没有安装的场景下，当前流程的执行
     *
     * @param productName
     * @param additionalHttpHeaders
     * @param pageUrl
     */
    private void loadRequestWhenWorkDirNotExist(final String productName, final Map<String, String> additionalHttpHeaders,
                                                final String pageUrl) {
        // Shows the loading view and downloads the newest package for the product. The pageUrl
        // parameter is the URL captured when the load began, and in this method it hides the field
        // of the same name.
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 39) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 39).accessFunc(39, new Object[]{productName, additionalHttpHeaders, pageUrl}, this);
            return;
        }
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }
        // 显示进度框
        showLoadingViewInActivity();

        // 下载业务包
        PackageDownloadListener downloadListener = new PackageDownloadListener() {

            @Override
            public void onPackageDownloadCallback(PackageModel model, ctrip.android.pkg.Error error) {
                if (ASMUtils.getInterface("f9bd44360763992c3fae9578f6317834", 1) != null) {
                    ASMUtils.getInterface("f9bd44360763992c3fae9578f6317834", 1).accessFunc(1, new Object[]{model, error}, this);
                    return;
                }
                // isInvoked limits the body to one run per listener. model.downloadCallback is
                // cleared so the model no longer refers to this listener.
                if (isInvoked()) {
                    return;
                }
                super.onPackageDownloadCallback(model, error);

                if (model != null) {
                    model.downloadCallback = null;
                }
                // 隐藏进度框
                H5WebView.this.hideLoadingViewInActivity();

                // The package is installed when there is no work directory yet, or when this
                // download fetched a new package from the server without error.
                boolean isExistWorkDirForProduct = PackageUtil.isExistWorkDirForProduct(productName);
                boolean isDownloadNewPkgNet = null != model && model.isDownloadedFromServer && error == null;
                if (!isExistWorkDirForProduct || isDownloadNewPkgNet) {
                    PackageInstallManager.installPackagesForURL(H5WebView.this.getContext(), pageUrl);
                }

                if (isDownloadNewPkgNet) {
                    H5DebugTool.showDownloadTips(model, error);
                }

                // 判断H5产品包是否解压
                if (PackageUtil.isExistWorkDirForProduct(productName) && !H5WebView.this.isPkgInWorkTooLow()) {
                    // 载入连接
                    H5WebView.this.loadRequestWhenWorkDirExist(pageUrl, additionalHttpHeaders, false);
                } else {
                    // After the install step, the page loads only if the work directory now exists
                    // and the package is no longer too old. Otherwise the failure view shows the
                    // download error code, or -1002 when there is no error or its code is 0.
                    int code = -1002;
                    if (null != error && 0 != error.code) {
                        code = error.code;
                    }
                    H5WebView.this.showLoadFailViewWithCodeInActivity(code);
                }
            }

        };
        // A too-old package forces a download of at least minPKGID. Otherwise the timeout comes
        // from the pkgDownloadTimeout query parameter of the current pageUrl, so
        // ?pkgDownloadTimeout=5000 gives 5000. The timeout stays -1 when the parameter is missing
        // or is not a number.
        if (isPkgInWorkTooLow()) {
            PackageManager.downloadNewestPackageForProduct(productName, true, getMinPKGID(), downloadListener);
        } else {
            int timeOut = -1;
            if (!TextUtils.isEmpty(this.pageUrl) && this.pageUrl.contains("pkgDownloadTimeout")) {
                try {
                    Uri uri = Uri.parse(this.pageUrl);
                    timeOut = Integer.parseInt(uri.getQueryParameter("pkgDownloadTimeout"));
                } catch (Exception e) {
                    timeOut = -1;
                    e.printStackTrace();
                }
            }
            PackageManager.downloadNewestPackageWithTimeoutForProduct(productName, true, timeOut, downloadListener);
        }
    }

    // 需要代理请求时注入ajax hook脚本
    private void hookWebRequestWhenDNSHijacked(final String loadUrl) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 58) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 58).accessFunc(58, new Object[]{loadUrl}, this);
            return;
        }
        // 需要代理的URL才做hook
        if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(loadUrl)) {
            // The hook is injected only for URLs the proxy client handles, and only when a hook
            // script exists. It is posted to the view's message queue and evaluated there, and its
            // result is only logged.
            final String jsStr = H5LizardSupport.getAjaxHookJSCode();
            if (!TextUtils.isEmpty(jsStr)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("693aded25352fbcad9b31b7ac343f5a0", 1) != null) {
                            ASMUtils.getInterface("693aded25352fbcad9b31b7ac343f5a0", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        evaluateJavascript(jsStr, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if (ASMUtils.getInterface("7c782b65189a9b97462ecc8e997e53ef", 1) != null) {
                                    ASMUtils.getInterface("7c782b65189a9b97462ecc8e997e53ef", 1).accessFunc(1, new Object[]{s}, this);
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

    /**
     * The three loading helpers act only when the owner implements LoadingViewInterface, and any
     * exception from it is printed and ignored. With no such owner, no loading or failure UI is
     * shown.
     */
    private void showLoadingViewInActivity() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 36) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 36).accessFunc(36, new Object[0], this);
            return;
        }
        if (objFragment != null) {
            if (objFragment instanceof LoadingViewInterface) {
                try {
                    ((LoadingViewInterface) objFragment).showLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void hideLoadingViewInActivity() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 37) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 37).accessFunc(37, new Object[0], this);
            return;
        }
        if (objFragment != null) {
            if (objFragment instanceof LoadingViewInterface) {
                try {
                    ((LoadingViewInterface) objFragment).hideLoadingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showLoadFailViewWithCodeInActivity(int code) {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 38) != null) {
            ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 38).accessFunc(38, new Object[]{new Integer(code)}, this);
            return;
        }
        if (objFragment != null) {
            if (objFragment instanceof LoadingViewInterface) {
                try {
                    ((LoadingViewInterface) objFragment).showLoadFailViewWithCode(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The id of a forced newest package wins. Otherwise the minUseablePkgId query parameter of
     * pageUrl is used, so ?minUseablePkgId=150 gives 150, and otherwise the result is -1. A
     * parameter that is not a number, or any other exception, also gives -1.
     */
    private int minUseablePkgId() {
        if (ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 44) != null) {
            return (int) ASMUtils.getInterface("ce117c85e7b214ebb410834f08e13f4b", 44).accessFunc(44, new Object[0], this);
        }
        try {
            String product = PackageFilePath.getSandboxNameByPageURL(pageUrl);
            PackageModel newestModel = PackageUtil.getNewestPackageModelForProduct(product);
            if (newestModel != null && newestModel.isForce != null &&
                    newestModel.isForce) {
                return newestModel.getPkgIdAsInter();
            }

            if (!TextUtils.isEmpty(pageUrl) && pageUrl.contains("minUseablePkgId")) {
                return Integer.parseInt(Uri.parse(pageUrl).getQueryParameter("minUseablePkgId"));
            }
            return -1;
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Page events this view reports to its owner. handleReceivedSslError returns true when it
     * takes over the SSL handler, and overrideUrlLoading returns true when it has handled the
     * navigation; either true stops the default handling in the client.
     */
    public interface IWebViewEventListener {
        void updateVisitedHistory(WebView view, String url, boolean isReloaded);

        void onPageFinished(WebView view, String url, boolean webviewCanGoForward, boolean webviewCanGoBack);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void receivedError(WebView view, int errorCode, String description, String failingUrl);

        boolean handleReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error);

        boolean overrideUrlLoading(WebView view, String url);

        void writeLog(String option);

    }

    /**
     * Receives the string result of an asynchronous script run.
     */
    public interface JavaScriptExecuteResultListener {
        void onResult(String result);
    }

    public interface OnJSLoadFinishCallback {
        void onJsLoadFinished();
    }

    /**
     * Hook that the business config can supply. Its shouldOverrideUrlLoading answer replaces this
     * view's own decision, and a non-null shouldInterceptRequest response is served before any
     * local or proxy lookup.
     */
    public interface IH5WebViewClientListener {

        void doUpdateVisitedHistory(WebView view, String url, boolean isReloaded);

        void onLoadResource(WebView view, String url);

        void onPageCommitVisible(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        WebResourceResponse shouldInterceptRequest(WebView view, String url);
    }

    /**
     * Receives every scroll change, with the new and old scroll offsets, after the WebView's own
     * handling.
     */
    public interface H5WebViewScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
