/*
 * Exposes style-related plugin calls that read a ReadableMap and push values into static
 * CBaiduMapView settings for custom styles and for the choice of map view. Every method first
 * checks ASMUtils.getInterface with this class key and its own index, 1 to 5, and a non-null
 * handler takes the whole call through accessFunc. No call here sends a success result; the
 * callback is used only when a required key is missing.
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
 * 地图样式配置类
 */
public class CRNMapV3StyleHelperPlugin implements CRNPlugin {
    private static final String MODULE_NAME = "MapViewV3Style";

    /**
     * Supplies MODULE_NAME. It differs from the other style plugin's MODULE_NAME, even though both
     * offer registerMapStyleForProxyView with the same body.
     */
    @Override
    @NonNull
    public String getPluginName() {
        if (ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 1) != null) {
            return (String) ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 1).accessFunc(1, new Object[0], this);
        }
        return MODULE_NAME;
    }

    /**
     * 配置百度地图自定义样式 ID
     *
     * @param paramsMap   {"styleID": "..."}
     */
    @CRNPluginMethod("registerMapID")
    public void registerMapID(final Activity activity, String instanceKey, ReadableMap paramsMap, Callback callback) {
        if (ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 5) != null) {
            ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 5).accessFunc(5, new Object[]{activity, instanceKey, paramsMap, callback}, this);
            return;
        }
        // Only styleID is required, and its value is passed on without checks. A null map is
        // ignored and gets no callback.
        if (paramsMap != null) {
            if (paramsMap.hasKey("styleID")) {
                CBaiduMapView.setMapCustomStyleId(paramsMap.getString("styleID"));
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(instanceKey, "Missing argument!"));
            }

        }
    }

    /**
     * 配置百度地图文件离线风格
     *
     * @param paramsMap   {"fileName": "nightstyle_custom_config.data", "mapType":0}
     *                    只赋值使用了CBaiduMapView
     */
    @CRNPluginMethod("registerMapStyleForProxyView")
    public void registerMapStyleForProxyView(final Activity activity, String instanceKey, ReadableMap paramsMap, Callback callback) {
        if (ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 2) != null) {
            ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 2).accessFunc(2, new Object[]{activity, instanceKey, paramsMap, callback}, this);
            return;
        }
        // Same rules as the proxy-view plugin: both keys must be present to avoid the failure
        // callback, but only mapType 0 stores the file name.
        if (paramsMap != null) {
            if (paramsMap.hasKey("fileName") && paramsMap.hasKey("mapType")) {
                String fileName = paramsMap.getString("fileName");
                final int mapType = paramsMap.getInt("mapType");
                if (mapType == 0) {
                    CBaiduMapView.setCustomStyleFileName(fileName);
                }
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(instanceKey, "Missing argument!"));
            }
        }
    }

    /**
     * 配置百度地图文件离线风格
     *
     * @param paramsMap   {"fileName": "nightstyle_custom_config.data", "channelName":"config","mapType":0 }
     *                    只赋值使用了CBaiduMapView
     */
    @CRNPluginMethod("registerMapStyleFrom")
    public void registerMapStyleFrom(final Activity activity, String instanceKey, ReadableMap paramsMap, Callback callback) {
        if (ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 4) != null) {
            ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 4).accessFunc(4, new Object[]{activity, instanceKey, paramsMap, callback}, this);
            return;
        }
        if (paramsMap != null) {
            // All three keys must be present, even though channelName is only used when mapType is
            // 0. For example, {"fileName":"f","mapType":0} without channelName gets the failure
            // callback and sets nothing.
            if (paramsMap.hasKey("channelName") && paramsMap.hasKey("fileName") && paramsMap.hasKey("mapType")) {
                String channerName = paramsMap.getString("channelName");
                String fileName = paramsMap.getString("fileName");
                final int mapType = paramsMap.getInt("mapType");
                // The file name is set before the channel name. With any other mapType neither
                // setter runs and no callback is sent.
                if (mapType == 0) {
                    CBaiduMapView.setCustomStyleFileName(fileName);
                    CBaiduMapView.setCustomStyleChannelName(channerName);
                }
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(instanceKey, "Missing argument!"));
            }
        }
    }

    /**
     * 开启TextureMapView
     *
     * @param paramsMap   无
     */
    @CRNPluginMethod("useTextureMapView")
    public void useTextureMapView(final Activity activity, String instanceKey, ReadableMap paramsMap, Callback callback) {
        if (ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 3) != null) {
            ASMUtils.getInterface("bc716732f32feebb250f7d2ba73a5f14", 3).accessFunc(3, new Object[]{activity, instanceKey, paramsMap, callback}, this);
            return;
        }
        // Runs whatever paramsMap holds, always passes true and never calls back. No method here
        // switches the flag off.
        CBaiduMapView.setUseTextureMapView(true);
    }
}
