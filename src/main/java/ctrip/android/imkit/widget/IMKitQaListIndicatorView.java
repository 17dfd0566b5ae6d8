/*
 * The scroll indicator under a horizontally scrolling question list: a track with a thumb whose
 * width is the visible share (1 / size of the columns) and whose place follows the scroll progress
 * (0 to 1).
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IMKitQaListIndicatorView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Kept at least 1 (see setSize) so the thumb width in onDraw never divides by zero.
     */
    private int size = 1;
    private float progress;

    public IMKitQaListIndicatorView(Context context) {
        this(context, null);
    }

    public IMKitQaListIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
    }

    public void setIndicatorColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = Math.max(1, size);
        invalidate();
    }

    public void setProgress(float progress) {
        // Values outside 0..1 are clamped, so the thumb never leaves the track; 1.4 draws as 1.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // A radius of half the height gives both the track and the thumb fully rounded ends.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Worked example: width 300 and size 3 give a 100 px thumb. Progress 0.5 puts its left
        // edge at (300 - 100) * 0.5 = 100, so it spans 100..200, and progress 1 puts it at
        // 200..300, flush with the right end.
        float thumb = width / size;
        float left = (width - thumb) * progress;
        rect.set(left, 0, left + thumb, height);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
