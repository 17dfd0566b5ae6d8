/*
 * Runs its animation from onDraw. Each frame may record a new ring start time, draws every ring
 * with radius and alpha taken from its age, and drops rings older than RING_DURATION. It then asks
 * for another frame while running or while rings remain. start resets lastRing so the first frame
 * adds a ring at once. stop clears all rings, so drawing ends on the next frame. setColor takes
 * effect on the next draw.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ripple rings spreading from the centre and fading out (the "looking for a car" wave): a new
 * ring starts every speed ms while started.
 */
public class WaveView extends View {

    /**
     * Ring lifetime in ms. With speed 1000, at most three rings are visible at once.
     */
    private static final long RING_DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> ringStarts = new ArrayList<>();
    private int color = Color.BLUE;
    /**
     * Milliseconds between ring starts. setSpeed keeps this at 100 or more.
     */
    private long speed = 1000;
    private boolean running;
    private long lastRing;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSpeed(long speed) {
        // For example, 50 becomes 100.
        this.speed = Math.max(100, speed);
    }

    public void start() {
        if (!running) {
            running = true;
            // 0 makes now - lastRing exceed speed, so the first frame after start spawns a ring.
            lastRing = 0;
            invalidate();
        }
    }

    public void stop() {
        running = false;
        ringStarts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        // Rings are only added on frames, so the gap is at least speed, rounded up to the next
        // frame.
        if (running && now - lastRing >= speed) {
            ringStarts.add(now);
            lastRing = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Walking backwards lets remove(i) run without shifting entries that have not been visited
        // yet.
        for (int i = ringStarts.size() - 1; i >= 0; i--) {
            // Example: a ring aged 1500 ms has progress 0.5, so it is drawn at half the maximum
            // radius with alpha 127.
            float progress = (now - ringStarts.get(i)) / (float) RING_DURATION;
            if (progress >= 1f) {
                ringStarts.remove(i);
                continue;
            }
            paint.setColor(color);
            // Set after setColor, because setColor also replaces the alpha with the colour's own.
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
        // Once stopped and every ring has expired, no further frame is requested.
        if (running || !ringStarts.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
