/*
 * A frame layout that scrolls an inner fixed layer and paints a sticky header over the content.
 * Every added child goes into the fixed layer. After measuring, the layer's first child becomes
 * the direct child container, whose children are addressed by position. On each draw, the code
 * finds the first child whose bottom lies below the layer's scroll offset. It maps that child to
 * the last header position at or before it and to the header that follows. It then paints the
 * current header at the top, pushed up while the next header overlaps it. Header positions come
 * from setHeads and are kept sorted for these lookups.
 */
package ctrip.android.reactnative.views.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.MeasureSpecAssertions;
import com.facebook.react.views.view.ReactViewGroup;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class QScrollableView extends FrameLayout {
    public static final int INVALID_POSITION = -1;
    /**
     * Resolved from the fixed layer's first child during measure. It is null until then, and
     * hasScrollViewInit stays false while it is null.
     */
    public ViewGroup mDirectChildContainer = null;
    public ViewGroup mFixedLayer = null;
    /**
     * Ascending header positions; null until setHeads is first called.
     */
    private int[] mCurHeads;
    /**
     * Chosen again on every draw by refreshHeadView. It is null when no header position is at or
     * before the first visible child.
     */
    private View mCurrentHeadView;
    private View mNextHeadView;

    public QScrollableView(Context context) {
        super(context);
        initFixLayout();
    }

    private View getChildByPosition(int position) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 12) != null) {
            return (View) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 12).accessFunc(12, new Object[]{new Integer(position)}, this);
        }
        // Positions at or past the child count, or any position before the container exists, yield
        // null.
        if (this.mDirectChildContainer == null || this.mDirectChildContainer.getChildCount() <= position) {
            return null;
        }
        return this.mDirectChildContainer.getChildAt(position);
    }

    public void dispatchDraw(Canvas canvas) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 2) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 2).accessFunc(2, new Object[]{canvas}, this);
            return;
        }
        // Content is drawn first so the header is painted over it. The head views are chosen again
        // every frame because the scroll offset may have moved.
        super.dispatchDraw(canvas);
        refreshHeadView();
        if (shouldRedrawHeaderView()) {
            redrawHeaderView(canvas);
        }
    }

    private void redrawHeaderView(Canvas canvas) {
        int offsetY;
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 3) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 3).accessFunc(3, new Object[]{canvas}, this);
            return;
        }
        // Only reached when shouldRedrawHeaderView returned true, which requires mCurrentHeadView
        // to be non-null. The offset is the next header's top measured from the layer's current
        // scroll position.
        int headViewHeight = this.mCurrentHeadView.getMeasuredHeight();
        if (this.mNextHeadView != null) {
            offsetY = this.mNextHeadView.getTop() - this.mFixedLayer.getScrollY();
        } else {
            offsetY = 0;
        }
        // The next header only pushes the current one up while it overlaps it
        if (offsetY <= 0 || offsetY >= headViewHeight) {
            offsetY = headViewHeight;
        }
        canvas.save();
        // With a 50 px header and the next header's top 30 px into view, the canvas shifts up by
        // 20. The current header's lower 30 px then show just above the next one. Any offset
        // outside the overlap shifts by 0.
        canvas.translate(0.0f, (float) (offsetY - headViewHeight));
        canvas.clipRect(0, 0, this.mCurrentHeadView.getMeasuredWidth(), headViewHeight);
        // View.draw paints at the canvas origin, so the header appears at the top of this frame
        // whatever its place in the content. The clip keeps it within its measured size.
        this.mCurrentHeadView.draw(canvas);
        canvas.restore();
    }

    private void initFixLayout() {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 6) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 6).accessFunc(6, new Object[0], this);
            return;
        }
        this.mFixedLayer = new ReactViewGroup(getContext());
        // Uses the LayoutParams overload, which does not go through the overridden addView(View,
        // int) that would send the layer into the still-null mFixedLayer.
        addView(this.mFixedLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initDirectChild() {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 5) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 5).accessFunc(5, new Object[0], this);
        } else if (this.mDirectChildContainer == null || this.mDirectChildContainer.getChildCount() <= 0) {
            this.mDirectChildContainer = (ViewGroup) this.mFixedLayer.getChildAt(0);
        }
    }

    public void addView(View child, int index) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 15) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 15).accessFunc(15, new Object[]{child, new Integer(index)}, this);
            return;
        }
        // Every child goes into the fixed layer, so scrolling that layer moves them all together.
        this.mFixedLayer.addView(child, index);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 1) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 1).accessFunc(1, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        // Requires exact measure specs. The layer gets the same specs and is sized like this
        // frame. The container is only resolved after the layer is measured.
        MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        this.mFixedLayer.measure(widthMeasureSpec, heightMeasureSpec);
        initDirectChild();
    }

    public void scrollTo(int x, int y) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 7) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 7).accessFunc(7, new Object[]{new Integer(x), new Integer(y)}, this);
        } else if (this.mFixedLayer != null) {
            // Only the fixed layer scrolls and this frame stays put, which lets the header be
            // painted at a fixed place over it.
            this.mFixedLayer.scrollTo(x, y);
        }
    }

    public void setHeads(int[] positions) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 8) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 8).accessFunc(8, new Object[]{positions}, this);
            return;
        }
        // Sorts the caller's array in place, since both head lookups rely on ascending order. A
        // null array throws here.
        Arrays.sort(positions);
        this.mCurHeads = positions;
        invalidate();
    }

    public int getFirstVisiblePosition() {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 9) != null) {
            return ((Integer) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        // Returns 0 before the layout exists, and -1 when every child ends at or above the scroll
        // offset.
        if (this.mDirectChildContainer == null || this.mFixedLayer == null || !(this.mDirectChildContainer instanceof ViewGroup)) {
            return 0;
        }
        int count = this.mDirectChildContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildByPosition(i);
            // A child counts as visible once any part of it lies below the top edge. With scrollY
            // 120, a child spanning 80 to 130 is first visible, but one spanning 80 to 120 is not.
            if (child != null && child.getBottom() - this.mFixedLayer.getScrollY() > 0) {
                return i;
            }
        }
        return -1;
    }

    public int getHeadPosition(int candidate) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 10) != null) {
            return ((Integer) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 10).accessFunc(10, new Object[]{new Integer(candidate)}, this)).intValue();
        }
        // Returns the last header at or before the candidate. With heads {2, 5, 9}, candidate 6
        // gives 5, candidate 9 gives 9, and candidate 1 or -1 gives -1.
        if (this.mCurHeads == null || this.mCurHeads.length == 0 || this.mCurHeads[0] > candidate) {
            return -1;
        }
        int pos = -1;
        for (int head : this.mCurHeads) {
            if (head > candidate) {
                return pos;
            }
            pos = head;
        }
        return pos;
    }

    public int getNextHeadPosition(int position) {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 11) != null) {
            return ((Integer) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 11).accessFunc(11, new Object[]{new Integer(position)}, this)).intValue();
        }
        if (this.mCurHeads == null || this.mCurHeads.length == 0 || position == -1) {
            return -1;
        }
        for (int i = 0; i < this.mCurHeads.length; i++) {
            // The position must itself be one of the headers; otherwise the result is -1. With
            // duplicates such as {2, 2, 5}, position 2 returns 2 again.
            if (this.mCurHeads[i] == position) {
                if (i + 1 < this.mCurHeads.length) {
                    return this.mCurHeads[i + 1];
                }
                return -1;
            }
        }
        return -1;
    }

    private void refreshHeadView() {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 13) != null) {
            ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Until the first measure resolves the container, the head views from before are left as
        // they are.
        if (hasScrollViewInit()) {
            int headPosition = getHeadPosition(getFirstVisiblePosition());
            int nextHeadPosition = getNextHeadPosition(headPosition);
            if (headPosition != -1) {
                // A header position past the current child count gives a null view, which turns
                // the sticky drawing off.
                this.mCurrentHeadView = getChildByPosition(headPosition);
            } else {
                this.mCurrentHeadView = null;
            }
            if (nextHeadPosition != -1) {
                this.mNextHeadView = getChildByPosition(nextHeadPosition);
            } else {
                this.mNextHeadView = null;
            }
        }
    }

    private boolean shouldRedrawHeaderView() {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 4).accessFunc(4, new Object[0], this)).booleanValue();
        } else if (this.mCurrentHeadView == null) {
            return false;
        } else {
            View curHeadView = null;
            if (this.mCurHeads != null && this.mCurHeads.length > 0) {
                curHeadView = getChildByPosition(this.mCurHeads[0]);
            }
            // Sticky drawing starts only once the layer has scrolled past the first header's
            // height. With a 50 px first header, scrollY 50 adds nothing and 51 paints the header.
            // It also paints when the first header's view cannot be found.
            if (this.mFixedLayer == null || curHeadView == null || this.mFixedLayer.getScrollY() > curHeadView.getMeasuredHeight()) {
                return true;
            }
            return false;
        }
    }

    private boolean hasScrollViewInit() {
        if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 14).accessFunc(14, new Object[0], this)).booleanValue();
        }
        if (this.mFixedLayer == null || this.mDirectChildContainer == null) {
            return false;
        }
        return true;
    }
}
