/*
 * A PROGRESS variant of the base dialog. It keeps the base argument reading, window setup and
 * cancel rules, but replaces the content with a spinner on a translucent black panel, plus a line
 * of text when mContentTxt is set. On cancel it runs the base notifications and then the
 * single-button callback with the tag.
 */
package ctrip.base.component.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A waiting dialog: a spinner with an optional text; cancelling it runs the single-button callback. */
public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    public String mBussinessCode;

    public static CtripProcessDialogFragmentV2 getInstance(Bundle bundle) {
        CtripProcessDialogFragmentV2 fragment = new CtripProcessDialogFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set before onCreate, this text beats the builder's dialogContext; once the dialog view is
     * built, a later call does not change what is shown.
     */
    public void setContentText(String text) {
        this.mContentTxt = text;
    }

    @Override
    protected View createContentView() {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        layout.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        if (!TextUtils.isEmpty(mContentTxt)) {
            TextView text = new TextView(requireContext());
            text.setText(mContentTxt);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        return layout;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        // The base onCancel does not call the single callback, so back or an outside tap reaches
        // it only through this call.
        if (singleDialogFragmentCallBack != null) {
            singleDialogFragmentCallBack.onSingleBtnClick(mTag);
        }
    }
}
