/*
 * Takes the first-screen answer (PayListSearchResponse) apart: its responseInfo101Model is the
 * PaymentListSearchResponse, whose pay token, order, foreign-card charge and unified flag go into
 * PaymentCacheBean.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.app.Activity
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import org.json.JSONException
import org.json.JSONObject

class PayInfoServiceSucceeed(private val cacheBean: PaymentCacheBean) {

    /** The payment list the answer carries, or null when it carries none. */
    fun getPaymentListSearchResponse(response: PayListSearchResponse?): PaymentListSearchResponse? =
        response?.responseInfo101Model

    /** Fills the cache bean from the answer's payment list (when it has one). */
    fun serviceSucceeed(response: PayListSearchResponse?, activity: Activity?) {
        val list = getPaymentListSearchResponse(response) ?: return
        if (list.payToken.isNotEmpty()) {
            cacheBean.orderInfoModel.payOrderCommModel.payToken = list.payToken
        }
        assignOrderInfoValue(cacheBean.orderInfoModel, list.payOrderInfo)
        cacheBean.foreignCardCharge = list.foreignCardCharge
        cacheBean.isUnifiedParams = list.isUnified
    }

    companion object {

        /** Copies the order JSON's ids and token (PayTask's keys) into the order model; bad JSON changes nothing. */
        @JvmStatic
        fun assignOrderInfoValue(orderInfoModel: PayOrderInfoViewModel?, payOrderInfo: String?) {
            if (orderInfoModel == null || payOrderInfo.isNullOrBlank()) {
                return
            }
            val json = try {
                JSONObject(payOrderInfo)
            } catch (e: JSONException) {
                return
            }
            val comm = orderInfoModel.payOrderCommModel
            val orderId = json.optLong("orderId")
            if (orderId > 0) {
                orderInfoModel.orderID = orderId
                comm.orderId = orderId
            }
            json.optString("requestId", "").takeIf { it.isNotEmpty() }?.let { comm.requestId = it }
            json.optString("merchantId", "").takeIf { it.isNotEmpty() }?.let { comm.merchantId = it }
            json.optString("payToken", "").takeIf { it.isNotEmpty() }?.let { comm.payToken = it }
        }
    }
}
