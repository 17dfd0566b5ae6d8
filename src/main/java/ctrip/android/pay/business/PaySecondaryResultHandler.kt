/*
 * Decides what the payment UI does next after a payment submission fails, or succeeds while SMS
 * verification is showing. onFailure is the entry point. It first clears any entered SMS code. It
 * then switches on the result code to close, hide or reshow the half-screen fragments, show
 * alerts, change the payment type, request a second route for the card or reopen discount
 * selection. It returns whether it took care of the code. Many alert and discount callbacks end in
 * autoPayOrGoBack, which resubmits through whichever verifier is active, and onDestroy releases
 * the failure presenter if one was created.
 */
package ctrip.android.pay.business

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.presenter.CardPaymentFailedPresenter
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.presenter.PayDiscountPresenter
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter
import ctrip.android.pay.presenter.PayPasswordPresenter
import ctrip.android.pay.presenter.UsedCardSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.component.IProcessPayFail
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.iview.IUsedCardView
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.utils.showHalfHomeFragment
import ctrip.android.pay.view.utils.RichVerificationHelper
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Handle situation that could be satisfied by a secondary result, for instance:
 *
 *      - Invalid card
 *      - Discount unavailable
 *      - Locked or wrong password
 *      - etc...
 *
 * This class also controls [PayOrdinaryPasswordPresenter] and [PayPasswordPresenter].
 */
