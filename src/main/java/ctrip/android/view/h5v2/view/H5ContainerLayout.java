/*
 * A FrameLayout that can place its first two children next to each other and scroll from one to
 * the other with a Scroller. With pre render off it lays out like a plain FrameLayout. After
 * setSupportPreRender(true), and once it has two children with the first one not gone, onLayout
 * puts the first child in view and the second just past it, to the right or below depending on
 * mHorizontalSlide. slide2CorrectPosition starts a scroll onto the second child, and computeScroll
 * advances it frame by frame.
 */
package ctrip.android.view.h5v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * H5ContainerLayout supports sliding the webView, horizontally or vertically.
 * h5 pre render relies on h5ContainerLayout
 */
public class H5ContainerLayout extends FrameLayout {
    /**
     * H5PreRender uses this value as the slide length and also as the base for its follow-up
     * delays.
     */
    public static final int SLIDE_DURATION = 350;//ms
    private Scroller mScroller;
    // h5ContainerLayout's childs drawn in a horizontal row
    private boolean mHorizontalSlide;
    // default false; indicates if the pre render layout is enabled
    private boolean mSupportPreRender;

    public H5ContainerLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",1) != null) {
            ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",1).accessFunc(1,new Object[]{context},this);
            return;
        }

        // Defaults are horizontal sliding with pre render off, so a plain instance behaves like an
        // ordinary FrameLayout until configured.
        mScroller = new Scroller(context);
        mHorizontalSlide = true;
        mSupportPreRender = false;
    }

    @Override
    public void computeScroll() {
        if (ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",5) != null) {
            ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",5).accessFunc(5,new Object[0],this);
            return;
        }

        super.computeScroll();
        // computeScrollOffset stays true while the animation runs. Each frame scrolls to the
        // current position and posts another invalidate, which calls computeScroll again until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",4) != null) {
            ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",4).accessFunc(4,new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0),left,top,right,bottom},this);
            return;
        }

        if (!mSupportPreRender) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        // has at most one child
        if (getChildCount() <= 1) {
            mSupportPreRender = true;
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        // childCount >= 2
        View firstChild = getChildAt(0);
        // If the first child is gone, the layout falls back to the default.
        if (firstChild.getVisibility() == GONE) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // first childview draws in screen; second child draws in the background
        View secondChild = getChildAt(1);
        // layout each child
        if (mHorizontalSlide) {
            // For example, with width 1080 the first child spans x 0 to 1079 and the second spans
            // 1079 to 2159. Scroll offset 0 shows the first child and 1079 shows the second.
            firstChild.layout(0, 0, width - 1, height);
            secondChild.layout(width - 1, 0, 2 * width - 1, height);
            // slide to correct position
            if (getScrollX() != 0 && getScrollX() != width - 1) {
                scrollTo(width - 1, 0);
            }
        } else {
            // Vertical mode follows the same scheme: the second child starts at height - 1 and
            // offset height - 1 shows it.
            firstChild.layout(0, 0, width, height - 1);
            secondChild.layout(0, height - 1, width, 2 * height - 1);
            // slide to correct position
            if (getScrollY() != 0 && getScrollY() != height - 1) {
                scrollTo(0, height - 1);
            }
        }
    }

    public H5ContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setHorizontalSlide(boolean isHorizontal) {
        if (ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",2) != null) {
            ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",2).accessFunc(2,new Object[]{Byte.valueOf(isHorizontal ? (byte) 1 : (byte) 0)},this);
            return;
        }

        mHorizontalSlide = isHorizontal;
    }

    public void setSupportPreRender(boolean isSupport) {
        if (ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",3) != null) {
            ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",3).accessFunc(3,new Object[]{Byte.valueOf(isSupport ? (byte) 1 : (byte) 0)},this);
            return;
        }

        mSupportPreRender = isSupport;
    }

    /**
     * slide to correct position
     *
     * @param duration
     */
    public void slide2CorrectPosition(int duration) {
        if (ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",6) != null) {
            ASMUtils.getInterface("7e61ebbd5936e45460c71e4458f6dca6",6).accessFunc(6,new Object[]{duration},this);
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // slide to the correct position
        if (mHorizontalSlide) {
            // The scroll always starts from 0, whatever the current offset, and moves width - 1
            // (or height - 1) pixels. For example, with width 1080 it ends at scrollX 1079 after
            // duration ms.
            mScroller.startScroll(0, 0, width - 1, 0, duration);
        } else {
            mScroller.startScroll(0, 0, 0, height - 1, duration);
        }
        // invalidate leads to the first computeScroll call, which starts the animation.
        invalidate();
    }
}
