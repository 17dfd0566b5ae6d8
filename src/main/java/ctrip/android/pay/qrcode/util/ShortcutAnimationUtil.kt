/*
 * Shakes a view sideways when a shortcut is tapped, and the caller's listener is told when the
 * shake starts and ends.
 */
package ctrip.android.pay.qrcode.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

/**
 * 点击shortcut按钮的抖动动画
 */
object ShortcutAnimationUtil{

    fun createShortcutAnimation(view: View, animatorListener: Animator.AnimatorListener) {
        if (ASMUtils.getInterface("2a3a46b115a8f1a5910cd2c527c2bdc8", 1) != null) {
        ASMUtils.getInterface("2a3a46b115a8f1a5910cd2c527c2bdc8", 1).accessFunc(1, arrayOf<Any>(view,animatorListener), this) 
        } else {
            // Keyframes move 20 pixels right, back, then hold; each run lasts 80 ms and
            // repeatCount 1 plays it twice, about 160 ms, before the end event.
            val animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, 20.0f, 0.0f, 0.0f)
            animator.duration = 80
            animator.repeatCount = 1
            animator.addListener(animatorListener)
            animator.start()
        }
    }
}
