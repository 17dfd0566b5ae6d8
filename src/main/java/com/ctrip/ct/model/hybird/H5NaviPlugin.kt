/*
 * JavaScript bridge methods that a WebView page calls to drive native navigation UI: the title
 * bar, tab bar, red dots, back navigation, load-result events and UI-watch page info. Most methods
 * first write a dev trace with the raw param. They then parse the JSON string and hand the result
 * to the current web view listener from CorpEngine, to NaviPluginHelper, to EventBus or to
 * CTUIWatch. JavascriptInterface methods run on the WebView's background bridge thread, so view
 * work is posted through ThreadUtils.runOnUIThread. JSON errors are caught and printed, so a
 * malformed payload does nothing.
 */
package com.ctrip.ct.model.hybird

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView

import com.ctrip.apm.uiwatch.CTUIWatch
import com.ctrip.apm.uiwatch.WebviewWatchExecutor
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.CorpContextHolder
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.leoma.model.WebViewLoadResultBean
import com.ctrip.ct.model.event.NotifyLoadResultEvent
import com.ctrip.ct.model.helper.NaviPluginHelper
import com.ctrip.ct.ui.activity.WebViewActivity
import com.ctrip.ct.util.CorpUBTLogUtil
import com.ctrip.ct.util.checkNullOrEmpty

import ctrip.foundation.util.LogUtil

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor's webView is used only by goBack; the other methods find their target through
 * CorpEngine.getInstance().currentWebView() when they are called. If webView is null, goBack does
 * nothing.
 */
class H5NaviPlugin(private var webView: WebView?) {

