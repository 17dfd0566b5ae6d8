/*
 * A Switch that ignores drag gestures and handles clicks only through its click listener. Move
 * events are consumed before Switch sees them, so the thumb cannot be dragged. performClick skips
 * Switch's own toggle, so the checked state changes only if the listener changes it.
 */
package ctrip.android.pay.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.accessibility.AccessibilityEvent
import android.widget.Switch

 class PaySwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        Switch(context, attrs, defStyle) {
    // 滑动事件直接消费，不交给Switch处理
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.actionMasked != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(ev)
        }
        return true
    }

    override fun performClick(): Boolean {
        // callOnClick returns true only when an OnClickListener is set, so the click sound plays
        // only then. The accessibility event is sent on every click.
        val handled = callOnClick()
        if (handled) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
        return handled
    }
}
