/*
 * Decides whether a payment needs a password step and, if so, runs a PayPasswordPresenter through
 * it before calling the submit callback it was given. exec picks a verify type from the pay type
 * flags in the PaymentCacheBean, then either starts the password presenter with the callback from
 * finishedCallback or submits at once. When the password step reports back, that callback stores
 * the token in the cache bean and then submits. Depending on mSinglePwdVerification and isCardPwd,
 * it first sends the token to the password check service. Each method first asks
 * ASMUtils.getInterface for a handler under its own index; if one exists, it forwards to
 * accessFunc and skips its own body.
 */
package ctrip.android.pay.presenter

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent

class PayOrdinaryPasswordPresenter(private val mCacheBean: PaymentCacheBean, private val mSubmitPayCallback: CtripDialogHandleEvent) {
    /**
     * Created only by exec when the verify type is not -1 and null otherwise, so every use goes
     * through ?. or a null check.
     */
    private var mPayPasswordPresenter: PayPasswordPresenter? = null
    /**
     * Set through setSinglePwdVerification. When true, the finished callback sends the token to
     * the check service even for a card password, and it passes the flag on to
     * sendPasswordCheckService.
     */
    private var mSinglePwdVerification = false

    /**
     * Set to true by the finished callback as soon as the password step reports back, whatever
     * token it returns.
     */
    private var isVerified = false

