/*
 * A row that slides open to the left to show the actions under it (delete, pin ...). The first
 * child is the action layer, the last child the surface that slides by the action layer's width.
 * A horizontal drag past half of that width opens it, anything less closes it again.
 */
package ctrip.android.imkit.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /**
     * Told only when the open state changes, not on every drag frame.
     */
    private SwipeListener swipeListener;
    private boolean open;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * The minimum move in pixels before a touch counts as a drag, scaled to the device.
     */
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    private View getSurfaceView() {
        // The last child is the surface, drawn above the action layer because FrameLayout draws
        // later children on top.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getDragDistance() {
        // The action layer's width limits the slide; with fewer than two children it is 0, and
        // open() and dragging then do nothing.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface == null || getDragDistance() == 0) {
            return;
        }
        // The position is set even when already open, so a surface left halfway by a drag snaps
        // fully open; the listener fires only on a change.
        surface.setTranslationX(-getDragDistance());
        if (!open) {
            open = true;
            if (swipeListener != null) {
                swipeListener.onOpen(this);
            }
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            // The surface always snaps back to 0, but onClose fires only if the row was open.
            surface.setTranslationX(0);
        }
        if (open) {
            open = false;
            if (swipeListener != null) {
                swipeListener.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a horizontal move beyond the slop and larger than the vertical move is
                // taken: with a slop of 16 px, dx 20 and dy 30 stays with the children and the
                // list, while dx 20 and dy 5 is intercepted.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Keeps the parent list from taking the gesture back while the row is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        int distance = getDragDistance();
        // Without a surface or an action layer the row can't slide, so the default handling
        // applies.
        if (surface == null || distance == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drag is measured from where the surface rests and clamped to between
                // -distance and 0; with distance 200, a closed row dragged -130 sits at -130, and
                // an open row dragged +60 sits at -140.
                float start = open ? -distance : 0;
                float x = Math.max(-distance, Math.min(0, start + ev.getX() - downX));
                surface.setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up always settles the row, a cancel only after a drag; past half the width
                // opens it, so with distance 200 a slide of 130 opens and 90 closes.
                if (dragging || ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (-surface.getTranslationX() > distance / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
