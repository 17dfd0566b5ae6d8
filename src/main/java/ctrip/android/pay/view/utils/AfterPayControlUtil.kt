/*
 * Builds the Bundle and SaveNewCardViewModel that carry discount and save-new-card data out of a
 * PaymentCacheBean, and shows the point-description dialog. buildDiscountBundle and
 * buildSaveCardBundle both take their card part from buildSaveCardViewModel, so a change there
 * reaches both bundles. Each function first asks ASMUtils.getInterface for an instance under its
 * own index, 1 to 4. If one is returned, the function hands that instance its arguments and
 * returns its result instead of running the body. The functions keep no state between calls.
 */
package ctrip.android.pay.view.utils

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.dialog.util.addCustomDialog
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardViewModel
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.dialog.presenter.PayPointDescriptionPresenter
import ctrip.foundation.util.StringUtil

import org.jetbrains.annotations.NotNull

/**
 * 做完美事后控件相关的工具方法
 */

@NotNull
fun buildDiscountBundle(cacheBean: PaymentCacheBean?, isShouldSaveCard: Boolean): Bundle {

    // A non-null instance takes over the whole call. The arguments go to accessFunc in parameter
    // order, with the Boolean packed as the byte 1 or 0, and the result is cast to Bundle.
    val instance = ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 1)
    if (instance != null) {
        val array = arrayListOf<Any?>()
        array.add(cacheBean)
        array.add((if (isShouldSaveCard) 1 else 0).toByte())
        return instance.accessFunc(1, array.toTypedArray(), null) as Bundle
    }

    // With no cache bean the caller still gets a usable, empty Bundle rather than null.
    if (cacheBean == null) {
        return Bundle()
    }
    val bundle = Bundle()
    bundle.putLong("discountAmount", cacheBean.discountAmount)
    // The order amount comes from the CostAmount singleton, not from cacheBean, so it is whatever
    // that singleton holds at call time.
    bundle.putLong("orderAmount", CostAmount.getInstance().getAmountLong())
    bundle.putBoolean("shouldSaveCard", isShouldSaveCard)
    bundle.putBoolean("isUnionPay", OrdinaryPayThirdUtils.isUnionThirdPay(cacheBean.selectPayType))
    bundle.putString("couponType", cacheBean.fncCouponResultInformationModel?.couponType)
    bundle.putString("resultText", cacheBean.fncCouponResultInformationModel?.resultText)
    // The view model is built only when saving is offered, so with false the Bundle has no
    // saveNewCardViewModel entry.
    if (isShouldSaveCard) {  // 是否展示做完美事
        bundle.putSerializable("saveNewCardViewModel", buildSaveCardViewModel(cacheBean))
    }
    return bundle
}

@NotNull
fun buildSaveCardBundle(cacheBean: PaymentCacheBean?): Bundle {

    val instance = ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 2)
    if (instance != null) {
        val array = arrayListOf<Any?>()
        array.add(cacheBean)
        return instance.accessFunc(2, array.toTypedArray(), null) as Bundle
    }

    val bundle = Bundle()
    // Unlike buildDiscountBundle, this always includes the view model and sets shouldSaveCard to
    // true. That holds even when cacheBean is null, in which case the model is empty.
    bundle.putSerializable("saveNewCardViewModel", buildSaveCardViewModel(cacheBean))
    bundle.putBoolean("shouldSaveCard", true)
    return bundle
}

