package com.ctrip.ct.leoma;

import android.graphics.Paint;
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

    /** The same with the listener given as a function (as HomeActivity passes it). */
    default void setHideLoadingListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener) {
        setHideLoadingListener(listener == null ? null : (HideWebViewLoadingListener) listener::invoke);
    }

    long getStartLoadTime();

    boolean isDirectConnect();

    boolean isTrackLoadTimeEnable();

    void setTrackLoadTimeEnable(boolean trackLoadTimeEnable);

    void onDestroy();

    /** The web view's layer type (hardware, software, none) as the page asks for it. */
    void setLayerType(int layerType, Paint paint);
}
