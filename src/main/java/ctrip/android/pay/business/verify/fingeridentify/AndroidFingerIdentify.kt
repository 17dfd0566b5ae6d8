/*
 * Fingerprint check through the platform's FingerprintManager (Android M and later), via
 * AndroidFingerAuthentication. Results reach the FingerPass.FingerIdentifyListener with the pay
 * module's codes (as SamsungFingerIdentify gives them): 1000 success, 1003 cancelled, 1002 failed.
 * A non-matching finger only lets the user try again (the dialog shows the error line). While the
 * sensor waits, the fingerprint dialog (FingerIdentifyView, as AndroidLowerMFingerIdentify shows it)
 * is up on an activity context: its cancel button cancels, its password button gives
 * onCallPasswordFromFingerDialog.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * Keeps the context for three uses: building the authentication helper, showing and finding the
 * dialog when it is a FragmentActivity, and the reuse test in isDuplicatedContext. A null context
 * leaves authentication null, so identifyFinger returns false and both enabled checks return
 * false.
 */
class AndroidFingerIdentify(private val mContext: Context?) : IBrandFingerIdentify {

    private val authentication: AndroidFingerAuthentication? = mContext?.let { AndroidFingerAuthentication(it) }
    private var fingerIdentifyListener: FingerPass.FingerIdentifyListener? = null
    /**
     * One view object lives as long as this instance; identifyFinger rebuilds its content on each
     * call, and the callback's error-line calls reach whichever content was built last.
     */
    private val fingerView = FingerIdentifyView(mContext)

    /**
     * Reset to false each time a dialog opens and set to true only by the dialog's cancel handler,
     * so after a user cancel it stays true until identifyFinger or setCallCancelOnStopDefalutValue
     * resets it.
     */
    override var isCallCancelOnStop: Boolean = false

    private val callback = object : FingerprintManager.AuthenticationCallback() {
        // Hides the error line and closes the dialog before reporting 1000, so the listener runs
        // with no fingerprint dialog left on screen.
        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
            PayLogTraceUtil.logTrace(null, "o_pay_finger_android_success")
            fingerView.setErrorHintVisibility(View.INVISIBLE)
            dismissDialog()
            fingerIdentifyListener?.onIdentifySuccess(1000)
        }

        // Any error closes the dialog; only FINGERPRINT_ERROR_CANCELED maps to 1003, and every
        // other code (for example a lockout or a hardware error) maps to 1002.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
            PayLogTraceUtil.logTrace(null, "o_pay_finger_android_$errorCode")
            dismissDialog()
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                fingerIdentifyListener?.onIdentifyCancel(1003)
            } else {
                fingerIdentifyListener?.onIdentifyFail(1002)
            }
        }

        // The sensor keeps listening after a mismatch, so the only change is the visible error
        // line.
        override fun onAuthenticationFailed() {
            fingerView.showErrorHint()
        }
    }

    /**
     * setOnFinishListener must come first: with no listener, unusable hardware or no enrolled
     * finger it returns false without touching the sensor. Listening starts before the dialog, so
     * on a context that is not a FragmentActivity the check runs with no dialog and still returns
     * true.
     */
    override fun identifyFinger(allowPassword: Boolean, hint: String?, isBackable: Boolean): Boolean {
        val auth = authentication ?: return false
        if (fingerIdentifyListener == null || !auth.isCouldFingerAuth() || !isFingerRegistered()) {
            return false
        }
        auth.startFingerListening(callback)
        PayLogTraceUtil.logTrace(null, "o_pay_finger_android_start")
        val activity = mContext as? FragmentActivity
        if (activity != null) {
            isCallCancelOnStop = false
            // The same event serves the cancel button and, passed last to showCustomDialog, the
            // dialog's own cancel, so both routes stop the sensor the same way without calling the
            // listener directly.
            val cancel = CtripDialogHandleEvent {
                isCallCancelOnStop = true
                dismissDialog()
                auth.stopFingerListening()
            }
            // The password button stops the sensor before closing the dialog and handing over to
            // password entry.
            val view = fingerView.getFingerView(activity, allowPassword, hint, cancel, CtripDialogHandleEvent {
                auth.stopFingerListening()
                dismissDialog()
                fingerIdentifyListener?.onCallPasswordFromFingerDialog()
            })
            // Shown under DIALOG_TAG, which is how dismissDialog finds it again; the scan
            // animation starts only once the view is in the dialog.
            showCustomDialog(null, activity, view, DIALOG_TAG, false, isBackable, null, cancel)
            fingerView.startScanAnimation()
        }
        return true
    }

    /**
     * Reports nothing to the listener and returns true even when nothing was running.
     */
    override fun cancelIdentify(): Boolean {
        authentication?.stopFingerListening()
        dismissDialog()
        return true
    }

    /**
     * Plain equality with the stored context; a null stored context never matches.
     */
    override fun isDuplicatedContext(context: Context?): Boolean = mContext != null && mContext == context

    override fun isFingerPassEnabled(): Boolean = authentication?.isFingerPrintEnabled ?: false

    /**
     * Registered implies enabled: a device with enrolled fingers but the feature off counts as not
     * registered.
     */
    override fun isFingerRegistered(): Boolean = isFingerPassEnabled() && (authentication?.isFingerPrintRegister ?: false)

    override fun setCallCancelOnStopDefalutValue() {
        isCallCancelOnStop = false
    }

    override fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener) {
        this.fingerIdentifyListener = fingerIdentifyListener
    }

    /**
     * Looks the dialog up by tag instead of keeping a reference, so this does nothing when the
     * context is not a FragmentActivity or the dialog is already gone.
     */
    private fun dismissDialog() {
        val dialog = (mContext as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(DIALOG_TAG)
        (dialog as? CtripBaseDialogFragmentV2)?.dismissSelf()
    }

    companion object {
        private const val DIALOG_TAG = "tag_custom_view_android_finger"
    }
}
