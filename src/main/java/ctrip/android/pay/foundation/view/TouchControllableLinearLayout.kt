/*
 * A LinearLayout whose mInterceptTouch flag decides whether it takes touch events away from its
 * children. While the flag is false, onInterceptTouchEvent uses the normal LinearLayout behavior.
 * While it is true, every event is intercepted. Each method first checks ASMUtils.getInterface for
 * a handler and hands the call to it if one is present.
 */
package ctrip.android.pay.foundation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import com.hotfix.patchdispatcher.ASMUtils

/**
 * 通过mInterceptTouch控制跟下层view部分区域中的touch事件
 */
open class TouchControllableLinearLayout : LinearLayout {
    /**
     * Starts false, so children get touches normally until setInterceptTouch(true) is called.
     */
    private var mInterceptTouch = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    fun isInterceptTouch(): Boolean {
        if (ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 2) != null) {
            return ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 2).accessFunc(2, arrayOf(), this) as Boolean
        }
        return mInterceptTouch
    }

    fun setInterceptTouch(intercept: Boolean) {
        if (ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 1) != null) {
            // The Boolean is passed boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 1).accessFunc(1, arrayOf<Any>(if (intercept) 1.toByte() else 0.toByte()), this)
            return
        }
        this.mInterceptTouch = intercept
    }

    /**
     * Returning true makes the framework send the gesture to this layout's onTouchEvent and cancel
     * it for the child that held it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 3) != null) {
            ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 3).accessFunc(3, arrayOf<Any?>(ev), this) as Boolean
        } else if (!mInterceptTouch) super.onInterceptTouchEvent(ev) else true
    }
}
