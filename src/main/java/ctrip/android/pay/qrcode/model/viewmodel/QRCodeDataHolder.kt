/*
 * What the payment-code pages share while the code is shown: the last request and its result,
 * the fingerprint-pay state the server returned, and the H5 pages opened on the way (so they can
 * be closed together).
 */
package ctrip.android.pay.qrcode.model.viewmodel

import android.app.Activity
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel
import java.lang.ref.WeakReference

object QRCodeDataHolder {

    @JvmField
    var sRequestId: String? = null

    @JvmField
    var sSource: String? = null

    @JvmField
    var sType: String? = null

    @JvmField
    var sResultCode: Int = 0

    @JvmField
    var sTouchPayInfo: TouchPayInformationModel? = null

    private val h5Activities = ArrayList<WeakReference<Activity>>()

    /** Starts a new payment-code session. */
    @JvmStatic
    fun init() {
        sRequestId = null
        sSource = null
        sType = null
        sResultCode = 0
        sTouchPayInfo = null
    }

    /** Remembers the activity of an H5 page opened from the payment code. */
    @JvmStatic
    fun addH5Activity(h5Container: Activity?) {
        val activity = h5Container ?: return
        if (h5Activities.none { it.get() === activity }) {
            h5Activities.add(WeakReference(activity))
        }
    }

    /** Closes every remembered H5 page. */
    @JvmStatic
    fun removeAllH5Activity() {
        for (ref in h5Activities) {
            ref.get()?.let { if (!it.isFinishing) it.finish() }
        }
        h5Activities.clear()
    }

    /** Drops everything when the payment-code flow ends. */
    @JvmStatic
    fun recycle() {
        init()
        h5Activities.clear()
    }
}
