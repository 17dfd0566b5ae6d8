/*
 * Exposes one plugin call that reads a style file name from a ReadableMap and hands it to a static
 * CBaiduMapView setter when mapType is 0. Each method first asks ASMUtils.getInterface for a
 * handler under this class key and its own index. When one exists, accessFunc runs with the boxed
 * arguments and the body below is skipped.
 */
package ctrip.business.crn.newmap;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * 代理类 Map 样式配置Helper
 */
public class CRNMapProxyViewStyleHelperPlugin implements CRNPlugin {
    private static final String MODULE_NAME = "MapProxyViewStyle";

    /**
     * Returns MODULE_NAME, the name this plugin answers to, unless a handler supplies the value
     * instead.
     */
    @Override
    @NonNull
    public String getPluginName() {
        if (ASMUtils.getInterface("49318d91c6427e7a525efd210b54fc73", 1) != null) {
            return (String) ASMUtils.getInterface("49318d91c6427e7a525efd210b54fc73", 1).accessFunc(1, new Object[0], this);
        }
        return MODULE_NAME;
    }

    /**
     * 配置百度地图文件离线风格
     * 为MapProxyView配置样式
     *
     * @param styleInfo   {"fileName": "nightstyle_custom_config", "mapType":0}
     *                    mapType 为 0 时才赋值给CBaiduMapView
     */
    @CRNPluginMethod("registerMapStyleForProxyView")
    public void registerMapStyleForProxyView(final Activity activity, String instanceKey, ReadableMap styleInfo, Callback callback) {
        if (ASMUtils.getInterface("49318d91c6427e7a525efd210b54fc73", 2) != null) {
            ASMUtils.getInterface("49318d91c6427e7a525efd210b54fc73", 2).accessFunc(2, new Object[]{activity, instanceKey, styleInfo, callback}, this);
            return;
        }
        // A null map does nothing and sends no callback. Only a missing fileName or mapType
        // reports failure, and a successful call never calls back.
        if (styleInfo != null) {
            if (styleInfo.hasKey("fileName") && styleInfo.hasKey("mapType")) {
                String fileName = styleInfo.getString("fileName");
                final int mapType = styleInfo.getInt("mapType");
                // Other mapType values are accepted silently: nothing is stored and no callback is
                // sent, so {"fileName":"a","mapType":1} has no effect.
                if (mapType == 0) {
                    CBaiduMapView.setCustomStyleFileName(fileName);
                }
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(instanceKey, "Missing argument!"));
            }
        }
    }


}
