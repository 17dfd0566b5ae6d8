package com.ctrip.ct.ui.widget;

import android.animation.ValueAnimator;

/**
 * One step of a CorpPicExhibitionView animation: update gets each frame's progress (0 to 1);
 * start and finish run when the step's animator starts and ends.
 */
abstract class Task {
    public abstract void update(ValueAnimator animator, float percent);

    public void start() {
    }

    public void finish() {
    }
}
