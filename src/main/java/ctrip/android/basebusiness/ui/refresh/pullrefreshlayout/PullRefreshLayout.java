/*
 * Moves the content child and both pull views together by one vertical offset, taking over a drag
 * only when the content cannot scroll further that way. onInterceptTouchEvent claims the gesture
 * once a move passes touch slop toward a side whose manager allows pulling. onTouchEvent then
 * turns finger travel into a clamped offset, applies it with moveChildren and passes it to the
 * manager for that side. On release, that manager either animates to its trigger position or
 * resets. Here only resetPullFlags writes the public state flags, and only moveChildren writes
 * currentOffset.
 */
package ctrip.android.basebusiness.ui.refresh.pullrefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import ctrip.android.basebusinessui.R;

/**
 * Pull-to-refresh and pull-to-load-more around one scrolling child (the first child). The header
 * and footer views and their animations are run by refreshManager and loadMoreManager (set them
 * with setPullView); dragging past a manager's trigger distance and letting go starts a refresh
 * (onRefreshListener.onRefresh) or a load-more (onLoadMore); finishResetAnimation on the manager
 * puts the content back.
 */
public class PullRefreshLayout extends FrameLayout {

    /** What a pull view is told while it is pulled, held and released. */
    public interface OnPullListener {
        void onPullChange(float percent);

        void onPullHoldTrigger();

        void onPullHoldUnTrigger();

        void onPullHolding();

        void onPullFinish();

        void onPullReset();
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public final RefreshManager refreshManager;
    public final LoadMoreManager loadMoreManager;
    public OnRefreshListener onRefreshListener;

    /** 0 idle or pulling, 1 refreshing, 2 loading more. */
    public int pullState;
    /** Offset of the content: positive pulled down (refresh), negative pulled up (load more). */
    public int currentOffset;
    public boolean loadingMore;
    public boolean pullHolding;
    public boolean pullFinished;
    public boolean belowTrigger = true;
    public boolean resetCallbackEnabled = true;
    public boolean animatorCallbackEnabled = true;

    /**
     * Distance in pixels a finger must travel before a move counts as a pull.
     */
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshManager = new RefreshManager(this);
        loadMoreManager = new LoadMoreManager(this);
        // Both managers read the same attribute array, so it is recycled only after both are done
        // with it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshLayout);
        refreshManager.initAttrs(context, a);
        loadMoreManager.initAttrs(context, a);
        a.recycle();
    }

    /**
     * The first child that is neither pull view is the content; null when only pull views are
     * present.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshManager.pullView && child != loadMoreManager.pullView) {
                return child;
            }
        }
        return null;
    }

    /**
     * False means the content is at its bottom, so an upward pull can load more.
     */
    public boolean isTargetCanScrollDown() {
        View target = getTarget();
        return target != null && target.canScrollVertically(1);
    }

    /**
     * False means the content is at its top, so a downward pull can refresh.
     */
    private boolean isTargetCanScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    public boolean isRefreshing() {
        return pullState == 1;
    }

    public boolean isLoadingMore() {
        // The loadingMore flag counts even while pullState is not 2.
        return pullState == 2 || loadingMore;
    }

    public void resetPullFlags() {
        pullState = 0;
        loadingMore = false;
        pullHolding = false;
        pullFinished = false;
        belowTrigger = true;
    }

    public void cancelAllAnimation() {
        refreshManager.cancelAllAnimation();
        loadMoreManager.cancelAllAnimation();
    }

    /**
     * The same offset moves the pull views and the content, so they shift as one.
     */
    public void moveChildren(int offset) {
        currentOffset = offset;
        refreshManager.moveChildren(offset);
        loadMoreManager.moveChildren(offset);
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refreshManager.onMeasure();
        loadMoreManager.onMeasure();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The managers lay out in this view's own coordinates, after FrameLayout has placed the
        // children.
        refreshManager.layout(0, 0, right - left, bottom - top);
        loadMoreManager.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Only an idle layout starts a pull. For example, dy +20 with slop 16, content at
                // its top and refresh enabled, intercepts; lastY is reset so travel before the
                // slop is not added later.
                if (pullState == 0 && Math.abs(dy) > touchSlop
                        && ((dy > 0 && !isTargetCanScrollUp() && refreshManager.isEnablePull())
                        || (dy < 0 && !isTargetCanScrollDown() && loadMoreManager.isEnablePull()))) {
                    lastY = ev.getY();
                    dragging = true;
                }
                break;
            // Up, cancel and other actions end the interception.
            default:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claiming the down keeps move and up events coming here when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // half of the finger's travel, as resistance
                int offset = currentOffset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                // Clamps to the refresh view's height downward and the load-more view's height
                // upward; with heights 200 and 150, 260 becomes 200 and -180 becomes -150.
                offset = Math.min(offset, Math.max(refreshManager.layoutHeight, 0));
                offset = Math.max(offset, -Math.max(loadMoreManager.layoutHeight, 0));
                // && binds before ||, so a disabled side pins the offset to 0.
                if (!refreshManager.isEnablePull() && offset > 0 || !loadMoreManager.isEnablePull() && offset < 0) {
                    offset = 0;
                }
                moveChildren(offset);
                // The manager is chosen after moveChildren has stored the new offset, so it
                // matches the new offset's sign.
                activeManager().handlerScroll(offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                PullViewManager manager = activeManager();
                // belowTrigger starts true, so a release resets unless the flag has been cleared
                // elsewhere and the content is still displaced.
                if (currentOffset != 0 && !belowTrigger) {
                    manager.animateToTrigger();
                } else {
                    manager.resetPullView();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private PullViewManager activeManager() {
        // A zero offset counts as the refresh side.
        return currentOffset >= 0 ? refreshManager : loadMoreManager;
    }
}
