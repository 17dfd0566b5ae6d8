/*
 * A centered vertical block showing a result icon above a main message and a secondary message,
 * inflated from a layout straight into this LinearLayout. Callers fill each part through the
 * setters after construction.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import ctrip.android.pay.R
import kotterknife.bindView

class PayResultView (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivResultIcon: ImageView by bindView(R.id.pay_iv_operate_rst_logo)
    private val tvResultText: TextView by bindView(R.id.pay_tv_result_remind_text)
    private val tvResultTextSub: TextView by bindView(R.id.pay_tv_result_remind_text_sub)

    /**
     * The layout is inflated with this as root before any child view is read, so the lazy bindView
     * lookups can find the children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.pay_operate_result_layout,this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setResultIcon(@DrawableRes resId: Int) {
        ivResultIcon.setImageResource(resId)
    }

    fun setResultText(charSequence: CharSequence) {
        tvResultText.text = charSequence
    }

    /**
     * Takes a nullable value, so passing null clears the secondary line, unlike setResultText,
     * which needs a non-null value.
     */
    fun setSubResultText(text: CharSequence?) {
        tvResultTextSub.text = text
    }
}
