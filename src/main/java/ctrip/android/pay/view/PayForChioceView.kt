/*
 * A view that inflates its own layout and lets a caller fill in a description, an image, a
 * sub-description and two buttons through the IPayForChoiceView setters. Its child views are bound
 * lazily by id, so they resolve only after init has inflated the layout into this RelativeLayout.
 * The operation callback is only stored here for whoever holds the view; nothing in this class
 * invokes it.
 */
package ctrip.android.pay.view

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.iview.IPayForChoiceView
import kotterknife.bindView

class PayForChioceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IPayForChoiceView {

    private val mDescriptionText: TextView by bindView(R.id.pay_for_choice_description_text)

    private val mNegativeBtn: TextView by bindView(R.id.pay_for_choice_negative_btn)

    private val mPositiveBtn: TextView by bindView(R.id.pay_for_choice_positive_btn)

    private val mDescriptionImg:ImageView by bindView(R.id.pay_for_choice_description_img)

    private val mSubDescriptionText:TextView by bindView(R.id.pay_for_choice_sub_description_text)

    private var mOperationCallback: PayForChoiceFragment.OperationCallback? = null

    override var operationCallback: PayForChoiceFragment.OperationCallback?
        get() {
            return mOperationCallback
        }
        set(value) {
            mOperationCallback = value
        }

    init {
        // This must run before any bound view is touched, because bindView looks children up under
        // this view and the two styling lines below already read them.
        LayoutInflater.from(context).inflate(R.layout.pay_for_choice_layout, this)
        TextViewCompat.setTextAppearance(mNegativeBtn, CodeBasedThemeHelper.getStyleId(7))
        mPositiveBtn.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
    }

    /**
     * Hands out the button itself, so callers can change more than the text and listener that
     * setPositiveButton covers.
     */
    override val positiveButton: TextView
        get() = mPositiveBtn

    override fun setDescription(description: String) {
        mDescriptionText.text = description
    }

    /**
     * Any type other than OPEN_PASSWORD_GUIDE falls back to the fingerprint logo.
     */
    override fun setDsecriptionImg(type:Int){
        if(type == PayForChoiceFragment.OPEN_PASSWORD_GUIDE){
            mDescriptionImg.setImageResource(R.drawable.pay_open_card_password_img)
        }else{
            mDescriptionImg.setImageResource(R.drawable.pay_fingerprint_logo)
        }
    }

    override fun setNegativeButton(text: String, listener: View.OnClickListener) {
        mNegativeBtn.text = text
        mNegativeBtn.setOnClickListener(listener)
    }

    /**
     * The button keeps only the text, and the listener goes on its parent, which must be a
     * ViewGroup or the cast throws.
     */
    override fun setPositiveButton(text: String, listener: View.OnClickListener) {
        mPositiveBtn.text = text
        // the click area is the button's whole container
        (mPositiveBtn.parent as ViewGroup).setOnClickListener(listener)
    }

    override fun setSubDescription(description: CharSequence, visibility:Int){
        mSubDescriptionText.text = description
        mSubDescriptionText.visibility = visibility
        // LinkMovementMethod makes clickable spans in the text respond to taps, and the
        // transparent highlight hides the tint shown while a link is pressed.
        mSubDescriptionText.movementMethod = LinkMovementMethod.getInstance()
        mSubDescriptionText.setHighlightColor(Color.TRANSPARENT)
    }
}
