/*
 * Makes the pull view a header that sits just above the content and slides down with positive
 * offsets. It answers true to isRefresh(), so the base class takes its pull-down paths, and it
 * calls the layout's onRefreshListener once refreshing begins. initAttrs reads its distances and
 * durations from PullRefreshLayout attributes, keeping the field defaults when an attribute is
 * absent.
 */
package ctrip.android.basebusiness.ui.refresh.pullrefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class RefreshManager extends PullViewManager {

    public RefreshManager(PullRefreshLayout pullLayout) {
        super(pullLayout);
    }

    @Override
    public boolean isRefresh() {
        if (ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 2) != null) {
            return (Boolean) ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 2).accessFunc(2, new Object[0], this);
        }
        // Always true, which selects the positive-offset branches in PullViewManager.
        return true;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if (ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 3) != null) {
            ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 3).accessFunc(3, new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this);
            return;
        }
        if (pullView != null) {
            int paddingLeft = pullLayout.getPaddingLeft();
            int paddingTop = pullLayout.getPaddingTop();
            // The pull view's layout params must be MarginLayoutParams; otherwise this cast throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pullView.getLayoutParams();
            // Places the header just above the content top: with t 0, paddingTop 10, topMargin 0
            // and height 120, it spans -110 to 10, mostly off screen until translated.
            pullView.layout(
                    paddingLeft + lp.leftMargin,
                    t + paddingTop + lp.topMargin - pullView.getMeasuredHeight(),
                    paddingLeft + lp.leftMargin + pullView.getMeasuredWidth(),
                    t + paddingTop + lp.topMargin);
        }
    }

    @Override
    public void moveChildren(int offset) {
        if (ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 4) != null) {
            ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 4).accessFunc(4, new Object[]{new Integer(offset)}, this);
            return;
        }
        // Negative offsets belong to load-more and are ignored, so the header never moves up from
        // its resting position.
        if (offset >= 0) {
            pullView.setTranslationY(offset);
        }
    }

    @Override
    public void onRefreshListenerCallback() {
        if (ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 5) != null) {
            ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Reached from endListener when pullState changes to refreshing; nothing happens if no
        // listener is set.
        if (pullLayout.onRefreshListener != null) {
            pullLayout.onRefreshListener.onRefresh();
        }
    }

    @Override
    public void initAttrs(Context context, @NonNull TypedArray a) {
        if (ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 1) != null) {
            ASMUtils.getInterface("9f7d1b5ca4583ef6056f20d6b5765fa3", 1).accessFunc(1, new Object[]{context, a}, this);
            return;
        }
        refreshEnable = a.getBoolean(R.styleable.PullRefreshLayout_prl_refresh_enable, refreshEnable);
        // triggerDistance and layoutHeight default to NOT_SET so onMeasure later fills them from
        // measured heights.
        triggerDistance = a.getDimensionPixelOffset(R.styleable.PullRefreshLayout_prl_refresh_trigger_distance, NOT_SET);
        layoutHeight = a.getDimensionPixelOffset(R.styleable.PullRefreshLayout_prl_refreshTrigger_maxDistance, NOT_SET);
        animationDuration = a.getInt(R.styleable.PullRefreshLayout_prl_refresh_animation_duration, animationDuration);
        resetDuration = a.getInt(R.styleable.PullRefreshLayout_prl_refresh_animation_duration_reset, resetDuration);

        // The default 60 is treated as dp here and converted to pixels.
        topFlingMaxOffset = a.getDimensionPixelOffset(R.styleable.PullRefreshLayout_prl_topFling_maxOffset,
                PullRefreshUtils.dipToPx(context, topFlingMaxOffset));
    }
}
