/*
 * Builds enter and exit animations for payment dialogs from the anim code in DialogAnimationInfo,
 * plus size animations that grow or shrink a view by rewriting its layout params every frame.
 * buildInAnimation routes codes 1001 and 1002 to buildHorizontalInAnimation, 1003 and 1004 to
 * buildVerticalInAnimation, and 1009 to an alpha resource. buildOutAnimation maps 1005 to 1008 to
 * full-screen translations and 1010 to an alpha resource. Slides span the display's width or
 * height in pixels, so the dialog starts or ends fully off screen. Each function, and each
 * applyTransformation and willChangeBounds, first checks ASMUtils.getInterface under its own key
 * and index and forwards to accessFunc when an object is returned.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation

import androidx.annotation.AnimRes

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.view.DialogAnimationInfo

/**
 *    支付动画相关工具类
 */


fun buildHorizontalInAnimation(dialogView: View?, animationInfo: DialogAnimationInfo?): AnimationSet {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 10) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 10).accessFunc(10, arrayOf(dialogView, animationInfo), null) as AnimationSet;
    } else {

        val dm = CtripPayInit.application.resources.displayMetrics
        // Passing false lets each child keep its own interpolator; when the view or animationInfo
        // is null, or the code is neither 1001 nor 1002, the set stays empty.
        val animSet = AnimationSet(false)
        var translateAnim1: TranslateAnimation? = null
        var translateAnim2: TranslateAnimation? = null
        var offset = dm.widthPixels
        if (dialogView != null && animationInfo != null) {
            // 1002: 从右侧滑入
            if (animationInfo.anim == 1002) {
                offset = dialogView.paddingLeft
                // With elastic entry from the right, the first slide overshoots past the resting
                // point by the left padding, on the negative side, and the second slide brings it
                // back.
                offset = -offset
                if (animationInfo.isWithElastic) {
                    // Example: width 1080 and paddingLeft 30 move the view from 1080 to -30 over
                    // 300 ms, then from -30 to 0 over 10 ms.
                    translateAnim1 = TranslateAnimation(dm.widthPixels.toFloat(), offset.toFloat(), 0f, 0f)
                    translateAnim2 = TranslateAnimation(0f, -offset.toFloat(), 0f, 0f)
                } else {

                    translateAnim1 = TranslateAnimation(dm.widthPixels.toFloat(), 0f, 0f, 0f)
                }
            // 1001: 从左侧滑入
            } else if (animationInfo.anim == 1001) {
                // From the left the overshoot goes the other way, to +paddingRight, before
                // settling at 0.
                offset = dialogView.paddingRight
                if (animationInfo.isWithElastic) {
                    translateAnim1 = TranslateAnimation(-dm.widthPixels.toFloat(), offset.toFloat(), 0f, 0f)
                    translateAnim2 = TranslateAnimation(0f, -offset.toFloat(), 0f, 0f)
                } else {
                    translateAnim1 = TranslateAnimation(-dm.widthPixels.toFloat(), 0f, 0f, 0f)
                }

            }

            if (translateAnim1 != null) {
                translateAnim1.duration = 300
                // fillAfter holds the view where the first slide ends: at 0 without elastic, or at
                // the overshoot with elastic until the second slide starts.
                translateAnim1.fillAfter = true
                animSet.addAnimation(translateAnim1)
            }

            if (translateAnim2 != null) {
                translateAnim2.duration = 10
                // The start offset equals the first slide's duration, so the snap back begins only
                // once the overshoot is reached.
                translateAnim2.startOffset = 300
                animSet.addAnimation(translateAnim2)
            }

        }

        return animSet

    }
}

fun buildInAnimation(dialogView: View, animationInfo: DialogAnimationInfo?): Animation? {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 9) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 9).accessFunc(9, arrayOf(dialogView, animationInfo), null) as Animation?;
    } else {
        var inAnimation: Animation? = null
        if (animationInfo != null) {
            // A null animationInfo, or any code other than 1001 to 1004 and 1009, leaves the
            // result null, so callers must handle having no animation.
            when (animationInfo.anim) {
                // Both arguments are non-null on this path, so the horizontal builder always adds
                // at least the first slide for these codes.
                1001, 1002 -> inAnimation = buildHorizontalInAnimation(dialogView, animationInfo)//横向左右滑动
                1003, 1004 -> inAnimation = buildVerticalInAnimation(animationInfo)//竖向
                1009 -> inAnimation = AnimationUtils.loadAnimation(CtripPayInit.application, R.anim.pay_fast_pay_alpha_in)
                else -> {
                }
            }

        }
        return inAnimation
    }
}

