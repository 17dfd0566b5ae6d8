/*
 * Extends CtripKeyboardEditText so that two pay view types open a numeric keyboard dialog built by
 * the shared PayNumberKeyboardUtil instance; any other type falls back to the base keyboard. Two
 * public switches change behaviour. needPreventBack swallows the back key before the input method
 * sees it, and needShieldFocus ignores focus loss and rebuilds the dialog on focus gain. The
 * highlight and haptic flags are only stored here and reach the keyboard when initDialog builds
 * the dialog. Keyboard height and the enable mask are read from the same util instance. Every
 * member first offers the call to an ASMUtils handler.
 */
package ctrip.android.pay.business.component.keyboard

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText
import ctrip.android.pay.business.R
import ctrip.foundation.imm.CtripInputMethodManager

class PayNumberKeyboardEditText: CtripKeyboardEditText {

    /**
     * Passed to the dialog on each initDialog call; off by default.
     */
    private var mHapticFeedback = false
    constructor(context: Context?): this(context, null)
    constructor(context: Context?, attrs: AttributeSet?): this(context, attrs, android.R.attr.editTextStyle)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)

    /**
     * When true, every back key event is consumed in dispatchKeyEventPreIme.
     */
    var needPreventBack = false
        get() {
            if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 1) != null) {
                return ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 1).accessFunc(1, arrayOf(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 2) != null) {
                ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 2).accessFunc(2, arrayOf((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }
    /**
     * When true, focus loss is not passed to the base class, and focus gain calls initDialog
     * first.
     */
    var needShieldFocus = false
        get() {
            if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 3) != null) {
                return ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 3).accessFunc(3, arrayOf(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 4) != null) {
                ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 4).accessFunc(4, arrayOf((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }
    /**
     * True by default; handed to the dialog in initDialog.
     */
    private var mHighlightPressure = true
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 6) != null) {
            return ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 6).accessFunc(6, arrayOf(event), this) as Boolean
        }
        // Returning true consumes both the down and up back events before the input method or the
        // base class can act on them.
        if (needPreventBack && event?.keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 7) != null) {
            ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 7).accessFunc(7, arrayOf(v, (if (hasFocus) 1 else 0).toByte()), this)
            return
        }
        // Returning early skips the base class entirely, so whatever it does on focus loss does
        // not happen while shielding is on.
        if (!hasFocus && needShieldFocus) return
        // The dialog built here is not kept by this method; the base class still receives the
        // focus gain afterwards.
        if (hasFocus && needShieldFocus) initDialog()
        super.onFocusChange(v, hasFocus)
    }

    override fun initDialog(): Dialog {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 5) != null) {
            return ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 5).accessFunc(5, arrayOf(), this) as Dialog
        }
        // Both pay types share the same key XML, animation and style and differ only in layout.
        // The current mHighlightPressure and mHapticFeedback values are captured at this call.
        return when (viewType) {
            SOFT_KEYBOARD_NUMBER -> {
                PayNumberKeyboardUtil.getInstance().getKeyBoardDialog(context, this, R.style.pay_num_keyboard_dialog,
                R.layout.pay_password_keyboard_layout, R.xml.pay_keybord_number, R.anim.pay_anim_fragment_bottom_in, false, mHighlightPressure, mHapticFeedback)
            }
            SOFT_KEYBOARD_SECURE_NUMBER -> {
                PayNumberKeyboardUtil.getInstance().getKeyBoardDialog(context, this, R.style.pay_num_keyboard_dialog,
                R.layout.pay_keyboard_security_number_layout, R.xml.pay_keybord_number, R.anim.pay_anim_fragment_bottom_in, false, mHighlightPressure, mHapticFeedback)
            }
            else -> super.initDialog()
        }
    }

    fun showCustomerKeyboard() {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 10) != null) {
            ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 10).accessFunc(10, arrayOf(), this)
            return
        }
        // Takes focus first, then hides the system soft input so only the custom keyboard is
        // shown.
        requestFocus()
        CtripInputMethodManager.hideSoftInput(this)
        showCtripKeyboard()
    }

    fun hideCustomerKeyboard() {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 11) != null) {
            ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 11).accessFunc(11, arrayOf(), this)
            return
        }
        // Clears focus before hiding; with needShieldFocus set, onFocusChange ignores that focus
        // loss.
        clearFocus()
        hideCtripKeyboard()
    }

    fun setKeyBoardEnable(enable: Boolean) {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 8) != null) {
            ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 8).accessFunc(8, arrayOf((if (enable) 1 else 0).toByte()), this)
            return
        }
        // Looks up the mask view in the util's current dialog view; if there is no dialog view or
        // no such view, nothing changes. Disabling shows the mask and makes it clickable so it
        // receives taps.
        with(PayNumberKeyboardUtil.getInstance().mDialogView?.findViewById<View>(R.id.pay_num_mask)) {
            if (enable){
                this?.visibility = View.GONE
                this?.isClickable = false
            } else {
                this?.visibility = View.VISIBLE
                this?.isClickable = true
            }
        }
    }

    fun getNumKeyboardHeight(): Int {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 9) != null) {
            return ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 9).accessFunc(9, arrayOf(), this) as Int
        }
        // Only the two pay types use the height stored in the util; other types use the base
        // value.
        return if (viewType == SOFT_KEYBOARD_NUMBER || viewType == SOFT_KEYBOARD_SECURE_NUMBER)
            PayNumberKeyboardUtil.getInstance().mKeyboardHeight else super.getKeyboardHeight()
    }

    fun highlightPressure(highlight: Boolean) {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 12) != null) {
            ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 12).accessFunc(12, arrayOf((if (highlight) 1 else 0).toByte()), this)
            return
        }
        // Stored only, with no redraw, so the value reaches the keyboard the next time initDialog
        // runs.
        mHighlightPressure = highlight
    }

    fun setHapticFeedback(hapticFeedback: Boolean) {
        if (ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 13) != null) {
            ASMUtils.getInterface("3ba4d45ce5d327f0331131a313853196", 13).accessFunc(13, arrayOf((if (hapticFeedback) 1 else 0).toByte()), this)
            return
        }
        mHapticFeedback = hapticFeedback
    }

    companion object {
        /**
         * viewType values that select the pay layouts in initDialog and the util's height in
         * getNumKeyboardHeight.
         */
        const val SOFT_KEYBOARD_NUMBER = 1
        const val SOFT_KEYBOARD_SECURE_NUMBER = 2
    }
}
