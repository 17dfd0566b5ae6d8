package com.ctrip.ct.model.protocol;

import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.ui.widget.BadNetworkView;
import com.google.gson.JsonObject;

/**
 * A web page fragment as its host activity and the bridge see it: loading, state, navigation bar
 * and script calls. Its web view (getWebViewListener) comes from WebViewListenerOwner, which is
 * Kotlin so that HybridFragment can override it with a property.
 */
public interface IWebFragmentListener extends WebViewListenerOwner {

    void initWebView(String url, JsonObject postData);

    void loadUrl(String url);

    void reloadWebView();

    boolean goBack();

    void executeJS(String jsStatement, ValueCallback callback);

    String getUrl();

    String getSiteUrl();

    void setSiteUrl(String siteUrl);

    String getEnvironmentConfig();

    void setEnvironmentConfig(String environmentConfig);

    String getEnvironmentDetail();

    void setEnvironmentDetail(String environmentDetail);

    int index();

    void updateIndex(int index);

    void isDisplayNavigationBar(boolean isDisplayNavigatorBar, String label);

    void updateNaviTitle(String title);

    void setOnBadNetWorkBackClickListener(BadNetworkView.OnBackClickListener listener);

    Fragment getFragment();
}
