/*
 * The "turn it on?" guide view (password or fingerprint pay) that its presenter fills: a
 * description, an image, a sub description and two buttons.
 */
package ctrip.android.pay.view.iview

import android.view.View
import android.widget.TextView
import ctrip.android.pay.view.fragment.PayForChoiceFragment

interface IPayForChoiceView {

    var operationCallback: PayForChoiceFragment.OperationCallback?

    val positiveButton: TextView

    fun setDescription(description: String)

    fun setDsecriptionImg(type: Int)

    fun setNegativeButton(text: String, listener: View.OnClickListener)

    fun setPositiveButton(text: String, listener: View.OnClickListener)

    fun setSubDescription(description: CharSequence, visibility: Int)
}