@NotNull
fun buildSaveCardViewModel(cacheBean: PaymentCacheBean?): SaveNewCardViewModel {

    val instance = ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 3)
    if (instance != null) {
        val array = arrayListOf<Any?>()
        array.add(cacheBean)
        return instance.accessFunc(3, array.toTypedArray(), null) as SaveNewCardViewModel
    }

    val saveNewCardViewModel = SaveNewCardViewModel()
    // A null cache bean yields a default model with none of the fields below set.
    if (cacheBean == null) {
        return saveNewCardViewModel
    }
    saveNewCardViewModel.bankCardName = cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.showCardName
    saveNewCardViewModel.brandID = cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.payWayViewModel.brandID
    // Falling back to an empty string always gives holderName a non-null String.
    saveNewCardViewModel.holderName = cacheBean.cardViewPageModel.cardHolderName ?: ""  // 防止为空
    saveNewCardViewModel.cardInfoID = cacheBean.cardInfoId
    saveNewCardViewModel.channelID = cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.payWayViewModel.channelID
    saveNewCardViewModel.cardNumber = cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.getCardNumToShowWithStar(true)
    saveNewCardViewModel.payToken = cacheBean.orderInfoModel.payOrderCommModel.payToken
    saveNewCardViewModel.requestId = cacheBean.requestID
    // The same cardInfoId fills both cardInfoID and sCardInfoID.
    saveNewCardViewModel.sCardInfoID = cacheBean.cardInfoId
    // Each tip uses the entry under its key in cacheBean's text list and falls back to a local
    // string resource when that entry is empty, so the list always holds exactly two tips.
    val saveCardTip1 = if (StringUtil.isEmpty(cacheBean.getStringFromTextList("31003204-SaveCard-Tip1"))) getString(R.string.pay_save_card_tip1) else cacheBean.getStringFromTextList("31003204-SaveCard-Tip1")
    val saveCardTip2 = if (StringUtil.isEmpty(cacheBean.getStringFromTextList("31003204-SaveCard-Tip2"))) getString(R.string.pay_save_card_tip2) else cacheBean.getStringFromTextList("31003204-SaveCard-Tip2")
    val saveCardTipList = arrayListOf<String>()
    saveCardTipList.add(saveCardTip1)
    saveCardTipList.add(saveCardTip2)
    saveNewCardViewModel.saveCardTips = saveCardTipList
    saveNewCardViewModel.logTraceViewModel = LogTraceUtil.getLogTraceViewModel(cacheBean)
    // 根据银行卡品牌ID选择卡面背景
    saveNewCardViewModel.cardViewBackgroundID = when {
        // The checks run in the order red, green, blue with a substring test, so a brandID found
        // in the red text wins even if it also appears in another list. When nothing matches, the
        // background is also blue.
        cacheBean.getStringFromTextList("31003204-card-red").contains(saveNewCardViewModel.brandID) -> R.drawable.pay_save_card_red_bg
        cacheBean.getStringFromTextList("31003204-card-green").contains(saveNewCardViewModel.brandID) -> R.drawable.pay_save_card_green_bg
        cacheBean.getStringFromTextList("31003204-card-blue").contains(saveNewCardViewModel.brandID) -> R.drawable.pay_save_card_blue_bg
        else -> R.drawable.pay_save_card_blue_bg
    }
    // The icon URL is the "31000101-34" text used as a prefix, then the bank code. For example,
    // bank code 12 gives that prefix followed by pay_ico_bank_12.png.
    saveNewCardViewModel.bankIconUrl = cacheBean.getStringFromTextList("31000101-34") + "pay_ico_bank_" + cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.originalBankCode + ".png"
    return saveNewCardViewModel
}

fun showPointDesDialog(fragmentManager: FragmentManager, title: CharSequence, content: CharSequence) {

    val instance = ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 4)
    if (instance != null) {
        val array = arrayListOf<Any?>()
        array.add(fragmentManager)
        array.add(title)
        array.add(content)
        instance.accessFunc(4, array.toTypedArray(), null)
        return
    }

    // The title and content reach PayPointDescriptionPresenter only through these two Bundle keys.
    val bundle = Bundle()
    bundle.putCharSequence("payPointTitle", title)
    bundle.putCharSequence("payPointContent", content)
    addCustomDialog(fragmentManager,
            bundle,
            PayPointDescriptionPresenter::class.java.name, false)
}
