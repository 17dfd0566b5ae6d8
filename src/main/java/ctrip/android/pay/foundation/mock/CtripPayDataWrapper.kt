/*
 * Turns a raw JSON response string into a typed bean on a BusinessResponseEntity. The string is
 * parsed first, then the head and ResponseStatus keys are stripped, and the rest is mapped onto
 * the requested class.
 */
package ctrip.android.pay.foundation.mock

import ctrip.business.BusinessResponseEntity
import ctrip.business.CtripBusinessBean
import ctrip.foundation.util.LogUtil

import org.json.JSONObject

/**
 * Fills a response entity from a raw JSON response.
 */
object CtripPayDataWrapper {
    val HEAD_KEY = "head"
    val RESPONSE_STATUS_KEY = "ResponseStatus"

    fun fillResponseEntity(
        responseEntities: BusinessResponseEntity,
        jsonString: String?,
        responseClass: Class<*>?
    ) {
        var responseBodyJsonObject: JSONObject?
        try {
            // Any exception while parsing leaves the body null, so the entity keeps its previous
            // responseBean.
            responseBodyJsonObject = JSONObject(jsonString)
        } catch (e: Exception) {
            responseBodyJsonObject = null
            LogUtil.d("Raw response String: $jsonString")
            LogUtil.d("JSONException", e)
        }
        // responseBean is assigned only when both a class and a parsed body exist.
        responseClass?.let {
            responseBodyJsonObject?.let {
                responseEntities.responseBean = getResponseModel(it, responseClass)
            }
        }
    }

    private fun getResponseModel(
        responseBodyJsonObject: JSONObject,
        responseClass: Class<*>
    ): CtripBusinessBean {
        // Mutates the parsed object, so these keys never reach the mapped bean.
        responseBodyJsonObject.remove(HEAD_KEY)
        responseBodyJsonObject.remove(RESPONSE_STATUS_KEY)
        // Throws ClassCastException if responseClass does not map to a CtripBusinessBean.
        return JsonUtil.jsonObject2Object(responseBodyJsonObject, responseClass) as CtripBusinessBean
    }

}
