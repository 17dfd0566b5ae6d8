/*
 * The pay part's UBT logging: every page, click and trace event carries the order id, request id
 * and business type of the payment it belongs to, plus any extra values of the caller.
 */
@file:JvmName("PayUbtLogUtilKt")

package ctrip.android.pay.foundation.util

import ctrip.business.ubt.CtripActionLogUtil

/**
 * The basic values of a pay log event.
 */
fun payGetBasicData(orderId: String?, requestId: String?, busType: String?): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    map["orderId"] = orderId ?: ""
    map["requestId"] = requestId ?: ""
    map["businessType"] = busType ?: ""
    return map
}

@JvmOverloads
fun payLogCode(code: String?, orderId: String? = "", requestId: String? = "", busType: String? = "", ext: Map<*, *>? = null) {
    if (code.isNullOrEmpty()) return
    val map = payGetBasicData(orderId, requestId, busType)
    ext?.forEach { (key, value) ->
        if (key != null && value != null) map[key.toString()] = value
    }
    CtripActionLogUtil.logCode(code, map)
}

@JvmOverloads
fun payLogPage(code: String?, orderId: String? = "", requestId: String? = "", busType: String? = "") {
    if (code.isNullOrEmpty()) return
    CtripActionLogUtil.logPage(code, payGetBasicData(orderId, requestId, busType))
}

@JvmOverloads
fun payLogTrace(code: String?, orderId: String? = "", requestId: String? = "", busType: String? = "",
                errorCode: String? = "", errorMessage: String? = "") {
    if (code.isNullOrEmpty()) return
    val map = payGetBasicData(orderId, requestId, busType)
    if (!errorCode.isNullOrEmpty()) map["errorCode"] = errorCode
    if (!errorMessage.isNullOrEmpty()) map["errorMessage"] = errorMessage
    CtripActionLogUtil.logTrace(code, map)
}

/**
 * Records who started the payment (caller 1 H5, 2 native, 3 React Native ...).
 */
fun payLogTraceSource(source: Int, orderId: String?, requestId: String?, busType: String?) {
    val map = payGetBasicData(orderId, requestId, busType)
    map["source"] = source.toString()
    CtripActionLogUtil.logTrace("o_pay_source", map)
}

/**
 * Records how long a pay step took, in milliseconds.
 */
fun payLogTraceTimeCost(code: String?, orderId: String?, requestId: String?, busType: String?, timeCost: String?) {
    if (code.isNullOrEmpty()) return
    val map = payGetBasicData(orderId, requestId, busType)
    map["timeCost"] = timeCost ?: ""
    CtripActionLogUtil.logTrace(code, map)
}

/**
 * Records the pay type (brand) chosen, or why none is.
 */
fun paySelectcardLogTrace(code: String?, brandId: String?, orderId: String?, requestId: String?, busType: String?) {
    if (code.isNullOrEmpty()) return
    val map = payGetBasicData(orderId, requestId, busType)
    map["brandId"] = brandId ?: ""
    CtripActionLogUtil.logTrace(code, map)
}

/**
 * Records a click on the instalment part: what was changed (TERM or COUPON) and the stage count.
 * An empty code logs under "c_pay_takespend_click".
 */
fun payTakeSpendClickLogTrace(code: String?, changeTerm: String?, stageCount: Int, orderId: String?, requestId: String?, busType: String?) {
    val map = payGetBasicData(orderId, requestId, busType)
    map["changeTerm"] = changeTerm ?: ""
    map["stageCount"] = stageCount.toString()
    CtripActionLogUtil.logTrace(if (code.isNullOrEmpty()) "c_pay_takespend_click" else code, map)
}
