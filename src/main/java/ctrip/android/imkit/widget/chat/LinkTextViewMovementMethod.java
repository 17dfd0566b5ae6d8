/*
 * Link movement of the chat's answer texts: a tap on a link span runs it, and the text keeps its
 * other taps (the row's long press still works).
 */
package ctrip.android.imkit.widget.chat;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTextViewMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily without a lock, so it stays a single shared instance only when called from
     * one thread, such as the UI thread.
     */
    private static LinkTextViewMovementMethod instance;

    public static LinkTextViewMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTextViewMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves, cancels and other actions return false, so the TextView handles them itself.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns view coordinates into layout coordinates: padding is removed and scroll is added.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // Taps outside a link return false, which keeps the row's own click and long press
        // working.
        if (links.length == 0) {
            return false;
        }
        // DOWN only claims the gesture; the first span found runs on UP.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
