/*
 * Runs the card-payment step for a presenter bound to a ViewRole, using the card item and
 * PaymentCacheBean given to the constructor. pay can first run check, which stops a switched card
 * with a toast and an over-limit card with an error dialog that opens the pay-type selector. It
 * then refuses while an SMS code resend is pending, zeroes the foreign card fee, and hands off to
 * a SecondaryPaymentExchangeRateHandler built on first use, whose callbacks call back into the
 * view. setPayType rewrites the cache bean's selected card and card page model separately from
 * pay. Each method first asks ASMUtils for a replacement and, if one is found, delegates to it and
 * skips its own body.
 */
package ctrip.android.pay.submit

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.SecondaryPaymentExchangeRateHandler
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ViewModel

/**
 * 卡支付presenter
 */

class LightCardPaymentPresenter : CommonPresenter<LightCardPaymentPresenter.ViewRole> {


    /**
     * 检查卡是否切换及是否超出限额
     */
    fun check(): Boolean {
        // If ASMUtils.getInterface finds an entry for this key and index 3, the result of its
        // accessFunc is returned instead of running the body below. The other methods use the same
        // pattern, each with its own index.
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 3) != null) {
            return ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 3).accessFunc(3, arrayOf<Any>(), this) as Boolean
        }
        // Both helpers return true when payment must stop, so check inverts them. The switch test
        // runs first, so a switched card only shows its toast and never reaches the limit dialog.
        if (checkCardSwitch()) return false
        if (checkCardLimit()) return false
        return true
    }

    private fun checkCardLimit(): Boolean {
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 6) != null) {
            return ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 6).accessFunc(6, arrayOf<Any>(), this) as Boolean
        }
        val cardLimitString = CardUtil.isCardLimit(mCardItemModel, mCacheBean)
        // A null or blank message means no limit applies, so the method returns false without
        // showing a dialog.
        if (cardLimitString.isNullOrBlank()) return false
        // Returns true as soon as the dialog is shown, without waiting for the user. The
        // change-pay-type button runs the callback below.
        AlertUtils.showErrorInfo(view?.getFragment(), cardLimitString,
                getString(R.string.pay_change_pay_type),
                "DIALOG_CARD_AMOUNT_LIMITED",
                object : CtripDialogHandleEvent {
                    override fun callBack() {
                        if (ASMUtils.getInterface("87e7eeb587a143b6f6a70a6e74712ffa", 1) != null) {
                            ASMUtils.getInterface("87e7eeb587a143b6f6a70a6e74712ffa", 1).accessFunc(1, arrayOf<Any>(), this)
                            return
                        }
                        // 更改支付方式
                        payLogCode("c_pay_payway_change", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.requestID, mCacheBean?.busType.toString())
                        // The fragment manager, fragment and activity are read from the view at
                        // click time, so each is null if the view is gone by then. They are passed
                        // to the pay type dialog unchanged.
                        val fragmentManager = view?.getFragment()?.fragmentManager
                        val fragment = view?.getFragment()
                        val activity: FragmentActivity? = view?.getFragment()?.activity
                        PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", fragmentManager, fragment, activity)
                    }
                })
        return true
    }

    private fun checkCardSwitch(): Boolean {
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 8) != null) {
            return ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 8).accessFunc(8, arrayOf<Any>(), this) as Boolean
        }
        // Only a non-null card item flagged isCardSwitch blocks payment. Its cardSwitchTxt is
        // shown as a toast, and true is returned from inside let.
        mCardItemModel?.let {
            if (it.isCardSwitch) {
                CommonUtil.showToast(it.cardSwitchTxt)
                return true
            }
        }
        return false
    }

    private fun prepareBeforePayment() {
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 5) != null) {
            ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 5).accessFunc(5, arrayOf<Any>(), this)
            return
        }
        // Each pay attempt that passes the guards resets the fee to 0 before the exchange-rate
        // handler runs. With a null cache bean or fee, this does nothing.
        mCacheBean?.foreignCardFee?.priceValue = 0L
    }

    /**
     * Set only through setMNeedResendSmsCode. While it is true, every pay call stops with a resend
     * toast, and nothing in this class clears it.
     */
    private var mNeedResendSmsCode = false

    fun getMNeedResendSmsCode(): Boolean {
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 1) != null) {
            return ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 1).accessFunc(1, arrayOf<Any>(), this) as Boolean
        }
        return mNeedResendSmsCode
    }

    fun setMNeedResendSmsCode(mNeedResendSmsCode: Boolean) {
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 2) != null) {
            // The Boolean is passed to the delegate as a Byte, 1 for true and 0 for false. pay and
            // setPayType encode their flags the same way.
            ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 2).accessFunc(2, arrayOf<Any>((if (mNeedResendSmsCode) 1 else 0).toByte()), this)
            return
        }
        this.mNeedResendSmsCode = mNeedResendSmsCode
    }

    fun pay(needCheck: Boolean = false): Boolean {
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 4) != null) {
            return ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 4).accessFunc(4, arrayOf<Any>((if (needCheck) 1 else 0).toByte()), this) as Boolean
        }
        // With needCheck false (the default), the switch and limit checks are skipped and only the
        // SMS flag guards payment.
        if (needCheck) {
            if (!check()) return false
        }
        if (mNeedResendSmsCode) {
            CommonUtil.showToast(getString(R.string.pay_sms_code_invalid_resend))
            return false
        }
        prepareBeforePayment()
        // The handler is built once and kept. Later pay calls reuse it with the card item, cache
        // bean, fragment and callbacks passed when it was first created.
        if (mExchangeRateHandler == null) {
            mExchangeRateHandler = SecondaryPaymentExchangeRateHandler(mCardItemModel, mCacheBean, view?.getFragment(), object : IUpdateCardViewCallback {
                // Opens the multi-verification page through the view's verification callback. The
                // height passed is that of the fragment's view, or 0 when the fragment or its view
                // is missing.
                override fun updateView() {
                    if (ASMUtils.getInterface("dd5e1e8220e0259864448fda9e4916e8", 1) != null) {
                        ASMUtils.getInterface("dd5e1e8220e0259864448fda9e4916e8", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    // 弹出增强验证
                    view?.callback()?.go2MultiVerificationPage(view?.getFragment()?.view?.height ?: 0)
                }

                override fun updateSelectPayData(viewModel: ViewModel?) {
                    if (ASMUtils.getInterface("dd5e1e8220e0259864448fda9e4916e8", 2) != null) {
                        ASMUtils.getInterface("dd5e1e8220e0259864448fda9e4916e8", 2).accessFunc(2, arrayOf<Any?>(viewModel), this)
                        return
                    }

                }
            })
            mExchangeRateHandler?.setCalcPointCallback(object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("8cb7c51b5fbb89a8dcd5f901820841c1", 1) != null) {
                        ASMUtils.getInterface("8cb7c51b5fbb89a8dcd5f901820841c1", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    view?.calcPointAmount()
                }
            })
            // When the handler signals payment, the view's pay runs with directPay true. If no
            // view is attached, nothing happens.
            mExchangeRateHandler?.setPayCallback(object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("68e2b90cee18010f1f9b71fb09dd1165", 1) != null) {
                        ASMUtils.getInterface("68e2b90cee18010f1f9b71fb09dd1165", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    if (view != null) {
                        view?.pay(true)
                    }
                }
            })
        }
        // Returning true means the guards passed and handleExchangeRate was called, not that
        // payment has finished.
        mExchangeRateHandler?.handleExchangeRate()
        return true
    }

    private var mExchangeRateHandler: SecondaryPaymentExchangeRateHandler? = null

    private var mCardItemModel: CreditCardViewItemModel? = null

    private var mCacheBean: PaymentCacheBean? = null

    /**
     * The card item and cache bean are set only here. check, pay and setPayType all work on these
     * same objects. With a null cache bean, the safe calls make most cache writes no-ops.
     */
    constructor(cardItemModel: CreditCardViewItemModel?, cacheBean: PaymentCacheBean?) {
        mCardItemModel = cardItemModel
        mCacheBean = cacheBean
    }

    /**
     * 设置支付类型
     */
    fun setPayType(ticketUsed: Boolean, operateEnum: PayCardOperateEnum) {
        if (ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 7) != null) {
            ASMUtils.getInterface("e94c4e9a8910bc871bc1483f19d8a8af", 7).accessFunc(7, arrayOf<Any>((if (ticketUsed) 1 else 0).toByte(), operateEnum), this)
            return
        }
        // The old reference ID must be read before the next line replaces cardViewPageModel, or it
        // would be lost. It falls back to an empty string when no card is selected.
        val referenceID: String = mCacheBean?.cardViewPageModel?.selectCreditCard?.referenceID ?: ""
        mCacheBean?.cardViewPageModel = CreditCardViewPageModel()
        mCacheBean?.cardViewPageModel?.operateEnum = operateEnum
        // selectPayType is set even when selectPayInfo or its selectCardModel is null. In that
        // case the three card updates below are skipped and the stored clone is null.
        if (ticketUsed) {
            mCacheBean?.selectPayType = 3
        } else {
            mCacheBean?.selectPayType = 2
        }
        mCacheBean?.selectPayInfo?.selectCardModel?.operateEnum = operateEnum
        mCacheBean?.selectPayInfo?.selectCardModel?.isNewCard = CardUtil.isNewCard(operateEnum)
        mCacheBean?.selectPayInfo?.selectCardModel?.referenceID = referenceID
        // 保存选中卡的副本到卡页面模型
        mCacheBean?.cardViewPageModel?.selectCreditCard = mCacheBean?.selectPayInfo?.selectCardModel?.clone()
    }

    /**
     * Lists what the presenter needs from its view. The pay callback calls pay, and the calc-point
     * callback calls calcPointAmount. callback supplies the verification entry, and getFragment
     * gives the host for dialogs and the handler.
     */
    interface ViewRole {
        fun pay(directPay: Boolean)
        fun calcPointAmount()
        fun callback(): RichVerificationCallback?
        fun getFragment(): Fragment?
    }
}
