/*
 * Paints its own background as one dark path, a rounded box with a triangle on top, and lays its
 * children out below that triangle. The constructor sets the colour, the padding and the default
 * triangle position. setTriangleOffset moves the triangle and redraws, and onDraw rebuilds the
 * path at the current size on each pass.
 */
package ctrip.android.pay.foundation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tip bubble: a rounded dark box with a small triangle on its top edge pointing at what the
 * tip is about. The triangle sits triangleOffset px from the left edge.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private int triangleOffset;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#CC000000"));
        // A FrameLayout skips onDraw by default, so without this the bubble shape would never be
        // painted.
        setWillNotDraw(false);
        int triangleHeight = (int) (6 * density);
        int padding = (int) (8 * density);
        // The extra top padding keeps children below the triangle, inside the box.
        setPadding(padding, padding + triangleHeight, padding, padding);
        triangleOffset = (int) (20 * density);
    }

    public void setTriangleOffset(int offset) {
        triangleOffset = offset;
        invalidate();
    }

    public int getTriangleOffset() {
        return triangleOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float triangleHeight = 6 * density;
        float half = 6 * density;
        float radius = 4 * density;
        // Clamps the tip so the triangle's base stays clear of the rounded corners: at density 2,
        // radius 8 and half 12 give a range of 20 to width − 20, so an offset of 200 on a 100 px
        // view draws at 80.
        float offset = Math.max(radius + half, Math.min(triangleOffset, getWidth() - radius - half));
        path.reset();
        path.addRoundRect(new RectF(0, triangleHeight, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        path.moveTo(offset - half, triangleHeight);
        path.lineTo(offset, 0);
        path.lineTo(offset + half, triangleHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
