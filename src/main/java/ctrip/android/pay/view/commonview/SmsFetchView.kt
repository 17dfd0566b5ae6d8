/*
 * Turns the inherited SMS button into a text-link control. All three constructors funnel into
 * init, which right-aligns the text, applies a small text style and clears the background. State
 * changes are mirrored onto the inner text, and setTextViewStyled later switches to a full-size,
 * centred button look.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.sms.SmsButton

/**
 * 短信联动View
 */
class SmsFetchView: SmsButton {
    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        init()
    }

    // SmsButton holds its label as textView.
    private val mText: TextView get() = textView

    private fun setRightInParent() {
        // The cast requires mText's layout params to be FrameLayout.LayoutParams; assigning them
        // back makes the new gravity take effect.
        val params = mText.layoutParams as FrameLayout.LayoutParams
        params?.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        mText.layoutParams = params
    }

    fun init() {
        setRightInParent()
        setTextAppearance(R.style.pay_text_13_19a0f0_999999)
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    override fun setEnabled(enabled: Boolean) {
        // Passes the enabled state to the inner text so that its state-dependent colours follow
        // the button.
        super.setEnabled(enabled)
        mText.isEnabled = enabled
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        mText.isSelected = selected
    }

    fun setTextViewStyled() {
        setTextAppearance(R.style.pay_text_14_34B0F2)
        // The text fills the whole button, so the selector background covers the full area and the
        // label sits centred in it.
        val params =  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        mText.setBackgroundResource(R.drawable.pay_verify_bg_selector)
        mText.layoutParams = params
        mText.gravity = Gravity.CENTER
        setCenterInParent(loadingView)
    }

}
