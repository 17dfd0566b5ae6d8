/*
 * Content of the bank card half screens (PayBaseCardHalfFragment): the card form's info view,
 * followed by the save-card agreement view when the page adds one (addSaveCardView).
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class PayCardView(context: Context, infoView: View?) : LinearLayout(context) {

    private var mSaveCardView: View? = null

    init {
        orientation = VERTICAL
        if (infoView != null) {
            addView(infoView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** Puts the agreement view under the form; a later call replaces the earlier one. */
    fun addSaveCardView(saveCardView: View) {
        mSaveCardView?.let { removeView(it) }
        (saveCardView.parent as? ViewGroup)?.removeView(saveCardView)
        addView(saveCardView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mSaveCardView = saveCardView
    }
}
