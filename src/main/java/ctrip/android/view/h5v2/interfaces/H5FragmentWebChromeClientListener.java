/*
 * Default handling for web chrome events of an H5 fragment. Each method first asks ASMUtils for a
 * handler registered under this class key and the method's own index. If one exists, the method
 * passes its arguments and this instance to it and returns the handler's result. With no handler,
 * the boolean callbacks answer false and the void ones do nothing.
 */
package ctrip.android.view.h5v2.interfaces;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

public class H5FragmentWebChromeClientListener {

    /**
     * Without a handler, this unpacks the console message into its text, line number and source
     * id, passes them to the three-argument overload, and returns false. A handler's result is
     * cast to Boolean and unboxed, so a handler must return a non-null Boolean.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 3).accessFunc(3, new Object[]{consoleMessage}, this)).booleanValue();
        }
        onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        return false;
    }

    /**
     * This is the target of the single-argument onConsoleMessage. Its body is empty, so console
     * output is dropped unless this overload is overridden.
     */
    @Deprecated
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }

    /**
     * With no handler, the alert is not claimed and false is returned.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 5).accessFunc(5, new Object[]{view, url, message, result}, this)).booleanValue();
        }
        return false;
    }

    /**
     * Confirm dialogs follow the same rule as alerts: false when no handler is registered.
     */
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 6).accessFunc(6, new Object[]{view, url, message, result}, this)).booleanValue();
        }
        return false;
    }

    /**
     * Void callbacks box primitive arguments, here the progress as an Integer. With no handler,
     * progress updates are ignored.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        if (ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 1) != null) {
            ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 1).accessFunc(1, new Object[]{view, new Integer(newProgress)}, this);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        if (ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 2) != null) {
            ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 2).accessFunc(2, new Object[]{view, title}, this);
        }
    }


    /**
     * With no handler, this returns false and never touches filePathCallback.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 4).accessFunc(4, new Object[]{view, filePathCallback, fileChooserParams}, this)).booleanValue();
        }
        return false;
    }

    /**
     * The error code is boxed as an Integer for the handler. It uses index 7 under this class key,
     * while the web view client listener uses its own key and index.
     */
    public void showLoadFailViewWithCode(int errorCode) {
        if (ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 7) != null) {
            ASMUtils.getInterface("1ef3a2989c7a201aad78f0eae724ebd9", 7).accessFunc(7, new Object[]{new Integer(errorCode)}, this);
        }
    }
}
