package ctrip.business.proxy;

import android.webkit.WebResourceResponse;

import java.util.Map;

/** Loads a WebView resource or redirect through the app's own network channel. */
public interface IWebViewResourceRequestProxy {
    WebResourceResponse proxyWebViewResourceRequest(String url, Map<String, String> headers, String method);

    WebResourceResponse proxyWebViewRedirectRequest(String url, Map<String, String> headers, String method);
}
