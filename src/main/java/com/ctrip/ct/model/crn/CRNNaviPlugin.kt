/*
 * Bridges React Native calls on the plugin named "Navi" to NaviPluginHelper. Each method logs its
 * params as a dev trace under its own key. It then converts the ReadableMap to a JSON string and
 * passes it to the matching helper method. The activity, method name and callback are never used,
 * so the JavaScript side gets no reply from these calls.
 */
package com.ctrip.ct.model.crn

import android.app.Activity

import com.ctrip.ct.model.helper.NaviPluginHelper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap

import ctrip.android.reactnative.plugins.CRNPlugin
import ctrip.android.reactnative.plugins.CRNPluginMethod
import ctrip.crn.utils.ReactNativeJson
import ctrip.foundation.util.UBTLogUtil

class CRNNaviPlugin : CRNPlugin {

    /**
     * 设置H5首页过度页属性
     */
    @CRNPluginMethod("displayHomePage")
    fun displayHomePage(activity: Activity?, method: String?, params: ReadableMap?, callback: Callback?) {
        // The trace is written even when params is null, in which case it logs null.
        UBTLogUtil.logDevTrace("o_interface_displayHomePage",params?.toHashMap())
        // With null params nothing is forwarded, so the helper is called only when a map is
        // present.
        params?.let {
            NaviPluginHelper.displayHomePage(ReactNativeJson.convertMapToJson(it).toString())
        }
    }

    @CRNPluginMethod("displayRedDot")
    fun displayRedDot(activity: Activity?, method: String?, params: ReadableMap?, callback: Callback?) {
        // Red-dot and tab-bar traces use snake_case keys, while the home-page, pages and switch
        // traces use camelCase.
        UBTLogUtil.logDevTrace("o_interface_display_red_dot",params?.toHashMap())
        params?.let {
            NaviPluginHelper.displayRedDot(ReactNativeJson.convertMapToJson(it).toString())
        }
    }

    @CRNPluginMethod("displayTabbar")
    fun displayTabbar(activity: Activity?, method: String?, params: ReadableMap?, callback: Callback?) {
        UBTLogUtil.logDevTrace("o_interface_display_tabbar",params?.toHashMap())
        params?.let {
            // The helper method is spelled displayTabBar, although the bridge name is
            // displayTabbar.
            NaviPluginHelper.displayTabBar(ReactNativeJson.convertMapToJson(it).toString())
        }
    }

    @CRNPluginMethod("logout")
    fun logout(activity: Activity?, method: String?, params: ReadableMap?, callback: Callback?) {
        UBTLogUtil.logDevTrace("o_interface_logout",params?.toHashMap())
        params?.let {
            // Logout goes to NaviPluginHelper.logoutCRN, which receives the params as a JSON
            // string.
            NaviPluginHelper.logoutCRN(ReactNativeJson.convertMapToJson(it).toString())
        }
    }

    @CRNPluginMethod("registerPages")
    fun registerPages(activity: Activity?, method: String?, params: ReadableMap?, callback: Callback?) {
        UBTLogUtil.logDevTrace("o_interface_registerPages",params?.toHashMap())
        params?.let {
            // The whole params map is forwarded as one JSON string; this code does not read
            // individual keys.
            NaviPluginHelper.registerPages(ReactNativeJson.convertMapToJson(it).toString())
        }
    }

    @CRNPluginMethod("removeRedDot")
    fun removeRedDot(activity: Activity?, method: String?, params: ReadableMap?, callback: Callback?) {
        UBTLogUtil.logDevTrace("o_interface_remove_red_dot",params?.toHashMap())
        params?.let {
            NaviPluginHelper.removeRedDot(ReactNativeJson.convertMapToJson(it).toString())
        }
    }

    /**
     * 切换tab栏接口
     */
    @CRNPluginMethod("switchTabbar")
    fun switchTabbar(activity: Activity?, method: String?, params: ReadableMap?, callback: Callback?) {
        UBTLogUtil.logDevTrace("o_interface_switchTabBar",params?.toHashMap())
        params?.let {
            // Like the other methods, it returns before the helper acts on anything and never
            // calls back.
            NaviPluginHelper.switchTabBar(ReactNativeJson.convertMapToJson(it).toString())
        }
    }

    override fun getPluginName(): String {
        // JavaScript reaches the methods above under this name together with each @CRNPluginMethod
        // name.
        return "Navi";
    }
}
