/*
 * A FrameLayout holding one 48 dp image at its top-left. The image's touch listener moves it by
 * changing its translation as the finger drags. A touch that never moved more than 10 px on either
 * axis becomes a click, and the click listener forwards it to OnOpenListener. The drag fields are
 * shared across the events of one gesture and reset on each touch-down.
 */
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A floating debug button laid over a page (test builds): it can be dragged, and a tap opens
 * the debug entry through the listener.
 */
public class CtripFloatDebugView extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    private final ImageView imageView;
    private OnOpenListener onOpenListener;
    /**
     * Raw screen coordinates at touch-down, and the image's translation at that moment. During a
     * move, the new translation is start plus finger delta.
     */
    private float downX, downY, startX, startY;
    private boolean dragged;

    public CtripFloatDebugView(Context context, int imageResId) {
        super(context);
        imageView = new ImageView(context);
        imageView.setImageResource(imageResId);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are used because the image moves under the finger, and
                        // view-relative coordinates would shift with it.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        dragged = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Once either axis passes 10 px, the gesture stays a drag even if the
                        // finger returns. Moving 12 px and back to the start still opens nothing.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            dragged = true;
                        }
                        // The image follows the finger even inside the 10 px slop, so a small
                        // wobble nudges it yet still counts as a tap.
                        v.setTranslationX(startX + dx);
                        v.setTranslationY(startY + dy);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // The touch listener consumes down, move and up, so a click reaches the
                        // OnClickListener only through this performClick.
                        if (!dragged) {
                            v.performClick();
                        }
                        return true;
                    default:
                        // Other actions, such as cancel, are not consumed and do not click; the
                        // next touch-down resets the drag state.
                        return false;
                }
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOpenListener != null) {
                    onOpenListener.onOpen();
                }
            }
        });
    }

    /** Places the button topMargin from the top and leftMargin from the left. */
    public void setImageMargin(int topMargin, int leftMargin) {
        // Margins are clamped at 0, so negative values place the button at the edge. Any
        // translation from dragging still adds on top of these margins.
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.topMargin = Math.max(0, topMargin);
        params.leftMargin = Math.max(0, leftMargin);
        imageView.setLayoutParams(params);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }
}
