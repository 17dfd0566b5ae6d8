/*
 * Builds a white vertical panel for a secondary check that takes either a phone number or a
 * six-digit SMS code through the in-app number keyboard. The caller must call setInputStyle once
 * before anything else touches the input, because that call creates inputAgency and the views
 * around it. Phone style puts one editable field with a clear icon in llInputContainer. SMS style
 * fills the container with six display boxes and adds a hidden zero-sized field that actually
 * receives the keys. Every edit goes through a watcher that tells OnInputChangedListener whether
 * the input is complete, and clearText, hideKeyboard and showKeyboard do nothing to the field
 * while it is still null.
 */
package ctrip.android.pay.business.risk.verify.sms

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.foundation.text.PhoneFormatWatcher
import ctrip.android.pay.foundation.text.PhoneNoFilter
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getLeftMargin
import ctrip.android.pay.foundation.util.getRightMargin
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.foundation.util.DeviceUtil

import kotterknife.bindView

/**
 * Inflates its own layout in init, so the bound views below can be used only after construction.
 */
class SecondaryVerifyInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Limit on the field's raw text, spaces included, and the phone watcher treats exactly
         * this length as complete; getInputValue strips the spaces afterwards.
         */
        private const val INPUT_PHONE_MAX_LENGTH = 13
        /**
         * Matches the six boxes built in setInputStyle and the literal 6 in the SMS watcher, so
         * changing one means changing all three.
         */
        private const val INPUT_SMS_CODE_MAX_LENGTH = 6
        const val INPUT_STYLE_PHONE = 1
        const val INPUT_STYLE_SMS_CODE = 2
    }

    val tvStatement: TextView by bindView(R.id.tv_scdy_verify_statement)
    private val tvModifyPhone: TextView by bindView(R.id.tv_scdy_verify_modify_phone)
    val flModifyPhone: FrameLayout by bindView(R.id.fl_scdy_verify_modify_phone)
    private val llInputContainer: LinearLayout by bindView(R.id.ll_scdy_verify_input_container)
    val flSmsView: SecondarySmsView by bindView(R.id.fl_scdy_verify_sms)
    val tvRemind: TextView by bindView(R.id.tv_scdy_verify_remind)
    val tvOk: TextView by bindView(R.id.tv_scdy_verify_ok)
    /**
     * Stays 0 until setInputStyle runs, and assignInputAgency reads it to choose filters and
     * watchers, so it must be set before the field is built.
     */
    private var mInputStyle: Int = 0
    /**
     * Null until setInputStyle creates the field; every method that uses it checks for null first.
     */
    var inputAgency: PayNumberKeyboardEditText? = null
    private var svgClear: SVGImageView? = null
    private var mOnInputChangedListener: OnInputChangedListener? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.pay_secondary_verify_phone_or_sms_layout, this)
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(getColor(R.color.pay_color_ffffff))
    }


    /**
     * The icon starts hidden, and the phone watcher shows it only while there is text; a click
     * empties the field, which fires the watcher again and hides the icon.
     */
    private fun assignClearIcon(): SVGImageView {
        val svgClear = SVGImageView(context)
        this.svgClear = svgClear
        svgClear.visibility = View.GONE
        svgClear.setSvgPaintColor(getColor(R.color.color_dddddd))
        svgClear.setSvgSrc(R.raw.pay_draw_delete_icon, context)
        val padding = dip2Pixel(15)
        svgClear.setPadding(padding, padding, padding, padding)
        svgClear.setOnClickListener {
            if (inputAgency != null) {
                inputAgency!!.setText("")
            }
        }
        return svgClear
    }

    /**
     * Only phone style gets the hint, the 21dp text size and PhoneNoFilter, while SMS style gets
     * just a six-character limit. setTextChangedRule runs last because it attaches to the field
     * created here.
     */
    private fun assignInputAgency(): PayNumberKeyboardEditText {

        inputAgency = PayNumberKeyboardEditText(context)
        inputAgency!!.inputType = InputType.TYPE_CLASS_PHONE
        inputAgency!!.needShieldFocus = true
        inputAgency!!.needPreventBack = true
        inputAgency!!.setCtripKeyboard(true, 1, null)
        inputAgency!!.gravity = Gravity.CENTER
        inputAgency!!.isLongClickable = false
        inputAgency!!.setTextIsSelectable(false)
        inputAgency!!.setBackgroundColor(Color.TRANSPARENT)
        if (this.mInputStyle == INPUT_STYLE_SMS_CODE) {
            inputAgency!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(INPUT_SMS_CODE_MAX_LENGTH))
        } else {
            // setInputHint does nothing while inputAgency is null, so this call has to come after
            // the field is assigned above.
            setInputHint(getString(R.string.pay_phone_no_input_hint))
            inputAgency!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
            inputAgency!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(INPUT_PHONE_MAX_LENGTH), PhoneNoFilter())
        }
        setTextChangedRule()
        return inputAgency as PayNumberKeyboardEditText
    }

    private fun newPhoneInputView(): RelativeLayout {
        val rlContainer = RelativeLayout(context)
        rlContainer.gravity = Gravity.CENTER_VERTICAL
        rlContainer.setBackgroundResource(R.drawable.pay_secondary_verify_input_layer)
        // The field fills the container, and the 42dp clear icon is added after it so it sits on
        // top at the right edge.
        rlContainer.addView(assignInputAgency(), RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        rlContainer.addView(assignClearIcon(), RelativeLayout.LayoutParams(dip2Pixel(42), dip2Pixel(42)).apply { addRule(RelativeLayout.CENTER_VERTICAL); addRule(RelativeLayout.ALIGN_PARENT_RIGHT) })
        return rlContainer
    }

    /**
     * A null hint is ignored; otherwise the hint is styled from its first to its last character.
     */
    private fun setInputHint(hint: String?) {
        if (hint == null) {
            return
        }
        val hintSpan = SpannableString(hint)
        hintSpan.setSpan(TextAppearanceSpan(context, R.style.pay_text_21_cccccc), 0, hintSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (inputAgency != null) {
            inputAgency!!.hint = hintSpan
        }
    }

    private fun setTextChangedRule() {
        if (this.mInputStyle == INPUT_STYLE_SMS_CODE) {
            if (inputAgency != null) {
                inputAgency!!.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }

                    // Mirrors the text into the boxes one character each and blanks the rest:
                    // "482" shows 4, 8 and 2 in boxes 0 to 2 and leaves boxes 3 to 5 empty. The
                    // cast holds only because SMS style fills the container with TextViews.
                    override fun afterTextChanged(s: Editable) {
                        val count = llInputContainer.childCount
                        for (i in 0 until count) {
                            val view = llInputContainer.getChildAt(i)
                            if (i < s.length) {
                                (view as TextView).text = s[i].toString()
                            } else {
                                (view as TextView).text = ""
                            }
                        }
                        if (mOnInputChangedListener != null) {
                            // Reports finished only at exactly six characters and passes the raw
                            // text, not the space-stripped value.
                            mOnInputChangedListener!!.onChanged(s.length == 6, s.toString())
                        }
                    }
                })
            }
        } else {
            PhoneFormatWatcher.attach(inputAgency, object : PhoneFormatWatcher.SimpleTextWatcher {
                override fun onTextChanged(s: CharSequence?) {
                    if (mOnInputChangedListener != null) {
                        // Completion is judged on the raw length but reported with the stripped
                        // value, so "138 0013 8000" (13 characters) is sent as finished with
                        // "13800138000".
                        mOnInputChangedListener!!.onChanged(s != null && s.length == INPUT_PHONE_MAX_LENGTH, getInputValue())
                    }
                    svgClear?.visibility = if(s == null || s.isEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }

    fun clearText() {
        if (inputAgency != null) {
            inputAgency!!.setText("")
        }
    }

    /**
     * Returns null when no field exists yet; otherwise returns the text with every space removed.
     */
    fun getInputValue(): String? {
        if (inputAgency != null && inputAgency!!.editableText != null) {
            return inputAgency!!.editableText.toString().replace(" ", "")
        }
        return null
    }


    /**
     * Sets this view focusable in touch mode, then hides the custom keyboard if the field exists.
     */
    fun hideKeyboard() {
        this.isFocusableInTouchMode = true
        if (inputAgency != null) {
            inputAgency!!.hideCustomerKeyboard()
        }
    }


    /**
     * Style values other than the two constants add no views and leave inputAgency null.
     */
    fun setInputStyle(inputStyle: Int) {
        this.mInputStyle = inputStyle
        when (inputStyle) {
            // Inside apply, rightMargin is set first and then copied, so both side margins become
            // 42dp.
            INPUT_STYLE_PHONE -> llInputContainer.addView(newPhoneInputView(), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply { rightMargin = dip2Pixel(42); leftMargin = rightMargin })
            INPUT_STYLE_SMS_CODE -> {
                setTopMargin(llInputContainer, 0)
                for (i in 0..5) {
                    val tvNumTemp = TextView(context)
                    tvNumTemp.setTextColor(getColor(R.color.color_000000))
                    tvNumTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35f)
                    tvNumTemp.gravity = Gravity.CENTER
                    tvNumTemp.setBackgroundResource(R.drawable.pay_secondary_verify_input_layer)
                    llInputContainer.addView(tvNumTemp, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                        weight = 1f
                        // Puts a 20dp gap after each box except the sixth, and weight 1 splits the
                        // remaining width equally.
                        if (i != 5) {
                            rightMargin = DeviceUtil.getPixelFromDip(20f)
                        }
                    })
                }
                (this.llInputContainer.parent as ViewGroup).addView(assignInputAgency(), (this.llInputContainer.parent as ViewGroup).indexOfChild(llInputContainer), RelativeLayout.LayoutParams(0, 0))
            }
        }
    }

    fun setOnInputChangedListener(onInputChangedListener: OnInputChangedListener?) {
        mOnInputChangedListener = onInputChangedListener
    }


    /**
     * Resets the size to 13dp, then waits for a posted pass so the widths are measured. The width
     * given for shrinking (in 1dp steps) is the parent's inner width minus the modify-phone frame
     * and its margins when that frame is shown.
     */
    fun setStatement(statement: CharSequence?) {
        tvStatement.text = statement
        tvStatement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        tvStatement.post {
            val parent = tvStatement.parent as ViewGroup
            val availableWidth = parent.width - parent.paddingLeft - parent.paddingRight
            var excludeWidth = 0
            if (flModifyPhone.isShown) {
                excludeWidth = flModifyPhone.width + getLeftMargin(flModifyPhone) + getRightMargin(flModifyPhone)
            }
            Views.decreaseFontSize(tvStatement, statement, dip2Pixel(1), availableWidth - excludeWidth)
        }
    }


    /**
     * Lays out the field, focuses it and then opens the custom keyboard, in that order; each step
     * is skipped while the field is null.
     */
    fun showKeyboard() {
        if (inputAgency != null) {
            inputAgency!!.requestLayout()
        }
        if (inputAgency != null) {
            inputAgency!!.requestFocus()
        }
        if (inputAgency != null) {
            inputAgency!!.showCtripKeyboard()
        }
    }

    /**
     * finished is true once the input reaches its full length (13 characters for phone, 6 for
     * SMS). input carries the space-stripped phone number or the raw SMS text.
     */
    interface OnInputChangedListener {
        fun onChanged(finished: Boolean, input: String?)
    }

}
