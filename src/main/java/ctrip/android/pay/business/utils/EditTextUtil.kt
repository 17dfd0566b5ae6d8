/*
 * Marks an input row of a pay form as wrong, the way BusinessCardUtil does for the card form's
 * view holders.
 */
package ctrip.android.pay.business.utils

import ctrip.android.pay.business.component.PayEditableInfoBar

object EditTextUtil {

    /**
     * Selects the row's edit text (error look); requestFocus also puts the cursor at its end, and
     * isSmsCode clears what was typed.
     */
    @JvmStatic
    fun setEditTextSelectWithError(infoBar: PayEditableInfoBar?, requestFocus: Boolean, isSmsCode: Boolean) {
        val editText = infoBar?.getmEditText() ?: return
        editText.isSelected = true
        if (requestFocus) {
            editText.requestFocus()
            editText.setSelection(editText.text?.length ?: 0)
        }
        if (isSmsCode) editText.text?.clear()
    }
}
