/*
 * Lets a subclass override only the callbacks it needs, such as onAnimationEnd, because all four
 * Animator.AnimatorListener methods have empty bodies here.
 */
package com.ctrip.ct.ui.widget;

import android.animation.Animator;

/** An Animator.AnimatorListener whose callbacks do nothing unless overridden. */
abstract class MAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
