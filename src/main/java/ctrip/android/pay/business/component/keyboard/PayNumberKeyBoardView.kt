/*
 * Draws a numeric KeyboardView and then repaints its space and delete keys by hand after the
 * platform has drawn the board. On each onDraw it runs the base drawing first. It then scans the
 * keys for the custom space code and the delete code, keeps them in mSpaceKey and mDeleteKey, and
 * paints a flat color background with the centred icon over each. highlightPressure decides
 * whether a pressed delete key shows its pressed color. KEYCODE_CUSTOMER_SPACE exposes the space
 * code so listeners can recognise that key. Every member first asks ASMUtils for a handler under
 * its index; when one is returned, the call and its arguments go to that handler and the member's
 * own body does not run.
 */
package ctrip.android.pay.business.component.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

class PayNumberKeyBoardView : KeyboardView {

    constructor(context: Context?) : this(context, null) {}
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Set by findSpecialView on every draw; when no key carries the space code, it keeps whatever
     * it held before.
     */
    var mSpaceKey: Keyboard.Key? = null
        get() {
            if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 1) != null) {
                return ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 1).accessFunc(1, arrayOf<Any?>(), this) as Keyboard.Key?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 2) != null) {
                ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }
    var mDeleteKey: Keyboard.Key? = null
        get() {
            if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 3) != null) {
                return ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 3).accessFunc(3, arrayOf<Any?>(), this) as Keyboard.Key?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 4) != null) {
                ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 4).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * When false, drawKeyBackground always uses the normal color, so a pressed delete key looks
     * unpressed; it is changed through highlightPressure(), which also redraws.
     */
    private var highlightPressure = true

    /**
     * Centres the icon inside the key by moving the canvas origin, drawing the icon at (0,0) and
     * moving back. Example: a key at x=200 with width 100 and an icon 40 wide gives left = 30, so
     * the icon's left edge lands at 230. An odd gap rounds down with integer division.
     */
    private fun drawIcon(canvas: Canvas?, key: Keyboard.Key) {
        if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 8) != null) {
            ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 8).accessFunc(8, arrayOf(canvas, key), this)
            return
        }
        key.icon?.let {
            val left = (key.width - it.intrinsicWidth) / 2
            val top = (key.height - key.icon.intrinsicHeight) / 2
            canvas?.translate(
                (key.x + ((key.width - it.intrinsicWidth) / 2)).toFloat(),
                (key.y + ((key.height - key.icon.intrinsicHeight) / 2)).toFloat()
            )
            key.icon.setBounds(0, 0, it.intrinsicWidth, key.icon.intrinsicHeight)
            canvas?.let { key.icon.draw(it) }
            // Undoes the earlier translate exactly, so later drawing in the same onDraw is not
            // shifted.
            canvas?.translate((-left - key.x).toFloat(), (-top - key.y).toFloat())
        }
    }

    /**
     * Fills the whole key rectangle with one of two color resources, then redraws the icon on top,
     * because the fill covers what the base class drew there. The rectangle is shifted down by the
     * view's paddingTop.
     */
    private fun drawKeyBackground(canvas: Canvas?, key: Keyboard.Key?, @ColorRes pressColor: Int, @ColorRes norColor: Int) {
        if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 7) != null) {
            ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 7).accessFunc(7, arrayOf(canvas, key, pressColor, norColor), this)
            return
        }
        key?.let {
            ColorDrawable(ContextCompat.getColor(FoundationContextHolder.context, pressColor)).apply {
                setBounds(it.x, it.y + paddingTop, it.x + it.width, it.y + it.height + paddingTop)
            }.also { drawable ->
                ColorDrawable(ContextCompat.getColor(FoundationContextHolder.context, norColor)).apply {
                    setBounds(it.x, it.y + paddingTop, it.x + it.width, it.y + it.height + paddingTop)
                }.also {norBg ->
                    canvas?.let {
                        // The pressed color is used only when the key is pressed at this moment
                        // and highlighting is on; otherwise the normal color is drawn.
                        if (key.pressed && highlightPressure) drawable.draw(it) else norBg.draw(it)
                    }
                }
            }
            drawIcon(canvas, key)
        }
    }

    /**
     * Checks only the first code of each key: the custom space code -7 selects the space key, and
     * Keyboard.KEYCODE_DELETE selects the delete key. Because this runs on every draw, the
     * references follow whichever keyboard is currently set.
     */
    private fun findSpecialView() {
        if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 9) != null) {
            ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 9).accessFunc(9, arrayOf<Any?>(), this)
            return
        }
        val keyboard = this.keyboard
        for (key in keyboard.keys) {
            when(key.codes[0]) {
                KEYCODE_CUSTOMER_SPACE_VALUE -> {
                    mSpaceKey = key
                }
                Keyboard.KEYCODE_DELETE -> {
                    mDeleteKey = key
                }
            }
        }
    }

    /**
     * Must run after super.onDraw so the custom fills land over the standard key art. The space
     * key gets the same color resource for both states, so pressing it never changes its look; the
     * delete key switches between its two colors.
     */
    private fun reDrawKeys(canvas: Canvas?) {
        if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 6) != null) {
            ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 6).accessFunc(6, arrayOf(canvas), this)
            return
        }
        findSpecialView()
        drawKeyBackground(canvas, mSpaceKey, R.color.pay_color_efeff4, R.color.pay_color_efeff4)
        drawKeyBackground(canvas, mDeleteKey, R.color.pay_color_ffffff, R.color.pay_color_efeff4)
    }
    companion object {
        private const val KEYCODE_CUSTOMER_SPACE_VALUE = -7

        /**
         * Gives public read-only access to the private space code; PayNumberKeyboardAction uses it
         * to ignore that key and to skip the haptic tap for it.
         */
        val KEYCODE_CUSTOMER_SPACE: Int
            get() {
                if (ASMUtils.getInterface("5dded38ad451933f663d0ab9d93b3ac0", 1) != null) {
                    return ASMUtils.getInterface("5dded38ad451933f663d0ab9d93b3ac0",
                                                 1).accessFunc(1,
                                                               arrayOf<Any?>(),
                                                               this) as Int
                }
                return KEYCODE_CUSTOMER_SPACE_VALUE
            }
    }

    /**
     * Stores the flag and invalidates the view, so the next onDraw repaints the delete key under
     * the new rule. A handler receives the flag as the byte 1 or 0.
     */
    fun highlightPressure(highlight: Boolean) {
        if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 10) != null) {
            ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 10).accessFunc(10, arrayOf((if (highlight) 1 else 0).toByte()), this)
            return
        }
        highlightPressure = highlight
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {
        if (ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 5) != null) {
            ASMUtils.getInterface("73ce560a21aaff7b4cde0310ec3e1315", 5).accessFunc(5, arrayOf(canvas), this)
            return
        }
        super.onDraw(canvas)
        reDrawKeys(canvas)
    }


}
