package ctrip.android.view.h5v2.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.invoke.JsInvokeHolder;
import ctrip.android.view.h5v2.view.interfaces.ILoadingViewInterface;
import ctrip.foundation.util.LogUtil;

/**
 * The web view under the v2 container's H5WebView: it keeps the state of the current load that
 * the web-view client and the fragment read (the URLs, the timings used for load metrics, the
 * error flags, the plugin host) and runs scripts through its JsInvokeHolder.
 */
public class H5BaseWebView extends WebView {

    /** URL the container opened the page with. */
    public String url;
    /** Base URL of HTML loaded as data; legal-URL checks compare against it. */
    public String baseUrl;
    /** URL of the load in progress. */
    public String loadURL;
    /** Last URL handed to the engine (lastLoadUrl holds the same value). */
    public String lastLoadURL;
    public String lastLoadUrl;
    /** URL the page is navigating to, set by the web-view client. */
    public String navigatingURL;

    public Object host;
    public Object pluginHost;
    public Activity activity;
    public H5WebViewClientListener webViewEventListener;
    public boolean destroyed;

    public long createdTime;
    /** When the engine was asked to load the current URL. */
    public long loadStartTime;
    /** When the container asked for the URL, before the offline-package check. */
    public long startLoadTimestamp;
    public boolean isLoadMetricLogged;
    public boolean isLoadError;
    public boolean isWebPageLoadFailed;

    private JsInvokeHolder loadJsHolder;

    public H5BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsInvokeHolder getLoadJsHolder() {
        if (loadJsHolder == null) {
            loadJsHolder = new JsInvokeHolder(this);
        }
        return loadJsHolder;
    }

    /**
     * Pages of installed offline packages (file: URLs) get the plugins even though no online
     * address matches them.
     */
    public boolean isOfflineUrlAllowed() {
        String current = loadURL != null ? loadURL : url;
        return current != null && current.startsWith("file://");
    }

    /**
     * Entry of the container's loads: marks when it asked, then loads the URL.
     */
    public void loadUrlWithPackageCheck(String url, Map<String, String> headers) {
        startLoadTimestamp = System.currentTimeMillis();
        loadUrl(url, headers);
    }

    protected void loadUrlInternal(String url, Map<String, String> headers, boolean isReload) {
        if (destroyed || url == null) {
            return;
        }
        if (pluginHost == null) {
            pluginHost = host;
        }
        loadURL = url;
        lastLoadURL = url;
        lastLoadUrl = url;
        loadStartTime = System.currentTimeMillis();
        isLoadMetricLogged = false;
        isLoadError = false;
        isWebPageLoadFailed = false;
        LogUtil.d("H5BaseWebView", (isReload ? "reload " : "load ") + url);
        if (isReload) {
            super.reload();
        } else if (headers != null) {
            super.loadUrl(url, headers);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * A server-rendered page became visible: the loading overlay is no longer needed.
     */
    public void onServerRenderVisible() {
        if (host instanceof ILoadingViewInterface) {
            ((ILoadingViewInterface) host).hideLoadingView();
        }
    }
}
