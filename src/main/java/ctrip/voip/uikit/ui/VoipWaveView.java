/*
 * Each frame draws three rings and, while the view is visible, advances the shared phase and asks
 * for the next frame in 32 ms, so the animation stops by itself once the view is hidden.
 */
package ctrip.voip.uikit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rings spreading round the avatar while a call is being placed: drawn while the view is
 * visible, growing a little each frame.
 */
public class VoipWaveView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float phase;

    public VoipWaveView(Context context) {
        this(context, null);
    }

    public VoipWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // The rings sit a third of a cycle apart: with phase 0.5, f is 0.5, 0.833 and 0.167,
            // and each ring grows to the edge and then wraps back to the centre.
            float f = (phase + i / (float) RINGS) % 1f;
            // A ring fades as it grows: f 0.5 gives alpha 127.
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
        if (getVisibility() == VISIBLE) {
            phase = (phase + 0.01f) % 1f;
            postInvalidateDelayed(32);
        }
    }
}
