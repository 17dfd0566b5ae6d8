/*
 * Reads the JSON texts of the pay server's first-screen answers into PaymentCacheBean: the order
 * ("payOrderInfo": the ids the business hands the cashier, keys requestId, orderId, merchantId,
 * payToken, as PayTask reads them, and the order itself as PayOrderInfoParser reads it) and the order extension ("orderExtend", the order
 * detail the cashier folds out: a PayOrderAdditionalInfoModel).
 */
package ctrip.android.pay.view.sdk.ordinarypay

import com.alibaba.fastjson.JSON
import ctrip.android.pay.business.initpay.PayOrderInfoParser
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel
import org.json.JSONException
import org.json.JSONObject

object PayInfoParser {

    /**
     * Copies the order JSON into the cache bean. Returns true when the text is there but is not an
     * order JSON (the caller then reports the answer as failed); an empty text changes nothing.
     */
    @JvmStatic
    fun payOrderInfoParser(cacheBean: PaymentCacheBean, payOrderInfo: String?): Boolean {
        if (payOrderInfo.isNullOrBlank()) {
            return false
        }
        val json = try {
            JSONObject(payOrderInfo)
        } catch (e: JSONException) {
            return true
        }
        PayInfoServiceSucceeed.assignOrderInfoValue(cacheBean.orderInfoModel, payOrderInfo)
        // the server's order (PayOrderInfo, as CreatePayOrder sends it): title, amount, currency, merchant, pay type
        PayOrderInfoParser.payOrderInfoParserToCommon(cacheBean, payOrderInfo)?.payExtend?.let {
            cacheBean.isIntegralGuarantee = it.isIntegralGurantee == "1"
            // kept in yuan, as the cashier shows it and the submit turns it into fen
            cacheBean.integralGuaranteeAmount = it.integralGuranteeAmount?.toLong() ?: 0
        }
        val requestId = json.optString("requestId", "")
        if (requestId.isNotEmpty()) {
            cacheBean.requestID = requestId
        }
        return false
    }

    /** Keeps the order detail of the extension answer; text that isn't that JSON is ignored. */
    @JvmStatic
    fun orderExtendParser(cacheBean: PaymentCacheBean, orderExtend: String?) {
        if (orderExtend.isNullOrBlank()) {
            return
        }
        try {
            JSON.parseObject(orderExtend, PayOrderAdditionalInfoModel::class.java)?.let {
                cacheBean.payOrderAdditionalInfoModel = it
            }
        } catch (e: Exception) {
            // not an order detail: the cashier shows none
        }
    }
}
