/*
 * Fingerprint check through Huawei's authentication service (HwFingerprintAuth), for Huawei devices
 * that can't use the platform's FingerprintManager. Results reach the FingerPass listener with the
 * pay module's codes (as SamsungFingerIdentify gives them): 1000 success, 1003 cancelled, 1002
 * failed (including a time-out).
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import com.huawei.securitymgr.HwFingerprintAuth
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil

/**
 * Shows no dialog of its own, so allowPassword, hint and isBackable are not used here.
 */
class HuaweiFingerIdentify(private val mContext: Context?) : IBrandFingerIdentify {

    /**
     * Holds the open session only from a successful start until its result or a cancel; null at
     * every other time.
     */
    private var mFpAuth: HwFingerprintAuth? = null
    private var fingerIdentifyListener: FingerPass.FingerIdentifyListener? = null

    override var isCallCancelOnStop: Boolean = false

    private val listener = object : HwFingerprintAuth.IdentifyListener {
        // Every result, whatever its code, releases the session after the listener is told, so one
        // identifyFinger gives at most one result.
        override fun onResult(result: Int, id: Int, userData: Int, extra: Int) {
            PayLogTraceUtil.logTrace(null, "o_pay_finger_huawei_$result")
            when (result) {
                HwFingerprintAuth.RESULT_SUCCESS -> fingerIdentifyListener?.onIdentifySuccess(1000)
                HwFingerprintAuth.RESULT_USER_CANCEL -> fingerIdentifyListener?.onIdentifyCancel(1003)
                else -> fingerIdentifyListener?.onIdentifyFail(1002)
            }
            release()
        }

        // Intermediate statuses are ignored; only onResult ends the check.
        override fun onStatus(status: Int, userData: Int, extra: Int) {
        }
    }

    /**
     * Identifies against every enrolled id. An empty id list releases the session and returns
     * false; a negative start value releases it through release(), which also clears mFpAuth.
     */
    override fun identifyFinger(allowPassword: Boolean, hint: String?, isBackable: Boolean): Boolean {
        if (fingerIdentifyListener == null || !isFingerRegistered()) {
            return false
        }
        // isFingerRegistered opened and released its own session just before, so this is a second,
        // separate open.
        val auth = HwFingerprintAuth.open(HwFingerprintAuth.AU_TYPE_FINGERPRINT) ?: return false
        val ids = auth.ids
        if (ids == null || ids.isEmpty()) {
            auth.release()
            return false
        }
        mFpAuth = auth
        if (auth.startIdentify(listener, 0, ids, 0) < 0) {
            release()
            return false
        }
        PayLogTraceUtil.logTrace(null, "o_pay_finger_huawei_start")
        return true
    }

    private fun release() {
        mFpAuth?.release()
        mFpAuth = null
    }

    override fun cancelIdentify(): Boolean {
        // Aborts the running identification before releasing the session; with no session both
        // steps do nothing.
        mFpAuth?.abort()
        release()
        return true
    }

    override fun isDuplicatedContext(context: Context?): Boolean = mContext != null && mContext == context

    override fun isFingerPassEnabled(): Boolean =
        HwFingerprintAuth.isSupported(HwFingerprintAuth.AU_TYPE_FINGERPRINT) && HwFingerprintAuth.getEnabled(HwFingerprintAuth.AU_TYPE_FINGERPRINT)

    /**
     * Opens a short-lived session only to count enrolled ids; null ids count as not registered,
     * and the session is released before returning.
     */
    override fun isFingerRegistered(): Boolean {
        if (!isFingerPassEnabled()) {
            return false
        }
        val auth = HwFingerprintAuth.open(HwFingerprintAuth.AU_TYPE_FINGERPRINT) ?: return false
        val registered = auth.ids?.isNotEmpty() == true
        auth.release()
        return registered
    }

    override fun setCallCancelOnStopDefalutValue() {
        isCallCancelOnStop = false
    }

    override fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener) {
        this.fingerIdentifyListener = fingerIdentifyListener
    }
}
