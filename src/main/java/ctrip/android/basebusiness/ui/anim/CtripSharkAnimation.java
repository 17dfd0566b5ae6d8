package ctrip.android.basebusiness.ui.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shakes a view: it turns round its centre to one side by the rotate degree, to the other side,
 * and back upright, once over the duration, then repeatCount more times.
 */
public class CtripSharkAnimation extends Animation {

    private final View view;
    private float rotateDegree = 5;
    private float pivotX;
    private float pivotY;

    public CtripSharkAnimation(View view, long duration, int repeatCount) {
        this.view = view;
        setDuration(duration);
        setRepeatCount(repeatCount);
    }

    public void setRotateDegree(float rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = (view != null && view.getWidth() > 0 ? view.getWidth() : width) / 2f;
        pivotY = (view != null && view.getHeight() > 0 ? view.getHeight() : height) / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = (float) (rotateDegree * Math.sin(2 * Math.PI * interpolatedTime));
        t.getMatrix().setRotate(degrees, pivotX, pivotY);
    }
}
