package ctrip.base.ui.gallery.util;

import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Scrolls a text view's text by touch and reports each touch (after it scrolled) to a listener.
 */
public class CustomScrollingMovementMethod extends ScrollingMovementMethod {

    public interface TouchListener {
        void onTouch(TextView textView, MotionEvent event);
    }

    private TouchListener touchListener;

    public void setOnTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = super.onTouchEvent(widget, buffer, event);
        if (touchListener != null) {
            touchListener.onTouch(widget, event);
        }
        return handled;
    }
}
