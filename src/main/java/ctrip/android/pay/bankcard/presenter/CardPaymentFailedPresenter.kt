/*
 * Handles two follow-ups to a failed card payment for a fragment and its PaymentCacheBean.
 * chagePayType clears the half-screen fragments and shows a custom dialog. The dialog's content
 * comes from getChoiceView, which uses a lazily created PayBalanceNotEnoughPresenter whose
 * callback can reopen the same dialog with new flags. handleInvalidCard lazily creates an
 * InvalidCardPresenter, gives it the selected card and the used-bank list, and deletes the card;
 * onDestroy detaches that presenter. Error code 6 links the two: cancelling the choice dialog
 * refreshes through the invalid-card presenter with the amount still due.
 */
package ctrip.android.pay.bankcard.presenter

import android.view.View

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.presenter.InvalidCardPresenter
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.listener.PayDialogCallback
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent

class CardPaymentFailedPresenter constructor(fragment: Fragment?, cacheBean: PaymentCacheBean?)
    : PayCommonPresenter<Fragment>(fragment) {

    /**
     * Null until the first handleInvalidCard call, then reused. While it is null, the cancel
     * callback does nothing.
     */
    private var invalidCardPresenter: InvalidCardPresenter? = null
    /**
     * Created on the first getChoiceView call that has a non-null cacheBean. It is then reused, so
     * its dialog callback is registered only once.
     */
    private var helpPayPresenter: PayBalanceNotEnoughPresenter? = null
    private val fragment: Fragment? = fragment
    private val cacheBean: PaymentCacheBean? = cacheBean

    private fun showBalanceNotenoughView(isSpaceable: Boolean, isBackable: Boolean) {
        if (ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 2) != null) {
            // The two booleans are passed to accessFunc as the bytes 1 or 0.
            ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 2).accessFunc(2, arrayOf<Any>((if (isSpaceable) 1 else 0).toByte(), (if (isBackable) 1 else 0).toByte()), this)
            return
        }
        // Shows the dialog on the attached fragment under TAG_CUSTOM_VIEW_BALANCE_NOTENOUGH and
        // forwards the two flags unchanged.
        showCustomDialog(attached,
                null,
                getChoiceView(),
                TAG_CUSTOM_VIEW_BALANCE_NOTENOUGH,
                isSpaceable,
                isBackable
        )
    }

    fun chagePayType() {
        if (ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 1) != null) {
            ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        // Does nothing unless a view is attached. The !! relies on isAttached meaning that
        // attached is non-null.
        if (isAttached) {
            removeHalfScreenAllFragment(attached!!.fragmentManager)
            // The first display always uses false for both flags.
            showBalanceNotenoughView(false, false)
        }
    }

    private fun getChoiceView(): View? {
        if (ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 4) != null) {
            return ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 4).accessFunc(4, arrayOf<Any>(), this) as View?
        }
        // Without a cacheBean, the dialog gets a null content view.
        if (cacheBean != null) {
            if (helpPayPresenter == null) {
                // Requires a non-null attached context and a fragment that is a PayTypeFragment.
                // The hard cast throws if the fragment is any other type.
                helpPayPresenter = PayBalanceNotEnoughPresenter.newInstance(attached?.context!!,
                        cacheBean,
                        fragment as PayTypeFragment)
                // Lets the sub-presenter redisplay the dialog with flags it chooses. For example,
                // onCallback(true, true) leads to showBalanceNotenoughView(true, true).
                helpPayPresenter!!.setBalanceNotEnoughCallback(object: PayDialogCallback{
                    override fun onCallback(isSpaceable: Boolean, isBackable: Boolean) {
                        if (ASMUtils.getInterface("11c33c0d31d80fb7bf0e093d722c514e", 1) != null) {
                            ASMUtils.getInterface("11c33c0d31d80fb7bf0e093d722c514e", 1).accessFunc(1, arrayOf<Any>((if (isSpaceable) 1 else 0).toByte(), (if (isBackable) 1 else 0).toByte()), this)
                            return
                        }
                        showBalanceNotenoughView(isSpaceable, isBackable)
                    }
                })
            }
            // For codes 40 and 6, the choice view shows cacheBean's errorMessage; every other code
            // passes null. Only code 6 adds the cancel callback, and once set it stays on the
            // reused presenter for later calls.
            when (cacheBean!!.errorCode) {
                40, 6 -> {
                    if (cacheBean!!.errorCode == 6) {
                        helpPayPresenter!!.setCancelledCallback(cancelCallback())
                    }
                    return helpPayPresenter!!.createChoiceView(cacheBean!!.errorMessage)
                }
                else -> {
                    return helpPayPresenter!!.createChoiceView(null)
                }
            }

        }
        return null
    }

    private fun cancelCallback(): CtripDialogHandleEvent {
        if (ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 5) != null) {
            return ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 5).accessFunc(5, arrayOf<Any>(), this) as CtripDialogHandleEvent
        }
        return object: CtripDialogHandleEvent{
            override fun callBack() {
                if (ASMUtils.getInterface("863f1cf816fdfd6b8d82ad017122e634", 1) != null) {
                    ASMUtils.getInterface("863f1cf816fdfd6b8d82ad017122e634", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                // Takes the amount still due from giftCardViewPageModel.stillNeedToPay.
                invalidCardPresenter?.refreshAfterDeletingCard(cacheBean!!.giftCardViewPageModel.stillNeedToPay)
            }

        }
    }

    fun handleInvalidCard() {
        if (ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 3) != null) {
            ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        if (cacheBean != null) {
            if (invalidCardPresenter == null) {
                invalidCardPresenter = InvalidCardPresenter()
                // The safe cast attaches null when the fragment is not a PayTypeFragment.
                invalidCardPresenter!!.attachView(fragment as? PayTypeFragment)
            }
            // The card and bank list are refreshed from the current cacheBean on every call before
            // deleteCard runs, so a reused presenter works on the latest selection.
            invalidCardPresenter!!.setCurrentCard(cacheBean!!.selectPayInfo?.selectCardModel)
            invalidCardPresenter!!.setBankListOfUsed(cacheBean!!.bankListOfUsed)
            invalidCardPresenter!!.deleteCard()
        }
    }

    companion object {
        const val TAG_CUSTOM_VIEW_BALANCE_NOTENOUGH = "balance_notenough"
        const val TAG_CUSTOM_PAYTYPE_SELECT_WITH_CANCEL = "paytype_select_with_cancel"
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 6) != null) {
            ASMUtils.getInterface("7cebd9b1a02c321bafa4fedf6c9569a3", 6).accessFunc(6, arrayOf<Any>(), this)
            return
        }
        // Only the invalid-card presenter is detached. Both presenter fields keep their
        // references.
        if (invalidCardPresenter != null) {
            invalidCardPresenter!!.detachView()
        }
    }

}
