/*
 * A blank view that turns each finished touch into either a tap or a horizontal swipe for its
 * TouchScrollChangeListener. It records where the finger went down, then on release compares how
 * far it moved and how long it was down. A short, small touch is a tap; a long horizontal move
 * that stays fairly level and finishes in time is a swipe, reported as true when the finger moved
 * left.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 滤镜空白区域，处理点击及左右滑动切换滤镜
 */
public class CTFilterWidgetGesturesBlankView extends View {

    private final int SCROLL_TIMEOUT = 3000;//ms
    private float downX;   //按下时x坐标
    private float downY;
    /**
     * These limits are fixed values in pixels and milliseconds rather than values read from the
     * system configuration.
     */
    private int touchslop = 5;
    private int tapTimeout = 500;
    private TouchScrollChangeListener listener;

    public interface TouchScrollChangeListener {
        void TopBlankTouchScrollChange(boolean isToLeft);//上面空白区域滑动监听

        void onTopBlankViewClick();//空白区域点击监听
    }

    public CTFilterWidgetGesturesBlankView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("843cba6d9f3473e23a49d212e5f20ff6", 1) != null) {
            return (Boolean) ASMUtils.getInterface("843cba6d9f3473e23a49d212e5f20ff6", 1).accessFunc(1, new Object[]{event}, this);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only down and up are handled; move and cancel events are ignored, so only the
                // start and end points count.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float dX = Math.abs(upX - downX);
                float dY = Math.abs(upY - downY);
                // The duration comes from the event's own down time rather than a stored field.
                long pastTime = event.getEventTime() - event.getDownTime();
                // For example, a release 3 px right and 2 px down after 200 ms is a tap. A touch
                // that barely moves but lasts 500 ms or more is not a tap and falls through to the
                // swipe checks.
                if (dX <= touchslop && dY <= touchslop && pastTime < tapTimeout) {
                    if (listener != null) {
                        listener.onTopBlankViewClick();
                    }
                } else {
                    // For example, down at x=300 and up at x=200 with dY 40 after 800 ms gives 100
                    // > 50, so true (left) is reported. The two checks cannot both pass, and moves
                    // of 50 px or less report nothing.
                    if (downX - upX > 50f && dY < 200f && pastTime < SCROLL_TIMEOUT && listener != null) {
                        listener.TopBlankTouchScrollChange(true);
                    }

                    if (upX - downX > 50f && dY < 200f && pastTime < SCROLL_TIMEOUT && listener != null) {
                        listener.TopBlankTouchScrollChange(false);
                    }
                }
                break;
            default:
                break;
        }
        // The result comes from View's own handling, so whether this view keeps getting the rest
        // of a gesture after ACTION_DOWN depends on that default, for example on the view's
        // clickable state.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener; with null, taps and swipes are still measured but not
     * reported.
     */
    public void setTouchScrollChangeListener(TouchScrollChangeListener listener) {
        if (ASMUtils.getInterface("843cba6d9f3473e23a49d212e5f20ff6", 2) != null) {
            ASMUtils.getInterface("843cba6d9f3473e23a49d212e5f20ff6", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    public CTFilterWidgetGesturesBlankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CTFilterWidgetGesturesBlankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
