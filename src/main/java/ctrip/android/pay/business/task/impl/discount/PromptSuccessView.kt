/*
 * Builds the payment success prompt that shows the struck-through order amount, a discount line,
 * the amount actually paid and a confirm button whose click handler the caller supplies. The
 * constructor inflates the layout into this view and colors the button, the discount text and the
 * leading icon from theme resources. It then shows either the check icon or the union-pay icon,
 * depending on isUnionPay. Each setter fills one text on its own, and the setters can run in any
 * order after construction.
 */
package ctrip.android.pay.business.task.impl.discount

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDrawable
import ctrip.android.pay.foundation.util.getString
import kotterknife.bindView

class PromptSuccessView @JvmOverloads constructor(context: Context, private val isUnionPay: Boolean, attrs: AttributeSet? = null, defStyle: Int = 0): LinearLayout(context, attrs, defStyle) {

    private val tvOrderAmount: TextView by bindView(R.id.pay_tv_discount_order_amount)
    private val orderAmountLeadingIcon: SVGImageView by bindView(R.id.discount_amount_leading_icon)
    private val tvDiscountAmount: TextView by bindView(R.id.pay_tv_discount_minus_amount)
    private val tvPaidAmount: TextView by bindView(R.id.pay_tv_discount_real_amount)
    private val tvOk: CardView by bindView(R.id.pay_tv_discount_finish)
    private val unionPayIcon: ImageView by bindView(R.id.pay_union_pay_icon)

    init {
        // Inflating must come first, because the bound views below are looked up among the
        // children added here; attachToRoot true puts them directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.pay_dialog_pay_success_prompt_layout, this, true)
        tvOk.setBackgroundDrawable(getDrawable(CodeBasedThemeHelper.getResId(7)))
        tvDiscountAmount.setTextColor(getColor(CodeBasedThemeHelper.getResId(1)))
        orderAmountLeadingIcon.setSvgPaintColor(getColor(CodeBasedThemeHelper.getResId(2)))
        orderAmountLeadingIcon.setSvgSrc(R.raw.pay_success_correct, context)

        if(isUnionPay) {
            orderAmountLeadingIcon.visibility = View.GONE
            unionPayIcon.visibility = View.VISIBLE
        } else {
            orderAmountLeadingIcon.visibility = View.VISIBLE
            unionPayIcon.visibility = View.GONE
        }

    }

    fun setOrderAmount(amount: CharSequence) {
        // Four spaces on each side make the strike-through line reach past the digits; assigning
        // flags replaces any other paint flags instead of adding to them.
        tvOrderAmount.text = "    ${amount}    "
        tvOrderAmount.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setDiscountContent(content: String) {
        val lead = getString(R.string.pay_discount_amount_lead)
        tvDiscountAmount.text = lead + content
    }

    /**
     * This writes the same view as setDiscountContent, so whichever setter runs last wins.
     */
    fun setDiscountAmount(amount: CharSequence) {
        val lead = getString(R.string.pay_discount_amount_lead)
        val leadNew = if(isUnionPay) getString(R.string.pay_discount_amount_lead_union_pay) else lead
        tvDiscountAmount.text = leadNew + amount
    }

    fun setPaidAmount(amount: CharSequence) {
        val sp = SpannableString(getString(R.string.pay_rmb) + amount)
        // The first character gets the smaller style and the next amount.length characters get the
        // larger one; for amount "88.00" the second span covers indices 1 to 6.
        sp.setSpan(TextAppearanceSpan(context, R.style.text_15_333333), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(TextAppearanceSpan(context, R.style.pay_text_dp_32_333333), 1, 1 + amount.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tvPaidAmount.text = sp
    }

    fun setOkBtnClickListener(listener: OnClickListener) {
        tvOk.setOnClickListener(listener)
    }
}
