/*
 * Default handling for WebView client events of an H5 page. Each method checks ASMUtils for a
 * handler registered under this class key and a per-method index. The index does not follow
 * declaration order: onPageStarted is 6, onPageFinished is 10 and onWebViewPageFinished is 12. If
 * a handler is found, the method hands over its arguments and this instance and returns the
 * handler's result. With no handler, the void methods do nothing, the boolean ones return false
 * and shouldInterceptRequest returns null.
 */
package ctrip.android.view.h5v2.interfaces;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

public class H5WebViewClientListener {

    /**
     * The isReload flag reaches the handler as a Byte, 1 for true and 0 for false, not as a
     * Boolean.
     */
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 1) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 1).accessFunc(1, new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this);
        }
    }

    public void onLoadResource(WebView view, String url) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 2) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 2).accessFunc(2, new Object[]{view, url}, this);
        }
    }

    /**
     * This is forwarded only when a handler exists; otherwise the commit-visible event is ignored.
     */
    public void onPageCommitVisible(WebView view, String url) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 3) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 3).accessFunc(3, new Object[]{view, url}, this);
        }
    }

    public void onPageFinished(WebView view, String url) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 10) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 10).accessFunc(10, new Object[]{view, url}, this);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 6) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 6).accessFunc(6, new Object[]{view, url, favicon}, this);
        }
    }

    /**
     * errorCode is boxed as an Integer before it goes into the argument array. Description and
     * failing URL pass through unchanged.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 8) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 8).accessFunc(8, new Object[]{view, new Integer(errorCode), description, failingUrl}, this);
        }
    }

    /**
     * Request and response objects are handed over as they are, with no inspection here.
     */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 7) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 7).accessFunc(7, new Object[]{view, request, errorResponse}, this);
        }
    }

    /**
     * A handler's result is cast to Boolean and unboxed, so it must be a non-null Boolean. Without
     * a handler, this returns false and leaves the SslErrorHandler untouched.
     */
    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 5).accessFunc(5, new Object[]{view, handler, error}, this)).booleanValue();
        }
        return false;
    }

    /**
     * This takes no arguments, so the handler gets an empty Object array.
     */
    public void onWebViewPageFinished() {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 12) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 12).accessFunc(12, new Object[0], this);
        }
    }

    /**
     * This returns whatever the handler gives, cast to WebResourceResponse. The default of null
     * means no response is supplied here.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 9) != null) {
            return (WebResourceResponse) ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 9).accessFunc(9, new Object[]{view, request}, this);
        }
        return null;
    }

    /**
     * Without a handler, this returns false.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 4).accessFunc(4, new Object[]{view, url}, this)).booleanValue();
        }
        return false;
    }

    /**
     * This uses index 11 under this class key, separate from the chrome listener's method of the
     * same name.
     */
    public void showLoadFailViewWithCode(int wevViewErrorCode) {
        if (ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 11) != null) {
            ASMUtils.getInterface("24d0462b76bf2ca1f0350bf51e042eb4", 11).accessFunc(11, new Object[]{new Integer(wevViewErrorCode)}, this);
        }
    }
}
