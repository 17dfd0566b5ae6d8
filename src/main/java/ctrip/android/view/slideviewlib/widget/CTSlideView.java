/*
 * Draws a rounded track with a square thumb whose side equals the view's height, and turns
 * horizontal drags of that thumb into a slide attempt. One state value drives both touch handling
 * and drawing. Idle and fail accept a new drag, and sliding follows the finger. Waiting and
 * success ignore touches until reset or a failed result is shown. The touch points of one drag are
 * kept in track, which is cleared at each new press and whenever a result is shown.
 */
package ctrip.android.view.slideviewlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.ViewSlideListener;

/**
 * The slider of the login risk check: the user drags the thumb from the left end of the track to
 * the right end. Reaching the end reports the slide's duration and touch track to the
 * ViewSlideListener and locks the slider until the result is shown (resetAndShowError) or it is
 * reset; letting go earlier puts the thumb back.
 */
public class CTSlideView extends View {

    /**
     * WAITING means the thumb reached the end and a verification result is pending; FAIL still
     * accepts a new drag, unlike WAITING and SUCCESS.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SLIDING = 1;
    private static final int STATE_WAITING = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_FAIL = 4;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private ViewSlideListener viewSlideListener;
    /**
     * Touch points of the current drag in view pixels, truncated to ints; the listener gets a
     * copy, so clearing this list later does not change what was reported.
     */
    private final ArrayList<Point> track = new ArrayList<>();
    private int state = STATE_IDLE;
    /**
     * Distance in pixels from the track's left edge to the thumb, kept between 0 and maxOffset.
     */
    private float thumbOffset;
    private float touchStartX;
    private long slideStartTime;

    public CTSlideView(Context context) {
        this(context, null);
    }

    public CTSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewSlideListener(ViewSlideListener listener) {
        this.viewSlideListener = listener;
    }

    /** Back to the start, ready for a new slide. */
    public void reset() {
        state = STATE_IDLE;
        thumbOffset = 0;
        track.clear();
        invalidate();
    }

    /**
     * Shows the verification result: passed keeps the thumb at the end with the success text;
     * failed puts it back with the failure text, ready for another try.
     */
    public void resetAndShowError(boolean passed) {
        track.clear();
        if (passed) {
            state = STATE_SUCCESS;
            thumbOffset = maxOffset();
        } else {
            state = STATE_FAIL;
            thumbOffset = 0;
        }
        invalidate();
    }

    /** Result code form: 0 passed, anything else failed. */
    public void resetAndShowError(int resultCode) {
        resetAndShowError(resultCode == 0);
    }

    /**
     * Counts WAITING too, so a slide that is still being verified already reads as finished.
     */
    public boolean isSlideFinished() {
        return state == STATE_WAITING || state == STATE_SUCCESS;
    }

    private float thumbWidth() {
        return getHeight();
    }

    /**
     * The thumb's travel: e.g. a 600 by 60 view gives 540; a view narrower than it is tall gives 0
     * instead of a negative range.
     */
    private float maxOffset() {
        return Math.max(0, getWidth() - thumbWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while a result is pending or shown keeps the thumb fixed; in FAIL the
        // next press starts over.
        if (!isEnabled() || state == STATE_WAITING || state == STATE_SUCCESS) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press on the thumb or to its left starts a drag; with the thumb at 0 and
                // a height of 60, a press at x = 80 is ignored.
                if (x > thumbOffset + thumbWidth()) {
                    return false;
                }
                state = STATE_SLIDING;
                touchStartX = x;
                slideStartTime = System.currentTimeMillis();
                track.clear();
                track.add(new Point((int) event.getX(), (int) event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_SLIDING) {
                    return false;
                }
                // The offset follows the finger's distance from where it pressed, not its absolute
                // x, so the thumb does not jump under the finger; e.g. press at 30 and move to 200
                // gives 170, clamped to 0..540.
                thumbOffset = Math.max(0, Math.min(maxOffset(), x - touchStartX));
                track.add(new Point((int) event.getX(), (int) event.getY()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != STATE_SLIDING) {
                    return false;
                }
                track.add(new Point((int) event.getX(), (int) event.getY()));
                // Only a lift with the thumb at the very end counts; a cancel, or a lift short of
                // the end, returns the thumb through reset. The duration goes out as milliseconds
                // in text form.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && thumbOffset >= maxOffset()) {
                    state = STATE_WAITING;
                    invalidate();
                    if (viewSlideListener != null) {
                        long slidingTime = System.currentTimeMillis() - slideStartTime;
                        viewSlideListener.viewSlideFinish(String.valueOf(slidingTime), new ArrayList<>(track));
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Corner radius scales with height, e.g. 60 px gives 7.5.
        float radius = height / 8;
        rect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (state == STATE_FAIL) {
            progressPaint.setColor(Color.parseColor("#F5594A"));
        } else if (state == STATE_SUCCESS) {
            progressPaint.setColor(Color.parseColor("#4CB866"));
        } else {
            progressPaint.setColor(Color.parseColor("#5B9BF5"));
        }
        // The colored fill runs to the thumb's right edge, so no bare track shows behind the
        // thumb.
        rect.set(0, 0, thumbOffset + thumbWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        rect.set(thumbOffset, 0, thumbOffset + thumbWidth(), height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
        String text;
        if (state == STATE_SUCCESS) {
            text = CheckLogin.STRING_SLIDE_SUCCESS;
        } else if (state == STATE_FAIL) {
            text = CheckLogin.STRING_SLIDE_FAIL;
        } else {
            text = CheckLogin.STRING_SLIDE_PROCESS;
        }
        // Centers the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent puts the baseline below the middle by half the glyph height.
        float baseline = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
