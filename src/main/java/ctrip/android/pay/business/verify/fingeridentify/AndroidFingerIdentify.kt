/*
 * Fingerprint check through the platform's FingerprintManager (Android M and later), via
 * AndroidFingerAuthentication. Results reach the FingerPass.FingerIdentifyListener with the pay
 * module's codes (as SamsungFingerIdentify gives them): 1000 success, 1003 cancelled, 1002 failed.
 * A non-matching finger only lets the user try again. No prompt of its own is shown.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil

class AndroidFingerIdentify(private val mContext: Context?) : IBrandFingerIdentify {

    private val authentication: AndroidFingerAuthentication? = mContext?.let { AndroidFingerAuthentication(it) }
    private var fingerIdentifyListener: FingerPass.FingerIdentifyListener? = null

    override var isCallCancelOnStop: Boolean = false

    private val callback = object : FingerprintManager.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
            PayLogTraceUtil.logTrace(null, "o_pay_finger_android_success")
            fingerIdentifyListener?.onIdentifySuccess(1000)
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
            PayLogTraceUtil.logTrace(null, "o_pay_finger_android_$errorCode")
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                fingerIdentifyListener?.onIdentifyCancel(1003)
            } else {
                fingerIdentifyListener?.onIdentifyFail(1002)
            }
        }
    }

    override fun identifyFinger(allowPassword: Boolean, hint: String?, isBackable: Boolean): Boolean {
        val auth = authentication ?: return false
        if (fingerIdentifyListener == null || !auth.isCouldFingerAuth() || !isFingerRegistered()) {
            return false
        }
        auth.startFingerListening(callback)
        PayLogTraceUtil.logTrace(null, "o_pay_finger_android_start")
        return true
    }

    override fun cancelIdentify(): Boolean {
        authentication?.stopFingerListening()
        return true
    }

    override fun isDuplicatedContext(context: Context?): Boolean = mContext != null && mContext == context

    override fun isFingerPassEnabled(): Boolean = authentication?.isFingerPrintEnabled ?: false

    override fun isFingerRegistered(): Boolean = isFingerPassEnabled() && (authentication?.isFingerPrintRegister ?: false)

    override fun setCallCancelOnStopDefalutValue() {
        isCallCancelOnStop = false
    }

    override fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener) {
        this.fingerIdentifyListener = fingerIdentifyListener
    }
}
