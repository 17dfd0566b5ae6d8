/*
 * A notice shown as a custom dialog view on the pay page (cash pay, points guarantee, third-party
 * pay together with travel money): a title, an optional notice heading, the notice text, an
 * optional sub notice, and cancel / submit buttons whose clicks the caller handles.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.foundation.util.DeviceUtil;

/**
 * Builds its whole layout in code, top to bottom: title, heading, notice text, sub notice, then
 * one row of two buttons. Setters later change only text, visibility and the notice margins.
 */
public class PayNoticeDialog extends LinearLayout {

    private final TextView mTitle;
    private final TextView mTitleNotice;
    private final TextView mNoticeContent;
    private final TextView mSubNoticeContent;
    private final TextView mCancelBtn;
    private final TextView mSubmitBtn;

    public PayNoticeDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // One padding value, from getPixelFromDip(15f), is used throughout. Sides and the title's
        // top get all of it; the heading, notice and sub notice get half above them. Integer
        // division applies, so 45 px gives 22.
        int padding = DeviceUtil.getPixelFromDip(15f);
        mTitle = text(context, 17, Color.parseColor("#333333"));
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(padding, padding, padding, 0);
        mTitleNotice = text(context, 15, Color.parseColor("#333333"));
        mTitleNotice.setPadding(padding, padding / 2, padding, 0);
        // The heading and sub notice start hidden, so a dialog that never sets them shows only the
        // title, notice text and buttons.
        mTitleNotice.setVisibility(GONE);
        mNoticeContent = text(context, 14, Color.parseColor("#666666"));
        mNoticeContent.setPadding(padding, padding / 2, padding, 0);
        mSubNoticeContent = text(context, 12, Color.parseColor("#999999"));
        mSubNoticeContent.setPadding(padding, padding / 2, padding, 0);
        mSubNoticeContent.setVisibility(GONE);
        addView(mTitle);
        addView(mTitleNotice);
        // Height 0 with weight 1 lets the notice text fill whatever vertical space the other views
        // leave. The margin overload of setNoticeContent edits these same LayoutParams.
        addView(mNoticeContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mSubNoticeContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        mCancelBtn = text(context, 16, Color.parseColor("#666666"));
        // Both labels are the platform's cancel and OK strings. setSubmitBtnText can replace only
        // the OK label.
        mCancelBtn.setText(android.R.string.cancel);
        mSubmitBtn = text(context, 16, Color.parseColor("#099fde"));
        mSubmitBtn.setText(android.R.string.ok);
        // Width 0 with weight 1 on each button splits the row into equal halves, whatever their
        // text.
        for (TextView button : new TextView[]{mCancelBtn, mSubmitBtn}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding, 0, padding);
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A shared factory for every text view here: text size in sp and the given colour, nothing
     * else.
     */
    private static TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    public void setDialogTitle(String title) {
        mTitle.setText(title);
    }

    /** A heading above the notice text; hidden while empty. */
    public void setTitleNotice(String titleNotice) {
        mTitleNotice.setText(titleNotice);
        mTitleNotice.setVisibility(TextUtils.isEmpty(titleNotice) ? GONE : VISIBLE);
    }

    public void setNoticeContent(CharSequence content) {
        mNoticeContent.setText(content);
    }

    /** The notice text with its own top and bottom margin (pixels). */
    public void setNoticeContent(CharSequence content, int marginTop, int marginBottom) {
        mNoticeContent.setText(content);
        // The cast holds because the constructor added mNoticeContent to this LinearLayout with
        // LinearLayout.LayoutParams. setLayoutParams makes the new margins take effect.
        LayoutParams params = (LayoutParams) mNoticeContent.getLayoutParams();
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        mNoticeContent.setLayoutParams(params);
    }

    /** A small line under the notice text; hidden while empty. */
    public void setSubNoticeContent(CharSequence content) {
        mSubNoticeContent.setText(content);
        mSubNoticeContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void setSubmitBtnText(String text) {
        mSubmitBtn.setText(text);
    }

    public void setOnSubmitClickListener(View.OnClickListener listener) {
        // Neither button closes the dialog by itself; the listener decides what happens.
        mSubmitBtn.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }
}
