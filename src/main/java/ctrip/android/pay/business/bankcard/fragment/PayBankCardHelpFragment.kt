/*
 * Help dialog of the bank card form, opened by PayCardHalfFragment.clickTip. The VIEW_TYPE
 * argument says which field it explains: 1 the expiry date, 2 the CVV, 3 the CVV of an American
 * Express card. It shows the field's name and hint, and its close button removes the dialog and
 * then calls onClose (the card panel slides back up).
 */
package ctrip.android.pay.business.bankcard.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R

class PayBankCardHelpFragment : DialogFragment() {

    /**
     * Values of the VIEW_TYPE argument; any other value, including a missing one, gets the plain
     * CVV title and hint.
     */
    companion object {
        const val VIEW_TYPE_EXPIRE_DATE = 1
        const val VIEW_TYPE_CVV = 2
        const val VIEW_TYPE_CVV_AMEX = 3
    }

    /**
     * Runs after the close button has removed the dialog; when null, the close button only removes
     * it.
     */
    private var mOnClose: View.OnClickListener? = null

    fun setOnClose(onClose: View.OnClickListener?) {
        mOnClose = onClose
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.help_fragment_style)
        // Back presses and outside taps do not dismiss the dialog, so closing goes through the
        // close button, which also runs mOnClose.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog already exists when onCreateView runs, so its window animation can be set
        // here.
        dialog?.window?.setWindowAnimations(R.style.help_fragment_animate)
        val context = requireContext()
        // A bundle without the key gives getInt's default 0, and a null bundle gives
        // VIEW_TYPE_CVV; both land in the else branch. For example, 1 picks the expiry texts and 3
        // the American Express CVV texts.
        val (titleRes, hintRes) = when (arguments?.getInt("VIEW_TYPE") ?: VIEW_TYPE_CVV) {
            VIEW_TYPE_EXPIRE_DATE -> R.string.pay_creditcard_expire_date to R.string.pay_creditcard_expire_date_hint_edit
            VIEW_TYPE_CVV_AMEX -> R.string.pay_creditcard_cvv to R.string.creditcard_cvv_hint_amex
            else -> R.string.pay_creditcard_cvv to R.string.pay_creditcard_cvv_hint
        }
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setBackgroundColor(resources.getColor(R.color.pay_color_ffffff))
        // 16 dp converted to pixels; with a density of 2.0 this is 32 px, reused for the hint's
        // vertical padding.
        val padding = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(padding, padding, padding, padding)

        val title = TextView(context)
        title.setText(titleRes)
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        title.setTextColor(resources.getColor(R.color.pay_color_333333))
        root.addView(title)

        val hint = TextView(context)
        hint.setText(hintRes)
        hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        hint.setTextColor(resources.getColor(R.color.pay_color_666666))
        hint.setPadding(0, padding, 0, padding)
        root.addView(hint)

        val close = TextView(context)
        close.setText(R.string.pay_close)
        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        close.setTextColor(resources.getColor(R.color.pay_color_0086f6))
        // Removes the dialog first, then calls the listener, so the listener runs once the help is
        // gone.
        close.setOnClickListener { v ->
            CtripFragmentExchangeController.removeFragment(fragmentManager, this@PayBankCardHelpFragment)
            mOnClose?.onClick(v)
        }
        root.addView(close)
        return root
    }
}
