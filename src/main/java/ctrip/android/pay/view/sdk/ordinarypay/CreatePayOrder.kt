/*
 * Wraps another ICreatePayOrder and builds the create-order request from its PaymentCacheBean.
 * Header and cache bean come straight from the wrapped object. Each section getter takes the
 * wrapped object's instance, overwrites fields from the cache bean and returns that same instance,
 * so the delegate's objects change in place on every call. getPayOrderInfo puts all sections into
 * a PayOrderInfo and serialises it with fastjson. The section getters use !! on the cache bean, so
 * they throw when it is null; only getPayOrderInfo checks for that first.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import com.alibaba.fastjson.JSON

import ctrip.android.pay.business.auth.model.AccountInfo
import ctrip.android.pay.business.initpay.ICreatePayOrder
import ctrip.android.pay.business.initpay.model.InvoiceInfo
import ctrip.android.pay.business.initpay.model.MerchantInfo
import ctrip.android.pay.business.initpay.model.OrderInfo
import ctrip.android.pay.business.initpay.model.PayExtend
import ctrip.android.pay.business.initpay.model.PayOrderInfo
import ctrip.android.pay.business.initpay.model.PayRestrict
import ctrip.android.pay.business.initpay.model.PaymentType
import ctrip.android.pay.business.initpay.model.RequestHeader
import ctrip.android.pay.foundation.util.formatF2Y
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

class CreatePayOrder(private val createPayOrder: ICreatePayOrder<PaymentCacheBean>) : ICreatePayOrder<PaymentCacheBean> {

    /**
     * Returns the JSON text of the whole request, or an empty string when the wrapped object has
     * no cache bean.
     */
    fun getPayOrderInfo(): String {
        if (createPayOrder.cacheBean != null) {
            val payOrderInfo = PayOrderInfo().apply {
                header = createPayOrder.requestHeader
                paymentType = this@CreatePayOrder.getPaymentType()
                order = this@CreatePayOrder.getOrderInfo()
                payRestrict = this@CreatePayOrder.getPayRestrict()
                merchant = this@CreatePayOrder.getMerchant()
                payExtend = this@CreatePayOrder.getPayExtend()
            }
            return JSON.toJSONString(payOrderInfo)
        }
        return ""
    }


    override fun getRequestHeader(): RequestHeader {
        return createPayOrder.requestHeader
    }

    override fun getCacheBean(): PaymentCacheBean? {
        return createPayOrder.cacheBean
    }

    override fun getPaymentType(): PaymentType {
        // Mutates the delegate's PaymentType. payee is subPayType shifted by one, so a subPayType
        // of 0 gives a payee of 1.
        val paymentType: PaymentType = createPayOrder.paymentType.apply {
            payType = OrdinaryPayUtil.getPayType(createPayOrder.cacheBean!!)
            payee = createPayOrder.cacheBean!!.subPayType + 1
            paySourceType = createPayOrder.cacheBean!!.pageTypeBusiness
            // autoPay is true only when the cache bean's value is exactly 1.
            autoPay = createPayOrder.cacheBean!!.autoPay == 1
        }
        return paymentType
    }

    override fun getOrderInfo(): OrderInfo {
        var orderInfo: OrderInfo = createPayOrder.orderInfo.apply {
            externalNo = createPayOrder.cacheBean!!.orderInfoModel.externalNOForGroup
            exchangeRate = createPayOrder.cacheBean!!.exchange
            // The boolean is sent as the string "1" or "0".
            autoApplyBill = if (createPayOrder.cacheBean!!.orderInfoModel.isAutoApplyBill) "1" else "0"
            payDeadLine = createPayOrder.cacheBean!!.lastPayForTime
            orderAvailableTime = createPayOrder.cacheBean!!.availableTime
        }
        return orderInfo
    }

    override fun getPayRestrict(): PayRestrict { // 下单的支付流程限制
        val payRestrict = createPayOrder.payRestrict
        // Without a restrict model, the pay way lists keep whatever the delegate's PayRestrict
        // already held.
        if (createPayOrder.cacheBean!!.payRestrictModel != null) {
            payRestrict.payWayTypes = createPayOrder.cacheBean!!.payRestrictModel.payTypeList
            payRestrict.subPayWayTypes = createPayOrder.cacheBean!!.payRestrictModel.subTypeList
        }
        // Because of the safe calls, a null createPayOrderTemp sets these three lists to null,
        // replacing any earlier value.
        payRestrict.whitePayWays = createPayOrder.cacheBean!!.createPayOrderTemp?.whitePayWays
        payRestrict.blackPayWays = createPayOrder.cacheBean!!.createPayOrderTemp?.blackPayWays
        payRestrict.cardNumSegments = createPayOrder.cacheBean!!.createPayOrderTemp?.cardNumSegments
        return payRestrict
    }

    override fun getMerchant(): MerchantInfo {
        var merchant = createPayOrder.merchant
        merchant.apply {
            recallUrl = createPayOrder.cacheBean!!.orderInfoModel.recallTypeForPay
        }
        return merchant
    }

    override fun getPayExtend(): PayExtend {
        val payExtend: PayExtend = createPayOrder.payExtend
        // A fresh InvoiceInfo replaces any invoice info the delegate's PayExtend carried, with the
        // delivery fee passed through formatF2Y.
        val invoiceInfo = InvoiceInfo().apply {
            needInvoice = createPayOrder.cacheBean!!.isNeedInvoice
            invoiceDeliveryFee = formatF2Y(createPayOrder.cacheBean!!.invoiceDeliveryFee.priceValue)
            includeInTotalPrice = createPayOrder.cacheBean!!.includeInTotalPrice
        }
        payExtend.invoiceInfo = invoiceInfo
        // The traveler list is copied only when it is non-empty, otherwise the delegate's value
        // stays.
        if (createPayOrder.cacheBean!!.createPayOrderTemp?.travelerList?.isNotEmpty() == true) {
            payExtend.travelerList = createPayOrder.cacheBean!!.createPayOrderTemp.travelerList
        }
        val accountInfo: AccountInfo?
        if (createPayOrder.cacheBean!!.myAccountInfo != null) {
            accountInfo = AccountInfo()
            accountInfo.apply {
                name = createPayOrder.cacheBean!!.myAccountInfo.name
                idCardNumber = createPayOrder.cacheBean!!.myAccountInfo.idNum
                idCardType = createPayOrder.cacheBean!!.myAccountInfo.idType
            }
            payExtend.myAccountinfo = accountInfo
        }
        payExtend.activityKey = createPayOrder.cacheBean!!.activityKey
        payExtend.activityMaxCount = createPayOrder.cacheBean!!.maxActivityCount
        // The stage count is sent as a string, so 3 becomes "3".
        payExtend.loanPayStageCount = createPayOrder.cacheBean!!.stageCount.toString()
        payExtend.loanPayBusType = createPayOrder.cacheBean!!.qunarExtendInfo
        payExtend.cashReceiverRanch = createPayOrder.cacheBean!!.cashOfReceiveBranch
        payExtend.cashReceiveSite = createPayOrder.cacheBean!!.cashOfReceiveSite
        if (createPayOrder.cacheBean!!.payRestrictModel != null) {
            // Discounts are disabled only when restrictBit equals 1, and the supported discount
            // IDs are copied only when a restrict model exists.
            payExtend.disableDiscount = (createPayOrder.cacheBean!!.payRestrictModel.restrictBit == 1)
            payExtend.supportedDiscountIds = createPayOrder.cacheBean!!.payRestrictModel.discountIDList
        }
        payExtend.goodstag = createPayOrder.cacheBean!!.goodstag
        payExtend.couponId = createPayOrder.cacheBean!!.couponID
        createPayOrder.cacheBean!!.createPayOrderTemp?.let { payExtend.lastGuranteeDay = it.lastGuranteeDay }
        // The integral guarantee flag is encoded as "1" or "0", like autoApplyBill.
        payExtend.isIntegralGurantee = if (createPayOrder.cacheBean!!.isIntegralGuarantee) "1" else "0"
        // The integral guarantee amount and, below, the participating discount amount both go
        // through formatF2Y, as the invoice delivery fee does.
        payExtend.integralGuranteeAmount = formatF2Y(createPayOrder.cacheBean!!.integralGuaranteeAmount)
        payExtend.paySort = createPayOrder.cacheBean!!.paySort
        payExtend.attach = createPayOrder.cacheBean!!.attach
        payExtend.participateDiscAmount = formatF2Y(createPayOrder.cacheBean!!.participateDiscAmount)
        return payExtend
    }


}
