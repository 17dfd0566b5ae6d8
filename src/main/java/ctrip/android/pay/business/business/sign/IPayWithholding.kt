/*
 * One way to open a withholding (password-free payment) agreement in a third-party app.
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity

interface IPayWithholding {

    /** Opens the agreement page; true when the third-party app could be started. */
    fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean

    /** Tells the waiting H5 page that the user came back from the third-party app. */
    fun callback2Caller()

    fun recycle()
}
