/*
 * Sends a bank SMS verification-code request for the selected payment and turns the server result
 * into view updates. sendSmsCode builds the request from the cached payment state, the selected
 * card, the operation type and the evaluated discount. It hands the request a fresh
 * PhoneVerifyCodeResultModel, and the inner callback reads that same instance to decide what
 * happens next. On success the callback starts the countdown, merges discounts, or handles errors.
 * On any non-zero result or on failure it detaches the view, so later callbacks stop at their
 * attachment guard.
 */
package ctrip.android.pay.presenter

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.callback.ISmsViewRole
import ctrip.android.pay.business.bankcard.callback.IUpdateCardEnumAndView
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sender.PaymentGetVerificationCodeRequest
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.sdk.ordinarypay.PayHandle
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.utils.RichVerificationHelper
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.showHalfHomeFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

/**
 * Keeps the payment context given at construction and drives an ISmsViewRole view attached through
 * CommonPresenter.
 */
class SmsSendPresenter(discount: PDiscountInformationModel?, cacheBean: PaymentCacheBean?, cardModel: CreditCardViewPageModel?, operateEnum: PayCardOperateEnum?) : CommonPresenter<ISmsViewRole>() {
    private var mDiscount: PDiscountInformationModel? = discount
    private var mCacheBean: PaymentCacheBean? = cacheBean
    private var mCardModel: CreditCardViewPageModel? = cardModel
    private var mOperateEnum: PayCardOperateEnum? = operateEnum
    /**
     * Stays null until setCardOutExpireDateCallbck is called, and is used only in the expired-card
     * alert when the half fragment has no expiry-date holder.
     */
    private var mCardOutExpireDateToUpdateCard: IUpdateCardEnumAndView? = null
    /**
     * Returns null when the tag is empty, the manager is null, or the tagged fragment is not a
     * PayTypeFragment.
     */
    fun getPayTypeFragment(supportFragmentManager: FragmentManager?): PayTypeFragment? {
        // If a patch interface is returned for this method index, the call is delegated to it and
        // the body below is skipped; every method here follows this pattern.
        val iPatchManager = ASMUtils.getInterface("76b0d34fa13895122b091d57e05ad871", 3)
        if (iPatchManager != null) return iPatchManager.accessFunc(3, arrayOf(supportFragmentManager), this) as PayTypeFragment?
        var payTypeFrag: PayTypeFragment? = null
        val payTypeFragTag: String = PayHandle.getTagName(PayTypeFragment::class.java)
        if (!StringUtil.isEmpty(payTypeFragTag)) {
            payTypeFrag = supportFragmentManager?.findFragmentByTag(payTypeFragTag) as? PayTypeFragment
        }
        return payTypeFrag
    }

    /**
     * 发送验证码请求
     */
    fun sendSmsCode() {
        val iPatchManager = ASMUtils.getInterface("76b0d34fa13895122b091d57e05ad871", 1)
        if (iPatchManager != null) {
            iPatchManager.accessFunc(1, arrayOf(), this);
            return
        }
        // Nothing is sent without an attached view, because the request needs the view's context
        // and the result is delivered back to the view.
        if (!isViewAttached) return
        // The local copy shadows the field, so the value passed on cannot change mid-method.
        val mDiscount = this.mDiscount
        val newDiscount = PaymentUtil.evaluateDiscount(mDiscount)
        // With no cache bean no request is sent and no callback ever runs.
        if (mCacheBean != null) {
            val phoneVerifyCodeResultModel = PhoneVerifyCodeResultModel()
            // The same result model goes to both the request and the callback, so onSucceed reads
            // result, referenceID, discounts and message from it rather than from the response.
            PaymentGetVerificationCodeRequest.getInstance(view?.context, phoneVerifyCodeResultModel).buildRequestToBank(mCacheBean, mCardModel, mCardModel?.selectCreditCard, mOperateEnum, newDiscount, mCacheBean!!.opBitmap.toString()).sendVerificationCodeService(GetVerifyCodeServerInterface(phoneVerifyCodeResultModel))
        }
    }

