/*
 * Shows an input error under a field: a divider line across the top and, below it, a row holding a
 * red icon and a message. init builds both parts and starts the row INVISIBLE, so its space stays
 * reserved. setErrorViewShow and setErrorViewGone both go through setErrorView, which switches the
 * message row and, through setLine, the divider's color and height together. Every method first
 * asks ASMUtils for a handler; if one is returned, the call is handed to it and the rest of the
 * body is skipped.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.business.util.DeviceInfoUtil;

public class PayErrorView extends LinearLayout {

    public PayErrorView(Context context) {
        super(context);
        init();
    }

    /**
     * Horizontal row holding the icon and message; its visibility is how the error state is shown.
     */
    private LinearLayout mLinearLayout = null;

    private TextView mTextView = null;
    /**
     * Divider created by addLine; setLine recolors and resizes it, and does nothing while it is
     * null.
     */
    private View mLine = null;

    private void addLine() {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 2) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Added before the message row in init, so the divider always sits at the top; it starts 1
        // pixel tall in the divider color.
        mLine = new View(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mLine.setBackgroundColor(getResources().getColor(R.color.pay_ui_bg_divider));
        addView(mLine, params);
    }

    public void init() {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 1) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // One params object is used for both the row's own layout params and the addView call.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOrientation(VERTICAL);
        addLine();
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setGravity(Gravity.TOP);
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.setOrientation(HORIZONTAL);
        this.addView(mLinearLayout, params);

        SVGImageView svgImageView = new SVGImageView(getContext());
        svgImageView.setSvgPaintColor(getResources().getColor(R.color.pay_color_fa3535));
        svgImageView.setSvgSrc(R.raw.pay_draw_delete_icon, getContext());
        LayoutParams imgParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_12), getResources().getDimensionPixelOffset(R.dimen.DP_12));
        //svg下移3dp
        imgParams.topMargin = DeviceInfoUtil.getPixelFromDip(3.0F);
        svgImageView.setLayoutParams(imgParams);
        mLinearLayout.addView(svgImageView);

        mTextView = new TextView(getContext());
        LayoutParams labelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_3);
        mTextView.setTextAppearance(getContext(), R.style.pay_12_fa3535);
        mTextView.setMinLines(1);
        mLinearLayout.addView(mTextView, labelParams);
        // INVISIBLE rather than GONE keeps the row's height, so showing an error later does not
        // move the views around it.
        mLinearLayout.setVisibility(INVISIBLE);
    }

    public void setErrorViewShow(String errorMsg) {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 3) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 3).accessFunc(3, new Object[]{errorMsg}, this);
            return;
        }
        setErrorView(errorMsg, true);

    }

    public void setErrorViewGone() {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 4) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 4).accessFunc(4, new Object[0], this);
            return;
        }
        setErrorView("", false);
    }

    private void setErrorView(String errorMsg, boolean isShow) {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 5) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 5).accessFunc(5, new Object[]{errorMsg, new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Showing sets the line to the error color at 3 pixels and writes the message; calling it
        // again just replaces the text.
        if (isShow) {
            setLine(R.color.pay_color_fa3535, 3);
            mLinearLayout.setVisibility(VISIBLE);
            mTextView.setText(errorMsg);
        } else if (mLinearLayout.getVisibility() != INVISIBLE) {
            setLine(R.color.pay_ui_bg_divider, 1);
            mTextView.setText("");
            mLinearLayout.setVisibility(INVISIBLE);
        }
    }

    private void setLine(int color, int height) {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 6) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 6).accessFunc(6, new Object[]{new Integer(color), new Integer(height)}, this);
            return;
        }
        if (mLine == null) {
            return;
        }
        mLine.setBackgroundColor(getResources().getColor(color));
        // The height is written straight into the existing layout params as raw pixels, not dp.
        mLine.getLayoutParams().height = height;
    }

}
