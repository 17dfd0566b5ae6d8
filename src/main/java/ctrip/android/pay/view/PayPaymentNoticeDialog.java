/*
 * The full payment notice (an announcement from the pay server, e.g. a bank's maintenance),
 * shown as a custom dialog view; its button closes the dialog fragment it was shown in (by tag).
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.foundation.util.DeviceUtil;

/**
 * A vertical white panel with a scrolling notice text above a centred OK button; the notice itself
 * is set afterwards through setTvPaymentNoticeContent.
 */
public class PayPaymentNoticeDialog extends LinearLayout {

    private final TextView mTvPaymentNoticeContent;

    public PayPaymentNoticeDialog(Context context, final FragmentManager fragmentManager, final String tag) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 15 dp in pixels, used on all four sides of the notice text and above and below the
        // button.
        int padding = DeviceUtil.getPixelFromDip(15f);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        mTvPaymentNoticeContent = new TextView(context);
        mTvPaymentNoticeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvPaymentNoticeContent.setTextColor(Color.parseColor("#333333"));
        mTvPaymentNoticeContent.setPadding(padding, padding, padding, padding);
        scrollView.addView(mTvPaymentNoticeContent);
        // The scroll view has a fixed height of 240 dp, so a long notice scrolls inside it and the
        // button stays visible, while a short one leaves blank space below the text.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(240f)));

        TextView close = new TextView(context);
        close.setText(android.R.string.ok);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setTextColor(Color.parseColor("#099fde"));
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, padding, 0, padding);
        // The button only removes the fragment registered under tag in fragmentManager, so tag
        // must be the one the dialog was shown with or the tap closes nothing.
        close.setOnClickListener(v -> CtripFragmentExchangeController.removeFragment(fragmentManager, tag));
        addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier text and can be called at any time after construction.
     */
    public void setTvPaymentNoticeContent(String content) {
        mTvPaymentNoticeContent.setText(content);
    }
}