    fun setCardOutExpireDateCallbck(cardOutExpireDateToUpdateCard: IUpdateCardEnumAndView?) {
        val iPatchManager = ASMUtils.getInterface("76b0d34fa13895122b091d57e05ad871", 2)
        if (iPatchManager != null) {
            iPatchManager.accessFunc(2, arrayOf(cardOutExpireDateToUpdateCard), this);
            return
        }
        mCardOutExpireDateToUpdateCard = cardOutExpireDateToUpdateCard
    }

    /**
     * An inner class, so it reads and detaches the enclosing presenter's view and shares its
     * discount, cache and card fields.
     */
    inner class GetVerifyCodeServerInterface(resultModel: PhoneVerifyCodeResultModel) : PaySOTPCallback<SendVerificationCodeResponse> {
        private val mResult: PhoneVerifyCodeResultModel = resultModel

        override fun onSucceed(response: SendVerificationCodeResponse) {
            val iPatchManager = ASMUtils.getInterface("4b624f6c64aaffb9f33be5bd1c9cb7ec", 1)
            if (iPatchManager != null) {
                iPatchManager.accessFunc(1, arrayOf(response), this);
                return
            }
            // Stops here once the view has been detached, for example after an earlier non-zero
            // result.
            if (!isViewAttached || mCacheBean == null) return
            // Only the lowest bit is tested: a status of 3 gives 3 and 1 = 1, so the code field is
            // cleared; a status of 2 gives 0, so it is kept.
            if ((response.vCodeStatus and 1) == 1) view?.clearSmsCode(true)
            // Non-discount results start the resend countdown. Discount results instead hide the
            // progress circle and refresh the discount data.
            if (!PaymentUtil.isDiscountResult(mResult.result)) {
                view?.startCountdown()
            } else {
                view?.hideProgressCircle()
                // Results 33 and 34 drop the current discount's key from the cached discount
                // model, and only when both that model and the discount exist.
                if (mResult.result == 33 || mResult.result == 34) if (mCacheBean!!.discountCacheModel != null) if (mDiscount != null) DiscountUtils.removeDiscount(mCacheBean!!.discountCacheModel, mDiscount!!.discountKey)
                // The server's discounts are merged into the cached list, so later screens see the
                // updated set.
                mCacheBean!!.discountInfoList = PaymentUtil.unionList(mCacheBean!!.discountInfoList, mResult.discounts) as? ArrayList<PDiscountInformationModel>
                // The supported discount keys are pushed to whichever payment is selected: the
                // credit card for type bit 2, the third-party model for third-party pay, and the
                // finance model for bit 512.
                if (PaymentType.containPayType(mCacheBean!!.selectPayInfo.selectPayType, 2)) {
                    PaymentUtil.updateSupportDiscountKeys(mResult.discounts, mCardModel?.selectCreditCard)
                }
                if (OrdinaryPayThirdUtils.isThirdPay(mCacheBean!!.selectPayInfo.selectPayType) && mCacheBean!!.selectThirdPayViewModel != null) {
                    PaymentUtil.updateSupportDiscountKeys(mResult.discounts, mCacheBean!!.selectThirdPayViewModel.infoModel)
                }
                if (PaymentType.containPayType(mCacheBean!!.selectPayInfo.selectPayType, 512)) {
                    PaymentUtil.updateSupportDiscountKeys(mResult.discounts, mCacheBean!!.takeSpendViewModel.financeExtendPayWayInformationModel)
                }
            }

            // Result 0 means the code was sent. The bank's reference ID is stored on the selected
            // card, and the view stays attached for the next step.
            if (mResult.result == 0) {
                mCardModel?.selectCreditCard?.referenceID = mResult.referenceID
            } else {
                // Result 2 only moves focus to card input when this operation needs the card
                // number.
                if (mCardModel?.selectCreditCard != null && PayUtil.needBankCardNO(mCardModel?.selectCreditCard, mOperateEnum) && mResult.result == 2) {
                    view?.requestCardInputFocusIfNeeded()
                }
                // Filtered before being shown in the discount alert or used later.
                mResult.discounts = filterCoupons(mResult.discounts)
                if (!PaymentUtil.isDiscountResult(mResult.result)) {
                    if (mResult.result == 48) {
                        view?.associateWithBank(mResult.reulstMessage, mCardModel?.selectCreditCard?.originalBankCode)
                    } else if (mResult.result == 47) {
                        val currentActivity = CtripPayInit.currentActivity
                        if (currentActivity is FragmentActivity) {
                            hideHalfHomeFragment(currentActivity.supportFragmentManager)
                            RichVerificationHelper.commonLoading(currentActivity.supportFragmentManager, false)
                            AlertUtils.showErrorInfo(currentActivity, mResult.reulstMessage, getString(R.string.pay_yes_i_know), "TAG_OUT_EXPIRE_DATE_ALERT",
                                    object : CtripDialogHandleEvent {
                                        override fun callBack() {
                                            val iPatchManager = ASMUtils.getInterface("bb1faa1cd866e2100ae6a141b14f720b", 1)
                                            if (iPatchManager != null) {
                                                iPatchManager.accessFunc(1, arrayOf(), this);
                                                return
                                            }
                                            // If the card half fragment exists, the back stack is
                                            // popped to it and either its expiry field is cleared
                                            // or the registered callback is asked to switch to
                                            // UPDATE. Otherwise the pay type fragment is told to
                                            // update the card, and nothing happens if that
                                            // fragment is absent.
                                            showHalfHomeFragment(currentActivity.supportFragmentManager)
                                            val halfFragment = currentActivity.supportFragmentManager?.findFragmentByTag(HalfFragmentTag.payCardHalfFragment_TAG)
                                            if (halfFragment is PayCardHalfFragment) {
                                                currentActivity.supportFragmentManager?.popBackStack(HalfFragmentTag.payCardHalfFragment_TAG, 0)
                                                if ((halfFragment as? PayCardHalfFragment)?.payCreditCardView?.mExpireDateViewHolder != null) {
                                                    (halfFragment as? PayCardHalfFragment)?.payCreditCardView?.mExpireDateViewHolder?.clearContent()
                                                } else {
                                                    mCardOutExpireDateToUpdateCard?.onUpdate(PayCardOperateEnum.UPDATE)
                                                }
                                            } else {
                                                val payTypeFrag = getPayTypeFragment(currentActivity.supportFragmentManager) ?: return
                                                payTypeFrag.setCardInfo2Update()
                                            }
                                        }
                                    })
                        }

                    } else {

                        CommonUtil.showToast(mResult.reulstMessage)
                    }
                } else {
                    //优惠条不可用
                    view?.showDiscountAlert(mResult.reulstMessage, mResult.discounts)
                }
                // Result 4 and discount results clear the typed code while leaving the countdown
                // alone. Every other error resets the countdown so a new code can be requested at
                // once.
                if (mResult.result == 4 || PaymentUtil.isDiscountResult(mResult.result)) {
                    view?.clearSmsCode(false)
                } else {
                    view?.resetCountdownImmediately()
                }
                // Detaching after every non-zero result means any later callback returns early at
                // the guard.
                detachView()
            }
        }

        /**
         * A transport failure only hides the progress circle and detaches. Unlike error results,
         * it neither resets the countdown nor clears the code.
         */
        override fun onFailed(error: SOTPClient.SOTPError?) {
            val iPatchManager = ASMUtils.getInterface("4b624f6c64aaffb9f33be5bd1c9cb7ec", 2)
            if (iPatchManager != null) {
                iPatchManager.accessFunc(2, arrayOf(error), this);
                return
            }
            view?.hideProgressCircle()
            detachView()
        }
    }
}
