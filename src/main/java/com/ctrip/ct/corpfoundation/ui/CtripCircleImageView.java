/*
 * Clips each drawing of the image to the largest circle centred in the view, recomputed from the
 * current size on every onDraw.
 */
package com.ctrip.ct.corpfoundation.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to a circle (share channel icons).
 */
public class CtripCircleImageView extends ImageView {

    private final Path clip = new Path();

    public CtripCircleImageView(Context context) {
        this(context, null);
    }

    public CtripCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from leaking into later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
