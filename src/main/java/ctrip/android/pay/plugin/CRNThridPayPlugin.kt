/*
 * Bridges a React Native call into a third-party payment and reports the outcome back to the
 * script. thirdPay turns the ReadableMap into a JSON string and hands it to
 * PaymentBusProxy.buildThirdPay, together with a ThirdPayCRNCallBack holding the script Callback
 * and the calling function name. When the payment finishes, onResult maps the status to a
 * CRNPluginManager success or failure map and passes it, with the parsed result, to
 * invokeCallback. Each method first asks ASMUtils.getInterface for a handler under its key and
 * index; if one exists, its accessFunc gets the arguments and the local body is skipped.
 */
package ctrip.android.pay.plugin

import android.app.Activity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.invokeCallback
import ctrip.android.pay.view.bus.PaymentBusProxy
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.business.pay.ThirdPayResultCallback
import ctrip.crn.utils.ReactNativeJson
import org.json.JSONException
import org.json.JSONObject

class CRNThridPayPlugin {

    fun thirdPay(activity: Activity, function: String, param: ReadableMap?, callback: Callback) {
        if (ASMUtils.getInterface("7f3caa3bf8fc57e420cfceeca72eeb97", 1) != null) {
            ASMUtils.getInterface("7f3caa3bf8fc57e420cfceeca72eeb97", 1).accessFunc(1, arrayOf(activity, function, param, callback), this);
        } else {
            // With no parameters the call only logs a trace and returns, so buildThirdPay is not
            // started and the script Callback is never invoked on this path.
            if (param == null) {
                PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_crn_param_null")
                return
            }
            PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_crn")
            // The function name travels with the callback so that the reply map names the same
            // function the script called.
            PaymentBusProxy.buildThirdPay(activity, ReactNativeJson.convertMapToJson(param).toString(), ThirdPayCRNCallBack(callback, function))
        }
    }

    /**
     * Adapts ThirdPayResultCallback to one script Callback for one payment request; both fields
     * are fixed at construction.
     */
    class ThirdPayCRNCallBack(callback: Callback, functionName: String) : ThirdPayResultCallback {
        private val callbackField: Callback
        private val functionNameField: String

        init {
            callbackField = callback
            functionNameField = functionName
        }

        /**
         * onResult reads the fields directly, so a handler registered for these getters does not
         * change what onResult sends.
         */
        fun getCallback(): Callback {
            if (ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 2) != null) {
                return ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 2).accessFunc(2, arrayOf(), this) as Callback;
            }
            return callbackField;
        }

        fun getFunctionName(): String {
            if (ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 3) != null) {
                return ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 3).accessFunc(3, arrayOf(), this) as String;
            }
            return functionNameField;
        }

        /**
         * 支付结果回调
         *
         * @param status 0，成功；1，失败；2，取消；其他值为状态错误。
         * @param result 支付结果 JSON 字符串
         */

        override fun onResult(status: Int, result: String?) {
            if (ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 1) != null) {
                ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 1).accessFunc(1, arrayOf(status, result), this);
            } else {
                var jsonObject: JSONObject? = null
                try {
                    // A result that is not valid JSON is logged and leaves jsonObject null; the
                    // status map is still built and the callback still fires.
                    jsonObject = JSONObject(result)
                } catch (e: JSONException) {
                    PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_crn_param_json_error")
                    PayLogUtil.logException(e, null)
                    e.printStackTrace()
                }

                // For example, status 2 gives buildFailedMap(2, name, "third pay canceled"), while
                // a code such as 5 falls to the status-error message and still carries the raw
                // code.
                val resResult = when (status) {
                    0 -> {
                        CRNPluginManager.buildSuccessMap(functionNameField)
                    }
                    1 -> {
                        CRNPluginManager.buildFailedMap(status, functionNameField, "third pay failed")
                    }
                    2 -> {
                        CRNPluginManager.buildFailedMap(status, functionNameField, "third pay canceled")
                    }
                    else -> {
                        CRNPluginManager.buildFailedMap(status, functionNameField, "third pay status error")
                    }
                }

                invokeCallback(callbackField, resResult, jsonObject)
            }
        }
    }
}
