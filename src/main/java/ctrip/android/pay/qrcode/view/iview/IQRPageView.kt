/*
 * The QR-code pay page, as its manager drives it.
 */
package ctrip.android.pay.qrcode.view.iview

import android.view.View
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel

interface IQRPageView {

    fun getHostActivity(): CtripBaseActivity?

    /** The view the page shows now (the code, or an error view in its place). */
    fun getQRPageView(): View?

    /** The id the page's current view was shown under (R.id.pay_qrcode_page_id: the code itself). */
    fun getCurrentViewTag(): Int?

    fun updateView(view: View, styleModel: QRCodeStyleModel)

    fun setTitleRightButtonShow(show: Boolean)

    /** Traces the page as the first one of the flow, under pageCode. */
    fun logPageToFirst(pageCode: String)

    /** The activity's onNewIntent goes to listener (when the user comes back from binding a card or setting a password). */
    fun setNewIntentListener(listener: NewIntentListener)

    fun removeNewIntentListener(listener: NewIntentListener)

    /** Closes the page and lets go of what it holds. */
    fun finishAndRecycle()
}
