/*
 * Bridges React Native fast-pay calls to the payment module. fastPay hands the whole request to
 * CtripPayTask and answers through PayCallback. The three rapidPay entry points share one
 * pipeline: a worker thread turns the ReadableMap into JSON, then PayFastRunnable runs on the UI
 * thread, checks the JSON over the Bus and commits a CtripPayProxy whose transaction code follows
 * fastPayStatus. The same status also decides how createPayFastCallback maps the returned result
 * code back onto the JS callback.
 */
package ctrip.android.pay.plugin

import android.app.Activity
import android.text.TextUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import ctrip.android.bus.Bus
import ctrip.android.pay.business.initpay.IOnPayCallBack
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.util.invokeCallback
import ctrip.android.pay.foundation.util.parseMapToJson
import ctrip.android.pay.foundation.util.showErrorInfo
import ctrip.android.pay.openapi.CtripPayTask
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.business.pay.bus.CtripPayProxy
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.UiHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance keeps a single fastPayStatus, so overlapping rapidPay calls on the same instance
 * share it, and the value in place when a PayFastRunnable runs decides that run's mode.
 */
class CRNFastPayPlugin {
    /**
     * 快速支付状态
     * 0:直接快速支付
     * 1:去绑卡页，绑定
     * 2：检测是否绑卡
     */
    private var fastPayStatus = 0

    companion object {
        /**
         * Transaction codes handed to CtripPayProxy.initFastPay; status 0 picks 11003, status 1
         * picks 11002 and status 2 picks 11001.
         */
        private const val GET_BIND_CARD_STATUS = 11001 // 检查是否绑卡状态
        private const val GO_WALLET_AND_BIND_CARD = 11002 // 去bind card页
        private const val INPUT_PASSWORD_AND_COMMIT_PAY = 11003 // 去输入密码页提交支付

        /**
         * Values read from "resultcode" in mode 1; in mode 2 CARD_BINDED and CARD_NOT_BINDED are
         * read the same way, and nonsupport is matched only in mode 0.
         */
        private const val BIND_CARD_SUCCESS = 0
        private const val BIND_CARD_FAILED = 1
        private const val nonsupport = 3    //不支持快速支付的错误码

        private const val CARD_BINDED = 0
        private const val CARD_NOT_BINDED = 1
    }

    /**
     * If any argument is null, only a trace is logged and the JS callback is never invoked; a null
     * function is passed through to the result maps.
     */
    fun fastPay(activity: Activity?, function: String?, param: ReadableMap?, callback: Callback?) {
        if (activity == null || param == null || callback == null) {
            CtripActionLogUtil.logTrace("133488", "param is null")
            return
        }
        CtripPayTask(activity).fastPay(parseMapToJson(param).toString(), payCallback(function, callback))
    }

    fun rapidPay(activity: Activity, function: String, param: ReadableMap, callback: Callback) {
        // The status is assigned before executeFastPay, which captures it and restores it on the
        // UI thread right before its PayFastRunnable runs.
        fastPayStatus = 0
        executeFastPay(function, param, callback)
    }

    fun rapidPayBindCard(activity: Activity, function: String, param: ReadableMap, callback: Callback) {
        fastPayStatus = 1
        executeFastPay(function, param, callback)
    }

    fun rapidPayCheckBindStatus(activity: Activity, function: String, param: ReadableMap, callback: Callback) {
        fastPayStatus = 2
        executeFastPay(function, param, callback)

    }

    /**
     * The map is converted off the UI thread; a null params posts nothing, so the callback is
     * never invoked.
     */
    private fun executeFastPay(functionID: String, params: ReadableMap?, callback: Callback) {
        val status = fastPayStatus
        object : Thread() {
            override fun run() {
                super.run()
                val fastPayJson = params?.let { parseMapToJson(it) }
                if (fastPayJson != null) {
                    UiHandler.post(Runnable {
                        fastPayStatus = status
                        PayFastRunnable(functionID, fastPayJson, callback).run()
                    })//UI线程中执行
                }

            }
        }.start()
    }

    inner class PayFastRunnable(internal var function: String, internal var fastPayJson: JSONObject, internal var callback: Callback) : Runnable {
        override fun run() {
            // A null or empty string from the Bus check means the parameters are valid.
            var errorInfo = this@CRNFastPayPlugin.verifyPayFastParams(fastPayJson)
            if (TextUtils.isEmpty(errorInfo)) {
                // The status is captured here, so later changes to the field do not alter how this
                // run's result is reported.
                var onPayCallBack = createPayFastCallback(fastPayJson, function, callback, fastPayStatus)
                // A status other than 0, 1 or 2 starts no transaction and leaves the callback
                // uninvoked.
                when (fastPayStatus) {
                    0 -> {
                        excutePayFastTransaction(fastPayJson.toString(), INPUT_PASSWORD_AND_COMMIT_PAY,
                                3, onPayCallBack)
                    }
                    1 -> {
                        excutePayFastTransaction(fastPayJson.toString(), GO_WALLET_AND_BIND_CARD,
                                3, onPayCallBack)
                    }
                    2 -> {
                        excutePayFastTransaction(fastPayJson.toString(), GET_BIND_CARD_STATUS,
                                3, onPayCallBack)
                    }
                }
            } else {
                // Here errorInfo is non-empty, so the non-null assertion holds; the error is shown
                // to the user and the JS callback is not invoked.
                showErrorInfo(errorInfo!!)
            }
        }
    }

