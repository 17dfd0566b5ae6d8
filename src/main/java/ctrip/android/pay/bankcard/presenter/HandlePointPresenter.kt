/*
 * Points side of the "modify" link of a saved card's phone number on the card form. While the
 * card pays partly with its points, the phone is the one bound on the bank's points page, so the
 * link opens that page instead of the phone field (handlePoint returns true). The page answers
 * through HandlePointAfterBindingCardJob, which restarts CtripOrdinaryPayActivity; onNewIntent
 * then puts the bound card id on the card, clears the typed SMS code and hands the card to the
 * bind-card callback.
 */
package ctrip.android.pay.bankcard.presenter

import android.content.Intent
import androidx.fragment.app.Fragment
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.bankcard.callback.IBindCardCallback
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.PayPointPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.hybrid.job.HandlePointAfterBindingCardJob
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.base.component.dialog.CtripDialogHandleEvent

class HandlePointPresenter(
    private val fragment: Fragment?,
    private val clearSmsCodeCallback: CtripDialogHandleEvent?,
    private val bindCardCallback: IBindCardCallback?
) : NewIntentListener {

    private var mCacheBean: PaymentCacheBean? = null
    private var mCardModel: CreditCardViewItemModel? = null

    /**
     * True when it took over: points are checked for a card that supports them, and the bank's
     * points page was opened for it. Otherwise (or without a host page) false, and the phone field
     * opens as usual.
     */
    fun handlePoint(cacheBean: PaymentCacheBean?, isPointChecked: Boolean?, cardModel: CreditCardViewItemModel?): Boolean {
        val context = fragment?.context
        if (isPointChecked != true || cardModel == null || !cardModel.pointInfo.pointSupported || context == null) {
            return false
        }
        mCacheBean = cacheBean
        mCardModel = cardModel
        PayPointPresenter.go2H5BindCardPageForNewCard(context,
                cacheBean?.getStringFromTextList(PayPointPresenter.KEY_MERCHANT_NO), cardModel.mCardNoRefID.toString())
        (fragment?.activity as? CtripOrdinaryPayActivity)?.addOnNewIntentListener(this)
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        (fragment?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)
        val card = mCardModel ?: return
        if (!PayPointPresenter.applyBindResult(intent, card)) {
            return
        }
        if (!intent?.getStringExtra(HandlePointAfterBindingCardJob.POINT_PARAMS_PWD).isNullOrEmpty()) {
            PayPointPresenter.requestAccountInfoSilently(fragment?.activity as? CtripBaseActivity, mCacheBean)
        }
        clearSmsCodeCallback?.callBack()
        bindCardCallback?.onBindCardSuccess(card)
    }
}
