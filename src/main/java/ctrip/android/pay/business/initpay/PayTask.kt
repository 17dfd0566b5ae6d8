/*
 * Parses a payment-order JSON string into order, request, merchant and token fields, then copies
 * them into a PayBaseCacheBean. checkArgs must succeed before initCacheBean is called, because
 * initCacheBean reads payOrderJson, which only checkArgs sets. Every failed check goes through
 * paramError. paramError logs the failure with whatever fields have been parsed so far and shows a
 * toast chosen by a short code string.
 */
package ctrip.android.pay.business.initpay

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.utils.PayCheckUtil
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.foundation.util.getStringFromJson
import org.json.JSONException
import org.json.JSONObject

class PayTask {
    var orderId:Long = 0
    var requestId = ""
    var merchantId = ""
    var payToken = ""
    /**
     * Stays null until checkArgs parses the input.
     */
    var payOrderJson:JSONObject? = null

    /**
     * 构造 PayOrderCommModel
     * @return PayOrderCommModel
     */
    private fun getPayOrderCommModel():PayOrderCommModel{
        if (ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 13) != null) return ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 13)
                .accessFunc(13, arrayOf(), this) as PayOrderCommModel
        // Builds a new model on each call, holding copies of the four parsed identifiers.
        val model= PayOrderCommModel()
        model.requestId = requestId
        model.orderId = orderId
        model.merchantId = merchantId
        model.payToken = payToken
        return model
    }

    /**
     * 传入真实json的参数校验
     * @param payOrderInfo 支付json
     * @return
     */
    fun checkArgs(payOrderInfo: String?):Boolean{
        if (ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 11) != null) return ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 11)
                .accessFunc(11, arrayOf(payOrderInfo), this) as Boolean
        // Null, empty or whitespace-only input fails without any log or toast.
        if (payOrderInfo.isNullOrBlank()) {
            return false
        }
        try {
            payOrderJson = JSONObject(payOrderInfo)
            requestId = payOrderJson!!.getStringFromJson("requestId")
            // optLong gives 0 when orderId is missing or not numeric, and unlike the string
            // fields, 0 is not rejected below.
            orderId = payOrderJson!!.optLong("orderId")
            merchantId = payOrderJson!!.getStringFromJson("merchantId")
        } catch (e:JSONException){
            // Any JSONException in these reads is reported with code "1".
            paramError("jsonParserError", "1")
            return false
        }
        // The checks run in a fixed order, so only the first missing field is reported. For
        // example, input lacking both merchantId and payToken gives code "4".
        if(requestId.isEmpty()){
            paramError("requestIdNull", "2")
            return false
        }
        if(merchantId.isEmpty()){
            paramError("merchantIdNull", "4")
            return false
        }
        try {
            // payToken is read only after the identifier checks pass, and a failure here logs
            // under its own name.
            payToken = payOrderJson!!.getStringFromJson("payToken")
        }catch (e:JSONException){
            paramError("jsonParserError1", "1")
            return false
        }
        if(payToken.isEmpty()){
            paramError("payTokenNull", "5")
            return false
        }
        return true
    }

    /**
     * 初始化 cacheBean
     * @param cacheBean
     */
    fun initCacheBean(cacheBean: PayBaseCacheBean){
        if (ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 14) != null) {
            ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 14).accessFunc(14, arrayOf(cacheBean), this)
            return
        }
        cacheBean.requestID = requestId
        // This is skipped when orderInfoModel is null, while requestID and payResultModel are
        // still set.
        cacheBean.orderInfoModel?.payOrderCommModel = getPayOrderCommModel()

        // payType and errorCode keep their default 0. payOrderJson!! throws if checkArgs has not
        // succeeded on this instance.
        val payResultModel = PayResultModel(
            orderId,
            errorMessage = "",
            extData = payOrderJson!!.getStringFromJson("extData")
        )
        cacheBean.payResultModel = payResultModel
        cacheBean.orderInfoModel?.orderID = orderId
    }

    /**
     * 参数出错的处理
     */
    fun paramError(postfixName: String, errorToast:String) {
        if (ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 12) != null) {
            ASMUtils.getInterface("c47c7bc744467d70361f9906ff431011", 12)
                .accessFunc(12, arrayOf(postfixName, errorToast), this); return
        }
        // The log uses the current field values, so a failure early in checkArgs logs an empty or
        // earlier requestId and merchantId.
        PayCheckUtil.logTracePayOrdinary(postfixName, requestId, orderId.toString(), merchantId)
        PayCheckUtil.paramErrorToast(errorToast)
    }
}
