/*
 * Helpers of the bank-card payment: whether the selected card still needs input, its amount limit,
 * the foreign-card fee, moving what was typed into the cache bean, and reaching the half-screen
 * card page (submit it, ask whether it needs an SMS code, clear its code).
 */
package ctrip.android.pay.bankcard.util

import androidx.fragment.app.FragmentManager
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.business.handle.PriceType

object CardUtil {

    fun isNewCard(operateEnum: PayCardOperateEnum?): Boolean = operateEnum == PayCardOperateEnum.ADD

    /**
     * Whether the card's current operation asks the user to fill in anything on the card form (the
     * policy bitmap's rows, the bill address, issuing country or bank); the payment password (policy
     * bit 256) is no form row, the password step asks for it.
     */
    fun hasInputItems(card: CreditCardViewItemModel?): Boolean {
        card ?: return false
        return (PayUtil.getCardPolicyBitmap(card, card.operateEnum) and 256.inv()) != 0 || PayUtil.needBillAddress(card, card.operateEnum)
                || PayUtil.needCardBankCountry(card, card.operateEnum) || PayUtil.needCardBank(card, card.operateEnum)
    }

    /**
     * The message to show when the card can't pay what is still owed (its limit is below it), or
     * null when it can.
     */
    fun isCardLimit(card: CreditCardViewItemModel?, cacheBean: PaymentCacheBean?): String? {
        card ?: return null
        cacheBean ?: return null
        val limit = card.maxPayLimitAmount?.priceValue ?: 0L
        val stillNeedToPay = cacheBean.giftCardViewPageModel?.stillNeedToPay?.priceValue ?: 0L
        if (limit <= 0L || stillNeedToPay <= limit) return null
        val template = cacheBean.getStringFromTextList("31000101-18")
        return if (template.isBlank()) getString(R.string.pay_card_limit_default_info)
        else template.replace("{0}", getString(R.string.pay_rmb) + card.maxPayLimitAmount.priceValueForDisplay)
    }

    /**
     * The foreign-card fee (fen) on {@code amount} at {@code charge} (hundredths of a percent), for a
     * card that charges one; 0 otherwise.
     */
    fun calculateForeignCardFree(haveForeignCardCharge: Boolean, amount: PriceType, charge: Int): Int {
        if (!haveForeignCardCharge || amount.priceValue <= 0 || charge <= 0) return 0
        return Math.round(amount.priceValue * charge / 10000.0).toInt()
    }

    /** Copies what the card form holds into the cache bean's card page model. */
    fun realSaveDataToCardViewPageModel(pageModel: CreditCardViewPageModel?, model: BankCardPageModel?, items: CardInputItemModel?) {
        pageModel ?: return
        model ?: return
        val card = pageModel.selectCreditCard
        if (items == null || items.isNeedBankCardNO) {
            model.cardInfoModel?.cardNameModel?.bankCardNO?.let { if (it.isNotBlank()) card.cardNum = it.replace(" ", "") }
        }
        if (items == null || items.isNeedExpireDate) card.expireDate = model.expireDate ?: ""
        if (items == null || items.isNeedCvv) pageModel.cvvNo = model.cvv ?: ""
        if (items == null || items.isNeedName) pageModel.cardHolderName = model.cardHolder ?: ""
        if (items == null || items.isNeedIdType || items.isNeedIdCardNumber) model.idCardChildModel?.let { pageModel.idCard = it }
        if (items == null || items.isNeedMobilePhone) model.phoneNO?.let { if (it.isNotBlank()) card.phoneNO = it }
        if (items == null || items.isNeedPhoneVerifyCode) pageModel.verifyNo = model.verifyCode ?: ""
        if (items == null || items.isNeedCardIssuingCountry) pageModel.cardBankCountry = model.cardBankCountry ?: ""
        if (items == null || items.isNeedIssuingBank) pageModel.cardBank = model.cardBank ?: ""
        if (items == null || items.isNeedBillAddress) pageModel.billAddress = model.billAddress
    }

    private fun cardHalfFragment(fragmentManager: FragmentManager?): PayCardHalfFragment? =
            fragmentManager?.findFragmentByTag(HalfFragmentTag.payCardHalfFragment_TAG) as? PayCardHalfFragment

    /** Submits the card page that is open. */
    fun submitCardPay(fragmentManager: FragmentManager?) {
        cardHalfFragment(fragmentManager)?.submitCardPay()
    }

    /** Whether the open card page asks for an SMS code. */
    fun isSmsCodeOfCardNeeded(fragmentManager: FragmentManager?): Boolean {
        val view = cardHalfFragment(fragmentManager)?.getPayCreditCardView() ?: return false
        return view.getCardInputItemModel()?.isNeedPhoneVerifyCode ?: false
    }

    /** Clears the SMS code of the open card page (and its reference id when asked). */
    fun clearVerifyCode(fragmentManager: FragmentManager?, requestFocus: Boolean, isClearReferenceCode: Boolean) {
        val holder = cardHalfFragment(fragmentManager)?.getPayCreditCardView()?.smsCodeViewHolder ?: return
        holder.getSmsCodeViewRole().clearSmsCode(isClearReferenceCode)
        if (requestFocus) holder.getEditText()?.requestFocus()
    }

    /** Whether the card selected for payment has the first-order discount (set with the discount chosen). */
    fun isCurrentCreditCardSupportFirstOrder(cacheBean: PaymentCacheBean?): Boolean {
        val card = cacheBean?.selectPayInfo?.selectCardModel ?: return false
        return cacheBean.selectPayInfo.selectPayType == 2 && card.isSupportFirstOrder
    }

    /**
     * The card operation to use when the card supports the first-order discount: a real-name card
     * is added as a new one (ADD) and a common card is checked (CHECK); any other operation, or a
     * card without the discount, keeps {@code operateEnum}.
     */
    fun updateFirstOrderOperateEnum(cacheBean: PaymentCacheBean?, operateEnum: PayCardOperateEnum?): PayCardOperateEnum? {
        if (!isCurrentCreditCardSupportFirstOrder(cacheBean)) return operateEnum
        return when (operateEnum) {
            PayCardOperateEnum.HAS_REALNAME -> PayCardOperateEnum.ADD
            PayCardOperateEnum.COMMON_CARD -> PayCardOperateEnum.CHECK
            else -> operateEnum
        }
    }

    /** Redraws the submit button text of the open card page (first-order discount or amount). */
    fun updateSubmitBtn(fragmentManager: FragmentManager?) {
        cardHalfFragment(fragmentManager)?.updateHalfScreenSubmitBtn()
    }
}
