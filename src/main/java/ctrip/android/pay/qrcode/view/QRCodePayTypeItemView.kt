/*
 * Builds a horizontal row for one payment method: a 20dp square SVG icon, the bank name text and,
 * when isHaveChange is true, a tip text showing the change string. Views are created in code
 * rather than inflated, so their order in initView is their order on screen.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString

class QRCodePayTypeItemView(context: Context, private val isHaveChange:Boolean = true) : LinearLayout(context){

    private var mBankName: TextView? = null
    private var mTipText: TextView? = null
    var mBankIcon: SVGImageView? = null

    init {
        initView()
    }

    /**
     * Creates a styled wrap-content TextView and appends it to this row; a marginRightDimenRes of
     * 0 means no right margin, since 0 is never a valid resource id.
     */
    private fun addTextView(style: Int, marginRightDimenRes: Int = 0): TextView {
        return TextView(context).apply {
            TextViewCompat.setTextAppearance(this, style)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
            if (marginRightDimenRes != 0) {
                lp.rightMargin = getDimensionPixelOffset(marginRightDimenRes)
            }
            addView(this, lp)
        }
    }


    private fun initView() {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)

        mBankIcon = SVGImageView(context).apply {
            val lp = LayoutParams(getDimensionPixelOffset(R.dimen.DP_20),
                getDimensionPixelOffset(R.dimen.DP_20))
            lp.rightMargin = getDimensionPixelOffset(R.dimen.DP_10)
            addView(this,lp)
        }
        // The name gets a right margin only when the tip text follows it.
        mBankName = addTextView(R.style.pay_text_14_333333,
            if (isHaveChange) R.dimen.DP_10 else 0
        )

        if (isHaveChange) {
            mTipText = addTextView(R.style.pay_text_14_4C9FF0).apply {
                text = getString(R.string.pay_qrcode_change)
            }
        }
    }

    fun setBankName(name:CharSequence) {
        mBankName?.text = name
    }
}
