/*
 * Keeps a small pool of H5WebView instances built ahead of time so a page can take one instead of
 * creating it on demand. preload registers an idle handler on the calling thread's message queue
 * that tops the shared static stack up to CACHED_WEBVIEW_MAX_NUM views. acquireWebViewInternal
 * pops one and points its context wrapper at the caller's context, or builds a fresh view when the
 * stack is empty. The single instance comes from the nested Holder, and every method first
 * forwards through ASMUtils when an interface is returned for its index.
 */
package ctrip.android.view.h5v2;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.Keep;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;

import java.util.Stack;

@ProguardKeep
@Keep
public class PreloadWebView {

    private static final int CACHED_WEBVIEW_MAX_NUM = 2;
    private static final Stack<H5WebView> mCachedWebViewStack = new Stack<>();

    private H5WebView createWebView() {
        if (ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 3) != null) {
            return (H5WebView) ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 3).accessFunc(3, new Object[0],this);
        }
        // Wrapping the application context in a MutableContextWrapper lets the base context be
        // swapped later; acquireWebViewInternal casts to this wrapper type, so pooled views must
        // come from here.
        H5WebView webView = new H5WebView(new MutableContextWrapper(FoundationContextHolder.getApplication()), true);
        return webView;
    }

    public static class Holder{
        private static final PreloadWebView INSTANCE = new PreloadWebView();

        private Holder() {}

        public static PreloadWebView getInstance() {
            return INSTANCE;
        }
    }

    public static PreloadWebView getInstance() {
        if (ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 1) != null) {
            return (PreloadWebView) ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 1).accessFunc(1, new Object[0], (Object) null);
        }
        return Holder.getInstance();
    }

    public synchronized H5WebView acquireWebViewInternal(Context context) {
        if (ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 4) != null) {
            return (H5WebView) ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 4).accessFunc(4, new Object[]{context},this);
        }
        Stack<H5WebView> webViews = mCachedWebViewStack;
        if (webViews == null || webViews.isEmpty()) {
            // An empty pool costs a synchronous build bound directly to the caller's context, with
            // false where pooled views pass true.
            return new H5WebView(context,false);
        } else {
            H5WebView webView = webViews.pop();
            MutableContextWrapper context1 = (MutableContextWrapper) webView.getContext();
            context1.setBaseContext(context);
            return webView;
        }
    }

    public void preload() {
        if (ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 2) != null) {
            ASMUtils.getInterface("43ff5dfea2e895f8c140401b193c5093", 2).accessFunc(2, new Object[0],this);
            return;
        }
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (ASMUtils.getInterface("33e64a3041f80466b7116511826818fd", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("33e64a3041f80466b7116511826818fd", 1).accessFunc(1, new Object[0],this)).booleanValue() ;
                }
                // Returning true keeps the handler registered, so after a pop the pool refills on
                // a later idle pass, with this handler adding views only while fewer than two are
                // held.
                if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
                    H5WebView view = createWebView();
                    mCachedWebViewStack.push(view);
                }
                return true;
            }
        });
    }

    private PreloadWebView () {}
}
