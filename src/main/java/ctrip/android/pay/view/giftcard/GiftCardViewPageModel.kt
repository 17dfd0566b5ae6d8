/*
 * Holds the gift-card and travel-ticket deduction state for the payment page and recalculates the
 * deduction when a ticket is toggled. calculateUseTravelTicketPrice rounds the amount owed, then
 * either applies the toggled ticket or redistributes payment after it is cancelled. It then sets
 * selectability on the other tickets depending on whether anything is still owed. The totals,
 * password and service-fee fields are public vars that only callers read and write.
 */
package ctrip.android.pay.view.giftcard

import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel
import ctrip.android.pay.business.utils.PriceUtil
import ctrip.android.pay.view.utils.GiftCardUtil
import ctrip.business.ViewModel
import ctrip.business.handle.PriceType

class GiftCardViewPageModel : ViewModel() {

    var isGiftCardIntegralAvailable = false // 礼品卡积分抵扣是否可用

    var isNeedPrecisedToJiao = true // 是否需要精确到角
    var travelMoneyOfTotal = PriceType() // 提前算好的礼品卡/旅游券总额
    var walletMoneyOfTotal = PriceType() // 提前算好的钱包总额
    var travelMoneyOfUsedWithoutServiceFee = 0L // 礼品卡不包含service fee的抵扣
    var walletMoneyOfUsedWithoutServiceFee = 0 // 不包含service fee的钱包扣款
    val stillNeedToPay: PriceType = PriceType()
    var travelMoneyOfPassword: String? = ""
    var travelTicketList = ArrayList<TravelTicketPaymentModel>() // 记录所有礼品卡的信息

    /**
     * 计算当前选择的礼品卡抵用的金额
     * 应付金额被抵扣完时，未选择的可用礼品卡置为不可选，否则置为可选
     */
    fun calculateUseTravelTicketPrice(totalPayPrice: Long, paymentModel: TravelTicketPaymentModel?): TravelTicketPaymentModel? {
        // With an empty list, the passed model is returned unchanged and no ticket state is
        // touched.
        var selectedPaymentModel = paymentModel
        if (travelTicketList.isNotEmpty()) {
            // Rounding depends on isNeedPrecisedToJiao. Every later comparison uses this rounded
            // amount, not the raw total.
            var currentPrice = PriceUtil.formatPriceByDecimalDemand(totalPayPrice, isNeedPrecisedToJiao)
            if (currentPrice > 0 && selectedPaymentModel != null && selectedPaymentModel.mIsSelected) {
                // A newly selected ticket is applied against the amount owed, and its return value
                // becomes the remaining amount.
                currentPrice = selectedPaymentModel.payCommon(currentPrice)
            } else if (currentPrice > 0 && selectedPaymentModel != null && !selectedPaymentModel.mIsSelected) {
                // A deselected ticket first gives back its deduction. GiftCardUtil then re-spreads
                // the amount over the list, and both the remainder and the returned model are
                // taken from its wrapper.
                selectedPaymentModel.cancelPay()
                val paymentModelWrapper = GiftCardUtil.payFromSelelctedPaymentModel(travelTicketList, currentPrice, selectedPaymentModel)
                currentPrice = paymentModelWrapper.stillNeedPay
                selectedPaymentModel = paymentModelWrapper.model
            }
            // When nothing is owed, including when the rounded total was already 0 or the model is
            // null, unselected tickets are locked. Otherwise they are unlocked.
            if (currentPrice == 0L) {
                makeVoucherDisable(travelTicketList)
            } else {
                makeVoucherEnable(travelTicketList)
            }
        }
        return selectedPaymentModel
    }

    /**
     * Only available tickets that are not selected change state, so a selected ticket can always
     * be deselected.
     */
    private fun makeVoucherEnable(ticketPaymentModels: ArrayList<TravelTicketPaymentModel>) {
        for (ticket in ticketPaymentModels) {
            if (ticket == null) {
                continue
            }
            // 已经选择过的礼品卡都可以取消
            if (ticket.mIsSelected || !ticket.mIsAvailable) {
                continue
            }
            ticket.mIsSelectable = true
        }
    }

    private fun makeVoucherDisable(ticketPaymentModels: ArrayList<TravelTicketPaymentModel>) {
        for (ticket in ticketPaymentModels) {
            if (ticket == null) {
                continue
            }
            // 已经选择过的礼品卡都可以取消
            if (ticket.mIsSelected || !ticket.mIsAvailable) {
                continue
            }
            ticket.mIsSelectable = false
        }
    }
}
