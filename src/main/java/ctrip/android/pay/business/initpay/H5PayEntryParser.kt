/*
 * Turns the query part of an H5 pay link into a JSON object of payment parameters, plus a string
 * map used for log traces. inParser strips everything up to "#index?" and pulls five keys with
 * getParam_SplitUrl. It then pairs the JSON with the map from getLogTraceMap. Each method first
 * defers to an ASMUtils dispatcher when one is registered for its index.
 */
package ctrip.android.pay.business.initpay

import android.text.TextUtils
import android.util.Pair

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.util.getErrorInfoFromThrowable
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.StringUtil

import org.json.JSONException
import org.json.JSONObject

object H5PayEntryParser {

    private const val H5_INDEX = "#index?"
    fun getLogTraceMap(
        orderId: String?,
        requestId: String?,
        merchantId: String?
    ): HashMap<String, String> {
        if (ASMUtils.getInterface("11e28dfa01b94933f47d565237b14944", 2) != null) {
            return ASMUtils.getInterface("11e28dfa01b94933f47d565237b14944", 2).accessFunc(
                2,
                arrayOf<Any?>(orderId, requestId, merchantId),
                this
            ) as HashMap<String, String>
        }
        val map = HashMap<String, String>()
        // Null IDs become empty strings, so the map never holds null.
        map["orderId"] = orderId ?: ""
        map["requestId"] = requestId ?: ""
        map["merchantId"] = merchantId ?: ""
        return map
    }

    fun inParser(param: String?): Pair<JSONObject, HashMap<String, String>>? {
        if (ASMUtils.getInterface("11e28dfa01b94933f47d565237b14944", 1) != null) {
            return ASMUtils.getInterface("11e28dfa01b94933f47d565237b14944", 1).accessFunc(
                1,
                arrayOf<Any?>(param),
                this
            ) as Pair<JSONObject, HashMap<String, String>>?
        }
        var param = param
        if (TextUtils.isEmpty(param)) {
            return null
        }
        // For "page#index?requestId=7&orderId=8&merchantId=9" this leaves
        // "requestId=7&orderId=8&merchantId=9". Text without the marker is parsed whole.
        if (param!!.contains(H5_INDEX)) {
            param = param.substring(param.indexOf(H5_INDEX) + H5_INDEX.length)
        }
        // A missing key yields "", so the JSON always has requestId, orderId, merchantId and
        // payToken, though any of them may be empty.
        val requestId = getParam_SplitUrl(param, "requestId")
        val orderId = getParam_SplitUrl(param, "orderId")
        val merchantId = getParam_SplitUrl(param, "merchantId")
        val payToken = getParam_SplitUrl(param, "payToken")
        val extData = getParam_SplitUrl(param, "extData")
        val params = JSONObject()
        try {
            params.put("requestId", requestId)
            params.put("orderId", orderId)
            params.put("merchantId", merchantId)
            params.put("payToken", payToken)
            // extData is added only when non-empty, so a missing extData and an empty one look the
            // same to readers of the JSON.
            if (!TextUtils.isEmpty(extData)) {
                params.put("extData", extData)
            }
        } catch (e: JSONException) {
            // On JSONException the failure is written to the file log and the trace, and null is
            // returned, just as for empty input.
            payFileWritePaymentLog("HYBRID_LOG_TAG | excuteOrdinaryPay Exception--" + getErrorInfoFromThrowable(
                e
            ))
            CtripActionLogUtil.logTrace(
                "o_pay_hybrid_excuteOrdinaryPay_exception",
                e.message
            )
            return null
        }
        return Pair.create<JSONObject, HashMap<String, String>>(
            params,
            getLogTraceMap(orderId, requestId, merchantId)
        )
    }

    fun getParam_SplitUrl(paramString: String, key: String): String {
        if (ASMUtils.getInterface("11e28dfa01b94933f47d565237b14944", 3) != null) {
            return ASMUtils.getInterface("11e28dfa01b94933f47d565237b14944", 3).accessFunc(
                3,
                arrayOf<Any>(paramString, key),
                this
            ) as String
        }
        // dropLastWhile removes empty pieces at the end, so a trailing "&" adds no empty segment.
        val paramStringArray =
            paramString.split(("&").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (param in paramStringArray) {
            if (param.startsWith(key)) {
                // The first segment starting with the key is split on "=" by
                // StringUtil.getSplitTextWithinPosition at position 1. If no segment matches,
                // the method returns "".
                return StringUtil.getSplitTextWithinPosition(param, "=", 1)
            }
        }
        return ""
    }
}
