/*
 * Computes gift-card and travel-ticket amounts for the payment page. The inputs are the ticket
 * list in cacheBean.giftCardViewPageModel and the wallet model kept in this singleton.
 * getTotalMoneyOfUsed and its wallet-excluding variant feed calculateStillNeedPay and
 * getOrderTotalAmount, and the wallet getters feed isNeedIncludeDeliveryFee. Some methods flip
 * ticket selection flags, so call order changes later sums. Each member first asks
 * ASMUtils.getInterface for a dispatcher under its own index; if one exists, the call goes through
 * accessFunc, with booleans passed as bytes 1 or 0, and that result is returned.
 */
package ctrip.android.pay.view.utils

import com.hotfix.patchdispatcher.ASMUtils
import com.hotfix.patchdispatcher.IChangeDispatcher
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.TravelTicketModelWrapper

/**
 *  礼品卡业务帮助类，覆盖部分较复杂的运算逻辑
 */
object GiftCardUtil {

    /**
     * Shared by all callers because the object is a singleton, and read by the wallet getters and
     * isUsedWallet. A null value makes those return 0 or false.
     */
    var walletPaymentModel: TravelTicketPaymentModel? = null
        get() {
            if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 1) != null) {
                return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 1)
                        .accessFunc(1, arrayOf<Any?>(), this) as TravelTicketPaymentModel?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 2) != null) {
                ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 2)
                        .accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * 计算此时用户仍需支付的金额
     */
    fun calculateStillNeedPay(paymentModel: TravelTicketPaymentModel?, isNeedExcludeDeliveryFee: Boolean = false, cacheBean: PaymentCacheBean, tempStillNeedPay: Long): Long {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 8) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 8)
                    .accessFunc(8, arrayOf<Any?>(paymentModel, if (isNeedExcludeDeliveryFee) 1.toByte() else 0.toByte(), cacheBean, tempStillNeedPay), this) as Long
        }
        var calStillNeedPay = tempStillNeedPay
        // Example: tempStillNeedPay 10000, non-wallet selections 12000, one selected wallet ticket
        // 3000 and usePaymentPaidPrice 2000. The wallet is deselected, total used is 12000, and
        // the result is 10000 - (12000 - 2000) = 0.
        if (isNeedExcludeDeliveryFee && paymentModel != null) {
            val totalMoneyOfUsedExceptWallet = getTotalMoneyOfUsedExceptWallet(cacheBean)
            // Both conditions must hold, so zero non-wallet usage never deselects the wallet.
            // Deselecting runs before getTotalMoneyOfUsed below, so wallet amounts drop out of
            // that sum.
            if (totalMoneyOfUsedExceptWallet >= calStillNeedPay && totalMoneyOfUsedExceptWallet > 0) {//账户内已经够支付了，以下的逻辑取消钱包的勾选
                val ticketList = cacheBean.giftCardViewPageModel.travelTicketList
                ticketList.forEach {
                    if (it.mTicketType == TravelTicketTypeEnum.W) {
                        it.mIsSelected = false
                    }
                }
            }
            // paymentModel's own paid amount is added back so it is not charged against the
            // balance. The result can go negative when selections exceed tempStillNeedPay.
            calStillNeedPay -= getTotalMoneyOfUsed(cacheBean) - paymentModel.usePaymentPaidPrice.priceValue
        } else {
            calStillNeedPay -= getTotalMoneyOfUsed(cacheBean)
        }
        return calStillNeedPay
    }

    fun findTravelTicketPaymentModelByType(type: TravelTicketTypeEnum, cacheBean: PaymentCacheBean): TravelTicketPaymentModel? {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 11) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 11)
                    .accessFunc(11, arrayOf<Any?>(type, cacheBean), this) as TravelTicketPaymentModel?
        }
        val ticketList = cacheBean.giftCardViewPageModel.travelTicketList
        ticketList.forEach {
            if (it.mTicketType == type) {
                // Flips the selection of the first ticket of that type and returns it, so two
                // calls restore the flag. Later tickets of the same type are untouched, and null
                // means no match.
                it.mIsSelected = !it.mIsSelected
                return it
            }
        }
        return null
    }

    fun getOrderTotalAmount(includingDeliveryFee:Boolean = true, cacheBean: PaymentCacheBean): Long {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 3) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 3)
                    .accessFunc(3, arrayOf<Any?>(if (includingDeliveryFee) 1.toByte() else 0.toByte(), cacheBean), this) as Long
        }
        var totalAmount = cacheBean.orderInfoModel.mainOrderAmount.priceValue
        // The fee is removed only when it is positive, an invoice is needed, and the amount left
        // after tickets is at most the fee. For example, order 10000, fee 1000 and used 9500 leave
        // 500, so 9000 is returned.
        if (includingDeliveryFee && cacheBean.invoiceDeliveryFee.priceValue > 0 && totalAmount - getTotalMoneyOfUsed(cacheBean) <= cacheBean.invoiceDeliveryFee.priceValue && cacheBean.isNeedInvoice) {
            totalAmount = cacheBean.orderInfoModel.mainOrderAmount.priceValue - cacheBean.invoiceDeliveryFee.priceValue
        }
        return totalAmount
    }

    fun getTotalMoneyOfUsed(cacheBean: PaymentCacheBean): Long {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 4) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 4)
                    .accessFunc(4, arrayOf<Any?>(cacheBean), this) as Long
        }
        var moneyOfUsed = 0L
        cacheBean.giftCardViewPageModel.travelTicketList.forEach {
            // Only tickets that are both available and selected count, so an empty list gives 0.
            if (it.mIsAvailable && it.mIsSelected) {
                moneyOfUsed += it.usePaymentPrice.priceValue
            }
        }
        return moneyOfUsed
    }

    fun getTotalMoneyOfUsedExceptWallet(cacheBean: PaymentCacheBean): Long {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 5) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 5)
                    .accessFunc(5, arrayOf<Any?>(cacheBean), this) as Long
        }
        var moneyOfUsed = 0L
        cacheBean.giftCardViewPageModel.travelTicketList.forEach {
            if (it.mIsAvailable && it.mIsSelected) {
                // Same as getTotalMoneyOfUsed, but it skips type W tickets, which
                // calculateStillNeedPay treats as the wallet.
                if (it.mTicketType != TravelTicketTypeEnum.W) {
                    moneyOfUsed += it.usePaymentPrice.priceValue
                }
            }
        }
        return moneyOfUsed
    }

    fun getWalletAvailableBalance(): Long {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 10) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 10)
                    .accessFunc(10, arrayOf<Any?>(), this) as Long
        }
        var availableAmount = 0L
        walletPaymentModel?.apply {
            if (mIsAvailable && mIsSelected) {
                availableAmount += this.availableAmount.priceValue
            }
        }
        return availableAmount
    }

    fun getWalletMoneyOfUsed(): Long {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 6) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 6)
                    .accessFunc(6, arrayOf<Any?>(), this) as Long
        }
        var moneyOfUsed = 0L
        walletPaymentModel?.apply {
            if (mIsAvailable && mIsSelected) {
                moneyOfUsed += usePaymentPrice.priceValue
            }
        }
        return moneyOfUsed
    }

    fun isNeedIncludeDeliveryFee(stillNeedToPay: Long, cacheBean: PaymentCacheBean, orderTotalAmount: Long): Boolean {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 7) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 7)
                    .accessFunc(7, arrayOf<Any?>(stillNeedToPay, cacheBean, orderTotalAmount), this) as Boolean
        }
        var finalNeedPay = stillNeedToPay
        // Without jiao precision, the fee check runs only when orderTotalAmount is a multiple of
        // 100; with it, the check always runs.
        var precisedJiao: Boolean = if (!cacheBean.isNeedPrecisedToJiao()) orderTotalAmount % 100 == 0L else true
        if (cacheBean.invoiceDeliveryFee.priceValue > 0 && precisedJiao) {
            var hasIncludedDeliveryFee = false

            // The result is true when still-to-pay plus wallet use is below the fee, or equals it
            // while the fee exceeds the wallet balance. For example, fee 1000, still 300 and
            // wallet 500 give 800 < 1000, so true. A fee of 0 or less, or a failed precision
            // check, gives false.
            if (finalNeedPay + getWalletMoneyOfUsed() >= cacheBean.invoiceDeliveryFee.priceValue) {
                if ((finalNeedPay + getWalletMoneyOfUsed() == cacheBean.invoiceDeliveryFee.priceValue) && (cacheBean.invoiceDeliveryFee.priceValue) > getWalletAvailableBalance()) {
                } else {
                    hasIncludedDeliveryFee = true
                }
            }
            return !hasIncludedDeliveryFee
        }
        return false
    }

    fun isUseTicket(cacheBean: PaymentCacheBean): Boolean {
        val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 12)
        if (dispatcher != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 12)
                    .accessFunc(12, arrayOf<Any?>(cacheBean), this) as Boolean
        }
        var used = false
        cacheBean.giftCardViewPageModel.travelTicketList.forEach {
            // The non-short-circuit or scans the whole list and ignores mIsAvailable. Any selected
            // ticket gives true, and an empty list gives false.
            used = used or it.mIsSelected
        }
        return used
    }

    fun isUsedWallet(): Boolean {
        val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 13)
        if (dispatcher != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 13)
                    .accessFunc(13, arrayOf<Any?>(), this) as Boolean
        }
        // Checks only mIsSelected, whereas getWalletMoneyOfUsed also requires mIsAvailable. A null
        // wallet gives false.
        walletPaymentModel?.apply {
            if (mIsSelected) {
                return true
            }
        }
        return false
    }

    /**
     * 从已有券选项中选取一个进行支付
     */
    fun payFromSelelctedPaymentModel(travelTicketList: ArrayList<TravelTicketPaymentModel>, stillNeedToPay: Long, model: TravelTicketPaymentModel): TravelTicketModelWrapper {
        if (ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 9) != null) {
            return ASMUtils.getInterface("d2925433381dcf941ede93b78b68fafa", 9)
                    .accessFunc(9, arrayOf<Any?>(travelTicketList, stillNeedToPay, model), this) as TravelTicketModelWrapper
        }
        travelTicketList.forEach { ticket ->
            ticket ?: return@forEach//跳过当前遍历，进行下一个
            // Picks the first selected ticket whose availableAmount still exceeds
            // usePaymentPaidPrice. It charges that ticket through payCommon with stillNeedToPay
            // plus the ticket's paid amount and wraps the ticket with the result.
            if (ticket.mIsSelected && ((ticket.availableAmount.priceValue - ticket.usePaymentPaidPrice.priceValue) > 0)) {
                return TravelTicketModelWrapper(ticket, ticket.payCommon(stillNeedToPay + ticket.usePaymentPaidPrice.priceValue))
            }
        }
        // If no ticket qualifies, the given model is returned with stillNeedToPay unchanged.
        return TravelTicketModelWrapper(model, stillNeedToPay)
    }

}
