/*
 * Runs the verification step of a QR-code payment, offering a fingerprint prompt or a password
 * dialog and falling back from the first to the second. verifyFingerprint shows a
 * QrCodeVerifyFragment whose confirm button checks whether the enrolled fingerprints changed. If
 * they changed, it switches to verifyPassword; if not, it opens the system fingerprint panel.
 * Failure, cancellation and error dialogs all route back into verifyPassword, while a successful
 * match calls the caller's confirm listener. Set the style, price, merchant and both listeners
 * before starting either path, because the builders read them when the dialog is shown.
 */
package ctrip.android.pay.qrcode.component

import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.PaymentSelfVerifier
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.business.verify.fingeridentify.FingerPass
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.base.component.dialog.CtripDialogHandleEvent

class QrCodeSelfVerifier(activity: FragmentActivity?, hasOpenedFinger: Boolean) : PaymentSelfVerifier(
    activity,
    hasOpenedFinger
) {
    /**
     * price and merchant reach the dialog only in STYLE_PAYMENT; every other style ignores them.
     */
    private var price: CharSequence? = null
    private var merchant: CharSequence? = null
    /**
     * Picks the builder mode code used by both verify methods and the error text returned by
     * getFingerErrorRemind. Values outside the companion constants fall to the else branches,
     * which use mode 255.
     */
    @set:JvmName("styleValue") var style = STYLE_PAYMENT
    var verifyFragment: QrCodeVerifyFragment? = null
    /**
     * Assigned in callFingerprintPanel; onIdentifyCancel reads its cancel-on-stop flag, and
     * verifyPassword resets that flag.
     */
    var mFingerPass: FingerPass? = null
    private var onCancelListener: QrCodeVerifyData.OnCancelListener? = null
    private var onConfirmListener: QrCodeVerifyData.OnConfirmListener? = null
    /**
     * Returns early while the last verify fragment is still visible, so the several fallback paths
     * that call this method never stack dialogs. Otherwise it turns finger pay off, builds a
     * password dialog for the current style and shows it on the activity.
     */
    override fun verifyPassword(fingerprintModified: Boolean) {
        verifyFragment?.let {
            if (it.isVisible) return
        }
        setWillUseFingerPay(false)
        // Restores the cancel-on-stop flag to its default before the password dialog appears, so a
        // later fingerprint cancel is judged from a fresh state.
        mFingerPass?.setCallCancelOnStopDefalutValue()
        val builder: QrCodeVerifyFragment.PasswordVerifyBuilder
        when (style) {
            STYLE_PAYMENT -> {
                builder = QrCodeVerifyFragment.PasswordVerifyBuilder(3)
                builder.setPrice(price)
                builder.setMerchant(merchant)
            }
            STYLE_OPEN_QR_CODE -> builder =
                QrCodeVerifyFragment.PasswordVerifyBuilder(5)
            STYLE_OPEN_FREE_VERIFICATION_PAYMENT -> {
                builder =
                    QrCodeVerifyFragment.PasswordVerifyBuilder(6)
                builder.setRemind(getString(R.string.default_password_hint))
            }
            else -> {
                builder = QrCodeVerifyFragment.PasswordVerifyBuilder(255)
            }
        }
        // Runs after the style branch, so for the free-verification style this reminder replaces
        // the default password hint.
        if (fingerprintModified) builder.setRemind(getString(R.string.pay_qrcode_fingerprint_modify_remind))
        // Forgot-password clears any typed input before opening the trading-password page; nothing
        // happens when activity is null.
        builder.setOnForgotPasswordListener(object : QrCodeVerifyData.OnForgotPasswordListener {
            override fun onForgotPassword(f: QrCodeVerifyFragment): Boolean {
                activity?.let {
                    verifyFragment?.clearInput()
                    PayJumpUtil.jumpToSetTradingPasswordPage(it)
                }
                return false
            }
        })
        builder.setOnCancelListener(onCancelListener)
        builder.setOnConfirmListener(onConfirmListener)
        // A new fragment is built on every call and replaces the stored reference, so the
        // visibility guard above only ever checks the most recent one.
        verifyFragment = QrCodeVerifyFragment()
        verifyFragment?.setViewData(builder.build())
        activity?.let { verifyFragment?.show(it.supportFragmentManager, QrCodeVerifyFragment.TAG) }
    }

    /**
     * Unlike the password path, the confirm button here never calls the caller's confirm listener
     * directly. It starts verifyFingerprintInternal instead, and the caller's listener runs only
     * after a successful fingerprint match.
     */
    override fun verifyFingerprint() {
        verifyFragment?.let {
            if (it.isVisible)
                return
        }
        val builder: QrCodeVerifyFragment.Builder
        when (style) {
            STYLE_PAYMENT -> {
                builder = QrCodeVerifyFragment.Builder(1)
                builder.setPrice(price)
                builder.setMerchant(merchant)
            }
            STYLE_OPEN_QR_CODE -> builder = QrCodeVerifyFragment.Builder(4)
            STYLE_OPEN_FREE_VERIFICATION_PAYMENT -> {
                builder =
                    QrCodeVerifyFragment.Builder(7)
            }
            else -> {
                builder = QrCodeVerifyFragment.Builder(255)
            }
        }
        builder.setOnCancelListener(onCancelListener)
        builder.setOnConfirmListener(object : QrCodeVerifyData.OnConfirmListener {
            override fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean {
                verifyFingerprintInternal()
                return true
            }
        })
        verifyFragment = QrCodeVerifyFragment().apply { setViewData(builder.build()) }
        activity?.let { verifyFragment?.show(it.supportFragmentManager, QrCodeVerifyFragment.TAG) }
    }

    /**
     * If the fingerprints changed, it records the change and forces the password dialog with the
     * modified reminder. If they did not, it stores the current fingerprint ids when none exist
     * yet and then opens the panel.
     */
    private fun verifyFingerprintInternal() {
        FingerprintFacade.fingerprintModified(object : FingerprintFacade.CallResult {
            override fun onResult(modified: Boolean) {
                if (modified) {
                    fingerprintModified = true
                    setWillUseFingerPay(false)
                    verifyPassword(true)
                } else {
                    FingerprintFacade.updateFingerprintIdsIfNotExist()
                    callFingerprintPanel()
                }
            }
        })
    }

    /**
     * ret stays false when the device has no native fingerprint support or identifyFinger returns
     * false. In both cases the error alert appears and leads on to the password dialog.
     */
    private fun callFingerprintPanel() {
        if (activity == null) {
            return
        }
        nativeSupportFinger = DeviceInfos.getInstance().isNativeSupportFinger
        var ret = false
        mFingerPass = FingerPass.getInstance(activity)
        if (nativeSupportFinger) {
            // Both non-null assertions rely on the null check at the top and on the assignment
            // just above.
            ret = mFingerPass!!.identifyFinger(activity!!, true, null,
                object : FingerPass.FingerIdentifyListener {
                    override fun onIdentifySuccess(fingerIdentifyMode: Int) {
                        // A successful match passes a null fragment and null data, so the caller's
                        // confirm listener must accept nulls.
                        if (onConfirmListener != null) {
                            onConfirmListener!!.onConfirm(null, null)
                        }
                    }

                    override fun onIdentifyFail(fingerIdentifyMode: Int) {
                        alertAndPwd(getFingerErrorRemind())
                    }

                    // Mode 1004 goes straight to the password dialog. Any other cancel reopens the
                    // fingerprint dialog, unless the pass reports cancel-on-stop, in which case
                    // nothing is shown.
                    override fun onIdentifyCancel(fingerIdentifyMode: Int) {
                        setWillUseFingerPay(false)
                        if (fingerIdentifyMode == 1004) {
                            verifyPassword(false)
                        } else {
                            if (mFingerPass!!.isCallCancelOnStop()) {
                                return
                            }
                            verifyFingerprint()
                        }
                    }

                    override fun onCallPasswordFromFingerDialog() {
                        setWillUseFingerPay(false)
                        verifyPassword(false)
                    }
                })
        }
        if (!ret) {
            alertAndPwd(getFingerErrorRemind())
        }
    }

    /**
     * Shared fallback for fingerprint failures: confirming the error dialog turns finger pay off
     * and opens the password dialog.
     */
    private fun alertAndPwd(errorInfo: String) {
        AlertUtils.showErrorInfo(activity, errorInfo, getString(R.string.pay_btn_confirm),
            "ERROR_TAG_FINGER_FAILED",
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    setWillUseFingerPay(false)
                    verifyPassword(false)
                }
            })
    }

    /**
     * Lets callers report a failed verification and take the same alert-then-password path.
     */
    fun handleVerifyFail() {
        alertAndPwd(getFingerErrorRemind())
    }

    /**
     * Removes any open verify fragment before showing the lock message. Confirming reopens the
     * password dialog and keeps the current fingerprintModified state; without an activity,
     * nothing happens.
     */
    fun handlePwdLocked(errorInfo: String) {
        if (activity != null) {
            CtripFragmentExchangeController.removeFragment(this.activity?.supportFragmentManager,
                QrCodeVerifyFragment.TAG)
            AlertUtils.showErrorInfo(this.activity, errorInfo, getString(R.string.pay_determine),
                "PAY_PASSWORD_LOCKED",
                object : CtripDialogHandleEvent {
                    override fun callBack() {
                        verifyPassword(fingerprintModified)
                    }
                })
        }
    }

    /**
     * The dialog has two buttons that both reopen the password dialog; the reset-password button
     * also opens the trading-password page afterwards.
     */
    fun handlePwdError(errorInfo: String) {
        activity?.let { activity ->
            CtripFragmentExchangeController.removeFragment(this.activity?.supportFragmentManager,
                QrCodeVerifyFragment.TAG)
            AlertUtils.showExcute(this.activity, "", errorInfo,
                activity.getString(R.string.pay_str_reset_password),
                activity.getString(R.string.pay_qrcode_pwd_reinput), "TAG_QRCODE_PAGE_BACK",
                false, false, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        verifyPassword(fingerprintModified)
                        PayJumpUtil.jumpToSetTradingPasswordPage(this@QrCodeSelfVerifier.activity)
                    }
                }, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        verifyPassword(fingerprintModified)
                    }
                })
        }
    }

    fun setOnCancelListener(onCancelListener: QrCodeVerifyData.OnCancelListener) {
        this.onCancelListener = onCancelListener
    }

    fun setOnConfirmListener(onConfirmListener: QrCodeVerifyData.OnConfirmListener) {
        this.onConfirmListener = onConfirmListener
    }

    fun setMerchant(merchant: CharSequence) {
        this.merchant = merchant
    }

    fun setPrice(price: CharSequence) {
        this.price = price
    }

    fun setStyle(style: Int) {
        this.style = style
    }

    /**
     * fingerprintModified changes only when the callback runs, so a password dialog built before
     * then uses the previous value.
     */
    fun updateFingerprintModifiedStatus() {
        FingerprintFacade.fingerprintModified(object : FingerprintFacade.CallResult {
            override fun onResult(modified: Boolean) {
                fingerprintModified = modified
            }
        })
    }

    /**
     * The two open styles get one error text; STYLE_PAYMENT and any unknown style get the other.
     */
    private fun getFingerErrorRemind(): String {
        return if (style == STYLE_OPEN_QR_CODE || style == STYLE_OPEN_FREE_VERIFICATION_PAYMENT) getString(R.string.pay_finger_identify_fail_and_call_password_hint) else getString(
            R.string.pay_verify_finger_error)
    }

    /**
     * Values accepted by setStyle; both verify methods and getFingerErrorRemind branch on them.
     */
    companion object {
        const val STYLE_PAYMENT = 1
        const val STYLE_OPEN_QR_CODE = 2
        const val STYLE_OPEN_FREE_VERIFICATION_PAYMENT = 3
    }
}