    /**
     * True only when the selected pay type includes flag 2 and PayUtil.needPassword requires a
     * password for the selected credit card and its operate enum. Every other pay type gives
     * false.
     */
    private fun isCardPwd(): Boolean {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 5) != null) {
            return ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 5)
                .accessFunc(5, arrayOf<Any?>(), this) as Boolean
        }
        if (PaymentType.containPayType(mCacheBean.selectPayType, 2)) {
            val model = mCacheBean.cardViewPageModel
            return PayUtil.needPassword(model.selectCreditCard, model.operateEnum)
        }
        return false
    }

    fun exec(fragment: CtripServiceFragment) {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 1) != null) {
            ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 1)
                .accessFunc(1, arrayOf<Any?>(fragment), this)
            return
        }
        val verifyType: Int
        val useSubType: Int
        if (isCardPwd()) {
            PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean), "o_pay_card_verify")
            verifyType = 2
            // A card password combined with pay type flag 1 gives sub type 0; a card password
            // alone gives -1.
            useSubType = if (PaymentType.containPayType(mCacheBean.selectPayType, 1)) 0 else -1
        } else if (PaymentType.containPayType(mCacheBean.selectPayType, 1)) {
            PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean), "o_pay_partpay_verify")
            // Reached when no card password is needed but flag 1 is selected.
            verifyType = 0
            useSubType = -1
        } else {
            // -1: no password verification needed
            verifyType = -1
            useSubType = -1
        }

        // Example: flags 2 and 1 with a card that needs a password give verify type 2 and sub type
        // 0, so a presenter is started. A pay type with neither flag goes straight to the submit
        // callback.
        if (verifyType != -1) {
            mPayPasswordPresenter = PayPasswordPresenter(fragment, mCacheBean.payUserVerifyInfoModel, finishedCallback(), LogTraceUtil.getLogTraceViewModel(mCacheBean), verifyType)
            // The sub type is set before startVerify so that the verification run sees it.
            mPayPasswordPresenter?.setUseSubType(useSubType)
            mPayPasswordPresenter?.startVerify()
        } else {
            mSubmitPayCallback.callBack()
        }
    }

    /**
     * Null until exec has started a verification.
     */
    val payPasswordPresenter: PayPasswordPresenter?
        get() {
            if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 2) != null) {
                return ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 2)
                    .accessFunc(2, arrayOf<Any?>(), this) as PayPasswordPresenter?
            }
            return mPayPasswordPresenter
        }


    fun isVerifiedByThis(): Boolean {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 9) != null) {
            return ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 9)
                .accessFunc(9, arrayOf<Any?>(), this) as Boolean
        }
        return isVerified
    }

    fun isVerifiedPWDIn303(): Boolean {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 8) != null) {
            return ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 8)
                .accessFunc(8, arrayOf<Any?>(), this) as Boolean
        }
        // True only when the cache bean holds a non-null, non-empty password. The finished
        // callback writes this password on both of its token branches.
        return !(mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password == null || "" == mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password)
    }

    /**
     * Builds a new callback object on each call, and exec hands it to the password presenter. The
     * nested callbacks check ASMUtils under their own keys.
     */
    private fun finishedCallback():IPayContentCallback {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 4) != null) {
            return ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 4)
                .accessFunc(4, arrayOf<Any?>(), this) as IPayContentCallback
        } else {return object : IPayContentCallback {
            override fun onCallback(webToken: String?) {
                if (ASMUtils.getInterface("4816db2d63ddebfe50900fcfaaec678e", 1) != null) {
                    ASMUtils.getInterface("4816db2d63ddebfe50900fcfaaec678e", 1)
                        .accessFunc(1, arrayOf<Any?>(webToken), this)
                } else {
                    isVerified = true
                    if (!webToken.isNullOrEmpty()) {
                        // The token is also saved as takeSpendOfPassword, but only when the pay
                        // type includes flag 512.
                        if (PaymentType.containPayType(mCacheBean.selectPayType, 512)) {
                            mCacheBean.takeSpendOfPassword = webToken
                        }
                        // check the password with the service before submitting
                        if (mSinglePwdVerification || !isCardPwd()) {
                            if (mPayPasswordPresenter != null) {
                                mPayPasswordPresenter!!.sendPasswordCheckService(webToken, object :CtripDialogHandleEvent {
                                    override fun callBack() {
                                        if (ASMUtils.getInterface("25a2c533af0848975425a231d856d724", 1) != null) {
                                            ASMUtils.getInterface("25a2c533af0848975425a231d856d724", 1)
                                                .accessFunc(1, arrayOf<Any?>(), this)
                                        } else {
                                            mCacheBean.giftCardViewPageModel.travelMoneyOfPassword = webToken
                                            mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password = webToken
                                            mSubmitPayCallback.callBack()
                                        }
                                    }
                                }, mSinglePwdVerification)
                            }
                            return
                        } else {
                            // On the card-password path without single verification, the token is
                            // stored directly with no service check.
                            mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password = webToken
                            mCacheBean.giftCardViewPageModel.travelMoneyOfPassword = webToken
                        }
                    }
                    // A null or empty token reaches this point without storing any password, then
                    // submits.
                    if (webToken.isNullOrEmpty()) mCacheBean.giftCardViewPageModel.travelMoneyOfPassword = ""
                    mSubmitPayCallback.callBack()
                }}
        }}
    }

    fun onResume() {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 3) != null) {
            ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 3)
                .accessFunc(3, arrayOf<Any?>(), this)
        } else {
            // Passes !isCardPwd(), device info and the order's comm model to the password
            // presenter when one exists.
            mPayPasswordPresenter?.onResume(mCacheBean.ctripPaymentDeviceInfosModel, !isCardPwd(), mCacheBean.orderInfoModel.payOrderCommModel)
        }
    }

    fun passwordVerifySucceed() {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 7) != null) {
            ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 7)
                .accessFunc(7, arrayOf<Any?>(), this)
        } else {
            // Forwards success only once a non-empty password is stored in the cache bean.
            if (isVerifiedPWDIn303()) {
                mPayPasswordPresenter?.passwordVerifySucceed()
            }
        }
    }

    fun removePasswordFragment() {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 10) != null) {
            ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 10)
                .accessFunc(10, arrayOf<Any?>(), this)
        } else {
            // For error codes 22, 23, 16 and 17 the password fragment is left in place; any other
            // code removes it.
            if (mCacheBean.errorCode != 22 && mCacheBean.errorCode != 23 && mCacheBean.errorCode != 16 && mCacheBean.errorCode != 17) {
                mPayPasswordPresenter?.removePasswordFragment()
            }
        }
    }

    fun setSinglePwdVerification(single: Boolean) {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 11) != null) {
            ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 11)
                .accessFunc(11, arrayOf<Any?>((if (single) 1 else 0).toByte()), this)
        } else {
            this.mSinglePwdVerification = single
        }
    }

    fun submitPayment() {
        if (ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 6) != null) {
            ASMUtils.getInterface("6da2dfd9082ba7044c61b8f884e2f069", 6)
                .accessFunc(6, arrayOf<Any?>(), this)
        } else {
            // Shows the presenter's progress when one exists, then submits in every case.
            mPayPasswordPresenter?.showProgress()
            mSubmitPayCallback.callBack()
        }
    }
}
