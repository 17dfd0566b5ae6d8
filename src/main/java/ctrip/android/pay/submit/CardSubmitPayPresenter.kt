/*
 * Drives the bank card payment submit flow, from a button click to the final pay call. The path
 * runs submit, submitPay, checkCardSwitch, excuteSubmit with resetData and verifyCardLimit, then
 * sendPayService, sendPay and the exchange-rate handler. Any check that fails stops the chain
 * after showing a toast or dialog. Each method first asks ASMUtils for a handler under its own
 * index, and if one is returned the call is forwarded and the local body is skipped. The flow
 * reads and writes the shared PaymentCacheBean, and the flag set by setDatas decides whether the
 * card-field and SMS checks run.
 */
package ctrip.android.pay.submit

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback
import ctrip.android.pay.business.SecondaryPaymentExchangeRateHandler
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.presenter.ICardSmsVerifyPresenter
import ctrip.android.pay.business.bankcard.presenter.IPaySubmitPresenter
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil

/**
 * Adapter for [IPaySubmitPresenter]，for bankCard
 */
class CardSubmitPayPresenter(fragment: Fragment?, cacheBean: PaymentCacheBean?,
                             cardSmsVerifyPresenter: ICardSmsVerifyPresenter?,
                             cardAVerisonPresenter: ICardAVerisonCallback?,
                             verifyCardInfoCallback: IVerifyCardInfoCallback?,
                             updateCardViewCallBack: IUpdateCardViewCallback?)
    : PayCommonPresenter<Fragment>(fragment), IPaySubmitPresenter {

    /**
     * Collaborators stay nullable; submit returns early when the cache, SMS presenter or card
     * presenter is null, which is what lets the later non-null assertions hold.
     */
    private var mCacheBean: PaymentCacheBean? = null
    private var mCardSmsVerifyPresenter: ICardSmsVerifyPresenter? = null
    private var mCardAVerisonPresenter: ICardAVerisonCallback? = null
    private var mVerifyCardInfoCallback: IVerifyCardInfoCallback? = null
    private var mUpdateCardViewCallBack: IUpdateCardViewCallback? = null
    /**
     * When false, the card-field check, the SMS step and hiding the soft keyboard are all skipped.
     */
    private var mIsHasInputItems = true
    /**
     * Built fresh on every submit from the cache, so the checks below read these copies and not
     * the live selection.
     */
    private var mPayInfoModel: PayInfoModel? = null
    /**
     * Created lazily on the first sendPay and then reused, so its card, context and callbacks come
     * from that first call.
     */
    private var mExchangeRateHandler: SecondaryPaymentExchangeRateHandler? = null

    init {
        mCacheBean = cacheBean
        mCardSmsVerifyPresenter = cardSmsVerifyPresenter
        mCardAVerisonPresenter = cardAVerisonPresenter
        mVerifyCardInfoCallback = verifyCardInfoCallback
        mUpdateCardViewCallBack = updateCardViewCallBack
    }

    /**
     * click submit button
     */
    override fun submit() {
        // Forwards to the ASMUtils handler for index 2 when one exists, bypassing the guard below.
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 2) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 2).accessFunc(2, arrayOfNulls<Any>(0), this)
            return
        }
        // A silent return on a missing fragment or collaborator, with no message to the user.
        if (attached == null || mCacheBean == null || mCardSmsVerifyPresenter == null || mCardAVerisonPresenter == null) {
            return
        }
        submitPay()
    }

    fun setDatas(isHasInputItems: Boolean = true) {
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 1) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 1)
                .accessFunc(1, arrayOf<Any?>(if (isHasInputItems) 1.toByte() else 0.toByte()), this)
            return
        }
        mIsHasInputItems = isHasInputItems
    }

    /**
     * 直接请求pay接口
     */
    private fun submitPay() {
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 3) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 3).accessFunc(3, arrayOfNulls<Any>(0), this)
            return
        }
        // Must run before checkCardSwitch and verifyCardLimit, because both read mPayInfoModel and
        // its selectCardModel.
        mPayInfoModel = mCacheBean!!.selectPayInfo.clone()
        mPayInfoModel!!.selectCardModel = mCacheBean!!.cardViewPageModel.selectCreditCard.clone()
        // 检测信用卡是否可选
        if (checkCardSwitch()) {
            return
        }
        excuteSubmit()
    }


    /**
     * 检查信用卡是否可用，不可用时提示并不能提交
     */
    private fun checkCardSwitch(): Boolean {
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 4) != null) {
            return ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 4)
                .accessFunc(4, arrayOfNulls<Any>(0), this) as Boolean
        }

        // A set card-switch mark blocks submission; the toast shows the card's own cardSwitchTxt
        // and true tells submitPay to stop.
        val switchMark = mPayInfoModel!!.selectCardModel.isCardSwitch
        if (switchMark) {
            // show
            CommonUtil.showToast(mPayInfoModel!!.selectCardModel.cardSwitchTxt)
            return true
        }
        return false
    }


    /**
     * 执行提交
     */
    private fun excuteSubmit() {

        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 5) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 5).accessFunc(5, arrayOfNulls<Any>(0), this)
            return
        }

        // Fee reset happens before the limit check, and it still happens when the limit check then
        // blocks the submit.
        resetData(mCacheBean)
        if (verifyCardLimit()) {
            return
        }

        sendPayService()
    }

    /**
     * 重置外卡手续费，currencySelect 为 2 时保留
     */
    private fun resetData(cacheBean: PaymentCacheBean?) {
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 6) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 6).accessFunc(6, arrayOf<Any?>(cacheBean), this)
            return
        }
        // Only currencySelect == 2 keeps the foreign card fee; a null rate model or any other
        // value zeroes it.
        if (mCacheBean != null && mCacheBean!!.paymentRateInfoModel != null && mCacheBean!!.paymentRateInfoModel.currencySelect == 2) {
            return
        }
        cacheBean!!.foreignCardFee.priceValue = 0
    }

    /**
     * 检查单张卡的额度限制
     *
     */
    private fun verifyCardLimit(): Boolean {
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 7) != null) {
            return ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 7)
                .accessFunc(7, arrayOfNulls<Any>(0), this) as Boolean
        }
        // A limit of 0, or a missing one, means no limit. For example, a limit of 500 against 800
        // still to pay shows the dialog and returns true, while a limit of 1000 passes.
        if (mPayInfoModel?.selectCardModel?.maxPayLimitAmount?.priceValue ?: 0L != 0L && mPayInfoModel!!.selectCardModel.maxPayLimitAmount.priceValue < mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue) {
            // Uses the text-list entry when present and replaces its {0} with the currency string
            // plus the limit's display value, otherwise it uses the default resource text.
            val maxAmountLimitedMsg: String = if (StringUtil.emptyOrNull(mCacheBean!!.getStringFromTextList("31000101-18"))) {
                getString(R.string.pay_card_limit_default_info)
            } else {
                mCacheBean!!.getStringFromTextList("31000101-18").replace(
                    "{0}", getString(R.string.pay_rmb) + mPayInfoModel!!.selectCardModel.maxPayLimitAmount.priceValueForDisplay, false
                )
            }

            AlertUtils.showErrorInfo(
                attached, maxAmountLimitedMsg, getString(R.string.pay_change_pay_type), "DIALOG_CARD_AMOUNT_LIMITED",
                object : CtripDialogHandleEvent {
                    // Runs when the user taps the change-pay-type button. It logs the switch and
                    // opens the pay type selector only if the fragment is still attached.
                    override fun callBack() {
                        if (ASMUtils.getInterface("06b8603898407adb0ac51f4343156fb0", 1) != null) {
                            ASMUtils.getInterface("06b8603898407adb0ac51f4343156fb0", 1).accessFunc(1, arrayOfNulls<Any>(0), this)
                            return
                        }
                        payLogCode("c_pay_payway_change", mCacheBean!!.orderInfoModel.orderID.toString() + "", mCacheBean!!.requestID, "${mCacheBean!!.busType}")
                        if (isAttached) {
                            PayTypeFragmentUtil.showPayTypeSelectDialog(
                                "paytype_select", attached!!.fragmentManager, attached, attached!!.activity
                            )
                        }
                    }
                })
            // Records that the limit blocked this order, after the dialog is shown.
            payLogTrace(
                "o_pay_card_limit_amount", mCacheBean!!.orderInfoModel.orderID.toString() + "", mCacheBean!!.requestID, "${mCacheBean!!.busType}", "", ""
            )
            return true
        }
        return false
    }

    /**
     * 提交付款
     *
     */
    private fun sendPayService() {
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 8) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 8).accessFunc(8, arrayOfNulls<Any>(0), this)
            return
        }
        // 校验卡输入项
        if (!mIsHasInputItems) {
            sendPay()
        } else {
            // With input items, sendPay runs only when the verify callback exists and returns a
            // non-null result; a null callback stops the flow silently.
            if (mVerifyCardInfoCallback?.verifyCardInfos(false, mIsHasInputItems) != null) {
                sendPay()
            }
        }
    }

    /**
     * 卡验证项验证完施，开始验证短信
     *
     */
    private fun sendPay() {
        if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 9) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 9).accessFunc(9, arrayOfNulls<Any>(0), this)
            return
        }
        // A true result from smsHandle means the SMS step has taken over, so payment stops here
        // for now.
        if (mIsHasInputItems) {
            if (mCardSmsVerifyPresenter!!.smsHandle(mVerifyCardInfoCallback?.getSmsCodeViewHolder())) {
                return
            }
        }
        if (mIsHasInputItems) {
            mCardSmsVerifyPresenter?.hideSoftInputFromWindow()
        }
        // 汇率处理
        if (mExchangeRateHandler == null) {
            // The card is null when the cache or its card page model is missing; the handler
            // receives it as is.
            val creditCardViewItemModel = if (mCacheBean != null && mCacheBean?.cardViewPageModel != null) {
                mCacheBean?.cardViewPageModel?.selectCreditCard
            } else null
            val activity = attached
            mExchangeRateHandler = SecondaryPaymentExchangeRateHandler(creditCardViewItemModel, mCacheBean,
                activity, mUpdateCardViewCallBack)
            // 积分计算
            mExchangeRateHandler!!.setCalcPointCallback(object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("6a65771af304fb501aff35175720ed01", 1) != null) {
                        ASMUtils.getInterface("6a65771af304fb501aff35175720ed01", 1).accessFunc(1, arrayOfNulls<Any>(0), this)
                        return
                    }
                    mCardAVerisonPresenter?.calculateUsedPointAmount()
                }
            })
            // pay() only builds the callback; the actual pay call happens when the handler invokes
            // it.
            mExchangeRateHandler!!.setPayCallback(pay())
        }
        // Called on every sendPay, including later ones that reuse the existing handler.
        mExchangeRateHandler?.handleExchangeRate()
    }

    /**
     * pay操作
     *
     */
    private fun pay(): CtripDialogHandleEvent {
        // The forwarded handler's result is cast to CtripDialogHandleEvent, and a result of any
        // other type throws.
        return if (ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 10) != null) {
            ASMUtils.getInterface("f9dd8fb39f9c816d778f20c68b1d6a0c", 10).accessFunc(10, arrayOfNulls<Any>(0), this) as CtripDialogHandleEvent
        } else object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("626fe562fb27746373ec15c2cc4bc9fc", 1) != null) {
                    ASMUtils.getInterface("626fe562fb27746373ec15c2cc4bc9fc", 1).accessFunc(1, arrayOfNulls<Any>(0), this)
                    return
                }
                // Ends the flow by handing payment to the card presenter; nothing happens if that
                // presenter is null.
                mCardAVerisonPresenter?.pay()
            }
        }
    }
}