fun buildOutAnimation(context: Context, animationInfo: DialogAnimationInfo?): Animation? {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 7) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 7).accessFunc(7, arrayOf(context, animationInfo), null) as Animation?;
    } else {
        var outAnimation: Animation? = null
        val dm = context.resources.displayMetrics
        if (animationInfo != null) {
            when (animationInfo.anim) {
                // 1005 exits to the left and 1006 to the right by a full screen width; 1007 exits
                // upward and 1008 downward by a full screen height; any other code returns null.
                1005 -> outAnimation = TranslateAnimation(0f, -dm.widthPixels.toFloat(), 0f, 0f)
                1006 -> outAnimation = TranslateAnimation(0f, dm.widthPixels.toFloat(), 0f, 0f)
                1007 -> outAnimation = TranslateAnimation(0f, 0f, 0f, -dm.heightPixels.toFloat())
                1008 -> outAnimation = TranslateAnimation(0f, 0f, 0f, dm.heightPixels.toFloat())
                1010 -> outAnimation = AnimationUtils.loadAnimation(context, R.anim.pay_fast_pay_alpha_out)
                else -> {
                }
            }

            // 渐隐动画使用资源文件中的配置
            if (outAnimation != null && animationInfo.anim != 1010) {
                // Only the translations get the fixed 300 ms and fillAfter, which keeps the dialog
                // off screen after the slide; the 1010 fade keeps the duration and fill from its
                // resource.
                outAnimation.duration = 300
                outAnimation.fillAfter = true
            }

        }


        return outAnimation
    }
}

fun buildVerticalInAnimation(animationInfo: DialogAnimationInfo?): Animation? {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 8) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 8).accessFunc(8, arrayOf(animationInfo), null) as Animation?;
    } else {
        var inAnimation: Animation? = null
        if (animationInfo != null) {
            // 1004 enters from the bottom and 1003 from the top, each loaded from its animation
            // resource; other codes return null.
            if (animationInfo.anim == 1004) {
                inAnimation = AnimationUtils.loadAnimation(CtripPayInit.application, R.anim.pay_fast_pay_bottom_in)
            } else if (animationInfo.anim == 1003) {
                inAnimation = AnimationUtils.loadAnimation(CtripPayInit.application, R.anim.pay_fast_pay_top_in)
            }

            if (inAnimation != null) {
                // Whatever duration the resource declares is replaced by 300 ms, matching the
                // horizontal slides.
                inAnimation.duration = 300
                inAnimation.fillAfter = true
            }
        }


        return inAnimation

    }
}

/**
 * 获取Animation
 *
 * @param animationRes 资源id
 */
fun getAnimation(context: Context?, @AnimRes animationRes: Int, isFillAfter: Boolean, duration: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 6) != null) {
        // The Boolean crosses the accessFunc call as a byte: 1 for true and 0 for false.
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 6).accessFunc(6, arrayOf(context, animationRes, (if (isFillAfter) 1 else 0).toByte(), duration), null) as Animation
    } else {

        val animation = AnimationUtils.loadAnimation(context, animationRes)
        // fillAfter and duration set after loading override whatever the resource declares.
        animation.fillAfter = isFillAfter
        animation.duration = duration
        return animation
    }
}

/**
 * @param view       要展开的子view
 */
