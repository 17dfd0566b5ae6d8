/*
 * Drives the bottom "load more" view of a PullRefreshLayout: it reads that view's settings from
 * the layout's styled attributes, places the view just past the layout's bottom padding, slides it
 * up as content is pulled past the end, and forwards load requests to the layout's
 * OnRefreshListener.onLoadMore. Each method first asks ASMUtils for a handler under its own index
 * and, if one exists, hands the call to it and skips its own body. The pullLayout.loadingMore flag
 * is shared with the layout and keeps auto loading from firing again while a load is in progress.
 */
package ctrip.android.basebusiness.ui.refresh.pullrefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class LoadMoreManager extends PullViewManager {
    /**
     * Defaults to true in the constructor; initAttrs may replace it from the prl_auto_Loadmore
     * attribute.
     */
    public boolean autoLoadMoreEnabled;

    public LoadMoreManager(PullRefreshLayout pullRefreshLayout) {
        super(pullRefreshLayout);
        this.autoLoadMoreEnabled = true;
    }

    @Override // ctrip.android.basebusiness.ui.refresh.pullrefreshlayout.PullViewManager
    public void initAttrs(@NonNull Context context, @NonNull TypedArray typedArray) {
        if (ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 1) != null) {
            ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 1).accessFunc(1, new Object[]{context, typedArray}, this);
            return;
        }
        // Each attribute falls back to the field's current value, so values set before this call
        // act as defaults.
        this.refreshEnable = typedArray.getBoolean(R.styleable.PullRefreshLayout_prl_loadMore_enable, this.refreshEnable);
        this.autoLoadMoreEnabled = typedArray.getBoolean(R.styleable.PullRefreshLayout_prl_auto_Loadmore, this.autoLoadMoreEnabled);
        this.triggerDistance = typedArray.getDimensionPixelOffset(R.styleable.PullRefreshLayout_prl_loadMore_trigger_distance, this.triggerDistance);
        this.layoutHeight = typedArray.getDimensionPixelOffset(R.styleable.PullRefreshLayout_prl_loadMoreTrigger_maxDistance, this.layoutHeight);
        this.animationDuration = typedArray.getInt(R.styleable.PullRefreshLayout_prl_loadMore_animation_duration, this.animationDuration);
        this.resetDuration = typedArray.getInt(R.styleable.PullRefreshLayout_prl_loadMore_animation_duration_reset, this.resetDuration);
        // Unlike the other defaults, the current topFlingMaxOffset is read as dp and converted to
        // pixels before being used as the fallback.
        this.topFlingMaxOffset = typedArray.getDimensionPixelOffset(R.styleable.PullRefreshLayout_prl_bottomFling_maxOffset, PullRefreshUtils.dipToPx(context, this.topFlingMaxOffset));
    }

    @Override // ctrip.android.basebusiness.ui.refresh.pullrefreshlayout.PullViewManager
    public void layout(int l, int t, int r, int b) {
        if (ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 3) != null) {
            ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 3).accessFunc(3, new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this);
        } else if (this.pullView != null) {
            int paddingLeft = this.pullLayout.getPaddingLeft();
            int paddingBottom = this.pullLayout.getPaddingBottom();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.pullView.getLayoutParams();
            View view = this.pullView;
            int leftMargin = marginLayoutParams.leftMargin;
            // The top edge is the given bottom coordinate plus topMargin minus paddingBottom, so
            // the view starts just past the padded content area: with b = 1000, topMargin 0 and
            // paddingBottom 20, it spans 980 to 980 plus its measured height.
            view.layout(paddingLeft + leftMargin, (b + marginLayoutParams.topMargin) - paddingBottom, leftMargin + paddingLeft + view.getMeasuredWidth(), ((b + marginLayoutParams.topMargin) - paddingBottom) + this.pullView.getMeasuredHeight());
        }
    }

    @Override // ctrip.android.basebusiness.ui.refresh.pullrefreshlayout.PullViewManager
    public void moveChildren(int i) {
        if (ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 4) != null) {
            ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 4).accessFunc(4, new Object[]{new Integer(i)}, this);
            return;
        }
        View view = this.pullView;
        // Only zero or negative offsets move the view, so a positive offset leaves it where it is;
        // an offset of -50 sets translationY to -50 and lifts the view 50 px into sight.
        if (view != null && i <= 0) {
            PullRefreshLayout pullRefreshLayout = this.pullLayout;
            // Auto loading is tried only once the target can no longer scroll down, meaning the
            // user has reached the end of the content.
            if (!pullRefreshLayout.isTargetCanScrollDown()) {
                triggerAutoLoadMore();
            }
            // The translation is applied whether or not a load was started, so the view keeps
            // following the pull.
            view.setTranslationY(i);
        }
    }

    // Starts loading more once, when auto load more is enabled and a listener is set.
    public void triggerAutoLoadMore() {
        if (ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 5) != null) {
            ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 5).accessFunc(5, new Object[0], this);
        } else if (this.pullView != null && this.autoLoadMoreEnabled) {
            PullRefreshLayout pullRefreshLayout = this.pullLayout;
            // The loadingMore check keeps repeated move events from starting a second load, and a
            // missing listener means nothing is started.
            if (!pullRefreshLayout.loadingMore && pullRefreshLayout.onRefreshListener != null) {
                pullRefreshLayout.loadingMore = true;
                // Calls the end listener directly with a null animator, so whatever it does on
                // animation end runs right away without any animation.
                this.endListener.onAnimationEnd(null);
            }
        }
    }

    @Override // ctrip.android.basebusiness.ui.refresh.pullrefreshlayout.PullViewManager
    public boolean isRefresh() {
        // With no handler present this always reports false.
        return ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 2) != null ? ((Boolean) ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 2).accessFunc(2, new Object[0], this)).booleanValue() : false;
    }

    @Override // ctrip.android.basebusiness.ui.refresh.pullrefreshlayout.PullViewManager
    public void onRefreshListenerCallback() {
        if (ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 6) != null) {
            ASMUtils.getInterface("d7ada30d45e2a4b9c9006158a4fbd31f", 6).accessFunc(6, new Object[0], this);
            return;
        }
        PullRefreshLayout.OnRefreshListener onRefreshListener = this.pullLayout.onRefreshListener;
        // A missing listener makes the callback do nothing.
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore();
        }
    }
}
