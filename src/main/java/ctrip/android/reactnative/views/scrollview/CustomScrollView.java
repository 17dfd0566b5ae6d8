/*
 * Touches go first to onInterceptTouchEvent, which takes over once the finger passes the touch
 * slop toward a side that can be pulled. onTouchEvent then turns each move into moveTo with a
 * clamped offset and a derived state, and lifting the finger calls release, which animates through
 * animateOffsetTo. Every change passes through applyOffset, which translates all registered
 * children together and reports the offset and state to the header or footer. The touch path and
 * the animator share offset and state.
 */
package ctrip.android.reactnative.views.scrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh / drag-to-load container of CRN pages: holds a ScrollHeader, the scrolling
 * content and a ScrollFooter. When the content is at its top, pulling down moves everything by
 * the pull (header); at its bottom, pulling up does the same for the footer. Past the header's or
 * footer's release height, letting go holds the view there in the loading state until the page
 * calls settleScrollDone; otherwise it springs back. States sent to the header/footer:
 * 0 idle, 1 pulling, 2 release to load, 3 loading.
 */
public class CustomScrollView extends ViewGroup {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE_TO_LOAD = 2;
    public static final int STATE_LOADING = 3;

    /**
     * Halves finger travel: a 40 px move of the finger shifts the content by 20 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int SETTLE_DURATION = 250;

    /**
     * Children are keyed by the index React Native gives them, so a view set again at an index
     * replaces the earlier one.
     */
    private final SparseArray<View> childViews = new SparseArray<>();
    private ScrollHeader header;
    private ScrollFooter footer;
    private ScrollView scrollContent;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Positive offsets pull from the header side and negative ones from the footer side; 0 is the
     * resting position.
     */
    private int offset;
    private int state = STATE_IDLE;
    private ValueAnimator settleAnimator;

    public CustomScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Size computed by the shadow node. */
    public void update(int width, int height) {
        requestLayout();
    }

    public void setHeader(ScrollHeader header, int index) {
        this.header = header;
        putChild(header, index);
    }

    public void setFooter(ScrollFooter footer, int index) {
        this.footer = footer;
        putChild(footer, index);
    }

    public void setScrollContent(ScrollView content, int index) {
        this.scrollContent = content;
        putChild(content, index);
    }

    public View getChildViewAt(int index) {
        return childViews.get(index);
    }

    public void removeChildView(int index) {
        View child = childViews.get(index);
        if (child == null) {
            return;
        }
        // Clearing the matching reference makes canPullDown, canPullUp and applyOffset treat that
        // part as absent.
        childViews.remove(index);
        removeView(child);
        if (child == header) {
            header = null;
        } else if (child == footer) {
            footer = null;
        } else if (child == scrollContent) {
            scrollContent = null;
        }
    }

    /** The page finished refreshing or loading: spring back to the resting position. */
    public void settleScrollDone() {
        animateOffsetTo(0, STATE_IDLE);
    }

    public void destory() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        childViews.clear();
        header = null;
        footer = null;
        scrollContent = null;
    }

    public int getState() {
        return state;
    }

    public int getOffset() {
        return offset;
    }

    private void putChild(View child, int index) {
        View old = childViews.get(index);
        if (old != null && old != child) {
            removeView(old);
        }
        childViews.put(index, child);
        if (child.getParent() != this) {
            addView(child);
        }
        child.setTranslationY(offset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out by React Native; the pull only translates them.
    }

    private boolean canPullDown() {
        // canScrollVertically(-1) returning false means the content is already at its top, so a
        // downward pull goes to the header.
        return header != null && header.enableRefresh()
                && (scrollContent == null || !scrollContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return footer != null && footer.enableDrag()
                && (scrollContent == null || !scrollContent.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While loading, touches are left to the children and no new pull can start.
        if (state == STATE_LOADING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Measured from the down point: with a touch slop of 8 px, a 10 px downward move
                // over content at its top starts a header pull.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    // lastY restarts at this point so the first drag step in onTouchEvent does not
                    // include the slop distance.
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && (canPullDown() || canPullUp());
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = (event.getY() - lastY) * DRAG_RATE;
                lastY = event.getY();
                moveTo(offset + (int) dy);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int newOffset) {
        // A limit of 0 means no clamp. With a max pull height of 300, an offset of 280 and a 40 px
        // step give 320, which is cut to 300.
        int max = header != null ? header.getMaxPullHeight() : 0;
        int min = footer != null ? -footer.getMaxDragHeight() : 0;
        if (max > 0) {
            newOffset = Math.min(newOffset, max);
        }
        if (min < 0) {
            newOffset = Math.max(newOffset, min);
        }
        int newState;
        if (newOffset > 0) {
            // With a release height of 150, offset 160 becomes release-to-load and offset 100
            // stays pulling.
            newState = header != null && newOffset >= header.getReleaseHeight() ? STATE_RELEASE_TO_LOAD : STATE_PULLING;
        } else if (newOffset < 0) {
            newState = footer != null && -newOffset >= footer.getReleaseHeight() ? STATE_RELEASE_TO_LOAD : STATE_PULLING;
        } else {
            newState = STATE_IDLE;
        }
        applyOffset(newOffset, newState);
    }

    private void release() {
        if (state == STATE_RELEASE_TO_LOAD) {
            // Holds at the release height of the side being pulled: a positive offset stays at the
            // header's, a negative one at minus the footer's.
            int hold = offset > 0 ? header.getReleaseHeight() : -footer.getReleaseHeight();
            animateOffsetTo(hold, STATE_LOADING);
        } else {
            animateOffsetTo(0, STATE_IDLE);
        }
    }

    private void animateOffsetTo(final int target, final int endState) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation continues from wherever the
        // last one stopped.
        settleAnimator = ValueAnimator.ofInt(offset, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Intermediate frames keep the current state, and only the frame at the target
                // applies endState. Settling from loading at 150 to 0 reports loading until the
                // offset reaches 0, then idle.
                applyOffset(value, value == target ? endState : state);
            }
        });
        settleAnimator.start();
        // When the animator is not running right after start, the target offset and end state are
        // applied directly so the view does not stay short of them.
        if (settleAnimator != null && !settleAnimator.isRunning()) {
            applyOffset(target, endState);
        }
    }

    private void applyOffset(int newOffset, int newState) {
        // Computed before offset changes, so a return to 0 from a positive offset still notifies
        // the header, while a return from a negative offset notifies the footer.
        boolean headerSide = newOffset > 0 || (newOffset == 0 && offset > 0);
        offset = newOffset;
        state = newState;
        for (int i = 0; i < childViews.size(); i++) {
            childViews.valueAt(i).setTranslationY(offset);
        }
        if (headerSide && header != null) {
            header.onHeaderOffsetChange(offset);
            header.onHeaderStateChange(state);
        } else if (footer != null) {
            // The footer gets the pull as a positive distance, so offset -80 is reported as 80.
            footer.onFooterOffsetChange(-offset);
            footer.onFooterStateChange(state);
        }
    }
}
