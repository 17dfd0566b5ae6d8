package com.ctrip.ct.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.ui.widget.CorpWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Web views loaded ahead of time, one per site: a page opened for that site takes the loaded
 * view instead of building and loading a new one.
 */
public class WebViewPreloadManager {

    private static WebViewPreloadManager instance;
    private final Map<String, CorpWebView> preloaded = new HashMap<>();

    public static synchronized WebViewPreloadManager getInstance() {
        if (instance == null) {
            instance = new WebViewPreloadManager();
        }
        return instance;
    }

    public CorpWebView getWebView(String site) {
        return TextUtils.isEmpty(site) ? null : preloaded.get(site);
    }

    /** Starts loading the site in a new web view kept for it (replacing an earlier one). */
    public CorpWebView generatePreloadWebView(Context context, String site) {
        if (TextUtils.isEmpty(site)) {
            return null;
        }
        CorpWebView webView = new CorpWebView(context != null ? context : CorpConfig.appContext);
        webView.isPreload = true;
        webView.loadUrl(CorpEngine.getEntireUrl(site));
        preloaded.put(site, webView);
        return webView;
    }
}
