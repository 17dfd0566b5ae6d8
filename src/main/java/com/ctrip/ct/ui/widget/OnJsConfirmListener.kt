/*
 * Dialog button listener that cancels the pending JavaScript result, dismisses the dialog and logs
 * a fixed cancel trace.
 */
package com.ctrip.ct.ui.widget

import android.content.DialogInterface
import android.webkit.JsResult

import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil

internal class OnJsConfirmListener(private val result: JsResult) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        result.cancel()
        di.dismiss()
        CtripActionLogUtil.logDevTrace("c_js_confirm_dialog_cancel", null)
    }
}
