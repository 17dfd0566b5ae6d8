package com.ctrip.ct.leoma;

import android.view.View;
import android.webkit.ValueCallback;

import com.ctrip.ct.corpfoundation.listener.HideWebViewLoadingListener;

/**
 * A web view as the Leoma bridge and its handlers drive it (CorpWebView, HybridWebView): script
 * calls, loading, back handling and load-time tracking.
 */
public interface WebViewOperationDelegate {

    View getWebView();

    void executeJS(String jsCode, ValueCallback callback);

    void loadUrl(String url);

    void loadMidPage(String data);

    String getLoadUrl();

    boolean canGoBack();

    void goBack();

    boolean onBackPressed();

    String getJsBackMethod();

    void setJsBackMethod(String methodName);

    void setHideLoadingListener(HideWebViewLoadingListener listener);

    long getStartLoadTime();

    boolean isDirectConnect();

    boolean isTrackLoadTimeEnable();

    void setTrackLoadTimeEnable(boolean trackLoadTimeEnable);

    void onDestroy();
}
