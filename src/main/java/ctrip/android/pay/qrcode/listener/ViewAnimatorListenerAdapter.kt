/*
 * Locks a QRCodeFullView while its show animation runs: start disables clicks, and end enables
 * them again and calls showText with the QR code string given at construction.
 */
package ctrip.android.pay.qrcode.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.view.QRCodeFullView

class ViewAnimatorListenerAdapter(private val view: QRCodeFullView, private val qrcode: String) :
    AnimatorListenerAdapter() {
    /**
     * AnimatorListenerAdapter leaves cancel and repeat empty. Android also calls onAnimationEnd
     * after a cancel, so a cancelled show still restores clicks and shows the text.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (ASMUtils.getInterface("02b625c21860035535c40affc51ac2c1", 2) != null) {
            ASMUtils.getInterface("02b625c21860035535c40affc51ac2c1", 2).accessFunc(2, arrayOf<Any?>(animation), this)
            return
        }
        view.isClickable = true
        view.showText(qrcode)
    }

    override fun onAnimationStart(animation: Animator) {
        if (ASMUtils.getInterface("02b625c21860035535c40affc51ac2c1", 1) != null) {
            ASMUtils.getInterface("02b625c21860035535c40affc51ac2c1", 1).accessFunc(1, arrayOf<Any?>(animation), this)
            return
        }
        view.isClickable = false
    }
}
