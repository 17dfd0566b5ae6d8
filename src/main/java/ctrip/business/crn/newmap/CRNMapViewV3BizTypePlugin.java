/*
 * Exposes plugin calls that each read one string from a ReadableMap and register it through static
 * CRNMapView methods, one for a biztype and one for a key. Each method first asks
 * ASMUtils.getInterface for a handler under this class key and its own index. A non-null handler
 * runs through accessFunc and the body is skipped.
 */
package ctrip.business.crn.newmap;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * （地图新版本）biztype申请
 */
public class CRNMapViewV3BizTypePlugin implements CRNPlugin {
    private static final String MODULE_NAME = "MapViewV3Biztype";

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("79f9987e3426458add31ab3f4d0a359c", 1) != null) {
            return (String) ASMUtils.getInterface("79f9987e3426458add31ab3f4d0a359c", 1).accessFunc(1, new Object[0], this);
        }
        return MODULE_NAME;
    }

    /**
     * 配置Android的 biztype
     *
     * @param paramsMap   {"biztype":"..."}
     */
    @CRNPluginMethod("registerBiztype")
    public void registerBizType(final Activity activity, String instanceKey, ReadableMap paramsMap, Callback callback) {
        // The plugin call name in the annotation is registerBiztype, which differs in case from
        // this Java method's name.
        if (ASMUtils.getInterface("79f9987e3426458add31ab3f4d0a359c", 2) != null) {
            ASMUtils.getInterface("79f9987e3426458add31ab3f4d0a359c", 2).accessFunc(2, new Object[]{activity, instanceKey, paramsMap, callback}, this);
            return;
        }
        // The value is passed on unchecked. A null map is ignored with no callback, a missing
        // biztype key triggers the failure callback, and success never calls back.
        if (paramsMap != null) {
            if (paramsMap.hasKey("biztype")) {
                CRNMapView.registerBizType(paramsMap.getString("biztype"));
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(instanceKey, "Missing argument!"));
            }

        }
    }

    /**
     * 配置Android的google key
     *
     * @param paramsMap   {"key":"YOUR_GOOGLE_API_KEY"}
     */
    @CRNPluginMethod("registerGoogleKey")
    public void registerGoogleKey(final Activity activity, String instanceKey, ReadableMap paramsMap, Callback callback) {
        if (ASMUtils.getInterface("79f9987e3426458add31ab3f4d0a359c", 3) != null) {
            ASMUtils.getInterface("79f9987e3426458add31ab3f4d0a359c", 3).accessFunc(3, new Object[]{activity, instanceKey, paramsMap, callback}, this);
            return;
        }
        // Follows the same rules as registerBizType, but reads the key entry and passes it to
        // CRNMapView.registerKey.
        if (paramsMap != null) {
            if (paramsMap.hasKey("key")) {
                CRNMapView.registerKey(paramsMap.getString("key"));
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(instanceKey, "Missing argument!"));
            }

        }
    }

}
