/*
 * Clips whatever its children draw to a rounded-rectangle path that is rebuilt at the current size
 * on each draw.
 */
package ctrip.android.pay.foundation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A linear layout whose content is clipped to rounded corners (each corner its own radius, in px). */
public class RoundLinearLayout extends LinearLayout {

    private final Path clipPath = new Path();
    private final float[] radii = new float[8];

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The radii go in x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // which is the order addRoundRect reads. Until this is called, all eight are 0 and the
        // corners stay square.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // The clip covers only the children; the layout's own background is drawn before
        // dispatchDraw and is not clipped. Restoring the save drops the clip, so later drawing on
        // this canvas is not cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
