/*
 * Takes the first-screen answer (PayListSearchResponse) apart: its responseInfo101Model is the
 * PaymentListSearchResponse, whose pay token, order, foreign-card charge and unified flag go into
 * PaymentCacheBean, with the pay types the order may use (payEType) as the cashier's rows.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.app.Activity
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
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
        // payEType: the pay e-types the order may use (bits as PayUtil.buildPayETypeWithinOrderPaymentModel)
        cacheBean.supportPayType = list.payEType
        cacheBean.supportPayList = ArrayList<Int>().apply {
            // bank card (2): the credit and debit rows; cash (16): the offline row
            if ((list.payEType and 2) != 0) addAll(listOf(1, 2))
            if ((list.payEType and 16) != 0) add(5)
        }
        // the answer folds no pay type away and offers no discount; nothing is paid yet
        cacheBean.isNeedShowMore = false
        if (cacheBean.discountCacheModel == null) {
            cacheBean.discountCacheModel = DiscountCacheModel()
        }
        cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue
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
