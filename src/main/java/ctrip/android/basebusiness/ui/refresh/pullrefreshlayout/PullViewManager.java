/*
 * Drives one pull edge (the header when isRefresh() is true, the footer otherwise) of a
 * PullRefreshLayout. handlerScroll reports drag progress and fires the hold-trigger and
 * hold-untrigger callbacks as the drag crosses triggerDistance. animateToTrigger animates the
 * layout offset to ±triggerDistance, and on finishing endListener sets pullLayout.pullState and
 * runs onRefreshListenerCallback. resetPullView animates the offset back to 0, and resetListener
 * fires the finish and reset callbacks. Both managers share the layout's flags (pullState,
 * pullHolding, belowTrigger, pullFinished), and every method first asks ASMUtils.getInterface for
 * a replacement and hands the call to accessFunc when one is returned.
 */
package ctrip.android.basebusiness.ui.refresh.pullrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

public abstract class PullViewManager {
    /**
     * Sentinel for triggerDistance and layoutHeight meaning "take it from measurement"; onMeasure
     * only fills a field while it still holds this value.
     */
    public static final int NOT_SET = -1;

    /**
     * Read by isEnablePull together with pullView != null; when false, refreshIfNeeded does
     * nothing.
     */
    public boolean refreshEnable = true;

    public View pullView;
    // 开始刷新的触发位置距离
    public int triggerDistance = NOT_SET;
    /**
     * Filled once from pullLayout's measured height in onMeasure unless initAttrs set it.
     */
    public int layoutHeight = NOT_SET;
    /* 显示头部刷新布局并且开始刷新动画时长 */
    public int animationDuration = 180;
    /**
     * Duration in milliseconds given to resetAnimator on every resetPullView call, so a change
     * takes effect on the next reset.
     */
    public int resetDuration = 400;
    /**
     * In RefreshManager this default is treated as dp and converted to pixels when no attribute is
     * given.
     */
    public int topFlingMaxOffset = 60;
    /**
     * Set only by attach, and only when the attached view implements OnPullListener; every
     * dispatch method checks it for null first.
     */
    private PullRefreshLayout.OnPullListener mOnPullListener;
    public PullRefreshLayout pullLayout;
    /**
     * Both animators are created lazily on first use and then reused with new int values, so their
     * listeners are added only once.
     */
    public ValueAnimator refreshAnimator;
    public ValueAnimator resetAnimator;
    public final AnimatorListenerAdapter endListener = new PullAnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (ASMUtils.getInterface("9365587201a6ab616610a62abff006aa", 1) != null) {
                ASMUtils.getInterface("9365587201a6ab616610a62abff006aa", 1).accessFunc(1, new Object[]{animation}, this);
                return;
            }
            super.onAnimationEnd(animation);
            // This pullState change does not depend on isCancel, which only gates super's
            // onPullEnd, so a cancelled trigger animation still enters the refreshing or loading
            // state. It is also reached directly from animateToTrigger when the offset already
            // equals the target.
            if(pullLayout.pullState == 0){
                if (isRefresh()){
                    pullLayout.pullState = 1;
                    if (pullLayout.refreshManager.pullView != null){
                        // The pull view is hidden once the refreshing state begins; resetState
                        // makes it visible again.
                        pullLayout.refreshManager.pullView.setVisibility(View.GONE);
                    }
                } else {
                    pullLayout.pullState = 2;
                    if (pullLayout.loadMoreManager.pullView != null){
                        pullLayout.loadMoreManager.pullView.setVisibility(View.GONE);
                    }
                }
                // Runs only on the transition out of state 0, so a second end while already
                // refreshing or loading does not call the listener again.
                onRefreshListenerCallback();
            }
        }
    };
    public final AnimatorListenerAdapter resetListener = new PullAnimatorListenerAdapter() {
        @Override
        public void onPullStart() {
            if (ASMUtils.getInterface("78f7b77e20a92ceba5982d703a61d7cf", 1) != null) {
                ASMUtils.getInterface("78f7b77e20a92ceba5982d703a61d7cf", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Reports onPullFinish at most once per pull: pullFinished blocks repeats, and it is
            // only set when a listener actually received the call.
            if (pullLayout.resetCallbackEnabled && isPulling() && !pullLayout.pullFinished) {
                if (invokePullFinish(PullViewManager.this)) {
                    pullLayout.pullFinished = true;
                }
            }
        }

        @Override
        public void onPullEnd() {
            if (ASMUtils.getInterface("78f7b77e20a92ceba5982d703a61d7cf", 2) != null) {
                ASMUtils.getInterface("78f7b77e20a92ceba5982d703a61d7cf", 2).accessFunc(2, new Object[0], this);
                return;
            }
            if (pullLayout.resetCallbackEnabled) {
                // Goes through the static helper because resetState is private to the outer class.
                invokeResetState(PullViewManager.this);
            }
        }
    };

    public PullViewManager(PullRefreshLayout pullLayout) {
        this.pullLayout = pullLayout;
    }

    public abstract boolean isRefresh();

    public abstract void layout(int l, int t, int r, int b);

    public abstract void moveChildren(int offset);

    public abstract void onRefreshListenerCallback();

    public abstract void initAttrs(@NonNull Context context, @NonNull TypedArray a);

    /**
     * Unlike setPullView, this neither adds the view to pullLayout nor removes an old one; it only
     * records the view and picks up its listener role.
     */
    public void attach(View pullView) {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 2) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 2).accessFunc(2, new Object[]{pullView}, this);
            return;
        }
        this.pullView = pullView;
        if (pullView instanceof PullRefreshLayout.OnPullListener) {
            mOnPullListener = (PullRefreshLayout.OnPullListener) pullView;
        }
    }

    public void refreshIfNeeded() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 4) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (!isEnablePull()) {
            return;
        }
        // Starts only if the opposite operation isn't running: a refresh manager waits out
        // load-more and the load-more manager waits out refresh.
        if ((isRefresh() && !pullLayout.isLoadingMore()) || (!isRefresh() && !pullLayout.isRefreshing())) {
            // Flags are cleared before animating so the hold and finish callbacks fire again for
            // this programmatic refresh.
            pullLayout.resetPullFlags();
            animateToTrigger();
        }
    }

    public void cancelAllAnimation() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 12) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Per the Android ValueAnimator contract, cancel calls onAnimationCancel and then
        // onAnimationEnd, so isCancel suppresses onPullEnd on these listeners.
        cancelAnimation(refreshAnimator);
        cancelAnimation(resetAnimator);
    }

    private void cancelAnimation(ValueAnimator animator) {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 13) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 13).accessFunc(13, new Object[]{animator}, this);
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void notifyPullChange() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 15) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (mOnPullListener != null) {
            // Float division gives the pull progress, for example offset 60 over triggerDistance
            // 120 is 0.5; load-more offsets are negative, so 60 below gives -0.5. A
            // triggerDistance of 0 gives Infinity or NaN rather than an exception.
            mOnPullListener.onPullChange((float) pullLayout.currentOffset / triggerDistance);
        }
    }

    private void onPullHoldTrigger() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 16) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 16).accessFunc(16, new Object[0], this);
            return;
        }
        if (mOnPullListener != null) {
            mOnPullListener.onPullHoldTrigger();
        }
    }

    private void onPullHoldUnTrigger() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 17) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (mOnPullListener != null) {
            mOnPullListener.onPullHoldUnTrigger();
        }
    }

    /**
     * Returns whether a listener took the holding call, so animateToTrigger sets
     * pullLayout.pullHolding only when something was notified.
     */
    public boolean dispatchPullHolding() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 18) != null) {
            return (Boolean) ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 18).accessFunc(18, new Object[0], this);
        }
        if (mOnPullListener != null) {
            mOnPullListener.onPullHolding();
            return true;
        }
        return false;
    }

    private boolean onPullFinish() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 19) != null) {
            return (Boolean) ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 19).accessFunc(19, new Object[0], this);
        }
        if (mOnPullListener != null) {
            mOnPullListener.onPullFinish();
            return true;
        }
        return false;
    }

    private void onPullReset() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 20) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 20).accessFunc(20, new Object[0], this);
            return;
        }
        if (mOnPullListener != null) {
            mOnPullListener.onPullReset();
        }
    }

    /**
     * If a reset animation is running, fires only its start side now, which reports onPullFinish
     * early while the animation continues; otherwise it starts a reset.
     */
    public void finishResetAnimation() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 6) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (resetAnimator != null && resetAnimator.isRunning()) {
            resetListener.onAnimationStart(null);
        } else {
            resetPullView();
        }
    }

    /**
     * Without a measured or configured triggerDistance there is no target, so the call does
     * nothing.
     */
    public void animateToTrigger() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 5) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (triggerDistance == NOT_SET) {
            return;
        }
        // Cancels both managers' animators through the layout so two animators never drive
        // moveChildren at once.
        pullLayout.cancelAllAnimation();
        if (!pullLayout.pullHolding && dispatchPullHolding()) {
            pullLayout.pullHolding = true;
        }
        // Refresh rests at a positive offset and load-more at a negative one; with triggerDistance
        // 120 and currentOffset 200, a refresh animates 200 to 120.
        int toPosition = isRefresh() ? triggerDistance : -triggerDistance;
        int position = pullLayout.currentOffset;

        if (position == toPosition) {
            // No animation is needed, so the end handling runs at once with a null animator to
            // enter the refreshing or loading state.
            endListener.onAnimationEnd(null);
            return;
        }
        if (refreshAnimator == null) {
            refreshAnimator = ValueAnimator.ofInt(position, toPosition);
            refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (ASMUtils.getInterface("593e4bb687c69db9d84aaec7c9ef1897", 1) != null) {
                        ASMUtils.getInterface("593e4bb687c69db9d84aaec7c9ef1897", 1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }
                    pullLayout.moveChildren((int) animation.getAnimatedValue());
                    notifyPullChange();
                }
            });
            refreshAnimator.addListener(endListener);
            refreshAnimator.setInterpolator(new ViscousInterpolator());
        } else {
            refreshAnimator.setIntValues(position, toPosition);
        }
        // Duration is set on every start so a changed animationDuration applies to the reused
        // animator.
        refreshAnimator.setDuration(animationDuration);
        refreshAnimator.start();
    }

    public void resetPullView() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 7) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Stops any trigger animation first so it cannot keep moving children while the reset
        // runs.
        pullLayout.cancelAllAnimation();
        if (pullLayout.currentOffset == 0) {
            // At offset 0 the start and end callbacks are fired synchronously, so the finish and
            // reset callbacks happen without waiting for the animator.
            resetListener.onAnimationStart(null);
            resetListener.onAnimationEnd(null);
            return;
        }
        if (resetAnimator == null) {
            // Animates from the current offset to 0 for either direction, for example 120 down to
            // 0 or -120 up to 0.
            resetAnimator = ValueAnimator.ofInt(pullLayout.currentOffset, 0);
            resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (ASMUtils.getInterface("b49132546867ba6fb1c18c5574e5bc2f", 1) != null) {
                        ASMUtils.getInterface("b49132546867ba6fb1c18c5574e5bc2f", 1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }
                    pullLayout.moveChildren((int) animation.getAnimatedValue());
                    notifyPullChange();
                }
            });
            resetAnimator.addListener(resetListener);
            resetAnimator.setInterpolator(new ViscousInterpolator());
        } else {
            resetAnimator.setIntValues(pullLayout.currentOffset, 0);
        }
        resetAnimator.setDuration(resetDuration);
        resetAnimator.start();
    }

    /**
     * ty is the drag distance, positive for pulling down. The method returns false when there is
     * no pull view or ty points the wrong way for this manager, and true otherwise. The
     * belowTrigger flag makes each crossing of triggerDistance fire exactly one callback.
     */
    public boolean handlerScroll(float ty) {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 1) != null) {
            return (Boolean) ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 1).accessFunc(1, new Object[]{new Float(ty)}, this);
        }
        if (pullView == null) {
            return false;
        }
        if (isRefresh()) {
            if (ty < 0) {
                return false;
            }
            // Progress is reported from pullLayout.currentOffset, not from ty.
            notifyPullChange();
            // While holding at the trigger position, crossing the threshold fires no callbacks.
            if (!pullLayout.pullHolding) {
                if (ty >= triggerDistance) {
                    // With triggerDistance 120, ty 130 after ty 100 flips belowTrigger to false
                    // and fires onPullHoldTrigger once; a later ty 140 fires nothing.
                    if (pullLayout.belowTrigger) {
                        pullLayout.belowTrigger = false;
                        onPullHoldTrigger();
                    }
                    return true;
                }
                // Dropping back below the threshold, for example ty 100 after 130, flips the flag
                // and fires onPullHoldUnTrigger once.
                if (!pullLayout.belowTrigger) {
                    pullLayout.belowTrigger = true;
                    onPullHoldUnTrigger();
                }
            }
        } else {
            if (ty > 0) {
                return false;
            }
            notifyPullChange();
            if (!pullLayout.pullHolding) {
                // The mirror of the refresh branch, with negative ty: ty -130 crosses a
                // triggerDistance of 120.
                if (ty <= -triggerDistance) {
                    if (pullLayout.belowTrigger) {
                        pullLayout.belowTrigger = false;
                        onPullHoldTrigger();
                    }
                    return true;
                }
                if (!pullLayout.belowTrigger) {
                    pullLayout.belowTrigger = true;
                    onPullHoldUnTrigger();
                }
            }
        }
        return true;
    }

    public boolean isEnablePull() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 10) != null) {
            return (Boolean) ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 10).accessFunc(10, new Object[0], this);
        }
        return pullView != null && refreshEnable;
    }

    public boolean isPulling() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 11) != null) {
            return (Boolean) ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 11).accessFunc(11, new Object[0], this);
        }
        // 0: 正常, 1: 刷新中, 2: 加载更多中
        switch (pullLayout.pullState) {
            // In the normal state this manager counts as pulling only while its trigger animation
            // runs.
            case 0:
                return refreshAnimator != null && refreshAnimator.isRunning();
            case 1:
                return isRefresh();
            case 2:
                return !isRefresh();
            default:
                return false;
        }
    }

    public void onMeasure() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 3) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (pullView != null) {
            // Defaults the trigger point to the pull view's full measured height, for example 120
            // px, when no attribute gave one.
            if (triggerDistance == NOT_SET) {
                triggerDistance = pullView.getMeasuredHeight();
            }
        }
        if (layoutHeight == NOT_SET) {
            layoutHeight = pullLayout.getMeasuredHeight();
        }
    }

    public void release() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 14) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 14).accessFunc(14, new Object[0], this);
        }
    }

    /**
     * Static bridges that let the inner listener classes reach the private resetState and
     * onPullFinish of the given manager.
     */
    public static void invokeResetState(PullViewManager pullDownFrameLayout) {
        pullDownFrameLayout.resetState();
    }

    public static boolean invokePullFinish(PullViewManager pullDownFrameLayout) {
        return pullDownFrameLayout.onPullFinish();
    }

    private void resetState() {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 8) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // onPullReset is reported only when onPullFinish was delivered earlier in this pull.
        if (pullLayout.pullFinished) {
            onPullReset();
        }
        View pullView;
        if (isRefresh()) {
            // The view is taken from the layout's refresh or load-more manager matching this
            // manager's direction, undoing the hide done in endListener.
            pullView = pullLayout.refreshManager.pullView;
        } else {
            pullView = pullLayout.loadMoreManager.pullView;
        }
        if (pullView != null) {
            pullView.setVisibility(View.VISIBLE);
        }
        // Clears the shared pull flags last so the next pull starts from a fresh state.
        pullLayout.resetPullFlags();
    }

    public void setPullView(View pullView) {
        if (ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 9) != null) {
            ASMUtils.getInterface("e20b2fa956298c4c6073f664440299af", 9).accessFunc(9, new Object[]{pullView}, this);
            return;
        }
        // Removes the old pull view from the layout before replacing it, so at most one view per
        // manager is attached.
        if (this.pullView != null) {
            pullLayout.removeView(this.pullView);
        }
        this.pullView = pullView;
        // A null view just removes the current one. Unlike attach, this never changes
        // mOnPullListener.
        if (pullView == null) {
            return;
        }
        if (pullView.getLayoutParams() == null) {
            // Gives a default full-width, wrap-height size only when the view has no layout
            // params.
            pullView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        pullLayout.addView(pullView);
    }

    /**
     * Turns animator events into onPullStart and onPullEnd, which subclasses override. Both are
     * gated by pullLayout.animatorCallbackEnabled, and onPullEnd is skipped for a run that was
     * cancelled.
     */
    public class PullAnimatorListenerAdapter extends AnimatorListenerAdapter {
        /**
         * Set by a cancel and cleared at the end of each run, so only the cancelled run skips
         * onPullEnd.
         */
        private boolean isCancel;

        PullAnimatorListenerAdapter() {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 1) != null) {
                ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 1).accessFunc(1, new Object[]{animation}, this);
                return;
            }
            if (!pullLayout.animatorCallbackEnabled) {
                return;
            }
            onPullStart();

        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 2) != null) {
                ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 2).accessFunc(2, new Object[]{animation}, this);
                return;
            }
            isCancel = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 3) != null) {
                ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 3).accessFunc(3, new Object[]{animation}, this);
                return;
            }
            if (!pullLayout.animatorCallbackEnabled) {
                return;
            }
            if (!isCancel) {
                onPullEnd();
            }
            // Cleared after each end so the next run of the reused animator starts fresh; the
            // early return above leaves it set when callbacks are disabled.
            isCancel = false;
        }

        public void onPullStart() {
            if (ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 4) != null) {
                ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 4).accessFunc(4, new Object[0], this);
            }
        }

        public void onPullEnd() {
            if (ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 5) != null) {
                ASMUtils.getInterface("94c8eaaa17e4e0d019005a1f35473445", 5).accessFunc(5, new Object[0], this);
            }
        }
    }
}
