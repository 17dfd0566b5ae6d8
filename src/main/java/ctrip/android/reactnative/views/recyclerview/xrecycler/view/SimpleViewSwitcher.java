/*
 * Stacks its children at the origin, each sized to fill this container, and reports the size of
 * its last child. setView swaps the first child for a new view, so a caller that only uses setView
 * keeps exactly one child. Measuring and layout run through the usual onMeasure then onLayout
 * passes. Each of the three methods first defers to an ASMUtils handler when one is returned for
 * its index.
 */
package ctrip.android.reactnative.views.recyclerview.xrecycler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

public class SimpleViewSwitcher extends ViewGroup {
    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (ASMUtils.getInterface("829f382ffe61f27b5266641b19c9ab83", 2) != null) {
            ASMUtils.getInterface("829f382ffe61f27b5266641b19c9ab83", 2).accessFunc(2, new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this);
            return;
        }
        int i = 0;
        for (int count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // Gone children keep their old bounds. Other children get the container's own size
            // from the origin; for example, left 10 and right 110 give width 100.
            if (child.getVisibility() != View.GONE) {
                child.layout(0, 0, right - left, bottom - top);
            }
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("829f382ffe61f27b5266641b19c9ab83", 1) != null) {
            ASMUtils.getInterface("829f382ffe61f27b5266641b19c9ab83", 1).accessFunc(1, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        int mh = 0;
        int mw = 0;
        int i = 0;
        // Each pass overwrites mw and mh, so the measured size is that of the last child. With no
        // children it is 0 by 0.
        for (int count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            mw = child.getMeasuredWidth();
            mh = child.getMeasuredHeight();
        }
        setMeasuredDimension(mw, mh);
    }

    public void setView(View layout) {
        if (ASMUtils.getInterface("829f382ffe61f27b5266641b19c9ab83", 3) != null) {
            ASMUtils.getInterface("829f382ffe61f27b5266641b19c9ab83", 3).accessFunc(3, new Object[]{layout}, this);
            return;
        }
        // Only index 0 is replaced. Any other children stay, and they draw above the new view
        // because index 0 draws first.
        if (getChildCount() != 0) {
            removeViewAt(0);
        }
        addView(layout, 0);
    }
}