    // 校验快速支付参数，返回错误信息
    private fun verifyPayFastParams(fastJson: JSONObject?): String? {
        var errorInfo: String? = null
        fastJson?.let {
            // The Bus result is cast to String, and the caller treats it as an error message.
            errorInfo = Bus.callData(CtripPayInit.getApplication(), "payment/verifyFastPayParam", it) as String?
        }
        return errorInfo
    }

    // 创建快速支付回调，typeCode为快速支付状态
    private fun createPayFastCallback(fastPayJson: JSONObject, functionID: String, callback: Callback, typeCode: Int): IOnPayCallBack {
        return object : IOnPayCallBack {
            override fun onResult(activity: Activity?, resultJsonString: String): Boolean {

                var resultcode = 0
                var resultJson: JSONObject? = null
                try {
                    // The string is parsed twice; if parsing fails, resultJson may stay null and
                    // resultcode falls back to 1.
                    resultJson = JSONObject(resultJsonString)
                    var jsonObj = JSONObject(resultJsonString)
                    resultcode = jsonObj.getInt("resultcode")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // With the fallback, an unparsable result is handled as code 1 in every mode,
                    // for example "pay fast failed" in mode 0.
                    resultcode = 1
                }
                when (typeCode) {
                    1 -> {
                        when (resultcode) {
                            BIND_CARD_SUCCESS -> {
                                // The bind-card outcome is sent through buildFailedMap with 0 or 1
                                // as the status code. Any other code sends nothing, but true is
                                // still returned.
                                invokeCallback(callback, CRNPluginManager.buildFailedMap(BIND_CARD_SUCCESS, functionID, "bindcard success"), null)
                            }
                            BIND_CARD_FAILED -> {
                                invokeCallback(callback, CRNPluginManager.buildFailedMap(BIND_CARD_FAILED, functionID, "bindcard failed"), null)
                            }
                        }
                        return true
                    }
                    2 -> {
                        when (resultcode) {
                            CARD_BINDED -> {/*已绑卡*/
                                invokeCallback(callback, CRNPluginManager.buildFailedMap(CARD_BINDED, functionID, "have bind"), null)
                            }
                            CARD_NOT_BINDED -> {/*未绑卡*/
                                invokeCallback(callback, CRNPluginManager.buildFailedMap(CARD_NOT_BINDED, functionID, "have not bind"), null)
                            }
                        }
                        return true
                    }
                    0 -> {
                        when (resultcode) {
                            0 -> {/*支付成功*/
                                try {
                                    // The success payload merges fields from the original request
                                    // with orderid and billNo from the result.
                                    invokeCallback(callback, CRNPluginManager.buildSuccessMap(functionID), buildSuccessResultJson(fastPayJson, resultJson))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            2 -> {/*支付取消*/
                                try {
                                    invokeCallback(callback, CRNPluginManager.buildFailedMap(2, functionID, "pay fast cancel"), null)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            1 -> {/*支付失败*/
                                try {
                                    // The failure payload carries the result code, always 1 on
                                    // this branch, as {"errorCode":1}.
                                    invokeCallback(callback, CRNPluginManager.buildFailedMap(1, functionID, "pay fast failed"), buildFailResultJson(resultcode))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            nonsupport -> {/*不支持快速支付*/
                                try {
                                    invokeCallback(callback, CRNPluginManager.buildFailedMap(3, functionID, "pay fast nonsupport"), null)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Mode 0 returns false, while modes 1 and 2 return true once the code has
                        // been mapped.
                        return false
                    }
                }
                return false
            }
        }
    }

    // 执行快速支付
    private fun excutePayFastTransaction(jsonString: String, code: Int, source: Int, callBack: IOnPayCallBack) {
        try {
            // If initFastPay returns null, nothing is committed. A CtripPayException is only
            // printed, and in both cases the JS callback is never invoked.
            var payProxy: CtripPayProxy? = CtripPayProxy.initFastPay(jsonString, code, source, callBack)
            // The proxy is committed against the current foreground activity, not the Activity
            // passed to the rapidPay methods.
            payProxy?.commit(FoundationContextHolder.getCurrentActivity())
        } catch (e: CtripPayException) {
            e.printStackTrace()
        }

    }

    private fun payCallback(functionID: String?, callback: Callback): IPayCallback {
        return PayCallback(functionID, callback)
    }

    // 成功支付后返回结果
    private fun buildSuccessResultJson(inJsonObj: JSONObject, resultJsonInfo: JSONObject?): JSONObject {
        var resultInfoJson = JSONObject()
        // When resultJsonInfo is null, the optional chain yields null and org.json's put drops the
        // key; a missing "orderid" gives 0 instead.
        resultInfoJson.put("orderID", resultJsonInfo?.optLong("orderid"))
        resultInfoJson.put("externalNo", inJsonObj.optString("extno"))
        resultInfoJson.put("billNo", resultJsonInfo?.optString("billNo"))
        resultInfoJson.put("payType", inJsonObj.optInt("paytype"))
        resultInfoJson.put("busType", inJsonObj.optInt("bustype"))
        // The price is copied as a string from the request's "oamount" field, with no numeric
        // parsing.
        resultInfoJson.put("price", inJsonObj.optString("oamount"))
        return resultInfoJson
    }

    // 支付失败时返回结果
    private fun buildFailResultJson(resultCode: Int): JSONObject {
        var resultInfoJson = JSONObject()
        try {
            resultInfoJson.put("errorCode", resultCode)
        } catch (e: Exception) {

        }
        return resultInfoJson
    }

}
