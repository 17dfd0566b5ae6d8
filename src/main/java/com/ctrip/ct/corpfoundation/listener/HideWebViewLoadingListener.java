package com.ctrip.ct.corpfoundation.listener;

/**
 * Asked to hide the page's loading view once the web page has shown.
 */
public interface HideWebViewLoadingListener {
    void hideWebViewLoading();
}
