/*
 * Reads the credit card form from the view supplied by IPayVerifyCardInfoCallbck, validates it,
 * and on success writes it into the cache bean's cardViewPageModel. verifyCardInfos drives the
 * flow. setViewData chooses new-card or existing-card mode from the callback's operateEnum.
 * prepareSetViewData then stamps that flag and asks the view to save its page data, and
 * BusinessCardUtil checks the inputs. When ASMUtils supplies an interface, each method forwards to
 * it instead, with Booleans passed as bytes 1 or 0.
 */
package ctrip.android.pay.bankcard.presenter

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.bankcard.callback.IPayVerifyCardInfoCallbck
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

/**
 * 校验信用卡各项输入信息，校验通过后将数据保存到 cardViewPageModel。
 */
class VerifyCardInfoPresenter(fragment: Fragment?,
                              cacheBean: PaymentCacheBean?,
                              payVerifyCardInfoCallbck: IPayVerifyCardInfoCallbck?) : PayCommonPresenter<Fragment>(fragment), IVerifyCardInfoCallback {

	private var mCacheBean = cacheBean
	private var mPayVerifyCardInfoCallback = payVerifyCardInfoCallbck
	/**
	 * Overwritten at the start of every verifyCardInfos call before it is read.
	 */
	private var mIsHasInputItems = true


	override fun verifyCardInfos(isFromSms : Boolean, isHasInputItems: Boolean): BankCardPageModel? {
		if (ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 1) != null) {
			return ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 1).accessFunc(1, arrayOf<Any?>((if (isFromSms) 1 else 0).toByte(), (if (isHasInputItems) 1 else 0).toByte()), this) as BankCardPageModel?
		}
		// Returns null if no page data could be collected or if validation rejects it. Only a
		// non-null validated model is saved.
		mIsHasInputItems=isHasInputItems
		var tmpModel = setViewData()
		tmpModel?.let{
			val verifiedModel = BusinessCardUtil.verifyCardInputItems(attached!!.fragmentManager, isFromSms, mPayVerifyCardInfoCallback?.payCreditCardView,  tmpModel, mCacheBean, mIsHasInputItems)
			verifiedModel?.let{
				// The save-as-used-card choice is copied first. CardUtil then merges the validated
				// model and the view's input item model into cardViewPageModel.
				mCacheBean!!.cardViewPageModel.saveAsUsedCard = mPayVerifyCardInfoCallback!!.isSaveUseCard
				CardUtil.realSaveDataToCardViewPageModel(mCacheBean!!.cardViewPageModel, verifiedModel, mPayVerifyCardInfoCallback?.payCreditCardView?.cardInputItemModel)
			}
			return verifiedModel
		}
		return null
	}

	/**
	 * Returns the SMS code holder only when the input model asks for a phone verification code. In
	 * every other case it returns null, including when there is no view.
	 */
	override fun getSmsCodeViewHolder(): SmsCodeViewHolder? {
		if (ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 2) != null) {
			return ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 2).accessFunc(2, arrayOf<Any?>(), this) as SmsCodeViewHolder?
		}
		val payCreditCardView = mPayVerifyCardInfoCallback?.payCreditCardView
		if (payCreditCardView != null) {
			val cardInputItemModel = payCreditCardView.cardInputItemModel
			if (cardInputItemModel != null && cardInputItemModel.isNeedPhoneVerifyCode) {
				return payCreditCardView.smsCodeViewHolder
			}
		}
		return null
	}

	private fun prepareSetViewData(isNewCard: Boolean):BankCardPageModel? {
		if (ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 4) != null) {
			return ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 4).accessFunc(4, arrayOf<Any?>((if (isNewCard) 1 else 0).toByte()), this) as BankCardPageModel?
		}
		// Sets the same isNewCard flag on both the page model and the selected card, skipping
		// either one if it is null.
		var tmpModelCardViewPageModel = mCacheBean?.cardViewPageModel
		tmpModelCardViewPageModel?.let{
			it.isNewCard = isNewCard
		}
		var tmpModelSelctCard = mCacheBean?.selectPayInfo?.selectCardModel
		tmpModelSelctCard?.let{
			it.isNewCard = isNewCard
		}
		var reqModel : BankCardPageModel? = null
		// Page data is requested from the view only if cardViewPageModel exists; otherwise null is
		// returned.
		mCacheBean?.cardViewPageModel?.let {
			reqModel = mPayVerifyCardInfoCallback?.payCreditCardView?.savePageData()
		}
		return reqModel
	}

	private fun setViewData(): BankCardPageModel? {
		if (ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 3) != null) {
			return ASMUtils.getInterface("5ac7835185f2577514ddefc24ccad9a8", 3).accessFunc(3, arrayOf<Any?>(), this) as BankCardPageModel?
		}
		var reqModel : BankCardPageModel? = null
		mCacheBean?.let {
			// Without a cache bean nothing is collected and null comes back, so verifyCardInfos
			// also returns null.
			if(CardUtil.isNewCard(mPayVerifyCardInfoCallback?.operateEnum)){
				reqModel = prepareSetViewData(true)
			}else {
				reqModel = prepareSetViewData(false)
			}
		}
		return reqModel

	}

}
