/*
 * Returns a QRCodeFullView to its closed state while its dismiss animation runs. On start it
 * blocks clicks on the view and on its current image, and for the CODE_128 show type it hides the
 * code and tip images at once. On end it hides the view, shows the inline image, clears the shared
 * atomic flag and hides the code and tip images for every type.
 */
package ctrip.android.pay.qrcode.listener

import android.animation.Animator
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.view.QRCodeFullView

class FullViewDismissAnimatorListener(private val mQRCodeFullView: QRCodeFullView, private val mShowType: String) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // Each callback first asks ASMUtils for a handler under this key and the callback's own
        // index; if one exists, that handler runs instead of the body below.
        if (ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 4) != null) {
            ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 4).accessFunc(4, arrayOf<Any?>(animation), this)
            return
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 2) != null) {
            ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 2).accessFunc(2, arrayOf<Any?>(animation), this)
            return
        }
        mQRCodeFullView.visibility = View.GONE
        /**
         * visible InImageView
         */
        mQRCodeFullView.mInImageView?.visibility = View.VISIBLE
        mQRCodeFullView.mAtomicBoolean?.set(false)
        mQRCodeFullView.mCodeImg?.visibility = View.GONE
        mQRCodeFullView.mTipImg?.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
        if (ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 3) != null) {
            ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 3).accessFunc(3, arrayOf<Any?>(animation), this)
            return
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 1) != null) {
            ASMUtils.getInterface("400d1c1a54273bcd8958bcb57f89c18e", 1).accessFunc(1, arrayOf<Any?>(animation), this)
            return
        }
        mQRCodeFullView.isClickable = false
        mQRCodeFullView.mCurrentImageView?.isClickable = false
        // mShowType is compared as plain text, so only the exact string "BarcodeFormat.CODE_128"
        // triggers the early hide; other types keep the code and tip images until the animation
        // ends.
        if ("BarcodeFormat.CODE_128" == mShowType) {
            mQRCodeFullView.mCodeImg?.visibility = View.GONE
            mQRCodeFullView.mTipImg?.visibility = View.GONE
        }
    }
}
