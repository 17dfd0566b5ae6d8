/*
 * A touch listener scales the view to 85% over 100 ms when a finger goes down and back to full
 * size when it lifts or the gesture is cancelled.
 */
package ctrip.business.pic.album.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the camera's shutter button its press feedback: it shrinks while pressed and springs
 * back when released. Clicks still reach the view's own listener.
 */
public class CameraAnimaUtil {

    private static final float PRESSED_SCALE = 0.85f;
    private static final long DURATION_MS = 100;

    /**
     * Replaces any touch listener the view already had. A null view is ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    public CameraAnimaUtil(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION_MS).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    // Cancel is handled like up, so a gesture taken over by a parent still
                    // restores the size.
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still sees it.
                return false;
            }
        });
    }
}
