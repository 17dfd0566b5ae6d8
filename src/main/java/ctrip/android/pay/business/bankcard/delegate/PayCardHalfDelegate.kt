/*
 * Joins the two presenters behind the bank card half screen (PayCardHalfFragment): the card-form
 * presenter (IPayCardHalfPresenter: the form's model, texts, agreement view, bottom click,
 * updates) and the submit presenter. The fragment talks only to this delegate. It also keeps what
 * the user had typed when the panel was closed (clickCloseIcon), which the next panel built with
 * this delegate fills back in (getCardDataStorageModel).
 */
package ctrip.android.pay.business.bankcard.delegate

import android.view.View
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.presenter.IPayCardHalfPresenter
import ctrip.android.pay.business.bankcard.presenter.IPaySubmitPresenter
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum

class PayCardHalfDelegate(
    private val payCardHalfPresenter: IPayCardHalfPresenter,
    private val paySubmitPresenter: IPaySubmitPresenter?
) {

    private var mCardDataStorageModel: BankCardPageModel? = null

    val mLogTraceViewModel: LogTraceViewModel?
        get() = payCardHalfPresenter.getMLogTraceViewModel()

    fun inits(payCreditCardView: PayCreditCardView?, payCardHalfView: IPayCardHalfView?) {
        payCardHalfPresenter.inits(payCreditCardView, payCardHalfView)
    }

    fun getPayCreditCardModel(): PayCreditCardModel = payCardHalfPresenter.getPayCreditCardModel()

    fun getCardDataStorageModel(): BankCardPageModel? = mCardDataStorageModel

    /** The panel is closing: keep what was typed for the next opening. */
    fun clickCloseIcon(cardDataStorageModel: BankCardPageModel?) {
        mCardDataStorageModel = cardDataStorageModel
    }

    fun getBottomText(): String = payCardHalfPresenter.getBottomText()

    fun getBottomViewLoadingText(): String = payCardHalfPresenter.getBottomViewLoadingText()

    fun getBtnStyle(): Int = payCardHalfPresenter.getBtnStyle()

    fun getAgreementView(isDefaultSaveSelected: Boolean?): View? = payCardHalfPresenter.getAgreementView(isDefaultSaveSelected)

    fun isShowSaveUseCardView(): Boolean = payCardHalfPresenter.isShowSaveUseCardView()

    fun getIDCardChildModels(): ArrayList<IDCardChildModel>? = payCardHalfPresenter.getIDCardChildModels()

    fun onBottomClickListener(v: View) {
        payCardHalfPresenter.onBottomClickListener(v)
    }

    fun submit() {
        paySubmitPresenter?.submit()
    }

    fun onUpdate(operateEnum: PayCardOperateEnum?) {
        payCardHalfPresenter.onUpdate(operateEnum)
    }

    fun updateDecorViewBackground(isReset: Boolean, decorView: View?, halfScreenHeight: Int) {
        payCardHalfPresenter.updateDecorViewBackground(isReset, decorView, halfScreenHeight)
    }
}
