package com.ctrip.apm.uiwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Render watch of H5 pages: the host supplies the watch script (UIWatchJSProvider), which is run
 * in the page with the page's options and reports back through the "CTUIWatch" JavaScript
 * bridge: finish(timeMillis) when the page shows content, error(reason) when it failed.
 */
public class WebviewWatchExecutor {
    private static final String JS_BRIDGE_NAME = "CTUIWatch";
    private static final WebviewWatchExecutor INSTANCE = new WebviewWatchExecutor();

    /**
     * Supplies the watch script.
     */
    public interface UIWatchJSProvider {
        String getUIWatchJS();
    }

    private UIWatchJSProvider jsProvider;

    public static WebviewWatchExecutor instance() {
        return INSTANCE;
    }

    public void setUIWatchJSProvider(UIWatchJSProvider provider) {
        this.jsProvider = provider;
    }

    /**
     * The script to run in the page: the options as window.__ctUIWatchOptions, then the watch
     * script ("" when the host has none).
     */
    public String getUiwatchJS(String options) {
        String js = jsProvider == null ? null : jsProvider.getUIWatchJS();
        if (TextUtils.isEmpty(js)) {
            return "";
        }
        String opts = TextUtils.isEmpty(options) ? "{}" : options;
        return "window.__ctUIWatchOptions=" + opts + ";" + js;
    }

    /**
     * Connects the page's script to the watch of activity.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addUIWatchJS(Activity activity, WebView webView) {
        if (activity == null || webView == null) {
            return;
        }
        final int hashCode = activity.hashCode();
        final java.lang.ref.WeakReference<Activity> activityRef = new java.lang.ref.WeakReference<>(activity);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void finish(long completeTime) {
                Watch.getInstance().logH5New(hashCode, completeTime > 0 ? completeTime : System.currentTimeMillis());
            }

            @JavascriptInterface
            public void error(String reason) {
                Activity page = activityRef.get();
                if (page != null) {
                    Watch.getInstance().onH5LoadFail(page);
                }
            }
        }, JS_BRIDGE_NAME);
    }
}
