/*
 * Slides a view horizontally by animating translationX from fromX to toX over during milliseconds,
 * unless an ASMUtils handler takes the call.
 */
package ctrip.android.pay.qrcode.util

import android.animation.ObjectAnimator
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

object QRScanTranslations{

    /**
     * 横向移动 动画
     */
    fun slide(v: View?, during: Long, fromX: Float, toX: Float) {
        if (ASMUtils.getInterface("e92f82c6157645f5ca8bac676e2f55fc", 1) != null) {
        ASMUtils.getInterface("e92f82c6157645f5ca8bac676e2f55fc", 1).accessFunc(1, arrayOf<Any?>(v,during,fromX,toX), this)
        } else {
            // A null view is ignored and no animator is created.
            if (v == null) {
                return
            }
            val animator = ObjectAnimator.ofFloat(v, "translationX", fromX, toX)
            animator.setDuration(during)
            animator.start()
        }
    }
}
