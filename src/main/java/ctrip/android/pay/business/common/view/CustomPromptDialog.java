/*
 * A small prompt shown as a custom dialog view: a message and one button at the bottom. A tap on
 * the button closes the dialog that hosts this view, then calls the listener given to
 * setBottomSingleButtonClickListener.
 */
package ctrip.android.pay.business.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class CustomPromptDialog extends LinearLayout {
    private View.OnClickListener mBottomSingleButtonClickListener = null;

    public CustomPromptDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(20);
        setPadding(padding, padding, padding, dp(8));
        setMinimumWidth(dp(270));
    }

    /**
     * Shows the Alipay error message and a single button labelled buttonText; calling it again
     * replaces the earlier content.
     */
    public void addViewForAliPay(String message, String buttonText) {
        removeAllViews();
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView button = new TextView(getContext());
        button.setText(buttonText);
        button.setTextColor(Color.parseColor("#0086F6"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissHostDialog();
                if (mBottomSingleButtonClickListener != null) {
                    mBottomSingleButtonClickListener.onClick(v);
                }
            }
        });
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(button, buttonParams);
    }

    public void setBottomSingleButtonClickListener(View.OnClickListener listener) {
        this.mBottomSingleButtonClickListener = listener;
    }

    /**
     * Finds the dialog fragment whose window holds this view and dismisses it; nothing happens
     * when the view is not shown in one.
     */
    private void dismissHostDialog() {
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.getWindow() != null && dialog.getWindow().getDecorView() == getRootView()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                    return;
                }
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
