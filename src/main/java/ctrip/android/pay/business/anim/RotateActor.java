/*
 * Shows a spinning loading image inside the attached ViewGroup while work is in progress, then
 * puts the group back as it was. start() calls attachCircle(), which records the group's padding
 * and layout size, pins that size, clears the padding, adds the image (optionally on a background
 * layer), hides every other child and then runs an endless linear animator. The animator drives
 * RotateValuesHolder.setProgress, which turns the image. end() stops the animator and calls
 * detachCircle(), which removes the added views and restores the recorded padding, size and child
 * visibility. Each method first asks ASMUtils for a dispatcher and, when one is returned, hands
 * the call to it and skips its own body.
 */
package ctrip.android.pay.business.anim;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.util.Pair;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 旋转Svg动画
 */
public class RotateActor extends ViewActor {
    /**
     * Length in milliseconds of one full turn; it is copied into the animator on every start(), so
     * a change applies from the next start.
     */
    private int duration = 800;

    /**
     * A value of 0 means the SVG paint color is left unset when a custom SVG is used.
     */
    @ColorInt
    private int rotateSvgColor = 0;
    /**
     * When greater than 0 this SVG takes priority over rotateResId in attachCircle().
     */
    private int rotateSvgId;
    @DrawableRes
    private int rotateResId;

    /**
     * The default SVG and color are used only when neither rotateSvgId nor rotateResId is greater
     * than 0.
     */
    private static final int ROTATE_SVG = R.raw.pay_front_icon_loading;
    private static final int ROTATE_SVG_COLOR = 0xFFFEFEFE;

    /**
     * Non-null only between attachCircle() and detachCircle(); attachCircle() uses it as its
     * guard, so a second attach does nothing.
     */
    private SVGImageView ivLoading;
    /**
     * Read only inside attachCircle(), so changing it while the image is shown has no effect until
     * the next attach.
     */
    public boolean isShowBG = false;
    /**
     * Padding and layout width/height recorded before attachCircle() changes them, and written
     * back by detachCircle().
     */
    private Rect originalPadding;
    private Pair<Integer, Integer> originalSize;
    private ObjectAnimator animator;
    private RotateValuesHolder valuesHolder;
    /**
     * Background layer that holds the image; it is created only when isShowBG is true and is reset
     * to null on detach.
     */
    private RelativeLayout rootView;
    /**
     * Visibility of each original child recorded when it is hidden, so it can be put back later.
     */
    private final Map<View, Integer> originalVisibility = new WeakHashMap<>();

    public RotateActor(View view) {
        super(view);
    }

    public RotateActor() {
    }

