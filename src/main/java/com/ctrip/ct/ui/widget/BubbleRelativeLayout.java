/*
 * Draws a white rounded body inset by legSize on every side, plus a triangular leg filling that
 * margin on one side. Padding equal to legSize keeps children inside the body. setBubbleParams
 * chooses the side and where the leg's tip sits along it, then redraws. The defaults are LEFT with
 * offset 0. Children appear above the bubble because they are drawn after onDraw.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * A white rounded bubble with a leg on one side (pointing at the popup's anchor); the leg sits
 * at the given offset along that side.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 8dp in pixels. It is both the margin around the body and half the width of the leg's base.
     */
    private final float legSize;
    private final float radius;
    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
    private float legOffset;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        legSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Truncated to whole pixels. For example, 8dp at density 2.625 is 21px.
        int pad = (int) legSize;
        setPadding(pad, pad, pad, pad);
        // ViewGroups skip onDraw by default; without this the bubble would never be drawn.
        setWillNotDraw(false);
    }

    /**
     * legOffset is in pixels. It is measured from the view's left edge for TOP and BOTTOM, and
     * from its top edge for LEFT and RIGHT. It is not clamped to the view's size.
     */
    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        this.orientation = orientation;
        this.legOffset = legOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The body is inset by legSize so the margin is left free for the leg.
        canvas.drawRoundRect(legSize, legSize, w - legSize, h - legSize, radius, radius, paint);
        path.reset();
        switch (orientation) {
            case LEFT:
                // Example: legSize 16 and legOffset 50 give points (16,34), (0,50) and (16,66).
                // The base lies on the body's left edge and the tip touches the view's left edge.
                path.moveTo(legSize, legOffset - legSize);
                path.lineTo(0, legOffset);
                path.lineTo(legSize, legOffset + legSize);
                break;
            case RIGHT:
                path.moveTo(w - legSize, legOffset - legSize);
                path.lineTo(w, legOffset);
                path.lineTo(w - legSize, legOffset + legSize);
                break;
            case TOP:
                path.moveTo(legOffset - legSize, legSize);
                path.lineTo(legOffset, 0);
                path.lineTo(legOffset + legSize, legSize);
                break;
            case BOTTOM:
                path.moveTo(legOffset - legSize, h - legSize);
                path.lineTo(legOffset, h);
                path.lineTo(legOffset + legSize, h - legSize);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
