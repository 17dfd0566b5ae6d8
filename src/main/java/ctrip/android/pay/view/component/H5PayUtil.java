/*
 * URL helpers of the H5 pay adapters: the separator before appended result parameters, and
 * loading a URL in the H5 page that started the payment.
 */
package ctrip.android.pay.view.component;

import android.text.TextUtils;

import ctrip.android.view.h5.view.H5Fragment;

public class H5PayUtil {

    /**
     * "?" when the URL has no query yet, "&" when it has one with parameters, "" when it already
     * ends in "?" or "&" (so "a?x=1" gives "&", "a" gives "?", "a?" gives "").
     */
    public static String buildLastSymbolForURL(String url) {
        if (TextUtils.isEmpty(url) || url.endsWith("?") || url.endsWith("&")) {
            return "";
        }
        return url.contains("?") ? "&" : "?";
    }

    /** Loads url in the fragment's web view; nothing when the page or its web view is gone. */
    public static void loadUrl(H5Fragment fragment, String url) {
        if (fragment == null || fragment.mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        fragment.mWebView.loadUrl(url);
    }
}
