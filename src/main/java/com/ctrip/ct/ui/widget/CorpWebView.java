/*
 * Extends the platform WebView with a Leoma script bridge and a set of H5 plugins exposed to page
 * scripts, and installs its own WebViewClient and WebChromeClient to steer loading. Navigations
 * pass through executeShouldOverrideUrlLoading, which hands dial, wallet, third-party and leomacmd
 * links to native code. Main-page requests matching loadUrl, a decoded form of it or a history
 * entry are fetched through the app's OkHttp client or from a local file, so the Leoma scripts can
 * be prepended to the HTML. After onPageFinished, startLoadTimeOutCheck polls the document text
 * and then samples pixels to decide whether the page is blank and should show the error page. The
 * URL fields and the isLoadFailed, isReceivedError and isLoadResource flags are shared by these
 * callbacks and reset when each page starts. Most methods first ask ASMUtils.getInterface for a
 * replacement with their own index; when one is returned, they forward their arguments to it and
 * skip the rest of their body.
 */
package com.ctrip.ct.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.WebViewConfig;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.base.LoadErrorInfo;
import com.ctrip.ct.corpfoundation.listener.HideWebViewLoadingListener;
import com.ctrip.ct.corpfoundation.listener.OnWVLoadFinishListener;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.launch.BootPermissionManager;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.dto.PageStatus;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.hybird.H5AddressBookPlugin;
import com.ctrip.ct.model.hybird.H5BusinessPlugin;
import com.ctrip.ct.model.hybird.H5CommonPlugin;
import com.ctrip.ct.model.hybird.H5EventPlugin;
import com.ctrip.ct.model.hybird.H5FacePlugin;
import com.ctrip.ct.model.hybird.H5LoginPlugin;
import com.ctrip.ct.model.hybird.H5MapPlugin;
import com.ctrip.ct.model.hybird.H5NaviPlugin;
import com.ctrip.ct.model.hybird.H5PayPlugin;
import com.ctrip.ct.model.hybird.H5ScenePlugin;
import com.ctrip.ct.model.hybird.H5StoragePlugin;
import com.ctrip.ct.model.hybird.H5UBTPlugin;
import com.ctrip.ct.model.hybird.H5URLPlugin;
import com.ctrip.ct.model.hybird.H5UtilPlugin;
import com.ctrip.ct.model.log.WebViewLogger;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.model.protocol.NaviBarUpdateBackListener;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.WVLoadMonitor;
import com.ctrip.ibu.localization.Shark;
import com.google.gson.JsonParser;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Customize WebView and its client/chromeClient callbacks.
 */
public class CorpWebView extends WebView implements WebViewOperationDelegate {

    /**
     * executeJS prefixes any script that lacks this scheme, and dispatchHandler cuts navi
     * parameters off at its first occurrence.
     */
    public static final  String JAVASCRIPT_SCHEME                                 = "javascript:";
    /**
     * Passed to startActivityForResult by onShowFileChooser; onActivityResult delivers the chosen
     * files only when this same code comes back.
     */
    public static final  int    FILE_CHOOSER_REQUEST_CODE                         = 1024;
    /**
     * Run once from the constructor through executeJS; the guard makes it a no-op on pages that do
     * not define window.webViewOnCreate.
     */
    private static final String FUNC_ON_CREATE                                    = "if (window.webViewOnCreate) window.webViewOnCreate()";
    private static final String TAG                                               = CorpWebView.class.getSimpleName();

    /**
     * Cleared in onPageStarted and set by showErrorPageIfNeed when the main page fails. While it
     * is true, onBackPressed skips the dialog and JS back handler, and notifyPreloadResult reports
     * failure.
     */
    public  boolean                          isLoadFailed          = false;
    /**
     * While set, showErrorPage shows nothing, and the content check is skipped until
     * isPreLoadOpened is also set.
     */
    public  boolean                          isPreload             = false;
    /**
     * Home tab pages skip the pixel blank check.
     */
    public  boolean                          isHomeTab             = false;
    /**
     * Receives loadSuccess from hideErrorTipDialog and loadFailed from showErrorTipDialog; both
     * are skipped while it is null.
     */
    private OnWVLoadFinishListener           loadFinishListener;
    /**
     * The URL treated as the current main page. It is set by loadUrl, postUrl, every override
     * check and every page start, and by shouldInterceptRequest on a history match. It decides
     * which request gets intercepted and whether an error belongs to the main page.
     */
    private String                           loadUrl;
    /**
     * Fed pageStart, pageFinish and pageError from the client callbacks, always inside a
     * synchronized block on this object; only a pageFinish result of 0 lets onPageFinished run its
     * success and back-text steps.
     */
    private PageStatus                       statusHandler         = new PageStatus();
    /**
     * Notified once when the page finishes loading.
     */
    private LoadUrlCallback                  callback;
    /**
     * Told whether the navigation bar should show the back text.
     */
    private NaviBarUpdateBackListener        listener;
    /**
     * Name of a page function that onBackPressed calls with "()" in place of navigating back;
     * onPageStarted clears it when the new URL contains ".htm".
     */
    private String                           jsBackMethod;
    /**
     * Asked to hide the loading view at page finish, on a load error and in reset; nothing happens
     * while it is null.
     */
    private HideWebViewLoadingListener       mLoadingDisplayListener;
    /**
     * Visible frame height seen at the previous global layout, starting at the full screen height;
     * the keyboard logic compares new heights with it using a 200-pixel threshold.
     */
    private int                              currentHeight         = Config.ScreenHeight;
    /**
     * How far the view has been translated up for the keyboard; used as the start value when it
     * slides back and zeroed afterwards.
     */
    private float                            scrollSize            = 0;
    /**
     * Y of the last ACTION_DOWN, recorded in dispatchTouchEvent; the layout listener moves the
     * view only when this point falls below the visible frame.
     */
    private float                            touchY                = 0;
    /**
     * Preload status for each webView.
     */
    public  boolean                          isPreLoadFailed       = false;
    /**
     * Once a preloaded view has been opened, onResume runs the content check and errors are shown
     * rather than only recorded.
     */
    public  boolean                          isPreLoadOpened       = false;
    /**
     * Milliseconds timestamp taken at each loadUrl or postUrl call and returned by
     * getStartLoadTime.
     */
    private long                             startLoadTime         = 0;
    /**
     * URLs of history entries up to the current index, rebuilt after each page finish;
     * shouldInterceptRequest treats a request for any of them as a back navigation to a main page.
     */
    private List<String>                     backForwardUrlList    = new ArrayList<>();
    /**
     * compareAndSet in onDestroy lets teardown run once, even when destroyPreload and an owner
     * both call it.
     */
    private AtomicBoolean                    isDestroyed           = new AtomicBoolean(false);
    /**
     * Retries made by the current text scan; startLoadTimeOutCheck resets it to 0.
     */
    private int                              textScanCount         = 0;
    /**
     * With the 20 ms delay between retries, 500 retries give about 500 × 20 = 10 000 ms of
     * polling, plus script time, before the pixel check takes over.
     */
    private final int                        MAX_SCAN              = 500;
    /**
     * True once the document text came back non-empty; scanTextFinish chooses between logging
     * success and the pixel check from it.
     */
    private boolean                          checkTextSuccess      = false;
    /**
     * A single Runnable instance, so ThreadUtils.removeCallback can cancel a pending retry when a
     * new check starts or the view is destroyed.
     */
    private final Runnable                   textScanTask          = this::executeScanText;
    /**
     * Set after the Leoma scripts have been prepended to an intercepted page; onLoadResource reads
     * it.
     */
    private boolean                          isFinishInject;
    /**
     * The last alert or confirm dialog shown for the page; onBackPressed cancels it while it is
     * showing instead of navigating.
     */
    private IOSConfirm                       jsAlert;
    /**
     * Held from onShowFileChooser until onActivityResult hands the result over, then cleared so
     * each chooser request is answered once.
     */
    private ValueCallback<Uri[]>             mFilePathCallback;
    private String                           originLoadUrl;
    private String                           redirectUrl;
    /**
     * Body of the last postUrl, kept so reload can send the same POST again.
     */
    private byte[]                           postData;
    /**
     * Set by postUrl and cleared by loadUrl; it makes reload choose between re-posting and
     * reloading by GET.
     */
    private boolean                          isPostMethod;
    /**
     * Cleared at page start and set by a main-page error or an "Leoma is not defined" console
     * error; while it is true, onPageFinished does not report success.
     */
    private boolean                          isReceivedError;
    /**
     * Cleared at page start and set once any .css, .js, .png or .jpg resource loads;
     * onPageFinished reports success only if it is set.
     */
    private boolean                          isLoadResource;
    /**
     * Exposed through isTrackLoadTimeEnable and setTrackLoadTimeEnable; nothing in this class
     * reads it otherwise.
     */
    public  boolean trackLoadTimeEnable = true;

