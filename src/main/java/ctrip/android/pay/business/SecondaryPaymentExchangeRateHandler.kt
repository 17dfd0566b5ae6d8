/*
 * Decides, when a secondary payment uses a selected credit card, whether to pay at once or first
 * handle the foreign-card exchange rate. handleExchangeRate works out the foreign-card fee from
 * the card and cache bean. It lazily builds a CardExchangeRatePresenter wired to this class's
 * confirm and cancel callbacks. It then asks the presenter to query rate info, shows a currency
 * dialog, or fires the pay callback directly. The pay and calc-point callbacks must be set through
 * their setters before handleExchangeRate runs, or those steps are skipped. Each method first asks
 * ASMUtils for a handler under its own id and, if one exists, delegates to it and returns.
 */
package ctrip.android.pay.business

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.bankcard.presenter.CardExchangeRatePresenter
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.showHalfHomeFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent

class SecondaryPaymentExchangeRateHandler(
        cardModel: CreditCardViewItemModel?,
        cacheBean: PaymentCacheBean?,
        f: Fragment?,
        updateCardViewCallBack: IUpdateCardViewCallback?,
) {

    /**
     * Created on the first handleExchangeRate call and reused after that, so the callbacks it
     * holds are the ones built on that first call.
     */
    private var mCardExchangeRatePresenter: CardExchangeRatePresenter? = null
    private var mPayCallback: CtripDialogHandleEvent? = null
    private var mCalcPointCallback: CtripDialogHandleEvent? = null
    private var mCardItemModel: CreditCardViewItemModel? = cardModel
    private var mCacheBean: PaymentCacheBean? = cacheBean
    private var mFragment: Fragment? = f
    private var mUpdateCardViewCallBack: IUpdateCardViewCallback? = updateCardViewCallBack

    /**
     * Cancel action for the presenter's dialogs: it shows the half home fragment again, which
     * handleExchangeRate hid before opening the fee dialog.
     */
    private fun cancelCallback(): CtripDialogHandleEvent {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 4) != null) return ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 4).accessFunc(4, arrayOf<Any>(), this) as CtripDialogHandleEvent

        return object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("c2eb8c1e6e855a42fd355f72bc0c70e3", 1) != null) {
                    ASMUtils.getInterface("c2eb8c1e6e855a42fd355f72bc0c70e3", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }

                showHalfHomeFragment(mFragment?.fragmentManager)
            }
        }
    }

    /**
     * With showHalfHome true, the half home fragment is shown again before forwarding. The presenter gets
     * this variant, while the direct path at the end of handleExchangeRate uses false.
     */
    private fun payCallback(showHalfHome: Boolean = false): CtripDialogHandleEvent {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 5) != null) return ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 5).accessFunc(5, arrayOf<Any>(if (showHalfHome) 1.toByte() else 0.toByte()), this) as CtripDialogHandleEvent

        return object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("fe07707e8af91ca0d34d86ea947f77e6", 1) != null) {
                    ASMUtils.getInterface("fe07707e8af91ca0d34d86ea947f77e6", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }

                if (showHalfHome) {
                    showHalfHomeFragment(mFragment?.fragmentManager)
                }
                // mPayCallback is read when the callback fires, not when this object is built, so
                // a later setPayCallback still takes effect.
                mPayCallback?.callBack()
            }
        }
    }

    /**
     * A missing foreign-charge flag counts as false and a missing foreignCardCharge counts as 0
     * when the fee is computed.
     */
    fun handleExchangeRate() {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 1) != null) {
            ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }

        //海外卡
        if (mCacheBean == null) {
            payCallback().callBack()
            return
        }
        val calculateForeignCardFree =
                CardUtil.calculateForeignCardFree(
                        mCardItemModel?.isHaveForeignCardCharge ?: false,
                        mCacheBean?.giftCardViewPageModel?.stillNeedToPay!!,
                        mCacheBean?.foreignCardCharge ?: 0)
        if (mCardExchangeRatePresenter == null) {
            mCardExchangeRatePresenter = CardExchangeRatePresenter(mFragment, mCacheBean, payCallback(true), cancelCallback(),
                    mUpdateCardViewCallBack)
        }
        mCacheBean?.run cacheBean@{
            this.cardViewPageModel?.selectCreditCard?.run {
                // Only an overseas card with currencySelect 0 can reach a dialog or query path;
                // any other card, or a null paymentRateInfoModel, goes on to direct payment.
                if (this.isOverSea && this@cacheBean != null && this@cacheBean.paymentRateInfoModel != null && this@cacheBean.paymentRateInfoModel.currencySelect == 0) {
                    // Merchant flag 0x2 together with card status bit 0x10: query the rate info first
                    if ((this@cacheBean.merchantSupport and 2) == 2 && (mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap and 0x10) == 16) {
                        // The calc-point listener is told before the query starts. This branch
                        // returns without calling the pay callback, so payment is left to the
                        // presenter.
                        mCalcPointCallback?.callBack()
                        mCardExchangeRatePresenter?.sendQueryRateInfo(calculateForeignCardFree)
                        return
                    }

                    // A positive fee, such as 5, hides the half home fragment and shows the fee
                    // notice dialog; a fee of 0 goes on to direct payment.
                    if (calculateForeignCardFree > 0) {
                        hideHalfHomeFragment(mFragment?.fragmentManager)
                        mCardExchangeRatePresenter?.showPayCurrencySelectDialog(
                                calculateForeignCardFree,
                                false, mCardExchangeRatePresenter!!.getTAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE())
                        return
                    }
                }
            }
        }
        // Reached whenever no dialog or query is needed, including when mCacheBean is null.
        payCallback().callBack()
    }

    /**
     * Optional listener fired just before the rate query; null turns it off.
     */
    fun setCalcPointCallback(callback: CtripDialogHandleEvent?) {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 3) != null) {
            ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 3).accessFunc(3, arrayOf<Any?>(callback), this)
            return
        }
        mCalcPointCallback = callback
    }

    fun setPayCallback(callback: CtripDialogHandleEvent?) {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 2) != null) {
            ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 2).accessFunc(2, arrayOf<Any?>(callback), this)
            return
        }
        mPayCallback = callback
    }
}
