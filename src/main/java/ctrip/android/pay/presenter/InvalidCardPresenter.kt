/*
 * Handles a card the server refused as no longer usable (pay failure code 6). deleteCard takes the
 * card out of the used-card list and out of the current selection; refreshAfterDeletingCard lays
 * the cashier out again without a selected card, so the user picks another way to pay the amount
 * still due. The view is the cashier (PayTypeFragment), attached by CardPaymentFailedPresenter.
 */
package ctrip.android.pay.presenter

import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.business.handle.PriceType

class InvalidCardPresenter : CommonPresenter<PayTypeFragment>() {

    private var mCurrentCard: CreditCardViewItemModel? = null
    private var mBankListOfUsed: ArrayList<CreditCardViewItemModel>? = null

    fun setCurrentCard(card: CreditCardViewItemModel?) {
        mCurrentCard = card
    }

    fun setBankListOfUsed(bankListOfUsed: ArrayList<CreditCardViewItemModel>?) {
        mBankListOfUsed = bankListOfUsed
    }

    /**
     * Removes the refused card from the used-card list; when it is the selected card, the
     * selection falls back to none (pay type 0).
     */
    fun deleteCard() {
        val card = mCurrentCard ?: return
        mBankListOfUsed?.remove(card)
        val cacheBean = view?.paymentCacheBean ?: return
        if (cacheBean.selectPayInfo?.selectCardModel === card) {
            cacheBean.selectPayInfo = PayInfoModel()
        }
    }

    /**
     * Shows the pay-type list again after the card is gone. The cashier reads the amount still due
     * (stillNeedToPay) from its cache bean, so only a positive amount needs another pay type.
     */
    fun refreshAfterDeletingCard(stillNeedToPay: PriceType?) {
        if (!isViewAttached || stillNeedToPay == null || stillNeedToPay.priceValue <= 0) {
            return
        }
        view?.initDefaultPayInfoLayout()
    }
}
