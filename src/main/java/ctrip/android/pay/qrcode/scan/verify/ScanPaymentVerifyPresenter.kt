/*
 * Chooses between fingerprint and password verification for a scan payment, and converts either
 * result into a PassportInformationModel for mView. startVerify checks
 * requestData.isSupportFinger. Each branch creates a fresh FingerVerify or PasswordVerify,
 * attaches an adapter view that forwards the activity and results, then calls startPresent. A
 * GO_2_PWD error from fingerprint falls back to the password path and first updates the shared
 * requestData. Password errors are swallowed, and other fingerprint errors go to mView.
 */
package ctrip.android.pay.qrcode.scan.verify

import androidx.fragment.app.FragmentActivity
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel
import ctrip.android.pay.qrcode.scan.view.IScanPayView
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.foundation.util.StringUtil

/**
 * requestData is mutated during fallback, so the caller holding this object sees the new
 * description and isSupportFinger=false.
 */
class ScanPaymentVerifyPresenter(val requestData: VerifyViewData, private val mView: IScanPayView<PassportInformationModel, MessageData>) {

    fun startVerify() {
        // When ASMUtils returns an interface for this key and index, accessFunc runs in place of
        // the body. The same check guards every method here.
        if (ASMUtils.getInterface("7e15c2ddabff2cded5f8100a1628f546", 1) != null) {
            ASMUtils.getInterface("7e15c2ddabff2cded5f8100a1628f546", 1).accessFunc(1, arrayOf(), this); return
        }
        if (requestData.isSupportFinger) {
            fingerVerify()
        } else {
            passwordVerify()
        }
    }

    private fun fingerVerify() {
        if (ASMUtils.getInterface("7e15c2ddabff2cded5f8100a1628f546", 2) != null) {
            ASMUtils.getInterface("7e15c2ddabff2cded5f8100a1628f546", 2).accessFunc(2, arrayOf(), this); return
        }
        // The adapter is attached before startPresent so FingerVerify can reach the activity and
        // report back.
        val fingerVerify = FingerVerify()
        fingerVerify.attachView(object : IScanPayView<TouchPayInfoModel, MessageData> {
            override fun handleError(error: MessageData) {
                if (ASMUtils.getInterface("a728a1a8ee4a688fd9a8b6e04c100baf", 2) != null) {
                    ASMUtils.getInterface("a728a1a8ee4a688fd9a8b6e04c100baf", 2).accessFunc(2, arrayOf(error), this); return
                }
                // Only GO_2_PWD switches to password. Every other code is passed straight to
                // mView.
                when (error.errorCode) {
                    FingerVerify.GO_2_PWD -> {
                        // An empty message keeps the existing description for the password dialog.
                        if (!StringUtil.emptyOrNull(error.errorMessage)) {
                            requestData.descriptionText = error.errorMessage!!
                        }
                        // Clearing the flag makes a later startVerify on the same data go straight
                        // to password.
                        requestData.isSupportFinger = false
                        passwordVerify()
                    }
                    else -> {
                        mView.handleError(error)
                    }
                }
            }

            override fun handleResult(result: TouchPayInfoModel) {
                if (ASMUtils.getInterface("a728a1a8ee4a688fd9a8b6e04c100baf", 1) != null) {
                    ASMUtils.getInterface("a728a1a8ee4a688fd9a8b6e04c100baf", 1).accessFunc(1, arrayOf(result), this); return
                }
                // The result model carries only touchPayInfoModel on this path.
                val passportInformationModel = PassportInformationModel()
                passportInformationModel.touchPayInfoModel = result
                mView.handleResult(passportInformationModel)
            }

            override fun getContextActivity(): FragmentActivity? {
                if (ASMUtils.getInterface("a728a1a8ee4a688fd9a8b6e04c100baf", 3) != null) {
                    return ASMUtils.getInterface("a728a1a8ee4a688fd9a8b6e04c100baf", 3).accessFunc(3, arrayOf(), this) as FragmentActivity?
                }
                // Both adapters resolve the activity from the outer mView on every call.
                return mView.contextActivity
            }
        })
        // The Boolean from startPresent is not checked.
        fingerVerify.startPresent(requestData)
    }

    private fun passwordVerify() {
        if (ASMUtils.getInterface("7e15c2ddabff2cded5f8100a1628f546", 3) != null) {
            ASMUtils.getInterface("7e15c2ddabff2cded5f8100a1628f546", 3).accessFunc(3, arrayOf(), this); return
        }
        // A new PasswordVerify is created per call, so nothing carries over from an earlier
        // dialog.
        val passwordVerify = PasswordVerify()
        passwordVerify.attachView(object : IScanPayView<String, MessageData> {

            override fun handleResult(result: String) {
                if (ASMUtils.getInterface("c00af8b917a99f6fca1e9455dc44be9f", 1) != null) {
                    ASMUtils.getInterface("c00af8b917a99f6fca1e9455dc44be9f", 1).accessFunc(1, arrayOf(result), this); return
                }
                val passportInformationModel = PassportInformationModel()
                // The result model carries only the password on this path.
                passportInformationModel.password = result
                mView.handleResult(passportInformationModel)
            }

            override fun handleError(error: MessageData) {
                if (ASMUtils.getInterface("c00af8b917a99f6fca1e9455dc44be9f", 2) != null) {
                    ASMUtils.getInterface("c00af8b917a99f6fca1e9455dc44be9f", 2).accessFunc(2, arrayOf(error), this); return
                }
                // Password errors are not forwarded to mView.
            }

            override fun getContextActivity(): FragmentActivity? {
                if (ASMUtils.getInterface("c00af8b917a99f6fca1e9455dc44be9f", 3) != null) {
                    return ASMUtils.getInterface("c00af8b917a99f6fca1e9455dc44be9f", 3).accessFunc(3, arrayOf(), this) as FragmentActivity?
                }
                return mView.contextActivity
            }
        })
        // The Boolean from startPresent is not checked here either.
        passwordVerify.startPresent(requestData)
    }
}
