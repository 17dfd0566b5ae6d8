/*
 * Opens the half-screen card form of the ordinary cashier (PayTypeFragment). The form is driven by
 * an OrdinaryPayCardHalfPresenter for the card selected in the cache bean, and its bottom button
 * by a CardSubmitPayPresenter that checks the typed card through that same presenter before it
 * pays.
 */
package ctrip.android.pay.bankcard.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import ctrip.android.pay.bankcard.callback.IBindCardCallback
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback
import ctrip.android.pay.business.bankcard.presenter.AbstractPayToCardHalfPresenter
import ctrip.android.pay.business.bankcard.presenter.IPayCardHalfPresenter
import ctrip.android.pay.business.bankcard.presenter.IPaySubmitPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.submit.CardSubmitPayPresenter

class OrdianryPayToCardHalfPresenter(
    context: Context?,
    private val fragment: Fragment?,
    private val cacheBean: PaymentCacheBean?,
    private val smsCodeCallback: ISmsCodeCallback?,
    private val ordinayPaySmsCodeCallback: IOrdinayPaySmsCodeCallback?,
    private val cardAVerisonCallback: ICardAVerisonCallback?,
    private val bindCardCallback: IBindCardCallback?
) : AbstractPayToCardHalfPresenter(context, cacheBean) {

    /**
     * Made once, so the form and the submit presenter share its verify callback; it is given the
     * cache bean's selected card each time the form is asked for.
     */
    private var mCardHalfPresenter: OrdinaryPayCardHalfPresenter? = null

    private fun cardHalfPresenter(): OrdinaryPayCardHalfPresenter {
        val presenter = mCardHalfPresenter
            ?: OrdinaryPayCardHalfPresenter(getAttached(), fragment, cacheBean, smsCodeCallback, ordinayPaySmsCodeCallback, bindCardCallback)
        mCardHalfPresenter = presenter
        return presenter
    }

    override fun getIPayCardHalfPresenter(): IPayCardHalfPresenter? {
        if (cacheBean == null) {
            return null
        }
        val presenter = cardHalfPresenter()
        presenter.selectCreditCardValue = cacheBean.cardViewPageModel?.selectCreditCard
        setPayCardHalfPresenter(presenter)
        return presenter
    }

    /**
     * isHasInputItems false: the card needs nothing typed (a saved card paid from the cashier),
     * so the form check and the SMS step are skipped.
     */
    override fun getIPaySubmitPresenter(isHasInputItems: Boolean): IPaySubmitPresenter {
        val presenter = cardHalfPresenter()
        val submitPresenter = CardSubmitPayPresenter(fragment, cacheBean, getICardSmsVerifyPresenter(), cardAVerisonCallback,
            presenter.getVerifyCardInfoCallbcak(), presenter.updateCardViewCallback())
        submitPresenter.setDatas(isHasInputItems)
        return submitPresenter
    }
}