@JvmOverloads
fun createExpandAnimation(view: View, fromHeight: Int = 0, targetHeight: Int, duration: Long, offset: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 1) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 1).accessFunc(1, arrayOf(view, fromHeight, targetHeight, duration, offset), null) as Animation;
    } else {

        // Height grows linearly from fromHeight by deltaValue: from 0 to 200, an interpolatedTime
        // of 0.5 gives 100. Through @JvmOverloads, Java also sees an overload without fromHeight,
        // which then starts at 0.
        val deltaValue = targetHeight - fromHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 1) != null) {
                    ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 1).accessFunc(1, arrayOf(interpolatedTime, t), this);
                    return;
                } else {

                    // Each frame writes into the view's existing layout params and requests a
                    // layout, so the view must already have layout params when the animation runs.
                    view.layoutParams.height = fromHeight + (deltaValue * interpolatedTime).toInt() // 高度变化
                    view.requestLayout()
                    if (interpolatedTime == 1f) {
                        // On the last frame the height becomes WRAP_CONTENT, so the view ends at
                        // its content size rather than at targetHeight.
                        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            override fun willChangeBounds(): Boolean {
                if (ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 2) != null) {
                    return ASMUtils.getInterface("47a91c87ac3965225ac687ca0708c234", 2).accessFunc(2, arrayOf(), this) as Boolean;
                } else {

                    // Returning true tells the framework that this animation changes the view's
                    // bounds.
                    return true
                }// 是否重新计算尺寸
            }
        }

        animation.duration = duration
        // startOffset delays the first frame by offset milliseconds after the animation is
        // started.
        animation.startOffset = offset
        return animation
    }
}

/**
 * The width counterpart of createExpandAnimation; its Java overload drops fromWidth and starts at
 * 0.
 */
@JvmOverloads
fun createExpandHorizontalAnimation(view: View, fromWidth: Int = 0, targetWidth: Int, duration: Long, offset: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 3) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 3).accessFunc(3, arrayOf(view, fromWidth, targetWidth, duration, offset), null) as Animation;
    } else {

        val deltaValue = targetWidth - fromWidth
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 1) != null) {
                    ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 1).accessFunc(1, arrayOf(interpolatedTime, t), this);
                    return;
                } else {

                    view.layoutParams.width = fromWidth + (deltaValue * interpolatedTime).toInt()
                    view.requestLayout()
                    if (interpolatedTime == 1f) {
                        // Unlike the height version, the last frame pins the width to targetWidth
                        // exactly, so truncation by toInt cannot leave it short.
                        view.layoutParams.width = targetWidth
                    }
                }
            }

            override fun willChangeBounds(): Boolean {
                if (ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 2) != null) {
                    return ASMUtils.getInterface("12bbc14e940d1f218fb7b5387635d7e6", 2).accessFunc(2, arrayOf(), this) as Boolean;
                } else {

                    return true
                }
            }
        }

        animation.duration = duration
        animation.startOffset = offset
        return animation
    }
}

fun createNarrowAnimation(view: View, targetHeight: Int, duration: Long, offset: Long): Animation {
    if (ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 5) != null) {
        return ASMUtils.getInterface("a44cb9377b394177a864302abbcc1877", 5).accessFunc(5, arrayOf(view, targetHeight, duration, offset), null) as Animation;
    } else {

        // The starting height is read once, when the animation is built, so the view should
        // already be measured; size changes after that are not seen.
        val fromValue = view.measuredHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 1) != null) {
                    ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 1).accessFunc(1, arrayOf(interpolatedTime, t), this);
                    return;
                } else {

                    val lp = view.layoutParams
                    // Height moves linearly from fromValue down to targetHeight: from 300 to 100,
                    // an interpolatedTime of 0.25 gives 200 * 0.75 + 100 = 250.
                    lp.height = ((fromValue - targetHeight) * (1 - interpolatedTime) + targetHeight).toInt()
                    view.requestLayout()
                    if (interpolatedTime == 1f) {
                        // The last frame sets targetHeight exactly, so truncation by toInt cannot
                        // leave the view a pixel off.
                        view.layoutParams.height = targetHeight
                    }
                }
            }

            override fun willChangeBounds(): Boolean {
                if (ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 2) != null) {
                    return ASMUtils.getInterface("2471349780296ed8be7b6797f7fb531d", 2).accessFunc(2, arrayOf(), this) as Boolean;
                } else {

                    return true
                }
            }
        }
        animation.duration = duration
        animation.startOffset = offset
        return animation
    }
}
