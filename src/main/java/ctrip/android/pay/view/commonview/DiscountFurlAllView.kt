/*
 * Inflates a row layout into this LinearLayout that shows a label next to a look button and an
 * arrow icon. The views are bound lazily by id, so they resolve only after the inflate in init.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import kotterknife.bindView

class DiscountFurlAllView(context: Context, val text: CharSequence): LinearLayout(context) {
    var textView:TextView? = null
    val lookBtn: TextView by bindView(R.id.tv_pay_discount_look_right)
    val lookTextView: TextView by bindView(R.id.tv_pay_discount_look_text)
    val svgRightArrow: SVGImageView by bindView(R.id.svg_pay_discount_look)

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_discount_look_item,this)
        lookTextView.text = text
    }

    fun setLookText(lookText:CharSequence){
        lookTextView.text = lookText
    }

}
