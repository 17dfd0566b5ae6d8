/*
 * Stacks a short list of notification rows: the first maxCount rows get their own slots, and every
 * later row is placed in the slot at maxCount, shifted up by a fraction of its height and scaled,
 * so it sits under the row above. onLayoutChildren throws away the superclass's linear layout and
 * calls layoutLocalChildren, which places every item on each pass. FlyAnimator is the matching
 * item animator: animateRemove and animateMove only queue holders, and runPendingAnimations starts
 * a fade for removals and a slide or scale for moves. Its shared lists decide isRunning and when
 * dispatchAnimationsFinished fires. Several methods first ask ASMUtils.getInterface for a handler;
 * if one is returned, they pass their arguments to its accessFunc and skip their own body.
 */
package ctrip.android.imkit.listv3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class IMKitOverLayoutManager extends FixedLinearLayoutManager {

    /**
     * Scale applied to rows at or past maxCount; at 1 they keep full size. It is also the starting
     * scale of the scale animation in FlyAnimator.move.
     */
    public static float hideViewScale = 1f;
    /**
     * Fraction of a row's height by which rows at or past maxCount are shifted up. At 1 they lie
     * exactly over the slot above, and FlyAnimator starts their slide from height times (1 minus
     * this).
     */
    public static float hideViewTrans = 1f;
    /**
     * Number of rows laid out in their own slot; it also sets the slide-or-scale threshold in
     * animateMove.
     */
    public static int   maxCount      = 2;
    /**
     * Height of one row plus its margin in pixels, computed once when the class is initialised.
     */
    public static final int itemHeight = DensityUtils.getPxForRes(
            R.dimen.imkit_listv3_notify_item_height) + DensityUtils.getPxForRes(
            R.dimen.imkit_listv3_notify_item_margin);
    /**
     * With maxCount 2 and hideViewTrans 1 this is itemHeight times 2, the two visible rows. Being
     * static final, it is fixed at class initialisation, so later changes to maxCount or
     * hideViewTrans do not update it.
     */
    public static final int rvMaxHeight =
            (int) (itemHeight * ((float) (maxCount + 1) - hideViewTrans));
    private Context      mContext;
    private RecyclerView mRecyclerView;

    public IMKitOverLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        mContext = context;
        mRecyclerView = recyclerView;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // When a handler exists for this method, its accessFunc result replaces the default params
        // below.
        if (ASMUtils.getInterface("08935c0c95fbbdab6aef41428ac8b151", 1) != null) {
            return (RecyclerView.LayoutParams) ASMUtils.getInterface(
                    "08935c0c95fbbdab6aef41428ac8b151", 1).accessFunc(
                    1, new Object[0], this);
        }
        // Rows fill the parent's width and take their height from their content;
        // layoutLocalChildren measures each row with these params.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (ASMUtils.getInterface("08935c0c95fbbdab6aef41428ac8b151", 2) != null) {
            ASMUtils.getInterface("08935c0c95fbbdab6aef41428ac8b151", 2).accessFunc(
                    2, new Object[]{recycler, state}, this);
            return;
        }
        // The superclass pass runs first, but the views it places are detached and scrapped below
        // before the custom layout.
        super.onLayoutChildren(recycler, state);
        // With no items, every attached view goes back to the recycler and nothing is laid out.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass with nothing attached is skipped entirely.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        // All current views are scrapped so layoutLocalChildren can re-add every item from scratch
        // on each pass.
        detachAndScrapAttachedViews(recycler);
        layoutLocalChildren(recycler);
    }

    /**
     * Fetches, adds and lays out a view for every adapter position on each call, not only the ones
     * that fit, so the cost grows with the item count.
     */
    private void layoutLocalChildren(RecyclerView.Recycler recycler) {
        if (ASMUtils.getInterface("08935c0c95fbbdab6aef41428ac8b151", 3) != null) {
            ASMUtils.getInterface("08935c0c95fbbdab6aef41428ac8b151", 3).accessFunc(
                    3, new Object[]{recycler}, this);
            return;
        }
        // Items from maxCount on are stacked in the last slot, hidden behind the one above
        for (int i = getItemCount() - 1; i >= 0; i--) {
            // Iterating from the last position down adds later positions first. Earlier ones are
            // drawn over them, which puts a stacked row beneath the row in the slot above.
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Each slot's height is this row's own measured height, so the slot positions assume
            // all rows are the same height.
            measureChild(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);

            // Example with maxCount 2 and four items: positions 0 and 1 get slots 0 and 1, while
            // positions 2 and 3 both get slot 2 and are flagged isBottom.
            int index = Math.min(i, maxCount);
            boolean isBottom = i >= maxCount;

            float scaleRate = isBottom ? hideViewScale : 1f;
            // With hideViewTrans 1, a stacked row of height h in slot 2 is laid out from 2h to 3h.
            // It is then shifted up by h, so it draws over slot 1, from h to 2h.
            int translationY = isBottom ? -(int) (height * hideViewTrans) : 0;

            layoutDecorated(view, 0, index * height, width, (index + 1) * height);

            // Scale and translation are set on every row, to 1 and 0 for normal rows, so a reused
            // view does not keep the stacked values it had before.
            view.setScaleY(scaleRate);
            view.setScaleX(scaleRate);
            view.setTranslationY(translationY);

            // Stacked rows get a separate background drawable. The lookup is by id, so rows
            // without notify_layout are left unchanged.
            View bgView = view.findViewById(R.id.notify_layout);
            if (bgView != null) {
                bgView.setBackgroundResource(isBottom
                                ? R.drawable.imkit_listv3_item_notify_bg_bottom
                                : R.drawable.imkit_listv3_item_notify_bg);
            }
        }
    }

    /**
     * Only removals and moves are animated; additions and changes return false. Holders pass from
     * a pending list to a running list when runPendingAnimations starts them, and each end
     * callback takes the holder off its running list and reports the finish.
     */
    public static class FlyAnimator extends SimpleItemAnimator {
        private        RecyclerView                             mRecyclerView;
        /**
         * Holders queued by animateRemove, waiting for runPendingAnimations.
         */
        public         List<RecyclerView.ViewHolder>            removeHolders    = new ArrayList<>();
        /**
         * Holders whose fade is running; each is removed in its fade's end callback.
         */
        public         List<RecyclerView.ViewHolder>            removeAnimators  = new ArrayList<>();
        /**
         * Moved holders whose target top is above itemHeight times (maxCount minus 1); they slide.
         */
        public         List<RecyclerView.ViewHolder>            moveHolders      = new ArrayList<>();
        /**
         * Moved holders whose target top is at or below that line; they are scaled.
         */
        public         List<RecyclerView.ViewHolder>            scaleHolders     = new ArrayList<>();
        /**
         * Holders whose slide or scale is running, taken from both move lists.
         */
        public         List<RecyclerView.ViewHolder>            moveAnimators    = new ArrayList<>();
        /**
         * Duration in milliseconds of every fade, slide and scale.
         */
        private static final int                                animationDuration = 300;

        public FlyAnimator(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 1) != null) {
                return (boolean) ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        1).accessFunc(1, new Object[]{holder}, this);
            }
            // Returning true tells RecyclerView that work is pending, so it later calls
            // runPendingAnimations.
            removeHolders.add(holder);
            return true;

        }

        private void remove(final RecyclerView.ViewHolder holder) {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 9) != null) {
                ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        9).accessFunc(9, new Object[]{holder}, this);
                return;
            }
            // The holder is listed as running before the fade starts, so isRunning stays true
            // until the fade's end callback.
            removeAnimators.add(holder);
            // A view Animation changes only how the row is drawn, not its alpha property.
            final Animation alphaAnimation = new AlphaAnimation(1f, 0);
            alphaAnimation.setDuration(animationDuration);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("85fe891a6fdcc079ecdf312ebdf924c0", 1) != null) {
                        ASMUtils.getInterface("85fe891a6fdcc079ecdf312ebdf924c0",
                                1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }
                    dispatchRemoveStarting(holder);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("85fe891a6fdcc079ecdf312ebdf924c0", 2) != null) {
                        ASMUtils.getInterface("85fe891a6fdcc079ecdf312ebdf924c0",
                                2).accessFunc(2, new Object[]{animation}, this);
                        return;
                    }
                    removeAnimators.remove(holder);
                    dispatchRemoveFinished(holder);
                    // Only the last animation to end, when every list is empty, reports that all
                    // animations have finished.
                    if (!isRunning()) {
                        dispatchAnimationsFinished();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("85fe891a6fdcc079ecdf312ebdf924c0", 3) != null) {
                        ASMUtils.getInterface("85fe891a6fdcc079ecdf312ebdf924c0",
                                3).accessFunc(3, new Object[]{animation}, this);
                    }
                }
            });
            holder.itemView.startAnimation(alphaAnimation);
        }

        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 2) != null) {
                return (boolean) ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        2).accessFunc(2, new Object[]{holder}, this);
            }

            // Additions are not animated; returning false means RecyclerView expects no later call
            // for them.
            return false;
        }

        @Override
        public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 3) != null) {
                return (boolean) ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        3).accessFunc(
                        3, new Object[]{holder, fromX, fromY, toX, toY}, this);
            }
            // Offsets the row back to where it was before the change. move later animates
            // translationY to 0.
            holder.itemView.setTranslationY(fromY - toY);
            // With maxCount 2 the line is itemHeight, so only a row ending in the top slot at y 0
            // slides, and rows ending lower are scaled.
            if (toY < itemHeight * (maxCount - 1)) {
                moveHolders.add(holder);
            } else {
                scaleHolders.add(holder);
            }
            return true;
        }


        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                     int fromLeft, int fromTop, int toLeft, int toTop) {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 4) != null) {
                return (boolean) ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        4).accessFunc(
                        4, new Object[]{oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop},
                        this);
            }
            return false;
        }

        @Override
        public void runPendingAnimations() {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 5) != null) {
                ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        5).accessFunc(5, new Object[0], this);
                return;
            }
            // Removals start first, then slides, then scales, all in this one call. Each pending
            // list is cleared only after its loop, and remove and move add to the running lists,
            // never to the list being iterated.
            if (!removeHolders.isEmpty()) {
                for (RecyclerView.ViewHolder holder : removeHolders) {
                    remove(holder);
                }
                removeHolders.clear();
            }
            if (!moveHolders.isEmpty()) {
                for (RecyclerView.ViewHolder holder : moveHolders) {
                    move(holder, false);
                }
                moveHolders.clear();
            }
            if (!scaleHolders.isEmpty()) {
                for (RecyclerView.ViewHolder holder : scaleHolders) {
                    move(holder, true);
                }
                scaleHolders.clear();
            }
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder item) {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 6) != null) {
                ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        6).accessFunc(6, new Object[]{item}, this);
            }
        }

        @Override
        public void endAnimations() {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 7) != null) {
                ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        7).accessFunc(7, new Object[0], this);
            }
        }

        @Override
        public boolean isRunning() {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 8) != null) {
                return (boolean) ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        8).accessFunc(8, new Object[0], this);
            }
            // True while any list holds a pending or running holder; the end callbacks check this
            // before reporting that everything has finished.
            return (!removeHolders.isEmpty()
                    || !removeAnimators.isEmpty()
                    || !moveHolders.isEmpty()
                    || !moveAnimators.isEmpty()
                    || !scaleHolders.isEmpty());
        }

        private void move(final RecyclerView.ViewHolder holder, boolean isScale) {
            if (ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880", 10) != null) {
                ASMUtils.getInterface("e9a43a3b3e7abc65855051e7f3e26880",
                        10).accessFunc(10, new Object[]{holder, Byte.valueOf(isScale ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            moveAnimators.add(holder);
            AnimatorSet animatorSet = new AnimatorSet();

            if (isScale) {
                // The pivot is set at the centre so the row grows evenly from its middle.
                holder.itemView.setPivotX(holder.itemView.getWidth() / 2);
                holder.itemView.setPivotY(holder.itemView.getHeight() / 2);

                // Scale goes from hideViewScale to full size while translationY goes from height
                // times (1 minus hideViewTrans) to 0. With both values at 1, the row neither
                // scales nor shifts.
                animatorSet.playTogether(ObjectAnimator.ofFloat(holder.itemView, "scaleX",
                                        new float[]{hideViewScale, 1f}).setDuration(
                                                animationDuration),
                        ObjectAnimator.ofFloat(holder.itemView, "scaleY",
                                new float[]{hideViewScale, 1f}).setDuration(animationDuration),
                        ObjectAnimator.ofFloat(holder.itemView, "translationY", new float[]{(int) (
                                holder.itemView.getHeight() * (1f - hideViewTrans)),
                                0f}).setDuration(animationDuration));

            } else {
                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // dy is one row height plus its top margin, so the row slides up from one slot
                // below into place, starting from dy rather than the offset animateMove set.
                int dy = holder.itemView.getMeasuredHeight() + params.topMargin;
                animatorSet.play(ObjectAnimator.ofFloat(holder.itemView, "translationY", new float[]{dy, 0f}).setDuration(
                        animationDuration));
            }

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (ASMUtils.getInterface("ec0c7bea5fdbb7ac4e02ff0fe215fe66", 1) != null) {
                        ASMUtils.getInterface("ec0c7bea5fdbb7ac4e02ff0fe215fe66",
                                1).accessFunc(1, new Object[]{animation}, this);
                        return;
                    }
                    // dispatchMoveStarting fires when the set actually starts, not when the holder
                    // is queued.
                    dispatchMoveStarting(holder);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (ASMUtils.getInterface("ec0c7bea5fdbb7ac4e02ff0fe215fe66", 2) != null) {
                        ASMUtils.getInterface("ec0c7bea5fdbb7ac4e02ff0fe215fe66",
                                2).accessFunc(2, new Object[]{animation}, this);
                        return;
                    }
                    dispatchMoveFinished(holder);
                    // The holder leaves the running list after dispatchMoveFinished, so the
                    // isRunning check below already counts this row as done.
                    moveAnimators.remove(holder);
                    if (!isRunning()) {
                        dispatchAnimationsFinished();
                    }
                }
            });
            animatorSet.start();
        }
    }
}
