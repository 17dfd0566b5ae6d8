/*
 * The SMS-code presenter of the ordinary card form. The SMS row calls it when the user asks for a
 * code (after the card data was checked and saved into the page model) or when the code on hand is
 * no longer valid. Sending goes through SmsSendPresenter, which reports back to the row's
 * ISmsViewRole; an expired card found while sending switches the form through
 * updateCardEnumAndView.
 */
package ctrip.android.pay.bankcard.presenter

import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.IPaySmsCodePresenter
import ctrip.android.pay.business.bankcard.callback.ISmsViewRole
import ctrip.android.pay.business.bankcard.callback.IUpdateCardEnumAndView
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.presenter.SmsSendPresenter

class OrdinaryPaySmsCodePresenter(
    private val smsViewRole: ISmsViewRole?,
    private val cardViewPageModel: CreditCardViewPageModel?,
    private val ordinayPaySmsCodeCallback: IOrdinayPaySmsCodeCallback?,
    private val updateCardEnumAndView: IUpdateCardEnumAndView?
) : IPaySmsCodePresenter {

    /**
     * The bank's reference of the last code is kept on the selected card; without it the payment
     * asks for a new code.
     */
    override fun clearReferenceIDCallback() {
        cardViewPageModel?.selectCreditCard?.referenceID = ""
    }

    /**
     * bankCardPageModel is what the form holds; VerifyCardInfoPresenter has already copied it into
     * the cache bean's cardViewPageModel, which the request is built from.
     */
    override fun sendVerifyCodeCallback(bankCardPageModel: BankCardPageModel?) {
        val cacheBean = ordinayPaySmsCodeCallback?.paymentCacheBean
        if (smsViewRole == null || cacheBean == null) {
            smsViewRole?.hideProgressCircle()
            return
        }
        val operateEnum = cardViewPageModel?.selectCreditCard?.operateEnum ?: cardViewPageModel?.operateEnum
        val presenter = SmsSendPresenter(cacheBean.discountCacheModel?.currentDiscountModel, cacheBean, cardViewPageModel, operateEnum)
        presenter.attachView(smsViewRole)
        presenter.setCardOutExpireDateCallbck(updateCardEnumAndView)
        presenter.sendSmsCode()
    }
}
