/*
 * Draws 27 labels, "#" then A to Z, in equal rows down the view's height. It maps a touch's y
 * position to the row under it. A down or move event reports a letter only when the row changes.
 * Up or cancel resets this, so the next touch reports again even for the same letter.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ctrip.ct.model.protocol.onLetterSelectedListener;

/**
 * The A–Z index bar beside a city list: touching or sliding over a letter reports it.
 */
public class IndexableListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onLetterSelectedListener listener;
    /**
     * The row last reported, or -1 when none is reported for the current touch.
     */
    private int lastIndex = -1;

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x26, 0x81, 0xFF));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setListener(onLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 gives cells of 20. "A", at i = 1, gets its baseline at 35.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Placing the baseline three quarters down the row roughly centres the glyph
            // vertically.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastIndex = -1;
            return true;
        }
        // Before layout the height is 0, so no row can be computed; the touch is still consumed.
        if (getHeight() <= 0) {
            return true;
        }
        // Example: height 540 and y 100 give 100/540*27 = 5, which is "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Sliding above the top or below the bottom gives an index outside 0 to 26; clamping keeps
        // it on "#" or "Z".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != lastIndex) {
            lastIndex = index;
            if (listener != null) {
                listener.letterSelected(LETTERS[index]);
            }
        }
        // Returning true for every event keeps the move events coming during a slide.
        return true;
    }
}
