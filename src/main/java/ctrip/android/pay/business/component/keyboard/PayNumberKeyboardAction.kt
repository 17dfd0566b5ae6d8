/*
 * Turns key events from a KeyboardView into edits of a bound EditText at its cursor, and can give
 * a haptic tap when a key is released. onKey deletes the character before the cursor for the
 * delete code, ignores the custom space code from PayNumberKeyBoardView, and inserts any other
 * code as one character. onPress, the swipe callbacks and onText do nothing beyond the ASMUtils
 * forwarding that every member starts with. Boolean arguments go to a handler as the byte 1 or 0.
 */
package ctrip.android.pay.business.component.keyboard

import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.HapticFeedbackConstants
import android.widget.EditText
import com.hotfix.patchdispatcher.ASMUtils

class PayNumberKeyboardAction(edit: EditText,
                              keyboardView: KeyboardView): KeyboardView.OnKeyboardActionListener {
    /**
     * Off by default; while it is false, onRelease returns at once.
     */
    private var mHapticFeedback = false

    /**
     * May be set to null, in which case onKey finds no text and changes nothing.
     */
    var mEditText: EditText? = edit
        get() {
            if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 1) != null) {
                return ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 1).accessFunc(1, arrayOf(), this) as EditText?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 2) != null) {
                ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * Used only as the view that performs the haptic feedback.
     */
    private val mKeyboardView: KeyboardView = keyboardView

    fun setHapticFeedback(hapticFeedback: Boolean) {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 11) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 11).accessFunc(11, arrayOf((if (hapticFeedback) 1 else 0).toByte()), this)
            return
        }
        mHapticFeedback = hapticFeedback
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 10) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 10).accessFunc(10, arrayOf(primaryCode, keyCodes), this)
            return
        }
        // With no EditText, editable is null and start falls back to -1, so no branch below edits
        // anything.
        val editable = mEditText?.text
        val start = mEditText?.selectionStart ?: -1
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Removes the single character just before the cursor: text "123" with the cursor at 3
            // becomes "12". A cursor at 0 deletes nothing, even when text follows it.
            if (editable != null && editable.isNotEmpty()) {
                if (start > 0) {
                    editable.delete(start - 1, start)
                }
            }
        } else if (primaryCode == PayNumberKeyBoardView.KEYCODE_CUSTOMER_SPACE) {
            //不需要处理
        } else {
            // other than delete and space
            editable?.insert(start, primaryCode.toChar().toString())
        }
    }

    override fun onPress(primaryCode: Int) {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 4) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 4).accessFunc(4, arrayOf(primaryCode), this)
            return
        }
    }

    override fun onRelease(primaryCode: Int) {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 5) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 5).accessFunc(5, arrayOf(primaryCode), this)
            return
        }
        // The custom space key gives no tap. FLAG_IGNORE_GLOBAL_SETTING requests the vibration
        // even when the system's touch feedback setting is off.
        if (!mHapticFeedback) return
        if (primaryCode != PayNumberKeyBoardView.KEYCODE_CUSTOMER_SPACE)
            mKeyboardView.performHapticFeedback(
                HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
    }

    override fun swipeRight() {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 3) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 3).accessFunc(3, arrayOf(), this)
            return
        }
    }

    override fun swipeLeft() {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 6) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 6).accessFunc(6, arrayOf(), this)
            return
        }
    }

    override fun swipeUp() {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 7) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 7).accessFunc(7, arrayOf(), this)
            return
        }
    }

    override fun swipeDown() {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 8) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 8).accessFunc(8, arrayOf(), this)
            return
        }
    }

    override fun onText(text: CharSequence?) {
        if (ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 9) != null) {
            ASMUtils.getInterface("74eecfd9b547e390d0ec52f912827b56", 9).accessFunc(9, arrayOf(text), this)
            return
        }
    }
}
