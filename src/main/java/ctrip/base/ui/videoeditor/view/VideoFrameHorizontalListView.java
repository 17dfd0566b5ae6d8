/*
 * Shows the adapter's views side by side in one horizontal LinearLayout inside a
 * HorizontalScrollView, rebuilding the whole row whenever the adapter reports a change. Scroll
 * changes go to one listener from onScrollChanged, tagged as touch scroll while a finger is down
 * or moving and as fling otherwise, and an idle report follows each up or cancel. A disabled view
 * neither handles nor intercepts touches, so the finger cannot scroll it.
 */
package ctrip.base.ui.videoeditor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The trim page's strip of video frames: a horizontal row of the adapter's views that scrolls
 * under the trim bar and reports how far it scrolled.
 */
public class VideoFrameHorizontalListView extends HorizontalScrollView {

    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        /**
         * @param scrolled the pixels scrolled since the last report (negative = towards the start)
         */
        void onScrollStateChanged(ScrollState scrollState, int scrolled);
    }

    /**
     * An ArrayAdapter for the strip.
     */
    public abstract static class CompatArrayAdapter<T> extends ArrayAdapter<T> {
        public CompatArrayAdapter(Context context, int resource) {
            super(context, resource);
        }
    }

    /**
     * The scroll view's only child; every item view lives here.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private OnScrollStateChangedListener scrollStateChangedListener;
    /**
     * True from down through move, false after up or cancel; it decides whether a scroll change
     * counts as touch or fling.
     */
    private boolean touching;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any change rebuilds every item; no views are reused.
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public VideoFrameHorizontalListView(Context context) {
        this(context, null);
    }

    public VideoFrameHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detached from the old adapter so its later changes no longer rebuild this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    private void fillRow() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds a new view for each position.
            row.addView(adapter.getView(i, null, row));
        }
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.scrollStateChangedListener = listener;
    }

    /**
     * How far the strip is scrolled (px).
     */
    public int getCurrentX() {
        return getScrollX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // Set before super handles the event, because super may scroll and so call onScrollChanged
        // at once.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        boolean handled = super.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollStateChangedListener != null) {
            // Sent after super with a delta of 0; a fling that super starts on up still produces
            // FLING reports afterwards, since touching is then false.
            scrollStateChangedListener.onScrollStateChanged(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE, 0);
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A disabled strip never takes touches from its children, and its onTouchEvent refuses
        // them too.
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only horizontal changes count. Example: scrolling from 120 to 95 px reports -25.
        if (scrollStateChangedListener != null && l != oldl) {
            scrollStateChangedListener.onScrollStateChanged(touching
                    ? OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL
                    : OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING, l - oldl);
        }
    }
}
