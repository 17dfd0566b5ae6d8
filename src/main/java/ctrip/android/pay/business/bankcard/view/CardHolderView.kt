/*
 * The cardholder-name row of the bank card form: an editable info bar with a "modify" link at its
 * right end. CardholderViewHolder shows the link when the authenticated name is locked in the row
 * and hides it when the name is open for typing; a tap on the link goes to the listener it sets.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.business.component.PayEditableInfoBar

class CardHolderView(context: Context) : PayEditableInfoBar(context) {

    private var mModifyText: TextView? = null
    private var mModifyClickListener: View.OnClickListener? = null

    /**
     * Shows or hides the modify link; textResId (when not 0) sets its text.
     */
    @JvmOverloads
    fun setModifyText(isShow: Boolean, textResId: Int = 0) {
        if (!isShow) {
            mModifyText?.visibility = View.GONE
            return
        }
        val modifyText = mModifyText ?: createModifyText()
        if (textResId != 0) {
            modifyText.setText(textResId)
        }
        modifyText.visibility = View.VISIBLE
    }

    fun setModifyTextClickListener(listener: View.OnClickListener?) {
        mModifyClickListener = listener
        mModifyText?.setOnClickListener(listener)
    }

    private fun createModifyText(): TextView {
        val modifyText = TextView(context)
        modifyText.setTextColor(context.resources.getColor(R.color.pay_color_0086f6))
        modifyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        modifyText.gravity = Gravity.CENTER_VERTICAL
        modifyText.setOnClickListener(mModifyClickListener)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        addView(modifyText, params)
        mModifyText = modifyText
        return modifyText
    }
}
