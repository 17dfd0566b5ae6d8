/*
 * Restyles SmsButton as a secondary variant: 13sp text coloured by a state selector on a
 * transparent background. setEnabled keeps the text's enabled state in step with the view, so the
 * selector shows the colour for the current state.
 */
package ctrip.android.pay.business.risk.verify.sms

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R

class SecondarySmsView @SuppressLint("ResourceType") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SmsButton(context, attrs, defStyle) {


    init {

        // A colour state list, so the text colour follows mText's own state, which setEnabled
        // keeps in sync with this view.
        textView.setTextColor(ResourcesCompat.getColorStateList(resources, R.drawable.pay_secondary_sms_text_selector, null))

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun setEnabled(enabled: Boolean) {
        if (ASMUtils.getInterface("2fa34566114d173a490bea98a8fe8985", 1) != null) {
            ASMUtils.getInterface("2fa34566114d173a490bea98a8fe8985", 1)
                .accessFunc(1, arrayOf<Any?>((if (enabled) 1 else 0).toByte()), this)
            return
        }
        super.setEnabled(enabled)
        // Copies the state onto mText, because enabling or disabling a view does not pass down to
        // its child text on its own.
        textView.setEnabled(enabled)
    }

}
