/*
 * The pay-type page's root: a FrameLayout that tells a listener when the page's own (fragment
 * transition) animation starts and ends, so work can wait until the page is in place.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class PayTypeFragmentContainerView extends FrameLayout {

    private Animation.AnimationListener mAnimationListener;

    public PayTypeFragmentContainerView(Context context) {
        super(context);
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationEnd(getAnimation());
        }
    }
}
