/*
 * Lets a caller follow the map page's WebView: when loading starts and finishes, each URL
 * navigation request, and each SSL error together with its handler.
 */
package ctrip.android.map.google;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Page events of the WebView that hosts the Google map.
 */
public interface OnGPageLoadListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
