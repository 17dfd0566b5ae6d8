/*
 * Dialog button listener that confirms the pending JavaScript result, dismisses the dialog, then
 * logs a dev trace when a key was given.
 */
package com.ctrip.ct.ui.widget

import android.content.DialogInterface
import android.webkit.JsResult

import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil

internal class GetBaseIOSConfirmBuilderListener(
    private val result: JsResult,
    private val traceKey: String?
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        result.confirm()
        di.dismiss()
        traceKey?.let { CtripActionLogUtil.logDevTrace(it, null) }
    }
}