    public CorpWebView(Context context) {
        super(context);
        // Bridges are registered before any page loads, because objects added with
        // addJavascriptInterface only appear to scripts after the next page load.
        initJSInterface();
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        dispatchKeyBoardEvent();
        // Read the stock user agent before setSettings replaces it; only the first non-empty one
        // is kept as webViewVersion, and later views leave it unchanged.
        String ua = this.getSettings().getUserAgentString();
        if (!TextUtils.isEmpty(ua) && TextUtils.isEmpty(CorpConfig.webViewVersion)) {
            CorpConfig.webViewVersion = ua;
        }
        setSettings();
        initWebViewClient();
        // The UI watch script is attached only when an activity is current.
        if (CorpEngine.currentActivity() != null) {
            WebviewWatchExecutor.instance().addUIWatchJS(CorpEngine.currentActivity(), this);
        }
        // Goes through executeJS, which adds the javascript: prefix and posts to the UI thread
        // when needed.
        executeJS(FUNC_ON_CREATE, null);
    }

    /**
     * Target of the UI-thread post in executeJS; it evaluates the already-prefixed script and
     * hands the result to the given callback.
     */
    private void evaluateJs(final String url, final ValueCallback callback) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 58) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 58).accessFunc(58, new Object[] {
                    url, callback
            }, this);
            return;
        }
        evaluateJavascript(url, callback);
    }

    /**
     * Receives the innerText result as a JSON-encoded string and either schedules another scan or
     * ends the check through scanTextFinish.
     */
    private void onScanTextResult(String r) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 56) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 56).accessFunc(56, new Object[] { r }, this);
            return;
        }
        // Empty text arrives as null, as the literal "null", or as quote pairs only; for example
        // the result "" becomes empty after the replace and counts as no text, while "\"Hi\""
        // counts as text.
        if (r == null || r.equals("null") || TextUtils.isEmpty(r) || TextUtils.isEmpty(r.replace("\"\"", ""))) {
            if (textScanCount < MAX_SCAN) {
                textScanCount++;
                // Reposts the same textScanTask after 20 ms, so startLoadTimeOutCheck and
                // onDestroy can cancel it with removeCallback.
                ThreadUtils.postDelayed(textScanTask, 20);
            } else {
                // Retries used up without text: fall back to the home-tab, preload and pixel rules
                // in scanTextFinish.
                checkTextSuccess = false;
                scanTextFinish();
            }
        } else {
            checkTextSuccess = true;
            scanTextFinish();
            CtripActionLogUtil.logDevTrace("o_corp_scan_page_text", r);
        }
    }

    /**
     * Reached through showErrorPage on the UI thread; it stops the load, hides the spinner and
     * passes the error to loadFinishListener.loadFailed.
     */
    private void handleLoadError(LoadErrorInfo wrapper) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 57) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 57).accessFunc(57, new Object[] { wrapper }, this);
            return;
        }
        stopLoading();
        hideLoadingView();
        showErrorTipDialog(wrapper);
    }

    private boolean executeShouldOverrideUrlLoading(String url) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 3) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 3).accessFunc(3, new Object[] { url }, this);
        }
        CorpLog.i("onPage_shouldOverrideUrlLoading", url);
        // Recorded even for URLs handled natively, so later intercept and error matching compare
        // against the last navigation target.
        loadUrl = url;
        if (url.contains("tel:")) {
            try {
                if (url.contains("tel://")) {
                    url = url.replace("tel://", "tel:");
                }
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returns true even when no dialer exists, so the WebView never tries to load a tel
            // link.
            return true;
        } else if (url.startsWith("history://")) {
            return true;
        } else if (url.startsWith("weixin://wap/pay")) {
            return awakenThirdApp(url, getContext().getResources().getString(R.string.wechat_not_installed));
        } else if (url.startsWith("baiduboxlite://") || url.startsWith("baiduboxapp://")) {
            return awakenThirdApp(url, getContext().getResources().getString(R.string.adv_baidu_box_suggest));
        } else if (url.contains("Home/Home/Home")) {
            // Re-enters this class's loadUrl, so the home URL becomes the main page with fresh URL
            // fields and start time.
            loadUrl(url);
            return true;
        } else if (url.startsWith("upwrp://")) {
            return awakenThirdApp(url, null);
        } else {
            Activity activity = CorpEngine.currentActivity();
            if (activity != null && !activity.isFinishing()) {
                // PayTask decides whether the URL is an H5 payment it takes over; its callback can
                // arrive off the UI thread, so the return URL is loaded through runOnUIThread.
                boolean interceptPay = new PayTask(activity).payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        if (ASMUtils.getInterface("11ff0d3b6aa4286d07382f5f0a1f3042", 1) != null) {
                            ASMUtils.getInterface("11ff0d3b6aa4286d07382f5f0a1f3042", 1).accessFunc(1, new Object[] { result }, this);
                            return;
                        }
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            com.ctrip.ct.corpfoundation.utils.ThreadUtils.runOnUIThread(() -> loadUrl(url));

                        }
                    }
                });

                if (interceptPay) {
                    return true;
                }

                // Reached only when the payment interceptor declined the URL.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    return awakenThirdApp(url, null);
                } else if (url.contains("leomacmd")) {
                    try {
                        String decodeUrl = java.net.URLDecoder.decode(url.substring(url.indexOf("leomacmd"), url.length()), "utf-8");
                        decodeUrl = decodeUrl.replace("leomacmd", "http");
                        URL dispatchURL = new URL(decodeUrl);
                        String dispatchHost = dispatchURL.getHost();
                        String dispatchParams = dispatchURL.getQuery();
                        if (!TextUtils.isEmpty(dispatchHost)) {
                            dispatchHandler(dispatchHost, dispatchParams);
                            return true;
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Dispatches a "leomacmd" link to the matching Leoma handler.
     */
    private void dispatchHandler(String host, String params) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 7) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 7).accessFunc(7, new Object[] {
                    host, params
            }, this);
            return;
        }
        // params must parse as a JSON object; the parsed object becomes the bean's data and is
        // dispatched with no callback.
        LeomaInteractionBean bean = new LeomaInteractionBean();
        String handlerName;
        if ("navi".equals(host)) {
            handlerName = "AppNavigator.init_frame";
            // Drop any script appended to the parameters.
            if (!TextUtils.isEmpty(params) && params.contains(JAVASCRIPT_SCHEME)) {
                // For example params "{"a":1}javascript:f()" becomes "{"a":1}".
                params = params.substring(0, params.indexOf(JAVASCRIPT_SCHEME));
            }
        } else if ("open_url".equals(host)) {
            handlerName = "Business.open_url";
        } else {
            // Any other host leaves the name empty, and the method returns before anything is
            // dispatched.
            handlerName = "";
        }
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        bean.setHandler(handlerName);
        bean.setInterAction(1);
        bean.setData(new JsonParser().parse(params).getAsJsonObject());
        Leoma.getInstance().LeomaInterActionDispatcher(bean, null);
    }

    /**
     * Reports success to loadFinishListener; called from onPageFinished only when the page passed
     * the error and resource checks.
     */
    private void hideErrorTipDialog() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 39) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 39).accessFunc(39, new Object[0], this);
            return;
        }
        if (loadFinishListener != null) {
            loadFinishListener.loadSuccess();
        }
    }

    /**
     * Called once from the constructor after the settings are applied; it installs both clients,
     * whose callbacks share this view's URL fields and flags.
     */
    private void initWebViewClient() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 2) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 2).accessFunc(2, new Object[0], this);
            return;
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 4) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 4).accessFunc(4, new Object[] { view, url }, this);
                    return;
                }
                CorpLog.i("onPageFinished", url);
                WVLoadMonitor.webViewLoadFinished(url);
                updateBackForwardList();
                super.onPageFinished(view, url);
                // Reports !isLoadFailed to the pending callback, which is then cleared, so only
                // the first finish after loadUrl(url, callback) is reported.
                notifyPreloadResult(!isLoadFailed);
                view.clearFocus();
                view.requestFocus();
                synchronized (statusHandler) {
                    int pageStatus = statusHandler.pageFinish(url);
                    if (pageStatus == 0) {
                        redirectUrl = url.contains("history://") ? redirectUrl : url;
                        // Success requires all three: no main-page or Leoma error, at least one
                        // css/js/png/jpg resource seen, and no load failure.
                        if (!isReceivedError && isLoadResource && !isLoadFailed) {
                            hideErrorTipDialog();
                        }
                        // Shows the navigation bar back text only while canGoBack, which also
                        // rejects cross-page and middle-page entries.
                        if (listener != null) {
                            if (canGoBack()) {
                                CorpLog.i(TAG, "can go back true");
                                listener.shouldUpdateBackText(true);
                            } else {
                                CorpLog.i(TAG, "can go back false");
                                listener.shouldUpdateBackText(false);
                            }
                        }
                        if (jsBackMethod != null) {
                            setJsBackMethod(jsBackMethod);
                        }
                    }
                }
                // Each finish starts a fresh content check, which cancels any scan still pending
                // from an earlier page.
                startLoadTimeOutCheck(url);
                hideLoadingView();
                // The UI watch script runs only when watching is on and the URL lacks
                // "disableAutoCheckRender=1"; the options are an empty string when no activity is
                // current.
                if (CTUIWatch.getInstance().isWatchOpen() && !disableAutoCheckRender()) {
                    Activity activity = CorpEngine.currentActivity();
                    JSONObject options = null;
                    if (activity != null) {
                        options = CTUIWatch.getInstance().getH5Options(activity);
                    }
                    String opStr = options == null ? "" : options.toString();
                    evaluateJavascript("javascript:(function() {" + "console.log(\"start\");" + WebviewWatchExecutor.instance().getUiwatchJS(opStr)
                            + "console.log(\"end\");})()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (ASMUtils.getInterface("cdb58bb8bbf081cb1cf32578e7149243", 1) != null) {
                                ASMUtils.getInterface("cdb58bb8bbf081cb1cf32578e7149243", 1).accessFunc(1, new Object[] { s }, this);
                                return;
                            }
                            LogUtil.e("CTUIWatch:" + s);
                        }
                    });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 3) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 3).accessFunc(3, new Object[] {
                            view, url, favicon
                    }, this);
                    return;
                }
                loadUrl = url;
                isReceivedError = false;
                isLoadResource = false;
                isLoadFailed = false;
                synchronized (statusHandler) {
                    statusHandler.pageStart(url);
                }
                // jsBackMethod is cleared only for URLs containing ".htm"; for other URLs a
                // handler set earlier by the page is kept.
                if (url.contains(".htm")) {
                    jsBackMethod = null;
                }
                setJsBackMethod(jsBackMethod);
                CorpLog.i("onPageStarted", url);
                WVLoadMonitor.webViewLoadStart(url);
                showDebugWindowWhenURLChanged(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 1) != null) {
                    return (boolean) ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 1).accessFunc(1, new Object[] {
                            view, url
                    }, this);
                }
                WVLoadMonitor.webViewDecideOverrideStart(url);
                boolean shouldOverride = executeShouldOverrideUrlLoading(url);
                showDebugWindowWhenURLChanged(url);
                WVLoadMonitor.webViewDecideOverrideFinish(url);
                return shouldOverride;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 2) != null) {
                    return (boolean) ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 2).accessFunc(2, new Object[] {
                            view, request
                    }, this);
                }
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 5) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 5).accessFunc(5, new Object[] {
                            view, url
                    }, this);
                    return;
                }
                super.onLoadResource(view, url);
                if (url.contains(".css") && isFinishInject && !isReceivedError) {
                    isLoadResource = true;
                } else if (url.contains(".css") || url.contains(".js") || url.contains(".png") || url.contains(".jpg")) {
                    isLoadResource = true;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 6) != null) {
                    return (WebResourceResponse) ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 6).accessFunc(6, new Object[] {
                            view, request
                    }, this);
                }
                // Until boot permission is granted, requests are neither logged nor intercepted.
                if (!BootPermissionManager.isBootPermissionGranted) {
                    return super.shouldInterceptRequest(view, request);
                }
                String url = request.getUrl().toString();
                CorpLog.e(TAG, "shouldInterceptRequest url is : " + url);
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, request);
                }
                if (TextUtils.isEmpty(loadUrl) || loadUrl.contains("history://")) {
                    loadUrl = originLoadUrl;
                }
                boolean shouldIntercept = url.equalsIgnoreCase(loadUrl);
                // Compare the decoded forms too, in case either URL is percent-encoded.
                if (!shouldIntercept) {
                    try {
                        if (URLDecoder.decode(url, "UTF-8").equalsIgnoreCase(loadUrl)
                                || URLDecoder.decode(loadUrl, "UTF-8").equalsIgnoreCase(url)) {
                            shouldIntercept = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A URL already in the back-forward history is treated as the main page (history back).
                try {
                    // URLDecoder throws on a malformed percent sequence; the catch leaves
                    // shouldIntercept as it was.
                    if (!shouldIntercept && (backForwardUrlList.contains(url) || backForwardUrlList.contains(URLDecoder.decode(url, "UTF-8")))) {
                        loadUrl = url;
                        shouldIntercept = true;
                        CorpLog.i("onPage_History.back", url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only URLs that WebViewConfig.isAllowInject permits get scripts injected; the
                // rest load normally even when they match.
                if (shouldIntercept && WebViewConfig.isAllowInject(url)) {
                    CorpLog.i("onPage_shouldInterceptRequest", url);
                    WVLoadMonitor.webViewInterceptLoad(loadUrl);
                    final String charset = "utf-8";
                    final String mimeType = "text/html";
                    String bodyContent = null;
                    Map<String, String> responseHeaders = new HashMap<>();
                    if (loadUrl.startsWith("file:///")) { //local file
                        //noinspection ConstantConditions
                        File file = new File(loadUrl.replace("file://", ""));
                        try (FileInputStream in = new FileInputStream(file)) {
                            bodyContent = IOUtils.toString(in, StandardCharsets.UTF_8);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else { //proxy http
                        try {
                            OkHttpClient client = CtripHTTPClientV2.getInstance().getOkHttpClient();
                            // The request is made for loadUrl, not url; after a history match the
                            // two are equal, and after a decoded match they may differ only in
                            // encoding.
                            Request proxyRequest = new Request.Builder().url(loadUrl).get().headers(HttpApis.createHeaders(url)).build();
                            String cookie = CookieUtils.getCookiesByUrl(loadUrl);
                            if (!TextUtils.isEmpty(cookie)) {
                                proxyRequest = proxyRequest.newBuilder().addHeader("cookie", cookie).build();
                            }
                            // Synchronous call, allowed because this callback is not on the UI
                            // thread.
                            final Response response = client.newCall(proxyRequest).execute();
                            WVLoadMonitor.webViewProxyLoad(url);
                            // Headers from the proxied response are copied onto the
                            // WebResourceResponse built below.
                            responseHeaders.putAll(HttpUtils.handleResponseHeader(response));
                            // A non-200 reply or missing body closes the response and returns
                            // null, so the WebView makes the request itself.
                            if (response.code() == 200 && response.body() != null) {
                                // Redirected to another URL: let the WebView load the final URL itself.
                                if (response.priorResponse() != null && response.priorResponse().code() == 302 && !response.request().url().toString()
                                        .equals(loadUrl)) {
                                    HttpUtils.handleResponseHeader(response.priorResponse());
                                    response.close();
                                    // Loading the final URL lets loadUrl and the URL fields follow
                                    // the redirect, and the WebView then requests that URL itself.
                                    com.ctrip.ct.corpfoundation.utils.ThreadUtils.runOnUIThread(() -> loadUrl(response.request().url().toString()));
                                    return null;
                                }
                                bodyContent = response.body().string();
                            } else {
                                response.close();
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorPage(new LoadErrorInfo(loadUrl, "DomLoadFailed", url, "send load request error: " + e.getMessage()));
                        }
                    }
                    if (!TextUtils.isEmpty(bodyContent)) {
                        CorpLog.i("onPage_Inject_leoma", url);
                        bodyContent = bodyContent.trim();
                        // Strips an exact "<!DOCTYPE html>" (15 characters) so it is not
                        // duplicated; for example "<!DOCTYPE html><html>…" continues from
                        // "<html>…", while other casings stay in place.
                        int headIndex = bodyContent.indexOf("<!DOCTYPE html>");
                        bodyContent = bodyContent.substring(headIndex == -1 ? 0 : headIndex + 15, bodyContent.length());
                        // The general Leoma script and the current site's script are placed before
                        // the page markup, so they run before the page's own scripts.
                        bodyContent = "<!DOCTYPE html>\r\n" + "<script>" + Leoma.getInstance().getInjectJs() + "</script>\r\n" + "<script>"
                                + Leoma.getInstance().getCurrentSiteInjectJs() + "</script>\r\n" + bodyContent;
                        WebResourceResponse response = new WebResourceResponse(mimeType, charset, new ByteArrayInputStream(bodyContent.getBytes()));
                        response.setResponseHeaders(responseHeaders);
                        // Marks that the Leoma scripts were injected into the page.
                        isFinishInject = true;
                        return response;
                    } else {
                        // Nothing to serve: drop the monitor entry and let the WebView load the
                        // URL.
                        WVLoadMonitor.discardCurrentMonitor(loadUrl);
                        return null;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 11) != null) {
                    return (boolean) ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 11).accessFunc(11, new Object[] {
                            view, detail
                    }, this);
                }
                CtripActionLogUtil.logDevTrace("o_corp_webview_render_process_gone", null);
                return false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 10) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 10).accessFunc(10, new Object[] {
                            view, request, errorResponse
                    }, this);
                    return;
                }
                String url = request.getUrl().buildUpon().toString();
                String error =
                        "url:" + url + ";errorcode:" + errorResponse.getStatusCode() + ";description:" + errorResponse.getReasonPhrase();
                CorpLog.e("onReceivedHttpError", error);
                WebViewLogger.getInstance().sendErrorLog(WebViewLogger.WebViewStatus.ConsoleMessage, url, error);
                showErrorPageIfNeed(url, error);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 8) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 8).accessFunc(8, new Object[] {
                            view, request, error
                    }, this);
                    return;
                }
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 7) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 7).accessFunc(7, new Object[] {
                            view, errorCode, description, failingUrl
                    }, this);
                    return;
                }
                WVLoadMonitor.discardCurrentMonitor(failingUrl);
                String error = "url:" + failingUrl + ";errorcode:" + errorCode + ";description:" + description;
                CorpLog.e("onReceivedError", error);
                WebViewLogger.getInstance().sendErrorLog(WebViewLogger.WebViewStatus.ConsoleMessage, failingUrl, error);
                super.onReceivedError(view, errorCode, description, failingUrl);
                synchronized (statusHandler) {
                    statusHandler.pageError(failingUrl);
                }
                showErrorPageIfNeed(failingUrl, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 9) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 9).accessFunc(9, new Object[] {
                            view, handler, error
                    }, this);
                    return;
                }
                // Reject pages whose certificate fails validation.
                handler.cancel();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 2) != null) {
                    return (boolean) ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 2).accessFunc(2, new Object[] {
                            view, url, message, result
                    }, this);
                }
                Activity activity = CorpEngine.currentActivity();
                if (activity != null && !activity.isFinishing() && activity instanceof BaseCorpActivity) {
                    jsAlert = getBaseIOSConfirmBuilder(activity, message, result, "c_js_alert_dialog_ok").createAlert();
                    jsAlert.setCancelable(true);
                    jsAlert.show();
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("url", url);
                    logMap.put("message", message);
                    CtripActionLogUtil.logDevTrace("o_js_alert_dialog_show", logMap);
                }
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 3) != null) {
                    return (boolean) ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 3).accessFunc(3, new Object[] {
                            view, url, message, result
                    }, this);
                }
                CorpLog.d("onJsConfirm", message);
                Activity activity = CorpEngine.currentActivity();
                if (activity != null && !activity.isFinishing() && activity instanceof BaseCorpActivity) {
                    // OK confirms and Cancel cancels the JsResult; the dialog cannot be dismissed
                    // otherwise, so one of the buttons settles the result.
                    jsAlert = getBaseIOSConfirmBuilder(activity, message, result, "c_js_confirm_dialog_ok").setNegativeButton(
                            Shark.getString("key.corp.base.cancel", new Object[0]), (dialog, which) -> {
                                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 8) != null) {
                                    ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 8).accessFunc(8, new Object[] {
                                            result, dialog, which
                                    }, null);
                                    return;
                                }
                                result.cancel();
                                dialog.dismiss();
                                CtripActionLogUtil.logDevTrace("c_js_confirm_dialog_cancel", null);
                            }).createConfirm();
                    jsAlert.setCancelable(false);
                    jsAlert.show();
                    Map<String, String> logMap = new HashMap<>();
                    logMap.put("url", url);
                    logMap.put("message", message);
                    CtripActionLogUtil.logDevTrace("o_js_confirm_dialog_show", logMap);
                } else {
                    // With no usable activity the confirm is cancelled, so the page script sees
                    // false.
                    result.cancel();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 1) != null) {
                    ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 1).accessFunc(1, new Object[] {
                            view, newProgress
                    }, this);
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 4) != null) {
                    return (boolean) ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 4).accessFunc(4, new Object[] { consoleMessage }, this);
                }
                if (!BootPermissionManager.isBootPermissionGranted) {
                    return super.onConsoleMessage(consoleMessage);
                }
                if (consoleMessage == null || TextUtils.isEmpty(consoleMessage.message())) {
                    return super.onConsoleMessage(consoleMessage);
                }
                if (consoleMessage.message().startsWith("Uncaught")) {
                    CtripActionLogUtil.logDevTrace("o_webview_consoleMessage", consoleMessage);
                    CorpLog.e("onConsoleMessage", consoleMessage.message());
                    if (consoleMessage.message().contains("Uncaught ReferenceError: Leoma is not defined")) {
                        // Leoma is missing on the page: treat the page as failed.
                        CtripActionLogUtil.logDevTrace("o_leoma_undefined", loadUrl);
                        // Blocks the success report at page finish, as a main-page error would.
                        isReceivedError = true;
                    }
                }
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 5) != null) {
                    ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 5).accessFunc(5, new Object[] {
                            origin, callback
                    }, this);
                    return;
                }
                // Grant geolocation to the page's origin without retaining the decision.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 7) != null) {
                    ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 7).accessFunc(7, new Object[] { request }, this);
                    return;
                }
                if (request.getOrigin() != null && WebViewConfig.isAllowInject(request.getOrigin().toString())) {
                    request.grant(request.getResources());
                    return;
                }
                // Another site's page gets what it asked for only once the user allows it.
                Activity activity = CorpEngine.currentActivity();
                if (activity == null || activity.isFinishing()) {
                    request.deny();
                    return;
                }
                // The title shows the origin and the message lists the requested resources; the
                // dialog cannot be dismissed otherwise, so the user's choice always grants or
                // denies.
                IOSConfirm prompt = new IOSConfirm.Builder(activity).setTitle(String.valueOf(request.getOrigin()))
                        .setMessage("网页请求使用: " + Arrays.toString(request.getResources()))
                        .setPositiveButton(Shark.getString("key.corp.base.ok", new Object[0]), (dialog, which) -> {
                            request.grant(request.getResources());
                            dialog.dismiss();
                        })
                        .setNegativeButton(Shark.getString("key.corp.base.cancel", new Object[0]), (dialog, which) -> {
                            request.deny();
                            dialog.dismiss();
                        }).createConfirm();
                prompt.setCancelable(false);
                prompt.show();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 6) != null) {
                    return (boolean) ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 6).accessFunc(6, new Object[] {
                            webView, filePathCallback, fileChooserParams
                    }, this);
                }
                mFilePathCallback = filePathCallback;
                Activity activity = CorpEngine.currentActivity();
                activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
        });
    }

    /**
     * Copies the drawing cache into a bitmap, samples 60 pixels with collectPixel and recycles the
     * bitmap; any exception counts as not blank.
     */
    private boolean isBlankPixel() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 54) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 54).accessFunc(54, new Object[0], this);
        }
        try {
            this.setDrawingCacheEnabled(true);
            this.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(this.getDrawingCache());
            if (bitmap != null && !bitmap.isRecycled()) {
                int[] color = collectPixel(bitmap);
                SparseIntArray colorCount = new SparseIntArray();
                // Recycling happens after collectPixel has copied the colours into the int array,
                // so the loop below does not touch the bitmap.
                bitmap.recycle();
                // Blank when more than 95% of the sampled pixels share one color.
                for (int c : color) {
                    int count = colorCount.get(c) + 1;
                    // With 60 samples the threshold is 60 × 0.95 = 57, so the page is blank as
                    // soon as a 58th sample shares one colour.
                    if (count > (double) color.length * 0.95) {
                        return true;
                    }
                    colorCount.put(c, count);
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Preloaded views never show the error; handleLoadError is posted to the UI thread because
     * callers include the background shouldInterceptRequest callback.
     */
    private void showErrorPage(LoadErrorInfo wrapper) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 38) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 38).accessFunc(38, new Object[] { wrapper }, this);
            return;
        }
        if (isPreload) {
            return;
        }
        com.ctrip.ct.corpfoundation.utils.ThreadUtils.runOnUIThread(() -> handleLoadError(wrapper));
    }

    /**
     * One poll of the text scan: the innerText result goes to onScanTextResult, which may post
     * this task again.
     */
    private void executeScanText() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 47) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 47).accessFunc(47, new Object[0], this);
            return;
        }
        checkBlankDocument(this::onScanTextResult);
    }

    /**
     * Text found logs a non-blank result. No text on a home tab or an unopened preload logs blank
     * without an error page; otherwise the pixel check decides. The page is marked interactive
     * unless it is an opened preload.
     */
    private void scanTextFinish() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 48) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 48).accessFunc(48, new Object[0], this);
            return;
        }
        if (checkTextSuccess) {
            logLoadTimeOutResult(loadUrl, false, true);
        } else {
            if (isHomeTab || (isPreload && !isPreLoadOpened)) {
                logLoadTimeOutResult(loadUrl, true, false);
            } else {
                checkPixel();
            }
        }
        if (!isPreLoadOpened) {
            WVLoadMonitor.webViewPageInteractive(this.loadUrl);
        }
    }

    /**
     * A blank-looking screen is logged as blank and raises the "CheckContentTimeOut" error page;
     * anything else is logged as not blank.
     */
    private void checkPixel() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 49) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 49).accessFunc(49, new Object[0], this);
            return;
        }
        if (isBlankPixel()) {
            logLoadTimeOutResult(loadUrl, true, false);
            showErrorPage(new LoadErrorInfo(loadUrl, "CheckContentTimeOut", null, "加载超时"));
        } else {
            logLoadTimeOutResult(loadUrl, false, false);
        }
        CtripActionLogUtil.logDevTrace("o_corp_check_page_pixel", null);

    }

    /**
     * Returns 60 colours: 40 from the first half of the pixels in row-major order and 20 from the
     * second half, each group evenly spaced from one random offset.
     */
    private int[] collectPixel(Bitmap bitmap) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 55) != null) {
            return (int[]) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 55).accessFunc(55, new Object[] {
                    bitmap
            }, this);
        }
        // Sample 60 pixels: 40 over the first half of the bitmap, 20 over the second half.
        final int SIZE = 60;
        int[] color = new int[SIZE];
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // perimeter holds half the pixel count. For 1080 × 1920 it is 1036800, so pixelStep =
        // 1036800 / 40 = 25920 and lineStep = 1036800 / 20 = 51840.
        int perimeter = (width * height) / 2;
        int pixelStep = perimeter / (SIZE * 2 / 3);
        int lineStep = perimeter / (SIZE / 3);
        // Increase the randomness of the scanning points.
        int ramdomStart = (int) ((Math.random() * 0.5) * lineStep);
        for (int i = 0; i < SIZE * 2 / 3; i++) {
            int x = ramdomStart + pixelStep * i;
            // Convert the linear index to bitmap coordinates.
            int pixelX = x % width;
            // Linear index to coordinates: index 25920 on a width of 1080 gives x = 0 and y = 24.
            int pixelY = x / width;
            color[i] = bitmap.getPixel(pixelX, pixelY);
        }
        int ramdomLine = ramdomStart + perimeter;
        for (int i = 0; i < SIZE / 3; i++) {
            // For 1080 × 1920 the largest index is below 25920 + 1036800 + 19 × 51840 = 2047680,
            // under the 2073600 pixels of the bitmap.
            int y = ramdomLine + i * lineStep;
            int pixelX = y % width;
            int pixelY = y / width;
            color[SIZE * 2 / 3 + i] = bitmap.getPixel(pixelX, pixelY);
        }
        return color;
    }

    /**
     * Evaluates the root element's innerText; the callback receives it JSON-encoded, which is why
     * onScanTextResult strips quote pairs.
     */
    private void checkBlankDocument(ValueCallback<String> callback) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 51) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 51).accessFunc(51, new Object[] { callback }, this);
            return;
        }
        String js = "javascript:document.documentElement.innerText;";
        evaluateJavascript(js, callback);
    }

    /**
     * Logs the flags as the strings "true" or "false" under o_webView_blank_check_result.
     */
    private void logLoadTimeOutResult(String loadUrl, boolean isBlank, boolean hasInnerText) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 50) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 50).accessFunc(50, new Object[] {
                    loadUrl, (byte) (isBlank ? 1 : 0), (byte) (hasInnerText ? 1 : 0)
            }, this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("requestUrl", loadUrl);
        map.put("isBlank", isBlank + "");
        map.put("hasInnerText", hasInnerText + "");
        CtripActionLogUtil.logDevTrace("o_webView_blank_check_result", map);
    }

    /**
     * Skipped when the global switch is off, the URL is empty or contains
     * "disableResourceTimeOutCheck", or the view is an unopened preload. Otherwise counters are
     * reset, any pending retry is cancelled and the first scan runs at once.
     */
    private void startLoadTimeOutCheck(String loadUrl) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 46) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 46).accessFunc(46, new Object[] { loadUrl }, this);
            return;
        }
        if (!CorpCommonUtils.isResourceTimeOutCheckEnable()) {
            return;
        }
        if (TextUtils.isEmpty(loadUrl) || loadUrl.contains("disableResourceTimeOutCheck")) {
            return;
        }
        if (isPreload && !isPreLoadOpened) {
            return;
        }
        CtripActionLogUtil.logDevTrace("o_webView_check_content", loadUrl);
        textScanCount = 0;
        checkTextSuccess = false;
        ThreadUtils.removeCallback(textScanTask);
        executeScanText();
    }

    @Override
    public void executeJS(String inJsCode, ValueCallback callback) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 13) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 13).accessFunc(13, new Object[] {
                    inJsCode, callback
            }, this);
            return;
        }
        if (TextUtils.isEmpty(inJsCode)) {
            return;
        }
        if (!inJsCode.startsWith(JAVASCRIPT_SCHEME)) {
            inJsCode = JAVASCRIPT_SCHEME + inJsCode;
        }
        if (Thread.currentThread() != CorpContextHolder.getUIHandler().getLooper().getThread()) {
            String finalInJsCode = inJsCode;
            com.ctrip.ct.corpfoundation.utils.ThreadUtils.runOnUIThread(() -> evaluateJs(finalInJsCode, callback));
        } else {
            evaluateJavascript(inJsCode, callback);
        }
    }

    /**
     * Only the names listed here are removed at destroy; a name registered in initJSInterface
     * stays bound unless it is also listed here.
     */
    private void removeJSBridge() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 19) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 19).accessFunc(19, new Object[0], this);
            return;
        }
        removeJavascriptInterface("LeomaCore" /*leoma interface name in js*/);
        removeJavascriptInterface("H5EventPlugin");
        removeJavascriptInterface("H5StoragePlugin");
        removeJavascriptInterface("Business_a");
        removeJavascriptInterface(H5CommonPlugin.class.getSimpleName());
        removeJavascriptInterface(H5MapPlugin.class.getSimpleName());
        removeJavascriptInterface(H5AddressBookPlugin.class.getSimpleName());
        removeJavascriptInterface(H5PayPlugin.class.getSimpleName());
        removeJavascriptInterface(H5URLPlugin.class.getSimpleName());
        removeJavascriptInterface(H5NaviPlugin.class.getSimpleName());
        removeJavascriptInterface(H5ScenePlugin.class.getSimpleName());
    }

    /**
     * Registers each bridge under the name scripts use. H5PayPlugin is added only when
     * CorpCommonUtils.isCorpTravel; several plugins receive this view so they can call back into
     * it.
     */
    private void initJSInterface() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 14) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 14).accessFunc(14, new Object[0], this);
            return;
        }
        addJavascriptInterface(new LeomaInterface(this), "LeomaCore" /*leoma interface name in js*/);
        addJavascriptInterface(new H5EventPlugin(this), "H5EventPlugin");
        addJavascriptInterface(new H5StoragePlugin(), "H5StoragePlugin");
        addJavascriptInterface(new H5BusinessPlugin(), "Business_a");
        addJavascriptInterface(new H5CommonPlugin(this), H5CommonPlugin.class.getSimpleName());
        addJavascriptInterface(new H5MapPlugin(this), H5MapPlugin.class.getSimpleName());
        addJavascriptInterface(new H5AddressBookPlugin(this), H5AddressBookPlugin.class.getSimpleName());
        if (CorpCommonUtils.isCorpTravel()) {
            addJavascriptInterface(new H5PayPlugin(), H5PayPlugin.class.getSimpleName());
        }
        addJavascriptInterface(new H5URLPlugin(), H5URLPlugin.class.getSimpleName());
        addJavascriptInterface(new H5NaviPlugin(this), H5NaviPlugin.class.getSimpleName());
        addJavascriptInterface(new H5FacePlugin(this), H5FacePlugin.class.getSimpleName());
        addJavascriptInterface(new H5LoginPlugin(this), H5LoginPlugin.class.getSimpleName());
        addJavascriptInterface(new H5UtilPlugin(), "Util_a");
        addJavascriptInterface(new H5UBTPlugin(this), "UBT_a");
        addJavascriptInterface(new H5ScenePlugin(), H5ScenePlugin.class.getSimpleName());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setSettings() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 1) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 1).accessFunc(1, new Object[0], this);
            return;
        }
        WebSettings webSettings = this.getSettings();
        //set ua.
        webSettings.setUserAgentString(AppUtils.getUserAgent(webSettings));
        // set js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(CorpConfig.appContext.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Env.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setTextZoom(100);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    @Override
    public void loadUrl(String url) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 31) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 31).accessFunc(31, new Object[] { url }, this);
            return;
        }
        CorpLog.i("onPage_loadUrl", url);
        WVLoadMonitor.webViewExecuteLoadUrl(url);
        startLoadTime = System.currentTimeMillis();
        CorpLog.d(TAG, "loadUrl is " + url);
        isPostMethod = false;
        if (url.startsWith("javascript")) {
            super.loadUrl(url);
        } else {
            if (url.startsWith("/data")) {
                url = "file://" + url;
            }
            redirectUrl = originLoadUrl = loadUrl = url;
            super.loadUrl(url);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 35) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 35).accessFunc(35, new Object[] {
                    url, postData
            }, this);
            return;
        }
        startLoadTime = System.currentTimeMillis();
        CorpLog.i(TAG, "this is a post method");
        if (url.startsWith("javascript")) {
            loadUrl(url);
        } else {
            if (url.startsWith("/data")) {
                url = "file://" + url;
            }
            redirectUrl = originLoadUrl = loadUrl = url;
            isPostMethod = true;
            this.postData = postData;
            super.postUrl(url, postData);
        }
        CtripActionLogUtil.logDevTrace("o_webview_post_url", url);
    }

    @Override
    public void setHideLoadingListener(HideWebViewLoadingListener listener) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 8) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 8).accessFunc(8, new Object[] { listener }, this);
            return;
        }
        mLoadingDisplayListener = listener;
    }

    /**
     * Called at page finish, from handleLoadError and from reset; it does nothing without a
     * listener.
     */
    public void hideLoadingView() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 41) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 41).accessFunc(41, new Object[0], this);
            return;
        }
        if (mLoadingDisplayListener != null) {
            mLoadingDisplayListener.hideWebViewLoading();
        }
    }

    /**
     * Shared OK button: confirms the JsResult, dismisses the dialog and logs logKey when it is
     * non-null. Callers add a negative button for confirms or build a plain alert.
     */
    public IOSConfirm.Builder getBaseIOSConfirmBuilder(Context context, String message, final JsResult result, final String logKey) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 9) != null) {
            return (IOSConfirm.Builder) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 9).accessFunc(9, new Object[] {
                    context, message, result, logKey
            }, this);
        }
        return new IOSConfirm.Builder(context).setMessage(message)
                .setPositiveButton(Shark.getString("key.corp.base.ok", new Object[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ASMUtils.getInterface("0159fdef9f745511e4ca517b48213996", 1) != null) {
                            ASMUtils.getInterface("0159fdef9f745511e4ca517b48213996", 1).accessFunc(1, new Object[] {
                                    dialog, which
                            }, this);
                            return;
                        }
                        result.confirm();
                        dialog.dismiss();
                        if (logKey != null) {
                            CtripActionLogUtil.logDevTrace(logKey, null);
                        }
                    }
                });
    }

    /**
     * Detaches the view from its parent before tearing it down, so a discarded preload leaves no
     * view behind.
     */
    public void destroyPreload() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 20) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 20).accessFunc(20, new Object[0], this);
            return;
        }
        ViewGroup p = (ViewGroup) getWebView().getParent();
        if (p != null) {
            p.removeView(getWebView());
        }
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 18) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 18).accessFunc(18, new Object[0], this);
            return;
        }
        if (isDestroyed.compareAndSet(false, true)) {
            ThreadUtils.removeCallback(textScanTask);
            removeJSBridge();
            this.removeAllViews();
            this.reset();
            backForwardUrlList.clear();
            CtripEventCenter.getInstance().unregisterAll(this);
            this.destroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 11) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 11).accessFunc(11, new Object[0], this);
        }
        if (!isLoadFailed) {
            if (jsAlert != null && jsAlert.isShowing()) {
                jsAlert.cancel();
                return true;
            }
            if (!TextUtils.isEmpty(getJsBackMethod())) {
                CorpLog.d("onBackPressed", jsBackMethod + "()");
                executeJS(jsBackMethod + "()", null);
                return true;
            }
        }
        Activity activity = CorpActivityNavigator.getInstance().currentActivity();
        if (activity instanceof WebViewActivity) {
            // Opened from a push: let the activity handle back.
            if (CorpConfig.isFromPush) {
                return activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
            IWebFragmentListener webViewFragment = ((WebViewActivity) activity).getCurrentFragment();
            // When the current fragment's index is 1, no home activity exists and the app is in a
            // CRN environment, back opens the CRN home page instead of closing.
            if (webViewFragment != null && webViewFragment.index() - 1 == 0 && CorpActivityNavigator.getInstance().getHomeActivity() == null
                    && AppUtils.isCRNEnv()) {
                // Open the CRN home page.
                Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("CorpCRN.open_crn_home_page"), null);
                return true;
            }
        }
        if (canGoBack()) {
            goBack();
            // After going back, the navigation bar is told to drop the back text when no earlier
            // entry remains.
            if (listener != null && !canGoBack()) {
                listener.shouldUpdateBackText(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 5) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 5).accessFunc(5, new Object[] {
                    requestCode, resultCode, data
            }, this);
            return;
        }
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (mFilePathCallback == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[] {
                            Uri.parse(dataString)
                    };
                } else {
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                }
            }
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
    }

    public void setListener(NaviBarUpdateBackListener listener) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 12) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 12).accessFunc(12, new Object[] { listener }, this);
            return;
        }
        this.listener = listener;
    }

    /**
     * Used by onDestroy; dropping the callback keeps a later page finish from being reported.
     */
    public void reset() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 22) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 22).accessFunc(22, new Object[0], this);
            return;
        }
        hideLoadingView();
        stopLoading();
        callback = null;
    }

    @Override
    public String getJsBackMethod() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 24) != null) {
            return (String) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 24).accessFunc(24, new Object[0], this);
        }
        return jsBackMethod;
    }

    @Override
    public void setJsBackMethod(String methodName) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 25) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 25).accessFunc(25, new Object[] { methodName }, this);
            return;
        }
        this.jsBackMethod = methodName;
    }

    @Override
    public boolean canGoBack() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 26) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 26).accessFunc(26, new Object[0], this);
        }
        return canGoBackOrForward(-1);
    }

    @Override
    public boolean canGoForward() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 27) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 27).accessFunc(27, new Object[0], this);
        }
        return canGoBackOrForward(1);
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 28) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 28).accessFunc(28, new Object[] {
                    steps
            }, this);
        }
        WebBackForwardList l = copyBackForwardList();
        // An empty history has current index -1.
        if (l.getCurrentIndex() < 0) {
            return false;
        }
        int i = l.getCurrentIndex() + steps;
        WebHistoryItem currentItem = l.getItemAtIndex(i);
        if (currentItem != null && (currentItem.getUrl().contains("CrossPageIn/CrossPageIn") || currentItem.getUrl().contains("MiddlePage"))) {
            return false;
        }
        // The range check also covers indexes past either end of the list, where no item was found
        // above.
        return i >= 0 && i < l.getSize();
    }

    @Override
    public void loadMidPage(String data) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 29) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 29).accessFunc(29, new Object[] { data }, this);
            return;
        }
        loadData(data, "text/html", "utf-8");
    }

    @Override
    public View getWebView() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 30) != null) {
            return (View) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 30).accessFunc(30, new Object[0], this);
        }
        return this;
    }

    @Override
    public String getLoadUrl() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 43) != null) {
            return (String) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 43).accessFunc(43, new Object[0], this);
        }
        return loadUrl;
    }

    @Override
    public long getStartLoadTime() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 44) != null) {
            return (long) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 44).accessFunc(44, new Object[0], this);
        }
        return startLoadTime;
    }

    @Override
    public boolean isDirectConnect() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 45) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 45).accessFunc(45, new Object[0], this);
        }
        return true;
    }

    public void setLoadFinishListener(OnWVLoadFinishListener loadFinishListener) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 42) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 42).accessFunc(42, new Object[] { loadFinishListener }, this);
            return;
        }
        this.loadFinishListener = loadFinishListener;
    }

    /**
     * Notifies the pending load callback once, then clears it.
     */
    public void notifyPreloadResult(boolean result) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 21) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 21).accessFunc(21, new Object[] { (byte) (result ? 1 : 0) }, this);
            return;
        }
        if (callback != null) {
            // Reports originLoadUrl, the URL the caller asked for, even when the page was
            // redirected.
            callback.loadPageFinished(originLoadUrl, result);
            callback = null;
        }
    }

    @Override
    public String getUrl() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 34) != null) {
            return (String) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 34).accessFunc(34, new Object[0], this);
        }
        return redirectUrl;
    }

    @Override
    public boolean isTrackLoadTimeEnable() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 52) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 52).accessFunc(52, new Object[0], this);
        }
        return trackLoadTimeEnable;
    }

    @Override
    public void setTrackLoadTimeEnable(boolean trackLoadTimeEnable) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 53) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 53).accessFunc(53, new Object[] { (byte) (trackLoadTimeEnable ? 1 : 0) }, this);
            return;
        }
        this.trackLoadTimeEnable = trackLoadTimeEnable;
    }

    public void setPreload(boolean isPreload) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 33) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 33).accessFunc(33, new Object[] { (byte) (isPreload ? 1 : 0) }, this);
            return;
        }
        this.isPreload = isPreload;
    }

    /**
     * The callback is stored before loading, so the next onPageFinished reports to it; a second
     * call before then replaces the unreported callback.
     */
    public void loadUrl(String url, LoadUrlCallback callback) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 32) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 32).accessFunc(32, new Object[] {
                    url, callback
            }, this);
            return;
        }
        this.callback = callback;
        loadUrl(url);
    }

    public interface LoadUrlCallback {
        /**
         * isSuccess is !isLoadFailed at the first page finish after the load started.
         */
        void loadPageFinished(String url, boolean isSuccess);
    }

    /**
     * Returns true once an activity was started for the URL. If no app handles it, the non-empty
     * errorTip is shown in a dialog and false lets the WebView try the URL itself; other
     * exceptions also return false. NEW_TASK allows starting from a context that is not an
     * activity.
     */
    private boolean awakenThirdApp(String url, String errorTip) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 6) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 6).accessFunc(6, new Object[] {
                    url, errorTip
            }, this);
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(errorTip)) {
                IOSConfirm dialog = new IOSConfirm.Builder(getContext()).setMessage(errorTip)
                        .setPositiveButton(Shark.getString("key.corp.base.ok", new Object[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ASMUtils.getInterface("e7965312bdee52f0e558fa3f2a7b6a44", 1) != null) {
                                    ASMUtils.getInterface("e7965312bdee52f0e558fa3f2a7b6a44", 1).accessFunc(1, new Object[] {
                                            dialog, which
                                    }, this);
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }).createAlert();
                dialog.show();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * Moves the WebView up when the keyboard covers the touched input, and back when the keyboard hides.
     */
    private void dispatchKeyBoardEvent() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 15) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 15).accessFunc(15, new Object[0], this);
            return;
        }
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(11)
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("328e13e61755e80fc10c5c61c1eb0cf6", 1) != null) {
                    ASMUtils.getInterface("328e13e61755e80fc10c5c61c1eb0cf6", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Acts only for the view shown by the current WebViewComponent fragment, so hidden
                // or preloaded views are never moved.
                Activity currentActivity = CorpEngine.currentActivity();
                if (currentActivity == null) {
                    return;
                }
                Fragment fragment = null;
                if (currentActivity instanceof BaseCorpActivity) {
                    fragment = ((BaseCorpActivity) currentActivity).currentView();
                }
                if (fragment != null && fragment instanceof WebViewComponent) {
                    // The fragment that displays this webview.
                    if (((WebViewComponent) fragment).webView() == CorpWebView.this) {
                        Rect r = new Rect();
                        CorpWebView.this.getWindowVisibleDisplayFrame(r);
                        // For example, with a 1920 screen and a previous height of 1100, the gap
                        // of 820 is over 200; if the frame is now 1900, 1900 − 1100 = 800 is over
                        // 200 and the view slides back.
                        if (Config.ScreenHeight - currentHeight > 200) {
                            // The keyboard was shown at the last layout.
                            if ((r.height() - currentHeight) > 200) {
                                // Keyboard hidden: move the WebView back.
                                View rootView = CorpWebView.this.getWebView();
                                ObjectAnimator animator =
                                        ObjectAnimator.ofFloat(rootView, "translationY", -(int) scrollSize, 0);
                                animator.setDuration(300); //设置动画时间
                                animator.setInterpolator(new DecelerateInterpolator());
                                animator.start();
                            }
                            // Zeroed whether or not the view slid back, so the next shift starts
                            // from the untranslated position.
                            scrollSize = 0;
                        } else {
                            if (touchY < r.height()) {
                                // The touch point stays visible above the keyboard: no need to move.
                                currentHeight = r.height();
                                return;
                            }
                            // Keyboard shown over the touched input: move the WebView up by the covered height.
                            if (r.height() != Config.ScreenHeight) {
                                // For example, from 1900 to 1100 the covered height is 800, so the
                                // view moves up by 800; a change under 200 is treated as no
                                // keyboard.
                                scrollSize = currentHeight - r.height();
                                if (scrollSize < 200) {
                                    scrollSize = 0;
                                    currentHeight = r.height();
                                    return;
                                }
                                View rootView = CorpWebView.this.getWebView();
                                ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", 0, -(int) scrollSize);
                                animator.setDuration(300); //设置动画时间
                                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                animator.start();
                            }
                        }
                        // Stores the height for the next layout comparison.
                        currentHeight = r.height();
                    }
                }
            }
        });
    }


    /**
     * Decides whether an error concerns the main page, exactly or after decoding either URL, or a
     * URL marked "showErrorTip". The failure flags are set before the preload check, so an
     * unopened preload is only marked failed and reports failure at finish.
     */
    private void showErrorPageIfNeed(String loadUrl, String info) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 37) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 37).accessFunc(37, new Object[] {
                    loadUrl, info
            }, this);
            return;
        }
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        // URLs tagged with "showErrorTip" show the error page even when they are not the main page.
        boolean checkCertificate = loadUrl.contains("showErrorTip");
        boolean isMainPageLoadError = loadUrl.equalsIgnoreCase(this.loadUrl);
        if (!isMainPageLoadError) {
            try {
                isMainPageLoadError = (URLDecoder.decode(loadUrl, "UTF-8").equalsIgnoreCase(this.loadUrl)
                        || URLDecoder.decode(this.loadUrl, "UTF-8").equalsIgnoreCase(loadUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isMainPageLoadError || checkCertificate) {
            isReceivedError = true;
            isLoadFailed = true;
            if (isPreload && !isPreLoadOpened) {
                isPreLoadFailed = true;
                return;
            }
            // A main-page error is tagged "DomLoadFailed" and any other "ResourceError"; the info
            // string goes along for logging.
            showErrorPage(new LoadErrorInfo(this.loadUrl, isMainPageLoadError ? "DomLoadFailed" : "ResourceError",
                    loadUrl, info));
        }
    }

    /**
     * Passes the error to loadFinishListener.loadFailed; nothing happens without a listener.
     */
    private void showErrorTipDialog(LoadErrorInfo wrapper) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 40) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 40).accessFunc(40, new Object[] { wrapper }, this);
            return;
        }
        if (loadFinishListener != null) {
            loadFinishListener.loadFailed(wrapper);
        }
    }

    private void showDebugWindowWhenURLChanged(String url) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 17) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 17).accessFunc(17, new Object[] { url }, this);
            return;
        }
    }

    /**
     * Keeps only entries up to the current index, so forward entries are not treated as main pages
     * by shouldInterceptRequest.
     */
    private void updateBackForwardList() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 4) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 4).accessFunc(4, new Object[0], this);
            return;
        }
        backForwardUrlList.clear();
        WebBackForwardList list = copyBackForwardList();
        int index = list.getCurrentIndex();
        for (int i = 0; i <= index; i++) {
            WebHistoryItem item = list.getItemAtIndex(i);
            backForwardUrlList.add(item.getUrl());
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 16) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 16).accessFunc(16, new Object[0], this);
            return;
        }
        super.onResume();
        if (isPreload && isPreLoadOpened) {
            startLoadTimeOutCheck(loadUrl);
        }
    }

    @Override
    public void reload() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 10) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (isPostMethod) {
            postUrl(getUrl(), postData);
        } else {
            loadUrl(getUrl());
        }
    }

    /**
     * Pages opt out of the UI watch script with "disableAutoCheckRender=1" in their URL.
     */
    public boolean disableAutoCheckRender() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 36) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 36).accessFunc(36, new Object[0], this);
        }
        return loadUrl != null && loadUrl.contains("disableAutoCheckRender=1");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 23) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 23).accessFunc(23, new Object[] { ev }, this);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
