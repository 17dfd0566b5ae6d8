/*
 * Turns a two-sided card round its vertical axis: both sides turn together, and halfway through
 * the front is hidden and the back (which starts hidden and already turned) is shown.
 */
package ctrip.android.pay.business.anim

import android.animation.ValueAnimator
import android.view.View

class Rotatable private constructor(private val root: View, private val front: View?, private val back: View?) {

    class Builder(private val root: View) {
        private var front: View? = null
        private var back: View? = null

        fun sides(front: View?, back: View?): Builder {
            this.front = front
            this.back = back
            return this
        }

        fun build(): Rotatable = Rotatable(root, front, back)
    }

    /** Turns both sides by [degrees] over [duration] ms. */
    fun rotate(degrees: Float, duration: Int) {
        val frontStart = front?.rotationY ?: 0f
        val backStart = back?.rotationY ?: 0f
        val animator = ValueAnimator.ofFloat(0f, degrees)
        animator.duration = duration.toLong()
        animator.addUpdateListener {
            val turned = it.animatedValue as Float
            front?.rotationY = frontStart + turned
            back?.rotationY = backStart + turned
            if (Math.abs(turned) >= Math.abs(degrees) / 2 && back?.visibility != View.VISIBLE) {
                front?.visibility = View.GONE
                back?.visibility = View.VISIBLE
                root.invalidate()
            }
        }
        animator.start()
    }
}
