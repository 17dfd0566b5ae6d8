/*
 * Base presenter for the bank-card entry screen, holding the card view, the half-screen view and a
 * selected card of type V. inits stores both views and then calls initDatas, but only when a
 * context is attached and a cache bean was given. Subclasses supply the data in initDatas and
 * provide the four models that the views read.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.content.Context
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.bankcard.viewmodel.CardNameModel
import ctrip.android.pay.business.bankcard.viewmodel.CardholderModel
import ctrip.android.pay.business.cachebean.PayBaseCacheBean

abstract class AbstractPayCardInitPresenter<V>(context: Context?, cacheBean: PayBaseCacheBean?) :
    PayCommonPresenter<Context>(context), IPayCardHalfPresenter {
    /**
     * Set once in init; its only use here is the null check in inits.
     */
    private val cacheBean: PayBaseCacheBean?
    protected var mPayCreditCardView: PayCreditCardView? = null
    protected var mPayCardHalfView: IPayCardHalfView? = null
    protected var mSelectCreditCard: V? = null

    /**
     * Nullable accessor for the same field that setSelectCreditCard writes; either path replaces
     * the stored card.
     */
    var selectCreditCardValue: V?
        get() = mSelectCreditCard
        set(creditCard) {
            mSelectCreditCard = creditCard
        }

    abstract fun getVerifyCardInfoCallbcak(): IVerifyCardInfoCallback

    abstract fun initDatas()

    fun setPayCreditCardView(payCreditCardView: PayCreditCardView?) {
        mPayCreditCardView = payCreditCardView
    }

    fun setPayCardHalfView(payCardHalfView: IPayCardHalfView?) {
        mPayCardHalfView = payCardHalfView
    }

    override fun getPayCreditCardView(): PayCreditCardView? {
        return mPayCreditCardView
    }

    fun getPayCardHalfView(): IPayCardHalfView? {
        return mPayCardHalfView
    }

    fun setSelectCreditCard(selectCreditCard: V) {
        mSelectCreditCard = selectCreditCard
    }

    //创建时，初始化部分信息
    init {
        this.cacheBean = cacheBean
    }

    override fun inits(payCreditCardView: PayCreditCardView?, payCardHalfView: IPayCardHalfView?) {
        // If either check fails, both views stay unset and initDatas is not called, so subclasses
        // can assume both conditions hold inside initDatas.
        if (getAttached() != null && cacheBean != null) {
            mPayCreditCardView = payCreditCardView
            mPayCardHalfView = payCardHalfView
            // This runs after both views are stored, so initDatas can read them through the
            // getters.
            initDatas()
        }
    }

    abstract fun getCardInputItemModel(): CardInputItemModel

    abstract fun getCardNameModel(): CardNameModel

    abstract fun getCardholderModel(): CardholderModel

    abstract fun getCardInfoModel(): CardInfoModel
}
