/*
 * Assembles a PayOrderInfo from one ThirdPaymentVO and serializes it to a JSON string with
 * fastjson. Each call to build creates fresh header, payment type, order, restriction and merchant
 * objects, so the builder keeps no state beyond the value object it was given.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import com.alibaba.fastjson.JSON
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.initpay.model.MerchantInfo
import ctrip.android.pay.business.initpay.model.OrderInfo
import ctrip.android.pay.business.initpay.model.PayOrderInfo
import ctrip.android.pay.business.initpay.model.PayRestrict
import ctrip.android.pay.business.initpay.model.PaymentType
import ctrip.android.pay.business.initpay.model.RequestHeader
import ctrip.android.pay.foundation.util.formatF2Y
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.business.login.User

class ThirdPayOrderInfoBuilder(private val mPaymentVO: ThirdPaymentVO) {

    fun build(): String {
        if (ASMUtils.getInterface("45cd540808f109f44e8c9d63de107d7f", 1) != null) {
            return ASMUtils.getInterface("45cd540808f109f44e8c9d63de107d7f", 1).accessFunc(1, arrayOf(), this) as String
        }
        val payOrderInfo = PayOrderInfo()
        payOrderInfo.header = RequestHeader().apply {
            requestId = mPaymentVO.requestId
            // The user ID is read from User at build time, not taken from the value object.
            uid = User.getUserID()
        }

        payOrderInfo.paymentType = PaymentType().apply {
            payType = mPaymentVO.payDealType
            payee = mPaymentVO.payee
        }

        payOrderInfo.order = OrderInfo().apply {
            // The order ID and business type become strings through toString, while the amount is
            // the string that formatF2Y returns.
            orderId = mPaymentVO.orderId.toString()
            orderAmount = mPaymentVO.orderAmount.formatF2Y()
            orderCurrency = mPaymentVO.currency
            orderTitle = mPaymentVO.orderDesc
        }

        payOrderInfo.payRestrict = PayRestrict().apply {
            // Only the third-party payment way ID is listed as allowed.
            whitePayWays = mPaymentVO.thirdInfo.paymentWayId
        }

        payOrderInfo.merchant = MerchantInfo().apply {
            busType = mPaymentVO.busType.toString()
        }

        return JSON.toJSONString(payOrderInfo)
    }

}
