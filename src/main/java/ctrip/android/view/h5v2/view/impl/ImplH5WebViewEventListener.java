package ctrip.android.view.h5v2.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ctrip.apm.uiwatch.Watch;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.basepage.CacheManager;
import ctrip.android.view.h5v2.basepage.WebResource;
import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.debug.H5DebugTool;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.invoke.H5JsInvoke;
import ctrip.android.view.h5v2.performance.H5PerforManager;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.util.DepercatedApiTraceUtil;
import ctrip.android.view.h5v2.util.H5PdfUtil;
import ctrip.android.view.h5v2.util.H5Tools;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ImplH5WebViewEventListener extends H5WebViewClientListener {

    /**
     * Activity
     */
    private WeakReference<Activity> mActivityWeakReference = null;
    /**
     * 需要调用Fragment的方法
     */
    private WeakReference<H5Fragment> mFragmentWeakReference = null;
    /**
     * webview
     */
    private H5WebView mWebView;
    /**
     * 页面是否加载完成
     */
    public boolean pageFinished = false ;
    /**
     * 网络错误码
     */
    private int netErrorCode = 0;
    /**
     * URLs already seen by doUpdateVisitedHistory. The list only grows, so each distinct URL
     * triggers the fragment's UI check once per listener; for example, history A, B, A runs the
     * check for A and B only.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Only the Activity and fragment are wrapped weakly, so every callback re-reads them and
     * returns early once either has been collected; the WebView reference stays strong for the
     * listener's lifetime.
     */
    public ImplH5WebViewEventListener(Activity activity, H5Fragment fragment, H5WebView mWebView) {
        super();
        mActivityWeakReference = new WeakReference<Activity>(activity);
        mFragmentWeakReference = new WeakReference<H5Fragment>(fragment);
        this.mWebView = mWebView;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // If ASMUtils supplies an implementation for id 2, it receives the arguments (the boolean
        // packed as a Byte of 1 or 0) and nothing else in the method runs; the same pattern, with
        // other ids, opens every method below.
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 2) != null) {
            ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 2)
                    .accessFunc(2, new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        H5Fragment fragment = mFragmentWeakReference.get();
        if (fragment == null) {
            return;
        }
        // 只对未访问过的url做UI检查
        if (urlList == null || !urlList.contains(url)) {
           fragment.doUIWatchCheck();
            urlList.add(url);
        }
    }

    /**
     * Holds the last code stored by onReceivedError; 0 means no error since the latest page start
     * or finish, because both of those callbacks reset it.
     */
    public int getNetErrorCode() {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 1) != null) {
            return (Integer) ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return netErrorCode;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 10) != null) {
            ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 10).accessFunc(10, new Object[]{view, url}, this);
            return;
        }
        LogUtil.d("ZZ", "onPageFinished");
        H5Fragment fragment = mFragmentWeakReference.get();
        if (fragment == null) {
            return;
        }
        H5JsInvoke.invokePerforManceTrace(mWebView, mFragmentWeakReference, 1);
        fragment.onPageFinishedForSubClass(view, url);
        autoHideLoadingPageIfNeed();
        // Resetting here clears a code left by onReceivedError, so getNetErrorCode reads 0 after
        // this callback; setting pageFinished to true stops shouldOverrideUrlLoading from closing
        // the Activity on later jumps.
        netErrorCode = 0;
        pageFinished = true ;
        if (view.canGoBack()) {
            if (!url.startsWith("file:///") && !StringUtil.isCtripURL(url)) {
                if (mWebView.getNavEventListener() != null) {
                    mWebView.getNavEventListener().setLeftBtnToClose();
                }
            }
        }
        H5JsInvoke.isNeedinjectJSFile(mWebView, url, mFragmentWeakReference);

        H5DebugTool.injectCqpoint(mWebView);
        H5PdfUtil.alertPDFPageError(mWebView,url, mFragmentWeakReference);
    }

    /**
     * 检查页面是否支持Lizard，不支持时3秒后强制隐藏loading
     */
    private void autoHideLoadingPageIfNeed(){
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 11) != null) {
            ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Without a WebView no script can run, so the loading view is left as it is.
        if(mWebView==null) return;
        // The script result arrives as a string; Boolean.parseBoolean gives true only for "true"
        // (ignoring case), so results such as "false" or "null" are all treated as a page without
        // Lizard.
        JavaScriptExecuteResultListener resultListener = new JavaScriptExecuteResultListener() {
            @Override
            public void onResult(final String result) {
                if (ASMUtils.getInterface("5d8f5e4892d89803fe700d114adcf9dc", 1) != null) {
                    ASMUtils.getInterface("5d8f5e4892d89803fe700d114adcf9dc", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }

                final Activity activity = mActivityWeakReference.get();
                if (activity == null) {
                    return;
                }
                final H5Fragment fragment = mFragmentWeakReference.get();
                if (fragment == null) {
                    return;
                }
                // The result is handled on the UI thread through the Activity, and the hide itself
                // is queued through ThreadUtils with a 3000 ms delay rather than done at once.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("67922dce8e58aad190a7d456f1185e83", 1) != null) {
                            ASMUtils.getInterface("67922dce8e58aad190a7d456f1185e83", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }

                        if (!Boolean.parseBoolean(result)) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("5662a32eaf49a73172f352f702346d34", 1) != null) {
                                        ASMUtils.getInterface("5662a32eaf49a73172f352f702346d34", 1)
                                                .accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // The fragment is read again when the delayed task runs
                                    // because it may have been collected during the 3 seconds; if
                                    // it still exists, its loading view is hidden and the metric
                                    // o_force_hide_loading_view is logged with value 0.
                                    H5Fragment fragment = mFragmentWeakReference.get();
                                    if (fragment == null) {
                                        return;
                                    }
                                    fragment.hideLoadingView();
                                    UBTLogUtil.logMetric("o_force_hide_loading_view",0,null);
                                }
                            }, 3000);
                        }
                        LogUtil.d("js check", "end checkLizardIsSupported: " + result);
                    }
                });
            }
        };
        LogUtil.d("js check", "Start checkLizardIsSupported: " + mFragmentWeakReference.get().getLoadURL());
        // The expression is true when the page defines window.Lizard, and the listener above
        // decides from it whether to schedule the forced hide.
        mWebView.getLoadJsHolder().asyncExcuteJS("(window.Lizard!=undefined)", resultListener);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 6) != null) {
            ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 6)
                    .accessFunc(6, new Object[]{view, url, favicon}, this);
            return;
        }
        // A newly started page has no error and is not finished; pageFinished stays false until
        // onPageFinished, and shouldOverrideUrlLoading relies on that.
        netErrorCode = 0;
        pageFinished = false ;
        LogUtil.d("WW", "onPageStarteiew");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 7) != null) {
            ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 7)
                    .accessFunc(7, new Object[]{view, new Integer(errorCode), description, failingUrl}, this);
            return;
        }

        LogUtil.d("ZZ", "onReceivedError url = " + failingUrl);
        // The failing URL and the description are also echoed to the H5 console.
        H5ConsoleUtils.sendConsoleLog("加载失败 :" + failingUrl + "\n原因 :" + description);
        // Stored before the fragment check, so getNetErrorCode reports the code even when the
        // fragment is gone.
        netErrorCode = errorCode;
        H5Fragment fragment = mFragmentWeakReference.get();
        if (fragment == null) {
            return;
        }
        // The loading view is replaced by the failure view for this code, and the left loading
        // button is made visible.
        fragment.hideLoadingView();
        fragment.getmLeftBtnForLoading().setVisibility(View.VISIBLE);
        fragment.showLoadFailViewWithCode(errorCode);

    }

    @Override
    public boolean onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 5) != null) {
            return (Boolean) ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 5)
                    .accessFunc(5, new Object[]{view, handler, error}, this);
        }
        // Certificate errors are handled here only when LogUtil.xlgEnabled() is true; otherwise
        // the method returns false without touching the handler.
        if (LogUtil.xlgEnabled()) {

            final String url = error.getUrl();
            // Only https URLs with a parsable, non-empty host go further; a URI syntax error
            // leaves host empty and also ends in false.
            if (StringUtil.isEmpty(url) || !url.startsWith("https://")) {
                return false;
            }
            String host = "";
            try {
                URI uri = new URI(url);
                host = uri.getHost();
            } catch (Exception ex) {
                LogUtil.d(H5Fragment.TAG, "uri get host error");
            }
            LogUtil.d(H5Fragment.TAG, "host=" + host);
            if (StringUtil.isEmpty(host)) {
                return false;
            }
            final Activity activity = mActivityWeakReference.get();
            if (activity == null) {
                return false;
            }
            final H5Fragment h5Fragment = mFragmentWeakReference.get();
            if (h5Fragment == null) {
                return false;
            }

            final String finalHost = host;
            // The SharedPreferences key is the host itself, and true means later errors for that
            // host proceed without asking, for example after the user has accepted once.
            if (!SharedPreferenceUtil.getBoolean(finalHost, false)) {
                // Hosts containing this substring get H5DebugTool's certificate install dialog
                // instead of the trust prompt, and the method returns false.
                if (host.contains("examplecorp")) {
                    H5DebugTool.showInstallCerDialog(finalHost, h5Fragment, activity);
                    return false;
                }
                // Pressing positive proceeds and stores true for the host; pressing negative
                // cancels and stores false, so the next error for that host prompts again.
                HybridConfigV2.getHybridViewConfig().showDialog(h5Fragment, "SSLDialog", "当前网站的证书来自不可信任的授权中心，是否信任并继续访问？", "继续访问", "取消", new HybridConfigV2.DialogClickListener() {
                    @Override
                    public void onPositive() {
                        if (ASMUtils.getInterface("8a0b022403fe7f18044796f106d249ca", 1) != null) {
                            ASMUtils.getInterface("8a0b022403fe7f18044796f106d249ca", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        handler.proceed();

                        SharedPreferenceUtil.putBoolean(finalHost, true);
                    }

                    @Override
                    public void onNegative() {
                        if (ASMUtils.getInterface("8a0b022403fe7f18044796f106d249ca", 2) != null) {
                            ASMUtils.getInterface("8a0b022403fe7f18044796f106d249ca", 2)
                                    .accessFunc(2, new Object[0], this);
                            return;
                        }
                        handler.cancel();
                        SharedPreferenceUtil.putBoolean(finalHost, false);
                    }
                });
                // The host is stored as true as soon as the dialog is shown, before either button
                // is pressed; onNegative later overwrites it with false.
                SharedPreferenceUtil.putBoolean(finalHost, true);

                return true;
            }
            // A host already stored as true proceeds immediately, without a dialog.
            handler.proceed();
            return true;
        }
        return false;


    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                      final WebResourceRequest request) {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 8) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 8)
                    .accessFunc(8, new Object[]{view, request}, this);
        }
        // Main-frame requests are answered only from CacheManager's base-page HTML and return in
        // every branch here, so they never reach the timing, tracing or local-file steps below.
        if (request.isForMainFrame() && request != null && !TextUtils.isEmpty(request.getUrl().toString())) {

            WebResource basePageHTMLResource = CacheManager.getInstance().
                    getBasePageHTMLResource(request.getUrl().toString());
            if (basePageHTMLResource != null && basePageHTMLResource.getWebResourceResponse() != null) {

                final Activity activity = mActivityWeakReference.get();
                if (activity == null) {
                    return null;
                }
                final H5Fragment h5Fragment = mFragmentWeakReference.get();
                if (h5Fragment == null) {
                    return null;
                }

                // Cache metadata goes to the Watch entry keyed by the Activity's hashCode: SSR and
                // cachedInstance as "true" or "false" strings, and TTFB as the resource gives it.
                Map<String, String> extParamCodeHelper = new HashMap<>();
                String value = basePageHTMLResource.isSSR() ? "true" : "false";
                extParamCodeHelper.put("SSR", value);
                value = mWebView.isCached ? "true" : "false";
                extParamCodeHelper.put("cachedInstance", value);
                String ttfb = basePageHTMLResource.getTTFB();
                extParamCodeHelper.put("TTFB", ttfb);

                Watch watch = Watch.getInstance();
                watch.getCurrentEntry(activity.hashCode()).setExtParams(extParamCodeHelper);
                // The cached response is served only when the request URL equals the resource's
                // URL exactly; otherwise the metadata is still recorded, but null lets the WebView
                // fetch the page.
                if (request.getUrl().toString().equals(basePageHTMLResource.getResUrl())) {
                    return basePageHTMLResource.getWebResourceResponse();
                } else
                    return null;
            }
            return null;
        }

        // Start times for stylesheet and script requests go to H5PerforManager keyed by URL; a URL
        // that ends in a query string, such as a.js?v=2, is not timed.
        if (request.getUrl().toString().endsWith(".css") || request.getUrl().toString().endsWith(".js"))
            H5PerforManager.instance().addStartMap(request.getUrl().toString(), System.currentTimeMillis());

        // Each sub-resource URL is traced together with the page's load URL while the fragment
        // exists.
        if(request!=null&& !TextUtils.isEmpty(request.getUrl().toString())&&mWebView!=null) {
            H5Fragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                DepercatedApiTraceUtil.devJsTrace(request.getUrl().toString(), fragment.getLoadURL());
            }
        }

        WebResourceResponse wrResponse = interWebResource(request);
        if (wrResponse != null)
            return wrResponse;
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 4) != null) {
            return (Boolean) ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 4)
                    .accessFunc(4, new Object[]{view, url}, this);
        }
        LogUtil.d("ZZ", "shouldOverrideUrlLoading");
        // An http or https URL that has cached HTML is loaded by the view itself and consumed, so
        // its main-frame request can then be answered from the cache in shouldInterceptRequest.
        if (url.startsWith("http")) {
            if (CacheManager.getInstance().hasHTMLCache(url)) {
                view.loadUrl(url);
                return true;
            }
        }
        // URLs handled by the hybrid URL config are always consumed. When the hit test type is 0
        // (WebView.HitTestResult.UNKNOWN_TYPE, meaning no link or image was found under the last
        // touch) and the page has not finished, the Activity is also closed, for example for a
        // jump made while the first page is still loading.
        if (HybridConfigV2.getHybridUrlConfig().jumpByUrl(url)) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult != null && hitTestResult.getType() == 0) {
                final Activity activity = mActivityWeakReference.get();
                if (activity != null && !pageFinished) {
                    activity.finish();
                }
            }
            return true;
        } else {
            H5Fragment fragment = mFragmentWeakReference.get();
            if (fragment == null) {
                return false;
            }
            // Otherwise the fragment's own client listener decides first and then H5Tools; a
            // missing fragment or Activity returns false, which lets the WebView load the URL
            // itself.
            if (fragment.getH5WebViewClientListener() != null && fragment.getH5WebViewClientListener().shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            final Activity activity = mActivityWeakReference.get();
            if (activity == null) {
                return false;
            }
            return H5Tools.shouldOverrideUrlLoadingForSubClass(url, activity);
        }
    }

    /**
     * 拦截webx://local_resource开头的请求，返回对应的本地文件
     */
    @SuppressLint("NewApi")
    @Nullable
    private WebResourceResponse interWebResource(WebResourceRequest request) {
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 9) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 9)
                    .accessFunc(9, new Object[]{request}, this);
        }
        if (request != null && !TextUtils.isEmpty(request.getUrl().toString())) {
            if (request.getUrl().toString().startsWith("webx://local_resource")) {
                // Local files are served only when H5Util.isLegalURL accepts the WebView's loadURL
                // and navigatingURL; otherwise null leaves the request to the WebView.
                if (mWebView == null || !H5Util.isLegalURL(mWebView.loadURL, mWebView.navigatingURL)) {
                    return null;
                }
                String filePath = request.getUrl().toString().replaceFirst("webx://local_resource", "");
                File file = new File(filePath);
                if (file.exists()) {
                    try {
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        // The MIME type is looked up from the path's extension, and every file is
                        // declared as utf-8; an extension the map does not know gives a null type.
                        String type = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
                        // The open stream is handed to the response for the WebView to read; a
                        // missing file or any exception while opening it gives null.
                        FileInputStream fis = new FileInputStream(file);
                        WebResourceResponse webResourceResponse = new WebResourceResponse(type, "utf-8", fis);
                        return webResourceResponse;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }

            }
        }

        return null;

    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Only the ASMUtils path exists here; without an implementation for id 3 the callback does
        // nothing, and no return is needed after delegating because nothing follows.
        if (ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 3) != null) {
            ASMUtils.getInterface("84177a8df6363940ec6661aed0e97f5a", 3).accessFunc(3, new Object[]{view, url}, this);
        }
    }

}
