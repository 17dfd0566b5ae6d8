/*
 * Draws the two handles of a trim range over the frame strip and moves them by touch, all in
 * pixels of this view. ACTION_DOWN picks the nearer handle, each ACTION_MOVE clamps it against the
 * other handle, the view edges and maxWidth, stores it and tells every listener through
 * onSeekStart, onSeek and onSeekStop. The times in the label come from outside through
 * setStartEndTime; the view turns no pixels into times itself. initMaxWidth reads the thumbs'
 * current positions, so it yields a useful limit only after they are placed, e.g. by
 * initThumbForRangeSeekBar.
 */
package ctrip.base.ui.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.videoeditor.interfaces.OnRangeSeekBarListener;
import ctrip.base.ui.videoeditor.model.VideoThumbModel;

/**
 * The trim bar over the frame strip: two thumbs (0 = start, 1 = end, positions in px) that the
 * finger drags; the range between them is framed, the rest shaded. The thumbs never get closer
 * than a minimum nor further apart than the width they had when initMaxWidth was called (the
 * longest allowed cut).
 */
public class ShootRangeSeekBarView extends View {

    /**
     * Always two entries, index 0 the start and index 1 the end; each value is an x position in
     * px.
     */
    private final List<VideoThumbModel> thumbs = new ArrayList<>();
    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    private final float minDistance;
    /**
     * No limit until initMaxWidth runs, so the thumbs can spread to the view's edges.
     */
    private float maxWidth = Float.MAX_VALUE;
    private int startTime;
    private int endTime;
    /**
     * -1 when no thumb is being dragged; moves are ignored then.
     */
    private int draggingThumb = -1;

    public ShootRangeSeekBarView(Context context) {
        this(context, null);
    }

    public ShootRangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Width of the drawn handle bars; twice this is the touch slop around a thumb.
        thumbWidth = dp(12);
        // The closest the thumbs may come while dragged.
        minDistance = dp(24);
        // Semi-transparent black that dims the strip outside the range.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp(11));
        thumbs.add(new VideoThumbModel(0, 0));
        thumbs.add(new VideoThumbModel(1, 0));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param duration      the video's length (ms)
     * @param pixelRangeMax the strip's full width (px)
     * @param maxSeconds    the longest cut (s)
     */
    public void initThumbForRangeSeekBar(int duration, float pixelRangeMax, int maxSeconds) {
        thumbs.get(0).value = 0;
        // The end thumb starts at the full strip width, so the whole strip is selected; each
        // listener then gets onCreate for both thumbs.
        thumbs.get(1).value = pixelRangeMax;
        for (OnRangeSeekBarListener listener : listeners) {
            listener.onCreate(this, 0, thumbs.get(0).value);
            listener.onCreate(this, 1, thumbs.get(1).value);
        }
    }

    public void setThumbValue(int index, float value) {
        // Unknown indexes are ignored; unlike a drag, nothing is clamped here, so callers can
        // place a thumb anywhere.
        if (index >= 0 && index < thumbs.size()) {
            thumbs.get(index).value = value;
            invalidate();
        }
    }

    public void setThumbValue(int index, int value) {
        setThumbValue(index, (float) value);
    }

    /**
     * The thumbs' present distance becomes the most they may be apart.
     */
    public void initMaxWidth() {
        // Example: thumbs at 40 and 640 px give maxWidth 600, so no later drag can widen the range
        // past 600 px.
        maxWidth = thumbs.get(1).value - thumbs.get(0).value;
    }

    /**
     * The range's start and end (ms), shown above the thumbs.
     */
    public void setStartEndTime(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        invalidate();
    }

    /**
     * Copies of the thumbs, to put back later with setThumbs.
     */
    public List<VideoThumbModel> getThumbs() {
        // New objects, so later drags do not change a saved list.
        List<VideoThumbModel> copy = new ArrayList<>();
        for (VideoThumbModel thumb : thumbs) {
            copy.add(new VideoThumbModel(thumb.index, thumb.value));
        }
        return copy;
    }

    public void setThumbs(List<VideoThumbModel> saved) {
        if (saved == null) {
            return;
        }
        for (VideoThumbModel thumb : saved) {
            // Each entry is restored by its own index, so the list's order does not matter.
            setThumbValue(thumb.index, thumb.value);
        }
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = thumbs.get(0).value;
        float right = thumbs.get(1).value;
        float height = getHeight();
        // Shades left of the start and right of the end; the handle bars sit just outside the
        // range, the start bar ending at left and the end bar beginning at right.
        canvas.drawRect(0, 0, left, height, shadePaint);
        canvas.drawRect(right, 0, getWidth(), height, shadePaint);
        canvas.drawRect(left - thumbWidth, 0, left, height, framePaint);
        canvas.drawRect(right, 0, right + thumbWidth, height, framePaint);
        canvas.drawLine(left, 0, right, 0, framePaint);
        canvas.drawLine(left, height, right, height, framePaint);
        // Whole seconds, truncated: 14,900 ms shows as 14s; the label is centred between the
        // thumbs at half height.
        String text = (endTime - startTime) / 1000 + "s";
        canvas.drawText(text, (left + right - textPaint.measureText(text)) / 2, height / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toStart = Math.abs(x - thumbs.get(0).value);
                float toEnd = Math.abs(x - thumbs.get(1).value);
                float slop = thumbWidth * 2;
                // The nearer thumb wins, but only within slop; a tie goes to the start. Example
                // with thumbWidth 36 px: slop 72, thumbs at 0 and 600, a touch at 50 picks the
                // start, a touch at 300 picks neither.
                draggingThumb = toStart <= toEnd ? (toStart < slop ? 0 : -1) : (toEnd < slop ? 1 : -1);
                if (draggingThumb < 0) {
                    // Answering false to the down means the rest of this gesture is not delivered
                    // here.
                    return false;
                }
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStart(this, draggingThumb, thumbs.get(draggingThumb).value);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingThumb < 0) {
                    return false;
                }
                float value;
                if (draggingThumb == 0) {
                    float end = thumbs.get(1).value;
                    // Start clamp: at least 0 and end - maxWidth, at most end - minDistance.
                    // Example: end 600, maxWidth 500, minDistance 72, x 50 gives max(100, min(50,
                    // 528)) = 100.
                    value = Math.max(Math.max(0, end - maxWidth), Math.min(x, end - minDistance));
                } else {
                    float start = thumbs.get(0).value;
                    // Mirrors the start clamp: at least start + minDistance, at most the view
                    // width and start + maxWidth.
                    value = Math.min(Math.min(getWidth(), start + maxWidth), Math.max(x, start + minDistance));
                }
                setThumbValue(draggingThumb, value);
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeek(this, draggingThumb, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onSeekStop follows only a drag that began on a thumb; the drag state is cleared
                // either way.
                if (draggingThumb >= 0) {
                    for (OnRangeSeekBarListener listener : listeners) {
                        listener.onSeekStop(this, draggingThumb, thumbs.get(draggingThumb).value);
                    }
                }
                draggingThumb = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