    /**
     * Builds the image and inserts it into the group, doing nothing if there is no group or the
     * image already exists.
     */
    private void attachCircle() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 9);
        if (dispatcher != null) {
            dispatcher.accessFunc(9, new Object[0], this);
            return;
        }
        ViewGroup viewGroup = getViewGroup();

        if (viewGroup == null || ivLoading != null) {
            return;
        }
        ivLoading = new SVGImageView(viewGroup.getContext());
        // The image source is chosen in this order: custom SVG with an optional color, then the
        // drawable resource, then the built-in SVG in near-white.
        if (rotateSvgId > 0) {
            if (rotateSvgColor != 0) {
                ivLoading.setSvgPaintColor(rotateSvgColor);
            }
            ivLoading.setSvgSrc(rotateSvgId, ivLoading.getContext());
        } else if (rotateResId > 0) {
            ivLoading.setImageResource(rotateResId);
        } else {
            ivLoading.setSvgPaintColor(ROTATE_SVG_COLOR);
            ivLoading.setSvgSrc(ROTATE_SVG, ivLoading.getContext());
        }

        // Recorded before fixLayoutSize() and setPadding() change these values, so that
        // detachCircle() can restore them.
        originalPadding = new Rect(
                viewGroup.getPaddingLeft(),
                viewGroup.getPaddingTop(),
                viewGroup.getPaddingRight(),
                viewGroup.getPaddingBottom());
        originalSize = Pair.create(
                viewGroup.getLayoutParams().width,
                viewGroup.getLayoutParams().height);
        // The image size is half of the group's shorter side; a 200 by 120 px group gives 60 px.
        // Before layout both sides are 0, so the size is 0.
        int size = getSize();

        ViewGroup.LayoutParams params = createLayoutParams(size);
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        }
        // The group's current pixel size is pinned before its padding is cleared and its children
        // are hidden, so the group keeps its on-screen size.
        fixLayoutSize(viewGroup);
        viewGroup.setPadding(0, 0, 0, 0);
        // With a background, the layer fills the group and the image is centered in it at size by
        // size; without one, the image goes straight into the group.
        if (isShowBG) {
            rootView = new RelativeLayout(viewGroup.getContext());
            RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(size, size);
            rootViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //disable背景
            rootView.setBackground(PayResourcesUtilKt.getDrawable(R.drawable.pay_loading_disable_bg));

            rootView.addView(ivLoading, rootViewLayoutParams);
            viewGroup.addView(rootView, params);
        } else {
            viewGroup.addView(ivLoading, params);
        }
        // Hides every original child and shows the image or its background layer.
        setChildVisibility(false);
    }

    /**
     * Undoes attachCircle(). It does nothing if attachCircle() never ran, because ivLoading is
     * still null.
     */
    private void detachCircle() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 12);
        if (dispatcher != null) {
            dispatcher.accessFunc(12, new Object[0], this);
            return;
        }
        ViewGroup viewGroup = getViewGroup();
        if (ivLoading == null || viewGroup == null) return;
        setChildVisibility(true);
        // The parent is checked so that only a view that this actor added is removed.
        if (ivLoading.getParent() == viewGroup) {
            viewGroup.removeView(ivLoading);
        }
        if (rootView != null && rootView.getParent() == viewGroup) {
            viewGroup.removeView(rootView);
        }
        // Restores the width and height values that were read before fixLayoutSize() replaced
        // them.
        viewGroup.getLayoutParams().width = originalSize.first;
        viewGroup.getLayoutParams().height = originalSize.second;
        viewGroup.setPadding(originalPadding.left, originalPadding.top, originalPadding.right, originalPadding.bottom);
        ivLoading = null;
        rootView = null;
    }

    /**
     * Returns 0 when there is no group or the group has not been laid out yet.
     */
    private int getSize() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 14);
        if (dispatcher != null) {
            return (int) dispatcher.accessFunc(14, new Object[0], this);
        }
        View viewGroup = getViewGroup();
        if (viewGroup == null) return 0;
        return (int) (Math.min(viewGroup.getWidth(), viewGroup.getHeight()) * 0.5f);
    }

    /**
     * Passing false shows the image and its layer and hides every other child; passing true does
     * the reverse.
     */
    private void setChildVisibility(boolean isVisible) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 13);
        if (dispatcher != null) {
            dispatcher.accessFunc(13, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (getViewGroup() == null) return;
        ViewGroup viewGroup = getViewGroup();
        int childCount = viewGroup.getChildCount();
        if (!isVisible) {
            originalVisibility.clear();
        }

        // the loading views are shown while the other children are hidden, and the other way round
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child == ivLoading) {
                child.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            } else if (rootView != null && child == rootView) {
                child.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            } else if (isVisible) {
                Integer visibility = originalVisibility.get(child);
                child.setVisibility(visibility != null ? visibility : View.VISIBLE);
            } else {
                originalVisibility.put(child, child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds centered layout params of the group's own type so the image sits in the middle. For a
     * LinearLayout it also sets the container's gravity to CENTER. Any other ViewGroup gets plain
     * params without centering.
     */
    public ViewGroup.LayoutParams createLayoutParams(int size) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 11);
        if (dispatcher != null) {
            return (ViewGroup.LayoutParams) dispatcher.accessFunc(11, new Object[]{size}, this);
        }
        ViewGroup.LayoutParams layoutParams = null;
        ViewGroup viewGroup = getViewGroup();
        if (viewGroup instanceof LinearLayout) {
            layoutParams = new LinearLayout.LayoutParams(size, size);
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            ((LinearLayout) viewGroup).setGravity(Gravity.CENTER);
        } else if (viewGroup instanceof FrameLayout) {
            layoutParams = new FrameLayout.LayoutParams(size, size);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        } else if (viewGroup instanceof RelativeLayout) {
            layoutParams = new RelativeLayout.LayoutParams(size, size);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(size, size);
        }
        return layoutParams;
    }


    /**
     * Changes the group's layout width and height to its current measured pixels. A child with a
     * nonzero LinearLayout weight is skipped because its size comes from the weight.
     */
    public void fixLayoutSize(ViewGroup viewGroup) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 10);
        if (dispatcher != null) {
            dispatcher.accessFunc(10, new Object[]{viewGroup}, this);
            return;
        }
        if (!(viewGroup.getLayoutParams() instanceof LinearLayout.LayoutParams) ||
                ((LinearLayout.LayoutParams) viewGroup.getLayoutParams()).weight == 0) {
            viewGroup.getLayoutParams().width = viewGroup.getWidth();
            viewGroup.getLayoutParams().height = viewGroup.getHeight();
        }
    }

    /**
     * Does anything only while the animator is running and the group still exists, so calling it
     * before start() or twice does nothing.
     */
    @Override
    public void end() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[0], this);
            return;
        }
        if (animator != null && animator.isRunning() && getViewGroup() != null) {
            animator.end();
            animator.setupStartValues();
            detachCircle();
            setChildVisibility(true);
            getViewGroup().setClickable(true);

        }
    }

    /**
     * Returns the stored value, which can differ from the animator's duration until start() copies
     * it over.
     */
    public int getDuration() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 4);
        if (dispatcher != null) {
            return (int) dispatcher.accessFunc(4, new Object[0], this);
        }
        return duration;
    }

    /**
     * Returns null if nothing is attached, the view has been garbage-collected, or the view is not
     * a ViewGroup; every other method depends on this check.
     */
    public ViewGroup getViewGroup() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 15);
        if (dispatcher != null) {
            return (ViewGroup) dispatcher.accessFunc(15, new Object[0], this);
        }
        WeakReference<View> viewRef = this.viewRef;
        if (viewRef != null && viewRef.get() != null && this.viewRef.get() instanceof ViewGroup) {
            return (ViewGroup) this.viewRef.get();
        }
        return null;
    }

    public boolean isRunning() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 5);
        if (dispatcher != null) {
            return (boolean) dispatcher.accessFunc(5, new Object[0], this);
        }
        return animator != null && animator.isRunning();
    }

    public void setDuration(int duration) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{duration}, this);
            return;
        }
        this.duration = duration;
    }

    public void setRotateResId(@DrawableRes int rotateResId) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 6);
        if (dispatcher != null) {
            dispatcher.accessFunc(6, new Object[]{rotateResId}, this);
            return;
        }
        this.rotateResId = rotateResId;
    }

    /**
     * The stored values are read only when the image is built, so they affect the next attach and
     * not an image already shown.
     */
    public void setRotateSvg(int rotateSvgId, @ColorInt int rotateSvgColor) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{rotateSvgId, rotateSvgColor}, this);
            return;
        }
        this.rotateSvgId = rotateSvgId;
        this.rotateSvgColor = rotateSvgColor;
    }

    /**
     * The value -1 is nonzero, so attachCircle() applies it to the SVG as an opaque white paint
     * color.
     */
    public void setRotateSvgId(int rotateSvgId) {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[]{rotateSvgId}, this);
            return;
        }
        setRotateSvg(rotateSvgId, -1);
    }

    /**
     * Does nothing without a group or while the animation is already running. The animator and its
     * values holder are built once and reused on later starts.
     */
    @Override
    public void start() {
        IChangeDispatcher dispatcher =
                ASMUtils.getInterface("01791586459d71cf2fac4b9917614adc", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[0], this);
            return;
        }
        if (getViewGroup() == null) {
            return;
        }
        if (animator == null || !animator.isRunning()) {

            attachCircle();

            if (valuesHolder == null) {
                valuesHolder = new RotateValuesHolder();
            }
            if (animator == null) {
                // The animator animates progress from 0 to 1, which calls
                // RotateValuesHolder.setProgress on every frame.
                animator = ObjectAnimator.ofFloat(valuesHolder, "progress", 0, 1);
            }
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            // The repeat count is infinite, so only end() stops the spin. Clicks on the group are
            // blocked below until end() turns them back on.
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setAutoCancel(false);
            animator.start();
            getViewGroup().setClickable(false);
        }
    }

    /**
     * Animation target whose progress setter turns the image; it is an inner class so it can reach
     * the current ivLoading.
     */
    public class RotateValuesHolder {
        public void setProgress(float progress) {
            IChangeDispatcher dispatcher =
                    ASMUtils.getInterface("0be7d8e6db8c0b14964b4b69679abc9b", 1);
            if (dispatcher != null) {
                dispatcher.accessFunc(1, new Object[]{progress}, this);
                return;
            }
            if (RotateActor.getIvLoading(RotateActor.this) != null) {
                // Progress is turned into degrees, so 0.25 gives 90 and 1 gives a full 360 turn.
                // If no image is attached the frame is ignored.
                RotateActor.getIvLoading(RotateActor.this).setRotation(progress * 360);
            }

        }
    }

    /**
     * Static getter that lets the inner holder read ivLoading.
     */
    public static SVGImageView getIvLoading(RotateActor rotateActor) {
        return rotateActor.ivLoading;
    }
}
