/*
 * Tells drags from taps. onInterceptTouchEvent watches each gesture from its down point; once the
 * finger moves further than the system touch slop on either axis, it takes over the gesture and
 * tells the listener the drag started. onTouchEvent then reports each move as the offset from the
 * down point in screen coordinates, and clears the drag state when the gesture ends. Gestures that
 * never pass the slop stay with the children as ordinary clicks.
 */
package com.ctrip.ct.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The floating debug button's frame: a move beyond the touch slop is a drag (reported as the
 * offset from where it started), anything shorter stays a click for the children.
 */
public class DragClickLayout extends FrameLayout {

    public interface OnDragListener {
        void onDragStarted();

        void onDrag(float offsetX, float offsetY);
    }

    private final int touchSlop;
    private OnDragListener listener;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragClickLayout(Context context) {
        this(context, null);
    }

    public DragClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(OnDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis past the slop starts a drag: with a slop of 16px, a move of 17px
                // right and 0px down counts.
                if (!dragging && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragStarted();
                    }
                }
                break;
            default:
                break;
        }
        // Once this returns true, the children get a cancel and later events of the gesture go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragging && listener != null) {
            // Raw screen coordinates keep the offset correct even while the view itself is being
            // moved.
            listener.onDrag(event.getRawX() - downX, event.getRawY() - downY);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }
}
