/*
 * Applies every frame of a ValueAnimator to a QRCodeFullView as its background color, so that one
 * animator can fade the backdrop behind the full-screen code.
 */
package ctrip.android.pay.qrcode.listener

import android.animation.ValueAnimator

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.view.QRCodeFullView

class FullViewAnimatorUpdateListener(private val mQRCodeFullView: QRCodeFullView) : ValueAnimator.AnimatorUpdateListener {

    /**
     * @param animation 动画
     * 动画更新
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (ASMUtils.getInterface("1243c5c4fb73a08cf643afec0bb6afb2", 1) != null) {
            ASMUtils.getInterface("1243c5c4fb73a08cf643afec0bb6afb2", 1).accessFunc(1, arrayOf<Any?>(animation), this)
            return
        }
        /**
         * 动画更新回调
         */
        val value = animation.animatedValue as Int
        // The cast throws ClassCastException unless the animator yields Int values, which
        // setBackgroundColor reads as packed ARGB.
        mQRCodeFullView.setBackgroundColor(value)
    }
}
