/*
 * Shows an SMS verification dialog for one card and asks for a fresh QR code when that dialog is
 * cancelled. showSmsDialog gets the card stored under mCardInfoId from the callback and picks a
 * credit or debit category from its type. It puts phone, ID, category and both listeners into
 * verify data and shows a new QrCodeVerifyFragment through the host activity's fragment manager.
 * The same callback does the card lookup and, through OnCancel, the QR regeneration.
 */
package ctrip.android.pay.qrcode.presenter

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.qrcode.fragment.QRCodeFragment
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.listener.IQRCodeCallback
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData

class OpenFreeVerificationPresenter(callback: IQRCodeCallback,
                                    cardInfoId: String) : CommonPresenter<QRCodeFragment>() {

    private val mCardInfoCallback: IQRCodeCallback = callback
    private val mCardInfoId: String = cardInfoId

    /**
     * Holds the last dialog shown. Every showSmsDialog call replaces it with a new fragment, so a
     * reference taken earlier may point at a dialog that is no longer in use.
     */
    var mSmsFragment: QrCodeVerifyFragment? = null
        get() {
            // When ASMUtils returns a handler for this key and index, the call goes to that
            // handler and the body below is skipped. The same pattern guards every member in these
            // files.
            if (ASMUtils.getInterface("0bcc08fae255d645d88a7e47c4dd134c", 1) != null) {
                return ASMUtils.getInterface("0bcc08fae255d645d88a7e47c4dd134c", 1)
                        .accessFunc(1, arrayOf<Any>(), this) as QrCodeVerifyFragment?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("0bcc08fae255d645d88a7e47c4dd134c", 2) != null) {
                ASMUtils.getInterface("0bcc08fae255d645d88a7e47c4dd134c", 2)
                        .accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    fun showSmsDialog(confirmListener: QrCodeVerifyData.OnConfirmListener?) {
        if (ASMUtils.getInterface("0bcc08fae255d645d88a7e47c4dd134c", 3) != null) {
            ASMUtils.getInterface("0bcc08fae255d645d88a7e47c4dd134c", 3)
                    .accessFunc(3, arrayOf<Any?>(confirmListener), this)
            return
        }
        // With no view attached nothing is built or shown, so confirmListener is never reached.
        if (!isViewAttached) {
            return
        }

        // A null card falls to DC, as does any cardType other than 1. Only cardType 1 gives CCD.
        val cardInfo = mCardInfoCallback.getCurrentQRCardInfoModel(mCardInfoId)
        // card type 1 is a credit card
        val cardTypeCategory: PaymentCardTypeCategoryEnum = if(cardInfo != null
                && cardInfo.cardType == 1) {
            PaymentCardTypeCategoryEnum.CCD
        } else {
            PaymentCardTypeCategoryEnum.DC
        }

        val verifyData = QrCodeVerifyFragment.SmsVerifyBuilder(2)
                .setPhone(mCardInfoCallback.getCurrentQRCardInfoModel(mCardInfoId)?.mobile)
                .setCardInfoId_2(mCardInfoId)
                .setCardTypeCategory(cardTypeCategory)
                .setOnConfirmListener(confirmListener)
                .setOnCancelListener(OnCancel())
                .build()

        mSmsFragment = QrCodeVerifyFragment()
        mSmsFragment?.setViewData(verifyData)

        // If the view, activity or manager is null, the fragment is created and stored but never
        // shown.
        view?.getHostActivity()?.supportFragmentManager?.let {
            mSmsFragment?.show(it, QrCodeVerifyFragment.TAG)
        }
    }

    inner class OnCancel: QrCodeVerifyData.OnCancelListener {
        override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
            if (ASMUtils.getInterface("5e7e1e9a79a2025d6fc4072cf0b070bf", 1) != null) {
                return ASMUtils.getInterface("5e7e1e9a79a2025d6fc4072cf0b070bf", 1)
                        .accessFunc(1, arrayOf<Any?>(f, from), this) as Boolean
            }
            // Cancelling always requests a new QR code and reports true to the dialog.
            mCardInfoCallback.generateQRCode(null, true, true)
            return true
        }
    }

}
