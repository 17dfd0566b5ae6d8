/*
 * Turns the JSON string returned by CtripPayTask.fastPay into a React Native callback: it logs the
 * raw string, reads resultStatus and sends a success or failure map with the parsed JSON attached.
 */
package ctrip.android.pay.plugin

import com.facebook.react.bridge.Callback
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.foundation.util.invokeCallback
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.business.ubt.CtripActionLogUtil
import org.json.JSONException
import org.json.JSONObject

class PayCallback constructor(var function: String?, var callback: Callback) : IPayCallback {
    override fun onCallback(data: String) {
        CtripActionLogUtil.logTrace("o_pay_crn_to_fastpay_result_Status", data)
        var resultJson: JSONObject? = null
        // resultJson is set before getInt, so a valid object without resultStatus is still
        // forwarded while its status becomes -1.
        val resultStatus = try {
            resultJson = JSONObject(data)
            resultJson.getInt("resultStatus")
        } catch (e: JSONException) {
            e.printStackTrace()
            -1
        }
        try {
            when (resultStatus) {
                0 -> {
                    invokeCallback(callback, CRNPluginManager.buildSuccessMap(function), resultJson)
                }
                -3 -> {
                    invokeCallback(callback, CRNPluginManager.buildFailedMap(-3, function, "pay fast cancel"), resultJson)
                }
                else -> {
                    // Any status other than 0 or -3, for example 5, is reported to JS as code -1.
                    invokeCallback(callback, CRNPluginManager.buildFailedMap(-1, function, "pay fast failed"), resultJson)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
