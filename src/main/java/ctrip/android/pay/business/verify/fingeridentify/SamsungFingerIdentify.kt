/*
 * Runs fingerprint verification through the Samsung Pass SDK and reports each result to a
 * FingerPass.FingerIdentifyListener. Construction initializes Spass and creates a
 * SpassFingerprint, and any initialization exception clears isFeatureEnabled. Callers must
 * register a listener with setOnFinishListener before identifyFinger, which checks feature
 * support, enrolled fingers, listener and context, then starts the SDK dialog. The SDK answers
 * through listener.onFinished, which logs the status and routes it to success, password fallback
 * or failure, translating codes with getCtripReturnStatus.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import com.samsung.android.sdk.SsdkUnsupportedException
import com.samsung.android.sdk.pass.Spass
import com.samsung.android.sdk.pass.SpassFingerprint
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

class SamsungFingerIdentify(private val mContext: Context?) : IBrandFingerIdentify {
    /**
     * Starts true and only ever flips to false, either when initialization fails or when
     * isFingerPassEnabled finds feature 0 off. Nothing sets it back to true.
     */
    private var isFeatureEnabled = true
    private var spassFingerprint: SpassFingerprint? = null
    private var mSpass: Spass? = null
    private var fingerIdentifyListener: FingerPass.FingerIdentifyListener? = null

    private val listener = object : SpassFingerprint.IdentifyListener {
        override fun onFinished(eventStatus: Int) {
            // 监听当前开始指纹验证请求的结果——成功、失败或取消
            if (fingerIdentifyListener == null) {
                // With no listener the result is dropped, including its trace log.
                return
            }

            // The event suffix is success for 0, cancel for 8, and the raw number otherwise, so
            // status 13 logs o_pay_finger_samsung_13.
            PayLogTraceUtil.logTrace(null, "o_pay_finger_samsung_${
            if (eventStatus == 0) "success"
            else if (eventStatus == 8) "cancel"
            else eventStatus
            }")

            // Status 0 reports success with code 1000. Statuses 8, 4 and 13 skip the failure
            // callback and ask for password input. Anything else fails with a mapped code, so 7
            // gives 1005.
            when (eventStatus) {
                0 -> fingerIdentifyListener!!.onIdentifySuccess(
                    getCtripReturnStatus(
                        eventStatus
                    )
                )
                // These statuses hand over to password input
                8,
                4,
                13 -> fingerIdentifyListener!!.onCallPasswordFromFingerDialog()
                else -> fingerIdentifyListener!!.onIdentifyFail(
                    getCtripReturnStatus(
                        eventStatus
                    )
                )
            }
        }

        override fun onReady() {
        }

        override fun onStarted() {
        }

        override fun onCompleted() {
        }
    }

    override var isCallCancelOnStop: Boolean = false

    init {
        if (mContext != null) {
            mSpass = Spass()
            mSpass?.let {
                try {
                    it.initialize(mContext)
                } catch (e: SsdkUnsupportedException) {
                    LogUtil.e("Exception: $e")
                    isFeatureEnabled = false
                } catch (e: UnsupportedOperationException) {
                    LogUtil.e("Fingerprint Service is not supported in the device")
                    isFeatureEnabled = false
                } catch (e: Exception) {
                    LogUtil.e("Exception: $e")
                    isFeatureEnabled = false
                }
            }
            // The SpassFingerprint is created even when initialize threw, so identifyFinger must
            // check isFeatureEnabled before using it.
            spassFingerprint = SpassFingerprint(mContext)
        }
    }

    /**
     * Returns true only after the SDK dialog has been started, and allowPassword and isBackable
     * are not read. Each failed precondition logs and returns false without calling the listener.
     */
    override fun identifyFinger(allowPassword: Boolean, hint: String?, isBackable: Boolean): Boolean {
        try {
            if (!isFeatureEnabled) {
                LogUtil.e("Fingerprint Service is not supported in the device")
                return false
            }
            // This is null only when no SpassFingerprint exists, which happens when the context
            // was null.
            val hasReg = spassFingerprint?.hasRegisteredFinger()
            if ((hasReg == null) || (!hasReg)) {
                LogUtil.e("Please register finger first")
                return false
            }

            if (fingerIdentifyListener == null) {
                LogUtil.e("Identify listener is null.")
                return false
            }

            if (mContext == null) {
                LogUtil.e("Context does not exist.")
                return false
            }

            // Only set the dialog title when the device supports the feature
            mSpass?.run {
                // Feature 2 gates the custom title. An IllegalStateException from setDialogTitle
                // is swallowed so identification still starts.
                if (isFeatureEnabled(2) && !StringUtil.emptyOrNull(hint)) {
                    try {
                        spassFingerprint?.setDialogTitle(hint!!, 0)
                    } catch (e: IllegalStateException) {
                    }
                }
            }
            spassFingerprint?.startIdentifyWithDialog(mContext, listener, false)
        } catch (e: UnsupportedOperationException) {
            LogUtil.d("Fingerprint Service is not supported in the device")
            return false
        }

        PayLogTraceUtil.logTrace(null, "o_pay_finger_samsung_start")
        return true
    }

    override fun cancelIdentify(): Boolean {
        // With no SpassFingerprint there is nothing to cancel, and the call counts as success. Any
        // exception while cancelling returns false.
        if (spassFingerprint ?: null != null) {
            try {
                spassFingerprint?.cancelIdentify()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        return true
    }

    override fun isDuplicatedContext(context: Context?): Boolean {
        // A null stored context always gives false, even when the argument is also null.
        return mContext?.let {
            it == context
        } ?: false
    }

    override fun isFingerPassEnabled(): Boolean {
        // Feature 0 is queried again on each call while the instance is still enabled. A negative
        // answer or a missing Spass disables the instance for good.
        if (isFeatureEnabled) {
            isFeatureEnabled =
                mSpass?.isFeatureEnabled(0) ?: false
        }
        return isFeatureEnabled
    }

    override fun isFingerRegistered(): Boolean {
        if (!isFingerPassEnabled()) {
            return false
        }
        try {
            val spassFingerprint = this.spassFingerprint
            // An UnsupportedOperationException from the SDK maps to false instead of propagating.
            return spassFingerprint?.hasRegisteredFinger() ?: false
        } catch (e: UnsupportedOperationException) {
            LogUtil.d(e.toString())
            return false
        }

    }

    override fun setCallCancelOnStopDefalutValue() {
        isCallCancelOnStop = false
    }

    override fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener) {
        this.fingerIdentifyListener = fingerIdentifyListener
    }

    // Maps Samsung Pass identify status codes to the payment module's result codes
    fun getCtripReturnStatus(returnStatus: Int): Int {
        // For example, 100 gives 1001 and 4 gives 1004, 8 and 13 both give 1003, and an unlisted
        // code such as 5 gives 1002.
        return when (returnStatus) {
            0 -> 1000
            100 -> 1001
            4 -> 1004
            8,
            13 -> 1003
            7 -> 1005
            else -> 1002
        }
    }
}
