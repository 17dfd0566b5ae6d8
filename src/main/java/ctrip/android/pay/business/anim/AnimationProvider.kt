/*
 * Builds a view Animation that transforms nothing itself and instead, on each frame, linearly
 * interpolates an integer between two values and reports it to a ValueUpdatedListener. Callers
 * configure one provider through chained setters that store state in its fields, then call
 * provideAnimation to get the Animation or start to run it on the attached view. Start offset,
 * duration and the animation listener are read when provideAnimation runs, so they must be set
 * first; the value listener is read on every frame. Every method first asks ASMUtils.getInterface
 * for a handler under the class key and a method index; when one exists, the call goes to its
 * accessFunc and the body below is skipped.
 */
package ctrip.android.pay.business.anim

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

import com.hotfix.patchdispatcher.ASMUtils

class AnimationProvider {
    /**
     * Null until attach; with no view, start builds the animation but never runs it.
     */
    private var mView: View? = null
    private var mStartOffset: Long = 0L
    /**
     * Default of 400 milliseconds, used unless setDuration is called before the animation is
     * built.
     */
    private var mDuration: Long = 400L
    /**
     * May stay null; frames then still compute the value but report it to no one.
     */
    private var mValueUpdatedListener: ValueUpdatedListener? = null
    private var mAnimationListener: AnimationListenerAdapter? = null

    fun attach(view: View?): AnimationProvider {
        // A dispatched call returns the handler's result cast to AnimationProvider, so chaining
        // still needs the handler to return a provider.
        if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 6) != null) return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 6).accessFunc(6, arrayOf(view), this) as AnimationProvider
        mView = view
        return this
    }

    fun setStartOffset(startOffset: Long): AnimationProvider {
        if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 2) != null) return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 2).accessFunc(2, arrayOf(startOffset), this) as AnimationProvider
        mStartOffset = startOffset
        return this
    }

    fun setDuration(duration: Long): AnimationProvider {
        if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 3) != null) return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 3).accessFunc(3, arrayOf(duration), this) as AnimationProvider
        mDuration = duration
        return this
    }

    fun setAnimationValueUpdatedListener(listener: ValueUpdatedListener): AnimationProvider {
        if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 4) != null) return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 4).accessFunc(4, arrayOf(listener), this) as AnimationProvider
        mValueUpdatedListener = listener
        return this
    }

    fun setAnimationListener(listener: AnimationListenerAdapter): AnimationProvider {
        if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 5) != null) return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 5).accessFunc(5, arrayOf(listener), this) as AnimationProvider
        mAnimationListener = listener
        return this
    }

    /**
     * Each call creates a new Animation, so one provider can hand out several independent
     * animations with the current settings.
     */
    fun provideAnimation(fromValue: Int, targetValue: Int): Animation {
        if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 1) != null) return ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 1).accessFunc(1, arrayOf(fromValue, targetValue), this) as Animation
        val animation = object: Animation() {
            override fun applyTransformation(time: Float, t: Transformation?) {
                if (ASMUtils.getInterface("ab005477ad49241f5cd55c6fa4680057", 1) != null) { ASMUtils.getInterface("ab005477ad49241f5cd55c6fa4680057", 1).accessFunc(1, arrayOf(time, t), this); return }
                // Int times Float gives Float, then toInt truncates toward zero: from 100 to 0 at
                // time 0.333 gives 100 - 33.3 = 66.7, reported as 66.
                val value = fromValue + ((targetValue - fromValue) * time)
                mValueUpdatedListener?.onUpdated(value.toInt())
            }
        }
        animation.startOffset = mStartOffset
        animation.duration = mDuration
        // A null listener is passed through as is, leaving the animation without callbacks.
        animation.setAnimationListener(mAnimationListener)
        return animation
    }

    fun start(fromValue: Int, targetValue: Int) {
        if (ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 7) != null) { ASMUtils.getInterface("7b2920266a5d97f034f79c54a494706f", 7).accessFunc(7, arrayOf(fromValue, targetValue), this); return }
        val animation = provideAnimation(fromValue, targetValue)
        // Replaces the listener that provideAnimation set, so the wrapper must forward every
        // callback to mAnimationListener or the caller's listener would never fire.
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                if (ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 3) != null) { ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 3).accessFunc(3, arrayOf(animation), this); return }
                mAnimationListener?.onAnimationEnd(animation)
                // Runs after the caller's end callback, so that callback still sees the view with
                // its animation attached.
                mView?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                if (ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 2) != null) { ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 2).accessFunc(2, arrayOf(animation), this); return }
                mAnimationListener?.onAnimationRepeat(animation)
            }

            override fun onAnimationStart(animation: Animation?) {
                if (ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 1) != null) { ASMUtils.getInterface("eb6a10e0c303682f6dc242f6c8bbcbd8", 1).accessFunc(1, arrayOf(animation), this); return }
                mAnimationListener?.onAnimationStart(animation)
            }
        })
        mView?.startAnimation(animation)
    }

    /**
     * Gives empty bodies for all three callbacks, so subclasses override only the ones they need.
     */
    abstract class AnimationListenerAdapter : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            if (ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 3) != null) { ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 3).accessFunc(3, arrayOf(animation), this); return }
        }
        override fun onAnimationRepeat(animation: Animation?) {
            if (ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 2) != null) { ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 2).accessFunc(2, arrayOf(animation), this); return }
        }
        override fun onAnimationStart(animation: Animation?) {
            if (ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 1) != null) { ASMUtils.getInterface("ef03e5e0f68576092ecf02fbfd4fb817", 1).accessFunc(1, arrayOf(animation), this); return }
        }
    }

    /**
     * Receives the truncated integer from each frame; with time 0 and 1 it gets exactly fromValue
     * and targetValue.
     */
    interface ValueUpdatedListener {
        fun onUpdated(value: Int)
    }
}
