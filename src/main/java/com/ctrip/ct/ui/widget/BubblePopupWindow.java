/*
 * Shows content as a speech bubble next to an anchor view on one of four sides, with the bubble
 * leg pointing back at the anchor. The content is wrapped in a BubbleRelativeLayout when needed.
 * Each placement measures the content with unspecified size specs. setBubbleView must be called
 * before show, because show reads bubbleView and the content view. Calling show while the popup is
 * already showing dismisses it, so show works as a toggle.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.ui.widget.BubbleRelativeLayout.BubbleLegOrientation;

public class BubblePopupWindow extends PopupWindow {
    private Context context;
    private BubbleRelativeLayout bubbleView;

    public BubblePopupWindow(Context context) {
        super();
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(false);
        // With clipping disabled, the computed position can put the popup partly past the screen
        // edges instead of being pushed back inside.
        setClippingEnabled(false);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public int getMeasureHeight() {
        // Measuring with UNSPECIFIED gives the content's natural size, not limited by the screen;
        // this value is used for positioning even if setParam sets a different window size.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }

    public int getMeasuredWidth() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredWidth();
    }

    /**
     * A view that is not already a bubble is wrapped in a new transparent BubbleRelativeLayout, so
     * bubbleView is never null after this call.
     */
    public void setBubbleView(View view) {
        if (view instanceof BubbleRelativeLayout) {
            this.bubbleView = (BubbleRelativeLayout) view;
            setContentView(bubbleView);
        } else {
            bubbleView = new BubbleRelativeLayout(context);
            bubbleView.setBackgroundColor(Color.TRANSPARENT);
            bubbleView.addView(view);
            setContentView(bubbleView);
        }
    }

    public void setParam(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void show(View anchor) {
        // The default leg offset is half the measured content width, for example 100 for content
        // that is 200px wide.
        show(anchor, Gravity.TOP, getMeasuredWidth() / 2.0f);
    }

    public void show(View anchor, int gravity) {
        show(anchor, gravity, getMeasuredWidth() / 2.0f);
    }

    public void show(View anchor, int gravity, float bubbleOffset) {
        // For a gravity outside the four sides, orientation stays LEFT and the second switch shows
        // nothing, though the bubble params are still applied.
        BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
        if (!isShowing()) {
            // The leg faces the side opposite the gravity; for example, a popup placed above the
            // anchor gets its leg at the bottom.
            switch (gravity) {
                case Gravity.LEFT:
                    orientation = BubbleLegOrientation.RIGHT;
                    break;
                case Gravity.TOP:
                    orientation = BubbleLegOrientation.BOTTOM;
                    break;
                case Gravity.RIGHT:
                    orientation = BubbleLegOrientation.LEFT;
                    break;
                case Gravity.BOTTOM:
                    orientation = BubbleLegOrientation.TOP;
                    break;
            }
            bubbleView.setBubbleParams(orientation, bubbleOffset);
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            switch (gravity) {
                case Gravity.LEFT:
                    // For an anchor at (300,500) with height 40 and content width 120, the popup
                    // is placed at (180,480), to the left of the anchor and raised by half the
                    // anchor's height.
                    this.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            loc[0] - getMeasuredWidth(),
                            loc[1] - anchor.getHeight() / 2);
                    break;
                case Gravity.TOP:
                    // The left edges line up with the anchor's left edge, and the popup's bottom
                    // edge sits at the anchor's top.
                    this.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            loc[0],
                            loc[1] - getMeasureHeight());
                    break;
                case Gravity.RIGHT:
                    this.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            loc[0] + anchor.getWidth(),
                            loc[1] - anchor.getHeight() / 2);
                    break;
                case Gravity.BOTTOM:
                    // The popup drops below the anchor, shifted left by the content width minus
                    // both horizontal paddings minus 16dp. For example, width 200, paddings 10
                    // each and 16dp equal to 48px give an x offset of -132.
                    this.showAsDropDown(anchor, -(getMeasuredWidth() - bubbleView.getPaddingLeft() - bubbleView.getPaddingRight() - ConvertUtils.dipToPx(16.0f)), 0);
                    break;
            }
        } else {
            // A second show call closes the popup instead of moving it.
            dismiss();
        }
    }
}
