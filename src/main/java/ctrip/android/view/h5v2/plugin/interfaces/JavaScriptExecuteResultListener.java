package ctrip.android.view.h5v2.plugin.interfaces;


/**
 * Receives the result of a script run in the web view.
 */
public interface JavaScriptExecuteResultListener {
    void onResult(String result);
}
