/*
 * Exposes the liveness flow to the bus, to React Native and to H5 pages. onBundleCreate registers
 * a CRNLivenessPlugin with CRNPluginManager. doAsyncDataJob hands "liveness/start" to
 * LivenessWrapHelperKt with the first argument as a string. doDataJob either attaches an
 * H5LivenessPlugin to a WebView as a JavaScript interface or starts liveness directly for an
 * H5Fragment. Each method first defers to a handler from ASMUtils.getInterface when one exists and
 * then skips its own body.
 */
package ctrip.android.pay.facekitwrap;

import android.content.Context;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.LogUtil;

import java.util.Arrays;

public class LivenessWrapBusObject extends BusObject {
    public LivenessWrapBusObject(String name){
        super(name);
    }



    @Override
    public void doAsyncDataJob(Context context, String bizName, BusObject.AsyncCallResultListener asyncCallResultListener, Object... params) {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 3) != null) {
            ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 3).accessFunc(3, new Object[]{context, bizName, asyncCallResultListener, params}, this);
            return;
        }
        // Action names are compared ignoring case; unknown actions do nothing and the listener is
        // not called here.
        if ("liveness/start".equalsIgnoreCase(bizName)) {
            LivenessWrapHelperKt.startLivenessFromWrap(context, asyncCallResultListener, (String) params[0]);
        }
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 2) != null) {
            return ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 2).accessFunc(2, new Object[]{context, bizName, params}, this);
        }
        if ("liveness/H5LivenessPlugin".equalsIgnoreCase(bizName)) {
            H5LivenessPlugin livenessPlugin = null;
            // Here the WebView is params[0] and the H5Fragment is params[1], while the H5Start
            // branch puts the fragment at index 0. Anything other than exactly two non-null
            // arguments returns null without creating a plugin.
            if (params != null && params.length == 2 && params[0] != null && params[1] != null) {
                // A wrong argument type or a failure in addJavascriptInterface is caught and
                // logged, and livenessPlugin stays null so the caller sees that registration
                // failed.
                try {
                    WebView webview = (WebView)params[0];
                    H5LivenessPlugin createdPlugin = new H5LivenessPlugin((H5Fragment)params[1]);
                    // Page scripts reach the plugin under the object name returned by getTAG.
                    webview.addJavascriptInterface(createdPlugin, createdPlugin.getTAG());
                    livenessPlugin = createdPlugin;
                } catch (Exception e) {
                    LogUtil.e("Failed to init Liveness plugin." + e.getMessage());
                }
            }
            return livenessPlugin;
        } else if ("liveness/H5Start".equalsIgnoreCase(bizName)) {
            // params[1] is the string passed to startLiveNess. There is no exception handling, so
            // a wrong type throws to the caller, and this branch always returns null.
            if (params != null && params.length == 2 && params[0] != null && params[1] != null) {
                H5LivenessPlugin livenessPlugin = new H5LivenessPlugin((H5Fragment) params[0]);
                livenessPlugin.startLiveNess((String) params[1]);
            }
        }
        return null;
    }


    @Override
    public void onBundleCreate() {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 1) != null) {
            ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        // Catching Throwable rather than Exception means a failure to register the React Native
        // plugin is only logged and never aborts bundle creation.
        try {
            CRNPluginManager.get().registFunctions(Arrays.asList(new CRNPlugin[]{new CRNLivenessPlugin()}));
        } catch (Throwable e) {
            LogUtil.e("Failed to registFunctions Liveness plugin." + e.getMessage());
        }
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener asyncCallResultListener) {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 5) != null) {
            ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 5).accessFunc(5, new Object[]{context, url, asyncCallResultListener}, this);
        }
    }

    @Override
    public Object doURLJob(Context context, String url) {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 4) != null) {
            return ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 4).accessFunc(4, new Object[]{context, url}, this);
        }
        return null;
    }
}
