/*
 * Plays an animator one extra time after a pause. When the animator ends for the first time, the
 * listener sets a 3000 ms start delay and starts the same animator again. The other callbacks do
 * nothing locally.
 */
package ctrip.android.pay.qrcode.listener

import android.animation.Animator

import com.hotfix.patchdispatcher.ASMUtils

class ShortcutAnimatorListener : Animator.AnimatorListener {

    /**
     * Only a value of exactly 0 allows the replay; any other constructor value means the animation
     * never repeats.
     */
    private var animatorCount: Int = 0

    constructor(count: Int) : super() {
        animatorCount = count
    }

    override fun onAnimationRepeat(animator: Animator) {
        if (ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 4) != null) {
            ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 4).accessFunc(4, arrayOf<Any?>(animator), this)
            return
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        if (ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 2) != null) {
            ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 2).accessFunc(2, arrayOf<Any?>(animator), this)
            return
        }
        // Trace with count 0: the first end raises the count to 1 and restarts the animator after
        // 3 s. The second end sees 1 and stops, so the animation runs twice in total.
        if (animatorCount == 0) {
            animatorCount++
            animator.startDelay = 3000
            animator.start()
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        if (ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 3) != null) {
            ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 3).accessFunc(3, arrayOf<Any?>(animator), this)
            return
        }
    }

    override fun onAnimationStart(animator: Animator) {
        if (ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 1) != null) {
            ASMUtils.getInterface("76d30f21f06dac364cc5000cd64fdef5", 1).accessFunc(1, arrayOf<Any?>(animator), this)
            return
        }
    }

}
