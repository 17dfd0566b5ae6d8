/*
 * The speech bubble under the station-letter strip: a rounded box with an arrow on its top edge,
 * lookPosition pixels from its left, pointing at the message service the bubble's text is from.
 */
package ctrip.android.imkit.listv2.stationletters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ctrip.android.imkit.utils.DensityUtils;

public class BubbleLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * 6dp in pixels; serves as the arrow's height, as half its base width and as the corner
     * radius.
     */
    private final int arrowSize;
    private int lookPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this lets the bubble draw itself.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        arrowSize = DensityUtils.dp2px(context, 6);
        // Adds the arrow height to the top padding so the children sit inside the box, below the
        // arrow.
        setPadding(getPaddingLeft(), getPaddingTop() + arrowSize, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Does not redraw by itself; call updateUI afterwards.
     */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
    }

    public void updateUI() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = arrowSize;
        rect.set(0, arrowSize, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clamps the arrow so its whole base stays on the straight top edge. Example: width 300,
        // arrowSize 18 gives x between 18 and 246, so a lookPosition of 290 draws at 246.
        float x = Math.max(radius, Math.min(getWidth() - radius - 2 * arrowSize, lookPosition));
        path.moveTo(x, arrowSize);
        path.lineTo(x + arrowSize, 0);
        path.lineTo(x + 2 * arrowSize, arrowSize);
        path.close();
        canvas.drawPath(path, paint);
        // The shape is drawn first so the children paint on top of it.
        super.onDraw(canvas);
    }
}
