/*
 * Flattens a submitted order into a Bundle of primitive result values, and returns null when there
 * is no order model.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.view.utils.PaymentUtil

fun buildResultBundle(orderSubmitModel: OrderSubmitPaymentModel?): Bundle? {
    if (ASMUtils.getInterface("b9c1d6ae094c240758f452bab7837a67", 1) != null) {
        return ASMUtils.getInterface("b9c1d6ae094c240758f452bab7837a67", 1).accessFunc(1, arrayOf(orderSubmitModel), null) as Bundle?
    }
    orderSubmitModel ?: return null
    var resultBundle = Bundle()
    // The order ID, external number and main amount are written only when orderInfoModel is
    // present, so readers must allow for these keys to be missing.
    orderSubmitModel.orderInfoModel?.let {
        resultBundle.putLong("order_id", it.orderID)
        resultBundle.putString("order_external_no", it.externalNOForGroup)
        resultBundle.putLong("order_main_amount", it.mainOrderAmount.priceValue)
    }
    resultBundle.putString("order_bill_no", orderSubmitModel.billNO)
    resultBundle.putInt("order_businesstype", orderSubmitModel.businessTypeEnum)
    PaymentUtil.buildPayETypeWithinOrderPaymentModel(orderSubmitModel)?.let {
        if (!it.isEmpty()) {
            var totalPayCode = 0
            // select_pay_type is the OR of every pay type value, so values 1 and 4 give 5. It is
            // left out when the list is null or empty.
            it.forEach { bpte ->
                totalPayCode = totalPayCode or bpte.value
            }
            resultBundle.putInt("select_pay_type", totalPayCode)
        }
    }
    resultBundle.putLong("amount_giftcard", orderSubmitModel.travelMoneyOfUsed.priceValue)
    resultBundle.putLong("amount_wallet", orderSubmitModel.walletMoneyOfUsed.priceValue)
    // Inverts isNotNeedDelivery, so 1 means delivery is needed.
    resultBundle.putInt("is_need_delivery", if (orderSubmitModel.isNotNeedDelivery) 0 else 1)

    resultBundle.putLong("foreign_card_fee", orderSubmitModel.foreignCardFee.priceValue)

    // 支付状态为2时视为实时支付
    val payResult = orderSubmitModel.payResult
    // Stays 0 when payResult is null or its bitmap is anything other than exactly 2, including
    // combined values.
    resultBundle.putInt("is_realtimepay", if (payResult != null && payResult.payStatusBitMap == 2) 1 else 0)

    return resultBundle
}
