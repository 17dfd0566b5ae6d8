/*
 * Dialog button listener that only dismisses its dialog.
 */
package com.ctrip.ct.ui.widget

import android.content.DialogInterface

internal object AwakenThirdAppConfirmListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
