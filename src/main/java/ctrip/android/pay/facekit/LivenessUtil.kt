/*
 * Converts liveness JSON into a LivenessModel, and every missing field falls back to a blank or
 * zero default. The string overload wraps the JSONObject overload. When the text does not parse,
 * it logs the failure and returns an empty LivenessModel.
 */
package ctrip.android.pay.facekit

import ctrip.android.service.clientinfo.ClientID
import ctrip.business.ubt.CtripActionLogUtil

import org.json.JSONException
import org.json.JSONObject

fun parseLivenessJson(livenessJson: String): LivenessModel {
    return try {
        parseLivenessJson(JSONObject(livenessJson))
    }catch (e: JSONException){
        e.printStackTrace()
        CtripActionLogUtil.logTrace("o_pay_face_parse_failed", "parse failed:$livenessJson")
        LivenessModel()
    }
}

@Throws(JSONException::class)
fun parseLivenessJson(livenessJson: JSONObject): LivenessModel{
    val token = livenessJson.optString("token","")
    val source = livenessJson.optString("source","")
    val productNo = livenessJson.optString("productNo","")
    val step = livenessJson.optString("step","")
    val tppCode = livenessJson.optString("tppCode","")
    val skipVerify = livenessJson.optString("skipVerify","")
    val ext = livenessJson.optString("ext","")
    // ext is itself JSON text. A blank ext becomes an empty object, so clientId can still be
    // added.
    val extJson = if (ext.isNotBlank()) JSONObject(ext) else JSONObject()
    val platform = extJson.optString("platform","")
    // The client ID is always written into ext and replaces any clientId the caller sent. For
    // example, ext {"platform":"x"} gives platform "x" and an ext holding both platform and
    // clientId.
    extJson.put("clientId", ClientID.getClientID())
    val orderID = livenessJson.optLong("orderID", 0)
    val requestID = livenessJson.optString("requestID","")
    val businessType = livenessJson.optInt("businessType", 0)
    val realSource = livenessJson.optString("realSource","")
    return LivenessModel(
        token = token,
        source = source,
        productNo = productNo,
        tppCode = tppCode,
        step = step,
        skipVerify = skipVerify,
        ext = extJson.toString(),
        orderID = orderID,
        requestID = requestID,
        businessType = businessType,
        platform = platform,
        realSource = realSource
    )
}
