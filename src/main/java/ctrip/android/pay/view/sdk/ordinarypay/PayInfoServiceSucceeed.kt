/*
 * Takes the first-screen answer (PayListSearchResponse) apart: its responseInfo101Model is the
 * PaymentListSearchResponse, whose pay token, order, foreign-card charge and unified flag go into
 * PaymentCacheBean, with the pay types the order may use (payEType) as the cashier's rows, and its
 * pay ways (saved cards, third-party brands, the take-spend account) as what those rows offer, and
 * the account's gift cards and wallet balance as the gift-card row's.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.app.Activity
import ctrip.android.pay.R
import ctrip.android.pay.business.constant.PaymentConstant
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum
import ctrip.android.pay.business.utils.PayTakeSendUtil
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel
import ctrip.business.handle.PriceType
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
        // payEType: the pay e-types the order may use
        cacheBean.supportPayType = list.payEType
        assignPayWays(list)
        cacheBean.supportPayList = ArrayList<Int>().apply {
            // bank card (2): the credit and debit rows; cash (16): the offline row
            if ((list.payEType and 2) != 0) addAll(listOf(1, 2))
            // third party (4): a row per third-party pay way the answer lists
            if ((list.payEType and 4) != 0) cacheBean.thirdPayViewModels.forEach { add(it.tag) }
            if ((list.payEType and 16) != 0) add(5)
            // points guarantee (128), when the order asks for it; take spend (512), when the account has the pay way
            if ((list.payEType and 128) != 0 && cacheBean.isIntegralGuarantee) add(6)
            if ((list.payEType and 512) != 0 && list.financeExtendPayWayInformationModel != null) add(12)
        }
        // the answer folds no pay type away; nothing is paid yet
        cacheBean.isNeedShowMore = false
        cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue
        // the cashier opens on the first saved card that can pay the order (PayTypeFragment.initVariables selects it)
        cacheBean.defaultPayInfo = cacheBean.bankListOfUsed.firstOrNull {
            (list.payEType and 2) != 0 && it.expiredStatus != CreditCardViewItemModel.CreditCardExpiredEnum.EXPIRED
                    && !OrdinaryPayUtil.isCardAmountLimit(it, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)
        }?.let { PayInfoModel(2, it, "") }
        assignTravelTickets(list)
        list.financeExtendPayWayInformationModel?.let {
            cacheBean.takeSpendViewModel.financeExtendPayWayInformationModel = it
            cacheBean.takeSpendViewModel.info = PayTakeSendUtil.buildTakeSpendViewModel(
                cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue, cacheBean.orderInfoModel.mainOrderAmount.priceValue, it)
        }
        // the page's texts and settings, then the discounts and recommendations (DiscountUtils builds the cashier's lists)
        cacheBean.textList = list.textList
        cacheBean.payDisplaySettings = list.payDisplaySettings
        cacheBean.discountInfoList = list.discountInfoList
        DiscountUtils.initDiscountAndRecommendList(cacheBean, list.recommendList, list.specifyRecommendInfo, list.pointZoneModel)
    }

    /**
     * The answer's pay ways into the cache bean: saved cards, and each third-party entry by its brand
     * (PaymentConstant.PaymentBrand): cash and points guarantee keep their pay way for the submit,
     * the third-party brands become the cashier's rows (THIRD_PAY_ROWS).
     */
    private fun assignPayWays(list: PaymentListSearchResponse) {
        cacheBean.bankListOfUsed = PaymentDBUtil.getCardInfoListForUsedCard(list.creditCardList, false, cacheBean.orderInfoModel.mainOrderAmount)
        cacheBean.thirdPayViewModels.clear()
        for (third in list.thirdPartyList) {
            val info = ThirdPartyInformationModel().apply {
                paymentWayID = third.paymentWayID
                brandId = third.brandId
                brandType = third.brandType
                channelId = third.channelId
                chargeMode = third.chargeMode
                supportedDiscountKeys = third.supportedDiscountKeys
            }
            when (third.brandId) {
                PaymentConstant.PaymentBrand.BRAND_CASH -> cacheBean.cashInfoModel = info
                PaymentConstant.PaymentBrand.BRAND_GUARANTEE -> cacheBean.guaranteeInfoModel = info
                else -> THIRD_PAY_ROWS[third.brandId]?.let { (rowTag, rowPayType, rowName, rowIcon) ->
                    cacheBean.thirdPayViewModels.add(ThirdPayViewModel().apply {
                        // the icons are plain drawables: -1 tells the picker and the info bar to tint none
                        infoModel = info; tag = rowTag; payType = rowPayType; name = getString(rowName); icon = rowIcon; svgColor = -1
                        // the submit button of the notice when gift cards pay part of the order (PayTypeFragment.showThirdPayWithGiftCardNotice)
                        dialogSubmitText = getString(R.string.continue_pay)
                    })
                }
            }
        }
    }

    /** The account's gift cards and wallet balance into the gift-card page's model, with the totals its row shows. */
    private fun assignTravelTickets(list: PaymentListSearchResponse) {
        val page = cacheBean.giftCardViewPageModel
        page.travelTicketList = ArrayList(list.travelTicketList.map { ticket ->
            TravelTicketPaymentModel().apply {
                mTicketID = ticket.ticketID
                mTicketName = ticket.ticketName
                mTicketType = TravelTicketTypeEnum.values().firstOrNull { it != TravelTicketTypeEnum.NULL && it.changeToBasicEnum() == ticket.ticketEType } ?: TravelTicketTypeEnum.NULL
                mOriginAmount = PriceType(ticket.amount.priceValue)
                availableAmount = PriceType(ticket.amount.priceValue)
                mPayWayViewModel.brandID = ticket.brandId
                mPayWayViewModel.brandType = ticket.brandType
                mPayWayViewModel.channelID = ticket.channelId
                mPayWayViewModel.chargeMode = ticket.chargeMode
            }
        })
        page.walletMoneyOfTotal = PriceType(page.travelTicketList.filter { it.mTicketType == TravelTicketTypeEnum.W }.sumOf { it.availableAmount.priceValue })
        page.travelMoneyOfTotal = PriceType(page.travelTicketList.filter { it.mTicketType != TravelTicketTypeEnum.W }.sumOf { it.availableAmount.priceValue })
    }

    companion object {

        /**
         * Brand -> (row tag, pay type, name, icon) of the third-party rows; the tags are the ones
         * OrdinaryPayThirdUtils starts a payment for, paired with the pay types as DataUtil's
         * recommendMatchMap pairs them.
         */
        private val THIRD_PAY_ROWS = with(PaymentConstant.PaymentBrand) {
            mapOf(BRAND_ALIPAY to listOf(3, 4, R.string.pay_alipay, R.drawable.pay_combine_loading_alipay),
                BRAND_OGP_ALIPAY to listOf(3, 4, R.string.pay_alipay, R.drawable.pay_combine_loading_alipay),
                BRAND_WECHAT_PAY to listOf(4, 8, R.string.pay_wechat, R.drawable.pay_combine_loading_wechat),
                BRAND_OGP_WECHAT_PAY to listOf(4, 8, R.string.pay_wechat, R.drawable.pay_combine_loading_wechat),
                BRAND_BAIDU_PAY to listOf(7, 256, R.string.pay_baidu_wallet, R.drawable.pay_ico_bank_default),
                BRAND_CCB_MOBILE_PAY to listOf(10, 8192, R.string.third_ccb_mobile, R.drawable.pay_ico_bank_default),
                BRAND_QQ_PAY to listOf(13, 1024, R.string.pay_qq_wallet, R.drawable.pay_ico_bank_default),
                BRAND_SAMSUNG_PAY to listOf(14, 2048, R.string.pay_samsung_pay, R.drawable.pay_ico_unionpay),
                BRAND_HUAWEI_PAY to listOf(19, 131072, R.string.pay_huawei_pay, R.drawable.pay_ico_unionpay),
                BRAND_UNION_QUICK_PASS to listOf(21, 32768, R.string.pay_quick_pass, R.drawable.pay_ico_unionpay),
                BRAND_MI_PAY to listOf(22, 65536, R.string.pay_mi_pay, R.drawable.pay_ico_unionpay))
        }

        /** The name of the brand's third-party row, or null for a brand without one. */
        @JvmStatic
        fun thirdPayRowName(brandId: String?): String? = THIRD_PAY_ROWS[brandId]?.let { getString(it[2]) }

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
