/*
 * Builds an AndroidFingerprintResolver by fetching the platform FingerprintManager from a context.
 * A null context leaves the inherited fields unchanged, and a failed lookup is sent to the trace
 * log rather than thrown.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.util.Base64
import android.util.Pair
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil

@SuppressLint("NewApi", "WrongConstant")
class OVLollipopMR1FingerprintResolver(context: Context?) : AndroidFingerprintResolver() {

    /**
     * Runs during construction, after the superclass constructor, so the inherited context and
     * manager are set once the object exists.
     */
    init {
        init(context)
    }

    fun init(context: Context?) {
        if (context == null) {
            return
        }
        this.context = context
        try {
            // The nullable cast stores null when the service lookup returns null, and a
            // wrong-typed result throws into the catch below.
            fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
        } catch (t: Throwable) {
            PayLogTraceUtil.logTrace(
                "o_pay_ov_fingerprint_manager_fetch_failure",
                Pair.create("exception", t.javaClass.canonicalName),
                Pair.create(
                    "msg",
                    Base64.encodeToString((t.message ?: "").toByteArray(), Base64.NO_WRAP)
                )
            )
        }
    }
}
