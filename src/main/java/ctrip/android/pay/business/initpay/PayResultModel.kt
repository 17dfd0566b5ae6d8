/*
 * Turns a payment outcome into a JSON object and compares or prints it by its five fields.
 * getJsonObject always writes resultStatus and orderId, and adds the other fields only when they
 * hold a value. equals, hashCode and toString all work over the same five fields. Each method
 * first asks ASMUtils for a replacement interface, and when one is returned, it returns that
 * interface's accessFunc result instead of running its own body.
 */
package ctrip.android.pay.business.initpay

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.business.ViewModel
import org.json.JSONException
import org.json.JSONObject

data class PayResultModel(
    val orderId: Long,
    var payType: Int = 0,
    var errorCode: Int = 0,
    var errorMessage: String?,
    var extData: String?
):ViewModel(){
    /**
     * ConvertToJsonObject
     * @param resultStatus
     * @return
     */
    fun getJsonObject(resultStatus: Int): JSONObject {
        if (ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 1) != null) return ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 1)
                .accessFunc(1, arrayOf(resultStatus), this) as JSONObject
        val result = JSONObject()
        try {
            result.put("resultStatus", resultStatus)
            result.put("orderId", orderId)
            // A payType of 0 counts as unset and is left out, so payType 0 and an absent payType
            // produce the same JSON.
            if (payType != 0) {
                result.put("payType", payType)
            }
            // errorCode is only reported for statuses other than 0 and 1
            if (resultStatus != 0 && resultStatus != 1) {
                result.put("errorCode", errorCode)
            }
            // Null and empty strings are both left out, so the empty errorMessage set by
            // PayTask.initCacheBean never reaches the JSON.
            if (!errorMessage.isNullOrEmpty()) {
                result.put("errorMessage", errorMessage)
            }
            if (!extData.isNullOrEmpty()) {
                result.put("extData", extData)
            }
        } catch (ignored: JSONException) {
        }

        // If a put throws JSONException, the remaining puts are skipped and the object built so
        // far is returned.
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 19) != null) return ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 19)
                .accessFunc(19, arrayOf(other), this) as Boolean
        if (this === other) return true
        if (other !is PayResultModel) return false

        // These are the fields hashCode folds, so objects that are equal here also get equal
        // hashes.
        if (orderId != other.orderId) return false
        if (payType != other.payType) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (extData != other.extData) return false

        return true
    }

    override fun hashCode(): Int {
        if (ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 18) != null) return ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 18)
                .accessFunc(18, arrayOf(), this) as Int
        // The hash folds the fields in declaration order with multiplier 31, and null strings add
        // 0. For example, orderId 1 with every other field 0 or null gives 31^4 = 923521.
        var result = orderId.hashCode()
        result = 31 * result + payType
        result = 31 * result + errorCode
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (extData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 17) != null) return ASMUtils.getInterface("7c51259a0d35af005e840885951f6175", 17)
                .accessFunc(17, arrayOf(), this) as String
        return "PayResultModel(orderId=$orderId, payType=$payType, errorCode=$errorCode, errorMessage=$errorMessage, extData=$extData)"
    }
}
