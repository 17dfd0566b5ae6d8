/*
 * One maker's fingerprint check (Samsung Pass, the Android API, the pre-Android-6 one).
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context

interface IBrandFingerIdentify {

    /** Whether the check is cancelled when the page stops. */
    var isCallCancelOnStop: Boolean

    /** Starts the check; false when it could not start. */
    fun identifyFinger(allowPassword: Boolean, hint: String?, isBackable: Boolean): Boolean

    fun cancelIdentify(): Boolean

    /** Whether this check was made for that context (an activity), so it can be reused. */
    fun isDuplicatedContext(context: Context?): Boolean

    fun isFingerPassEnabled(): Boolean

    fun isFingerRegistered(): Boolean

    fun setCallCancelOnStopDefalutValue()

    fun setOnFinishListener(fingerIdentifyListener: FingerPass.FingerIdentifyListener)
}