class PaySecondaryResultHandler(
    activity: FragmentActivity?,
    cacheBean: PaymentCacheBean?,
    fragmentOwner: Fragment?
) {
    /**
     * Created on first use by changePayType and reused afterwards. It stays null until code 6, 25
     * or 40 arrives, so onDestroy does nothing before then.
     */
    private var mCardPaymentFailedPresenter: CardPaymentFailedPresenter? = null
    /**
     * Set only through setPayOrdinaryPasswordPresenter. While it is null, every password step
     * (close, clear, show error, resubmit through this presenter) is skipped by the safe calls.
     */
    private var mPayOrdinaryPasswordPresenter: PayOrdinaryPasswordPresenter? = null

    /**
     * All three come from the constructor and are never reassigned. Every fragment manager lookup
     * goes through mActivity, so a null activity turns most UI steps into no-ops.
     */
    private var mActivity: FragmentActivity? = activity
    private var mCacheBean: PaymentCacheBean? = cacheBean
    private var mFragmentOwner: Fragment? = fragmentOwner

    /**
     * Resubmits after the user accepts a changed condition. When a new SMS code is needed, the
     * password fragment is closed instead of submitting. Otherwise submission goes to the first
     * route that applies: the rich SMS verification presenter, then the ordinary password
     * presenter if it did the verification, and finally card pay submission through the fragment
     * manager.
     */
    private fun autoPayOrGoBack() {

        if (newSmsCodeRequestNeeded()) {
            // hide password fragment when resubmit is needed.
            mPayOrdinaryPasswordPresenter?.payPasswordPresenter?.closePasswordFragment()
        } else {
            val richVerificationPresenter = RichVerificationHelper.findSmsVerificationPresenter(mActivity?.supportFragmentManager)
            if (richVerificationPresenter != null) {
                richVerificationPresenter.submitPaymentWithoutVerifyCode()
            } else if (mPayOrdinaryPasswordPresenter?.isVerifiedByThis() == true) {
                mPayOrdinaryPasswordPresenter?.submitPayment()
            } else {
                CardUtil.submitCardPay(mActivity?.supportFragmentManager)
            }
        }
    }

    /**
     * Builds the failure presenter from the owner fragment and cache bean on the first call only,
     * so repeated failures share one instance. It then asks that presenter to change the payment
     * type.
     */
    private fun changePayType() {
        if (mCardPaymentFailedPresenter == null) {
            mCardPaymentFailedPresenter = CardPaymentFailedPresenter(mFragmentOwner, mCacheBean)
        }
        mCardPaymentFailedPresenter!!.chagePayType()
    }

    /**
     * Requests a second route for the selected card and handles the answer in the callback. Code 0
     * refreshes the card view, and -1 closes all half-screen fragments and shows a network toast.
     * Code -2 shows the server message and closes the fragments once the dialog is confirmed. Any
     * other code, including a null result, just closes them.
     */
    private fun getSecondRoute() {

        val callback: ResultCallback<CreditCardViewItemModel, Void?> = object : ResultCallback<CreditCardViewItemModel, Void?> {
            override fun onResult(result: Result<CreditCardViewItemModel>?): Void? {

                //返回值以此为准
                when (result?.code) {
                    //成功
                    0 ->
                        showPaymentCardViewSecondRoute(result)
                    //网络连接异常
                    -1 -> {
                        removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                        CommonUtil.showToast(getString(R.string.pay_foundation_network_unavailable))
                    }
                    -2 -> {
                        AlertUtils.showErrorInfo(
                            mActivity,
                            result.message,
                            getString(R.string.pay_yes_i_know),
                            "PAY_SECOND_ROUTE_FAILED",
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                                }
                            })
                    }
                    //主要目的是关闭半屏
                    else -> removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                }

                // The callback's Void? return type carries no value, so null is always returned.
                return null
            }
        }
        // The presenter sees only the owner fragment, through IUsedCardView. Its request
        // parameters come from the cache bean's second-route model and the selected credit card.
        val presenter = UsedCardSecondRoutePresenter(callback)
        presenter.attachView(object : IUsedCardView{
            override fun getFragment(): Fragment? {
                return mFragmentOwner
            }
        })
        val paramsBuilder = UsedCardSecondRoutePresenter.ParamsBuilder()
            .setCardSecondRouteModel(UsedCardSecondRoutePresenter.getCardSecondRouteModel(mCacheBean))
            .setCardInfo(mCacheBean?.cardViewPageModel?.selectCreditCard)
        presenter.requestSecondRoute(paramsBuilder)
    }

    /**
     * True only when bit 0 of vCodeStatus is set and an SMS code input exists, either on the card
     * page or in the rich verification fragment. For example, vCodeStatus 3 gives 3 and 1 = 1, so
     * the checks go on. A value of 2, or a null cache bean, gives 0 and returns false at once.
     */
    private fun newSmsCodeRequestNeeded(): Boolean {
        if ((mCacheBean?.vCodeStatus ?: 0) and 1 != 1) return false
        if (CardUtil.isSmsCodeOfCardNeeded(mActivity?.supportFragmentManager)) {
            return true
        }
        return RichVerificationHelper.findSmsVerificationPresenter(mActivity?.supportFragmentManager) != null
    }

    /**
     * Hide half home fragment, update current hierarchy of Discounts.
     *
     * @param failureProcessor: The Fragment that implements [IProcessPayFail] and contains a
     *                           Discount Hierarchy.
     */
    private fun onDiscountUnavailable(failureProcessor: IProcessPayFail, errorCode: Int? = -1) = run {
        hideHalfHomeFragment(mActivity?.supportFragmentManager)
        val discountCallback: PayDiscountPresenter.DiscountCallback = object : PayDiscountPresenter.DiscountCallback {
            override fun onContinue() {
                if (null != errorCode && errorCode == 46) {
                    //点击继续支付的打点
                    payLogCode(
                        "c_pay_shoubangli_error_alert_continue",
                        mCacheBean?.orderInfoModel?.orderID.toString() + "",
                        mCacheBean?.requestID,
                        mCacheBean?.busType.toString() + ""
                    )
                }
                (failureProcessor as? PayTypeFragment)?.gaveUpDiscount()
                showHalfHomeFragment(mActivity?.supportFragmentManager)
                RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
                autoPayOrGoBack()
            }

            // The chosen discount is applied to the coupon views before resubmitting. A
            // failureProcessor that is not a PayTypeFragment skips that update but still
            // resubmits.
            override fun onChooseDiscount(discount: PDiscountInformationModel?) {
                (failureProcessor as? PayTypeFragment)?.updateCouponViews(discount)
                showHalfHomeFragment(mActivity?.supportFragmentManager)
                RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
                autoPayOrGoBack()
            }

            override fun onCancel() {
                if (null == errorCode || errorCode != 46) {
                    removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                } else {
                    showHalfHomeFragment(mActivity?.supportFragmentManager)
                    val orderIDStr = mCacheBean?.orderInfoModel?.orderID.toString() + ""
                    payLogCode(
                        "c_pay_shoubangli_error_alert_cancel",
                        orderIDStr,
                        mCacheBean?.requestID,
                        mCacheBean?.busType.toString() + ""
                    )
                }
            }
        }
        // When failureProcessor is not a PayTypeFragment, no alert appears, so none of these
        // callbacks run.
        showDiscountAlert(failureProcessor as? PayTypeFragment, discountCallback, errorCode)
    }

    /**
     * Shows a two-button dialog with the server message. The reset button clears the entered
     * password and sets isFromMyCtrip on the password presenter. It then registers a one-shot
     * callback that reshows the home half screen and unregisters itself, and opens the trading
     * password setup page. The cancel button closes all half-screen fragments.
     */
    private fun passwordLockedReminder(errorInfo: String?) = AlertUtils.showExcute(
        mActivity, errorInfo, getString(R.string.pay_str_reset_password),
        getString(R.string.cancel),
        "PAY_PASSWORD_LOCKED", // non null
        object : CtripDialogHandleEvent {
            override fun callBack() {
                mPayOrdinaryPasswordPresenter?.payPasswordPresenter?.clearPassword()
                mPayOrdinaryPasswordPresenter?.payPasswordPresenter?.setFromMyCtrip(true)
                mPayOrdinaryPasswordPresenter?.payPasswordPresenter?.setForgetPwdBackServiceSucceedCallbck(object : CtripDialogHandleEvent {
                    override fun callBack() {
                        showHalfHomeFragment(mActivity?.supportFragmentManager)
                        // Clearing the callback right after it runs keeps a later password reset
                        // from reshowing the home fragment again.
                        mPayOrdinaryPasswordPresenter?.payPasswordPresenter?.setForgetPwdBackServiceSucceedCallbck(null)
                    }
                })
                PayJumpUtil.jumpToSetTradingPasswordPage(mActivity)

            }
        },
        object : CtripDialogHandleEvent {
            override fun callBack() = removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
        })

    /**
     * Uses the same bit 0 test on vCodeStatus as newSmsCodeRequestNeeded, and resets nothing when
     * that bit is clear. Otherwise both the card page code and the rich verification code are
     * cleared.
     */
    private fun resetSmsCodeOperation() {

        if ((mCacheBean?.vCodeStatus ?: 0) and 1 != 1) return
        CardUtil.clearVerifyCode(mActivity?.supportFragmentManager, false, true)
        RichVerificationHelper.clearSmsCode(mActivity?.supportFragmentManager)
    }

    /**
     * Shows the result's message with one button whose tap runs process. By default the button
     * reads the confirm string and process does nothing, so the dialog just closes.
     */
    private fun showAlert(
        result: Result<*>?,
        okBtnText: String = getString(R.string.confirm),
        process: () -> Unit = {},
    ) {

        AlertUtils.showErrorInfo(
            mActivity,
            result?.message,
            okBtnText,
            "showErrorAlertOnPayFailure",
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    process()
                }
            })
    }

    /**
     * Delegates to the fragment with the cache bean's error message and available discount.
     * Nothing happens when fragment is null.
     */
    private fun showDiscountAlert(fragment: PayTypeFragment?, callback: PayDiscountPresenter.DiscountCallback?, errorCode: Int? = -1) = fragment?.
    showDiscountAlert(mCacheBean?.errorMessage,
        mCacheBean?.availableDiscount, callback,
        1, errorCode!!
    )

    /**
     * Stores the second-route card as the selected card and switches the card UI to rebind mode.
     * When the current card has no phone number, the new model takes the current PhoneNONew. When
     * the model carries rebind input control, its needPassword is recomputed from the current card
     * and its operate enum before that card is replaced.
     */
    private fun showPaymentCardViewSecondRoute(result: Result<CreditCardViewItemModel>?) {

        if (result == null) {
            return
        }

        if (StringUtil.emptyOrNull(mCacheBean?.cardViewPageModel?.selectCreditCard?.phoneNO)) {
            result.data?.PhoneNONew = mCacheBean?.cardViewPageModel?.selectCreditCard?.PhoneNONew
        }

        if (result.data != null && result.data?.inputCtrl_RebindCard != null) {
            result.data?.inputCtrl_RebindCard?.needPassword = PayUtil.needPassword(
                mCacheBean
                    ?.cardViewPageModel
                    ?.selectCreditCard, mCacheBean
                    ?.cardViewPageModel
                    ?.selectCreditCard?.operateEnum)
        }

        // Both the selected pay info and the card page model now hold the same model object, so
        // later changes made through either one are shared.
        mCacheBean?.selectPayInfo?.selectCardModel = result.data
        mCacheBean?.cardViewPageModel?.selectCreditCard = result.data

        // If the card half fragment is found, the back stack is popped back to it and it switches
        // to REBIND_CARD in place. Otherwise a PayTypeFragment owner updates its own operate enum.
        val fragment = mActivity?.supportFragmentManager
            ?.findFragmentByTag(HalfFragmentTag.payCardHalfFragment_TAG)
        if (fragment == null || fragment !is PayCardHalfFragment
        ) {
            if (mFragmentOwner is PayTypeFragment) {
                (mFragmentOwner as PayTypeFragment)?.secondRouteUpdateOperateEnumInVersionB(PayCardOperateEnum.REBIND_CARD)
            }

        } else {
            mActivity?.supportFragmentManager?.popBackStack(HalfFragmentTag.payCardHalfFragment_TAG, 0)
            fragment.updateCardEnumAndView(PayCardOperateEnum.REBIND_CARD)
        }
        // Runs in both branches, passing the newly selected card to the owner's handleExpiredView.
        if (mFragmentOwner is PayTypeFragment) {
            (mFragmentOwner as PayTypeFragment)?.handleExpiredView(mCacheBean?.cardViewPageModel?.selectCreditCard)
        }
    }

    /**
     * Releases the failure presenter only if changePayType created it.
     */
    fun onDestroy() {
        mCardPaymentFailedPresenter?.onDestroy()
    }

    /**
     * Returns false for the codes it leaves to the caller. These are 4, 5, 8, 41, 42 and 48, after
     * closing all half-screen fragments, and any unlisted code, after stopping loading. Every
     * other listed code counts as handled. A null result is treated as code -1 and falls to the
     * unlisted branch. The SMS code is reset before the switch, so every path, including
     * resubmissions from the alerts, starts without the old code.
     */
    fun onFailure(result: Result<*>?, failureProcessor: IProcessPayFail): Boolean {

        // always remove previous verify code.
        resetSmsCodeOperation()

        var handled = true

        when (result?.code ?: -1) {
            4, 5, 8, 41, 42, 48 -> {
                removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                handled = false
            }
            // changePayType creates the presenter if needed and asks it to change the payment
            // type. The same instance then handles the invalid card.
            6 -> {
                changePayType()
                mCardPaymentFailedPresenter?.handleInvalidCard()
            }
            // Once the alert is confirmed, the failure processor starts its fail flow with the
            // same code and message.
            9 -> {
                removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                showAlert(result, process = {
                    failureProcessor.startPayFailProcssWithErrorCode(result?.code ?: -1, result?.message)
                })
            }
            11, 14 -> {
                removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                showAlert(result)
            }
            // The home half screen is hidden only while the alert shows. Confirming reshows it,
            // stops loading and clears the SMS code, so the user can retry in place.
            17 -> {
                hideHalfHomeFragment(mActivity?.supportFragmentManager)
                showAlert(result, getString(R.string.pay_submit_fail_determine)) {
                    showHalfHomeFragment(mActivity?.supportFragmentManager)
                    RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
                    RichVerificationHelper.clearSmsCode(mActivity?.supportFragmentManager)
                }
            }
            25, 40 -> {
                changePayType()
            }
            // Confirming this alert reshows the home half screen and then requests a second route
            // for the selected card through getSecondRoute.
            36 -> {
                hideHalfHomeFragment(mActivity?.supportFragmentManager)
                RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
                AlertUtils.showErrorInfoWithTitle(
                    mActivity!!,
                    "\n支付失败",
                    result?.message,
                    getString(R.string.pay_determine),
                    "NEED_UPDATE_CARD_INFO",
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            showHalfHomeFragment(mActivity?.supportFragmentManager)
                            getSecondRoute()
                        }
                    })
            }
            // Both buttons record the user's choice in isConfirmCharge on the selected card.
            // Accepting reshows the home half screen and resubmits through autoPayOrGoBack, and
            // giving up closes all half-screen fragments.
            44 -> {
                hideHalfHomeFragment(mActivity?.supportFragmentManager)

                AlertUtils.showExcute(
                    mActivity, result?.message,
                    getString(R.string.pay_normal_submit),
                    getString(R.string.pay_gave_up),
                    "TAG_RATE_ALERT",  // non null
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            showHalfHomeFragment(mActivity?.supportFragmentManager)
                            mCacheBean?.cardViewPageModel?.selectCreditCard?.isConfirmCharge = true
                            autoPayOrGoBack()
                        }
                    },
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            mCacheBean?.cardViewPageModel?.selectCreditCard?.isConfirmCharge = false
                            removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                        }
                    })
            }
            // The password-locked dialog replaces the home half screen; passwordLockedReminder
            // sets what each button does.
            22 -> {
                hideHalfHomeFragment(mActivity?.supportFragmentManager)
                passwordLockedReminder(result?.message)
            }
            // Shown inside the password presenter without changing the half-screen stack. Nothing
            // is shown if no presenter was set.
            23 -> {
                mPayOrdinaryPasswordPresenter?.payPasswordPresenter?.showErrorMessage(result?.message)
            }
            31, 32 -> {
                onDiscountUnavailable(failureProcessor)
            }
            // Differs from codes 31 and 32 only in removing the discount item from a
            // PayTypeFragment before the alert.
            33, 34 -> {
                (failureProcessor as? PayTypeFragment)?.removeDiscountItem()
                onDiscountUnavailable(failureProcessor)
            }
            // The toast appears at once, while loading is stopped 2000 ms later by the delayed
            // post.
            38 -> {
                ThreadUtils.postDelayed({
                    RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
                }, 2000L)
                CommonUtil.showToast(getString(R.string.pay_sms_code_error))
            }
            39 -> {
                CommonUtil.showToast(result?.message)
                RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
            }
            // Passing 46 makes the discount callbacks log their taps and keep the flow open on
            // cancel. Showing the alert is logged right after.
            46 -> {
                onDiscountUnavailable(failureProcessor, 46)
                payLogCode(
                    "c_pay_shoubangli_error_alert",
                    mCacheBean?.orderInfoModel?.orderID.toString() + "",
                    mCacheBean?.requestID,
                    mCacheBean?.busType.toString() + ""
                )
            }
            // On confirmation the expiry date is asked for again. A card half fragment that is
            // found is popped back to. It is switched to UPDATE when it has no expiry date holder;
            // otherwise that holder's content is cleared. Without that fragment, a PayTypeFragment
            // owner calls setCardInfo2Update.
            47 -> {
                hideHalfHomeFragment(mActivity?.supportFragmentManager)
                RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
                AlertUtils.showErrorInfo(
                    mActivity,
                    result?.message,
                    getString(R.string.pay_yes_i_know),
                    "TAG_OUT_EXPIRE_DATE_ALERT",  // non null
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            showHalfHomeFragment(mActivity?.supportFragmentManager)
                            val fragment = mActivity?.supportFragmentManager?.findFragmentByTag(HalfFragmentTag.payCardHalfFragment_TAG)
                            if (fragment == null || fragment !is PayCardHalfFragment) {
                                if (mFragmentOwner is PayTypeFragment) {
                                    (mFragmentOwner as PayTypeFragment)?.setCardInfo2Update()
                                }
                            } else {
                                mActivity
                                    ?.supportFragmentManager
                                    ?.popBackStack(HalfFragmentTag.payCardHalfFragment_TAG,
                                        0)
                                if (fragment.payCreditCardView?.mExpireDateViewHolder == null) {
                                    fragment.updateCardEnumAndView(PayCardOperateEnum.UPDATE)
                                } else {
                                    fragment.payCreditCardView?.mExpireDateViewHolder?.clearContent()
                                }
                            }
                        }
                    })
            }
            else -> {
                // Unlisted codes only stop loading and leave everything else to the caller.
                RichVerificationHelper.commonLoading(mActivity?.supportFragmentManager, false)
                handled = false
            }
        }

        return handled
    }

    /**
     * Returns true whenever the SMS verification fragment is reported as showing. In that case the
     * half-screen fragments are closed and event runs, but only when a fragment manager is
     * available. Otherwise it does nothing and returns false, so the caller handles success
     * itself.
     */
    fun onSuccess(event: CtripDialogHandleEvent?): Boolean {
        if (RichVerificationHelper.isSmsVerificationFragmentShowing(mActivity?.supportFragmentManager)) {
            if (null != mActivity?.supportFragmentManager) {
                removeHalfScreenAllFragment(mActivity?.supportFragmentManager)
                event?.callBack()
            }
            return true
        }
        return false
    }

    /**
     * Must be called before codes 22 and 23 or autoPayOrGoBack can reach the password presenter.
     * Passing null detaches it.
     */
    fun setPayOrdinaryPasswordPresenter(p: PayOrdinaryPasswordPresenter?) {
        mPayOrdinaryPasswordPresenter = p
    }
}
