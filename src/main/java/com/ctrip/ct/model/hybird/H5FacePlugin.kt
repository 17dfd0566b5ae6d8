/*
 * Lets page JavaScript run a liveness check. startLiveNess reads a callback name, token and step,
 * then starts the liveness/start bus call. When that call answers, it calls the named callback
 * through a javascript: URL with the token, return code, message and face data. On code 2000 the
 * face data comes by reflection from a class and getter named in the result, which are given the
 * same token. Parameters and results go to the dev trace, and the face data is left out of the
 * trace.
 */
package com.ctrip.ct.model.hybird

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.util.DeviceUtils
import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject

class H5FacePlugin(private val webView: WebView) {

    @JavascriptInterface
    fun startLiveNess(paramString: String) {
        CtripActionLogUtil.logDevTrace("o_live_ness_params", paramString)
        val jsonObject = JSON.parseObject(paramString) ?: JSONObject()
        val callback = jsonObject.getString("callback") ?: ""
        // Without a callback name there is nowhere to send the result, so the call is dropped.
        if (callback.isBlank()) return
        val token = jsonObject.getString("token") ?: ""
        val step = jsonObject.getString("step") ?: "1"
        // A blank token is replaced by one built from the device UUID. That same token2 is echoed
        // to the page and passed to the face data getter.
        val token2 = if (token.isBlank()) "corp_${DeviceUtils.getUUID()}" else token
        val step2 = if (step.isBlank()) "1" else step
        val json = JSONObject()
        json["token"] = token2
        json["step"] = step2
        json["skipVerify"] = "1"
        Bus.asyncCallData(CorpEngine.currentWebActivity(), "liveness/start", object : BusObject.AsyncCallResultListener {
            override fun asyncCallResult(resultCode: String?, objects: Array<Any?>) {
                var returnCode = ""
                var returnMessage = ""
                var faceData = ""
                // Only a String first result is parsed; any other type reports -9998 with empty
                // face data.
                when (objects[0]) {
                    is String -> {
                        val resultJson = (JSON.parseObject(objects[0] as String)) ?: JSONObject()
                        returnCode = resultJson.getString("returnCode") ?: ""
                        returnMessage = resultJson.getString("returnMessage") ?: ""
                        if (returnCode == "2000") {//人脸识别成功
                            val faceResult = resultJson.getJSONObject("data") ?: JSONObject()
                            val faceDataClazz = faceResult.getString("faceDataClazz") ?: ""
                            // 格式为 "类名_方法名"
                            val faceDataClazzAndGetter = faceDataClazz.split("_".toRegex()).toTypedArray()
                            try {
                                val faceDataClass = Class.forName(faceDataClazzAndGetter[0])
                                val getInstance = faceDataClass.getDeclaredMethod("getInstance")
                                // getInstance is invoked as a static method, with a null receiver.
                                val faceDataClassInstance = getInstance.invoke(null)
                                val getData = faceDataClass.getDeclaredMethod(faceDataClazzAndGetter[1], String::class.java)
                                getData.isAccessible = true
                                faceData = getData.invoke(faceDataClassInstance, token2) as String
                            } catch (e: Exception) { //反射失败
                                faceData = ""
                                returnCode = "-9999"
                            }
                        } else { //人脸识别失败
                            faceData = ""
                        }
                    }
                    else -> {
                        faceData = ""
                        returnCode = "-9998"
                    }
                }
                val data = JSONObject()
                data["token"] = token2
                data["returnCode"] = returnCode
                data["returnMessage"] = returnMessage
                data["faceData"] = faceData
                webView.loadUrl("javascript:$callback(${data.toJSONString()})")
                val traceData = JSONObject()
                traceData["token"] = token2
                traceData["returnCode"] = returnCode
                traceData["returnMessage"] = returnMessage
                CtripActionLogUtil.logDevTrace("o_live_ness_result", traceData)
            }
        }, json.toJSONString())
    }
}
