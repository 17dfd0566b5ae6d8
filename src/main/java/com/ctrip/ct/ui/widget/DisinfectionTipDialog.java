/*
 * Builds a one-button notice dialog that shows a message and a time text. createAlert is called on
 * an existing instance but builds and returns a separate dialog with the ios_confirm_style theme,
 * and the caller must show that returned dialog. Each method first gives ASMUtils a chance to
 * supply a replacement keyed by the class string and index.
 */
package com.ctrip.ct.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ibu.localization.Shark;
import com.hotfix.patchdispatcher.ASMUtils;

public class DisinfectionTipDialog extends Dialog {
    public DisinfectionTipDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 1) != null) {
            ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Back uses cancel, so cancel listeners fire; the OK button only dismisses.
        cancel();
    }

    public DisinfectionTipDialog createAlert(final Context context, String message, String time) {
        if (ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 2) != null) {
            return (DisinfectionTipDialog) ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 2).accessFunc(2, new Object[]{context, message, time}, this);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The new dialog, not this, is configured and returned.
        final DisinfectionTipDialog dialog = new DisinfectionTipDialog(context, R.style.ios_confirm_style);
        // Inflated with no parent; the size comes from the params given to setContentView below.
        View layout = inflater.inflate(R.layout.layout_disinfection_tip_dialog, null);
        Button okBtn = layout.findViewById(R.id.confirm_btn);
        // The button label is fetched from Shark by key, so it follows the app's current language.
        okBtn.setText(Shark.getString("key.corp.text.base.know"));
        okBtn.setOnClickListener(view -> {
            if (ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 3) != null) {
                ASMUtils.getInterface("24ac146d771125d71e9e0dd15d92ad12", 3).accessFunc(3, new Object[]{dialog, view}, null);
                return;
            }
            dialog.dismiss();
        });
        okBtn.setBackgroundResource(R.drawable.ios_confirm_single_btn_select);
        View cancelBtn = layout.findViewById(R.id.cancel_btn);
        // The cancel button and the divider are hidden, leaving okBtn as the only action; that is
        // why it gets the single-button background above.
        cancelBtn.setVisibility(View.GONE);
        View line = layout.findViewById(R.id.single_line);
        line.setVisibility(View.GONE);
        // This id comes from the com.ctrip.ct.http R class, not the app's own.
        TextView tvTitle = layout.findViewById(com.ctrip.ct.http.R.id.tv_content);
        tvTitle.setText(message);
        TextView tvTime = layout.findViewById(R.id.tv_time);
        tvTime.setText(time);
        // The width is fixed at 272 dp converted to pixels, and the height wraps the message and
        // time text.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ConvertUtils.dipToPx(272), ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    public DisinfectionTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
