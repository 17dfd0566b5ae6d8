/*
 * Gives page JavaScript two SIM-based login calls, each naming a callback that receives a JSON
 * result through a javascript: URL. Both begin with sendSimLoginAuth. When its result code is
 * 103000, they save the carrier index, phone and token on the shared SimLoginManager; otherwise
 * the previously saved values stay. getSimInfo returns those saved values directly.
 * getSimLoginAuth goes on to exchange the saved SIM token through ThirdBindManager and reports
 * that result. Each outcome is also written to the dev trace.
 */
package com.ctrip.ct.model.hybird

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import ctrip.android.login.interfaces.ISimLoginResultListener
import ctrip.android.login.interfaces.SimLoginResultCallback
import ctrip.android.login.manager.SimLoginManager
import ctrip.android.login.manager.ThirdBindManager
import ctrip.android.login.network.BindThirdType
import ctrip.android.login.network.serverapi.SimQuickLogin
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil

class H5LoginPlugin(private val webView: WebView) {

    @JavascriptInterface
    fun getSimInfo(paramString: String) {

        val jsonObject: JSONObject = JSON.parseObject(paramString) ?: JSONObject()
        val callback = jsonObject.getString("callback") ?: ""
        // A blank or missing callback name ends the call before any SIM request is made.
        if (callback.isBlank()) return
        SimLoginManager.instance().sendSimLoginAuth("", object : ISimLoginResultListener {
            override fun onComplete(resultCode: String?, resultMsg: String?, phone: String?, simToken: String?, gwAuth: String?, accessCode: String?, tokenInfo: String?) {
                val json = JSONObject()
                if (resultCode == "103000") {
                    json.put("resultMsg", resultMsg)
                    SimLoginManager.instance().simCarrierType = NetworkStateUtil.getNetworkProviderIndex()
                    SimLoginManager.instance().simPhone = phone
                    SimLoginManager.instance().simToken = simToken
                } else {
                    // On any other code the message is marked as using cached results, and the
                    // fields below read whatever the manager held from an earlier call.
                    json.put("resultMsg", "$resultMsg，预取号异常，取缓存结果")
                }
                // These reads come after the possible update above, so a successful call returns
                // the fresh values.
                json.put("maskPhone", SimLoginManager.instance().simPhone)
                json.put("simToken", SimLoginManager.instance().simToken)
                json.put("carrierType", SimLoginManager.instance().simCarrierType)
                json.put("resultCode", resultCode)

                webView.loadUrl("javascript:$callback(${json.toJSONString()})")
                CtripActionLogUtil.logDevTrace("o_corp_interface_getSimInfo_result", json)
            }
        })
    }

    @JavascriptInterface
    fun getSimLoginAuth(paramString: String) {
        val jsonObj = JSON.parseObject(paramString) ?: JSONObject()
        val callback = jsonObj.getString("callback") ?: ""
        if (callback.isBlank()) return
        SimLoginManager.instance().sendSimLoginAuth("", object : ISimLoginResultListener {
            override fun onComplete(resultCode: String?, resultMsg: String?, phone: String?, simToken: String?, gwAuth: String?, accessCode: String?, tokenInfo: String?) {
                // isPrefetchSuccess is captured by the inner callbacks and goes only to the trace,
                // never to the page.
                var isPrefetchSuccess = true
                if (resultCode == "103000") {
                    SimLoginManager.instance().simCarrierType = NetworkStateUtil.getNetworkProviderIndex()
                    SimLoginManager.instance().simPhone = phone
                    SimLoginManager.instance().simToken = simToken
                } else {
                    isPrefetchSuccess = false
                }

                // The IMSI is preferred as device id, falling back to the Android ID when it is
                // empty or null.
                var deviceId = DeviceInfoUtil.getTelePhoneIMSI()
                if (StringUtil.emptyOrNull(deviceId)) {
                    deviceId = DeviceInfoUtil.getAndroidID()
                }

                // The exchange sends the manager's stored simToken, so after a failed prefetch it
                // uses whatever token an earlier call saved.
                ThirdBindManager.instance().getTokenBySimLogin(deviceId, SimLoginManager.instance().simToken, BindThirdType.CMCC, SIM_QUICK_LOGIN_THIRD_CONFIG_CODE, SIM_QUICK_LOGIN_GROUP, object : SimLoginResultCallback<SimQuickLogin.SimCardAuthenticateResponse>() {
                    // A failed exchange reports a fixed -9999 code and a fixed message to both the
                    // page and the trace.
                    override fun onFailed() {
                        val json = JSONObject()
                        json.put("resultCode", "-9999")
                        json.put("resultMsg", "转换携程token服务失败")
                        webView.loadUrl("javascript:$callback(${json.toJSONString()})")

                        val traceData = JSONObject()
                        traceData["simToken"] = SimLoginManager.instance().simToken
                        traceData["maskPhone"] = SimLoginManager.instance().simPhone
                        traceData["resultCode"] = "-9999"
                        traceData["resultMsg"] = "转换携程token服务失败"
                        traceData["isPrefetchSuccess"] = isPrefetchSuccess
                        CtripActionLogUtil.logDevTrace("o_corp_interface_getSimLoginAuth_result", traceData)
                    }

                    // On success the page gets the new token with the server's return code and
                    // message; the trace also records the stored SIM token and phone.
                    override fun onSuccess(result: SimQuickLogin.SimCardAuthenticateResponse) {
                        val json = JSONObject()
                        json.put("token", result.token)
                        json.put("resultCode", result.resultStatus.returnCode)
                        json.put("resultMsg", result.resultStatus.message)
                        webView.loadUrl("javascript:$callback(${json.toJSONString()})")

                        val traceData = JSONObject()
                        traceData["simToken"] = SimLoginManager.instance().simToken
                        traceData["maskPhone"] = SimLoginManager.instance().simPhone
                        traceData["token"] = result.token
                        traceData["resultCode"] = result.resultStatus.returnCode
                        traceData["resultMsg"] = result.resultStatus.message
                        traceData["isPrefetchSuccess"] = isPrefetchSuccess
                        CtripActionLogUtil.logDevTrace("o_corp_interface_getSimLoginAuth_result", traceData)
                    }

                })
            }
        })
    }

    companion object {
        /**
         * Passed to getTokenBySimLogin as its group and third-party config code.
         */
        private const val SIM_QUICK_LOGIN_GROUP = "corp"
        private const val SIM_QUICK_LOGIN_THIRD_CONFIG_CODE = "CHINAMOBILEANDROIDCORP"
    }
}