    @JavascriptInterface
    fun displayNavibar(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_interface_navi_display", param)
        if (param.checkNullOrEmpty() != null) {
            val listener = CorpEngine.getInstance().currentWebView()
            if (listener != null) {
                try {
                    val jsonObject = JSONObject(param)
                    // A payload without the "isDisplay" key is ignored, even if it has a title;
                    // {"isDisplay":false} hides the bar and gets an empty title from optString.
                    if (jsonObject.has("isDisplay")) {
                        val isDisplay = jsonObject.optBoolean("isDisplay")
                        val title = jsonObject.optString("title")
                        // This is posted to the UI thread because the bar is a view and this
                        // method runs on the bridge thread.
                        ThreadUtils.runOnUIThread { listener.isDisplayNavigationBar(isDisplay, title) }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JavascriptInterface
    fun naviTitle(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_interface_navi_title", param)
        if (param != null) {
            val listener = CorpEngine.getInstance().currentWebView()
            if (listener != null) {
                try {
                    val jsonObject = JSONObject(param)
                    // A missing "title" key gives an empty string. An empty param makes JSONObject
                    // throw, and that exception is caught below.
                    listener.updateNaviTitle(jsonObject.optString("title"))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JavascriptInterface
    fun notifyLoadTime(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_notifyLoadTime", param)
        if (param.checkNullOrEmpty() != null) {
            var parse = JsonUtils.toJson(param)
            val result = JsonUtils.fromJson(parse, WebViewLoadResultBean::class.java)
            // Results without a url are dropped; otherwise subscribers receive isSuccess and url
            // as a NotifyLoadResultEvent.
            if (result != null && !TextUtils.isEmpty(result.url)) {
                EventBus.getDefault().post(NotifyLoadResultEvent(result.isSuccess, result.url))
            }
        }
    }

    @JavascriptInterface
    fun pageBeforeEnter(param: String?) {

    }

    @JavascriptInterface
    fun pageCheckInfo(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_pageCheckInfo", param)
        if (param.checkNullOrEmpty() != null) {
            try {
                // The options are stored against the current activity. pageEnter reads them back
                // with getH5Options when its own param is empty or unparseable.
                CTUIWatch.getInstance().setH5Options(CorpEngine.currentActivity(), JSONObject(param as String))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JavascriptInterface
    fun registerPages(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_H5NaviPlugin_registerPages", param)
        if (param.checkNullOrEmpty() != null) {
            NaviPluginHelper.registerPages(param!!)
        }
    }

    @JavascriptInterface
    fun pageEnter(param: String?) {
        // Unlike the other traces, this one records no payload.
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_pageEnter", null)
        try {
            val listener = CorpEngine.getInstance().currentWebView()
            if (listener != null) {
                // Parsing, the fallback lookup and executeJS all run inside one UI-thread block,
                // because executeJS touches the WebView.
                ThreadUtils.runOnUIThread {
                    var jsonObject: JSONObject? = null
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            jsonObject = JSONObject(param)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    //参数为空或解析失败时，取当前 Activity 的 h5Options
                    if (jsonObject == null) {
                        var activity = CorpEngine.currentActivity()
                        if (activity != null) {
                            jsonObject = CTUIWatch.getInstance().getH5Options(activity)
                        }
                    }

                    // If neither the param nor the stored options give an object, the script is
                    // built with an empty string.
                    val infoString: String = if (jsonObject != null) jsonObject.toString() else ""

                    // The UI-watch script is wrapped in a self-invoking function between "start"
                    // and "end" console logs. The ValueCallback only logs the evaluation result.
                    listener.executeJS("javascript:(function() {console.log(\"start\");"
                            + WebviewWatchExecutor.instance().getUiwatchJS(infoString) + "console.log(\"end\");})()",
                            ValueCallback<Any> { s -> LogUtil.e("CTUIWatch pageEnter:$s") })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun logout(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_logout", param)
        // This method and the forwarders below, except switchTabbar, pass the raw param, possibly
        // null, to NaviPluginHelper without a check.
        NaviPluginHelper.logoutCRN(param)
    }

    /**
     * 通知原生小红点
     */
    @JavascriptInterface
    fun displayRedDot(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_displayRedDot", param)
        NaviPluginHelper.displayRedDot(param)
    }

    /**
     * 通知原生去掉小红点
     */
    @JavascriptInterface
    fun removeRedDot(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_removeRedDot", param)
        NaviPluginHelper.removeRedDot(param)
    }

    /**
     * h5控制底部导航栏是否显示
     */
    @JavascriptInterface
    fun displayTabbar(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_displayTabbar", param)
        NaviPluginHelper.displayTabBar(param)
    }

    /**
     * 切换底部 tab
     */
    @JavascriptInterface
    fun switchTabbar(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_switchTabBar", param)
        if (param.checkNullOrEmpty() != null) {
            NaviPluginHelper.switchTabBar(param!!)
        }
    }

    /**
     * 显示首页
     */
    @JavascriptInterface
    fun displayHomePage(param: String?) {
        CorpUBTLogUtil.logDevTrace("o_h5_plugin_displayHomePage", param)
        NaviPluginHelper.displayHomePage(param)
    }

    /**
     * 返回上一页
     */
    @JavascriptInterface
    fun goBack(param: String?) {
        // Page history comes first: if the WebView can go back, it does. Otherwise the current
        // activity closes, and a WebViewActivity gets popBackOrFinish instead of a plain finish.
        // The trace is logged after either branch.
        ThreadUtils.runOnUIThread(Runnable {
            try {
                webView?.let { webView ->
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        val currentActivity: Activity = CorpEngine.currentActivity()
                        if (currentActivity is WebViewActivity) {
                            currentActivity.popBackOrFinish()
                        } else {
                            currentActivity.finish()
                        }
                    }
                    CtripActionLogUtil.logDevTrace("o_corp_common_interface_go_back", mutableMapOf("url" to webView.url))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 打开本应用的系统详情设置页
     */
    @JavascriptInterface
    fun openScheme(param: String?) {
        CtripActionLogUtil.logDevTrace("o_corp_common_interface_open_scheme", param)
        try {
            // Only the exact scheme value "app-settings:" has an effect; any other scheme, or a
            // missing one, is ignored.
            var jsonObject = JSONObject(param)
            if ("app-settings:" == jsonObject.optString("scheme")) {
                val intent = Intent()
                // With NEW_TASK, startActivity also works when the holder's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // This builds the settings target URI for this app, in the form
                // package:<packageName>.
                intent.data = Uri.fromParts("package", CorpContextHolder.getContext().packageName, null)
                CorpContextHolder.getContext().startActivity(intent)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
