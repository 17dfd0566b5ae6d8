/*
 * The mini pay password dialog (gift cards, travel tickets, H5 mini pay): a dimmed overlay with a
 * panel at the bottom holding a cancel button, the title and a PasswordInputView. The hint is the
 * input view's description, its bottom button is forget-password, and a complete entry is handed
 * to commitPassword.
 */
package ctrip.android.pay.business.verify.password;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback;
import ctrip.android.pay.business.risk.verify.pwd.PasswordInputView;

/**
 * Builds its whole view in code, with no layout file. The cancel, forget-password and complete
 * handlers read mPasswordInputCallback only when they fire, so a callback set after the view is
 * built still receives them.
 */
public class GiftCardMiniPayDialog extends MiniPayAbstractDialog {
    /**
     * The arguments key under which newInstance stores the caller's request code.
     */
    private static final String KEY_REQUEST_CODE = "requestCode";
    /**
     * Set in onCreateView and cleared in onDestroyView. While there is no view, cleanPassword and
     * showSoftKeyboard do nothing.
     */
    private PasswordInputView mPasswordInputView = null;

    /**
     * @param requestCode the caller's code for this dialog, kept in the arguments
     */
    public static GiftCardMiniPayDialog newInstance(int requestCode) {
        // The request code goes into the arguments Bundle rather than a field because a fragment's
        // arguments are restored when the system re-creates the fragment.
        GiftCardMiniPayDialog dialog = new GiftCardMiniPayDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_REQUEST_CODE, requestCode);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // ARGB colour: black at alpha 0x99 (153 of 255, about 60%), which dims the page behind the
        // panel.
        root.setBackgroundColor(Color.parseColor("#99000000"));
        // Touches on the dimmed part must not reach the page below.
        root.setClickable(true);

        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout titleRow = new LinearLayout(inflater.getContext());
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels. At a density of 3.0 this is 48 px; the int cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleRow.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(inflater.getContext());
        cancel.setText(R.string.cancel);
        cancel.setTextColor(Color.parseColor("#0086F6"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Cancel only reports to the callback and leaves the dialog in place. Unlike the back key,
        // it does not remove the dialog, so the callback must close it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordInputCallback != null) {
                    mPasswordInputCallback.cancel();
                }
            }
        });
        titleRow.addView(cancel);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.pay_mini_pay_title);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title all the row's width left after the cancel text.
        // The title is centred in that space, not across the full screen width.
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(titleRow);

        mPasswordInputView = new PasswordInputView(inflater.getContext());
        // mHint is read once, when the view is built, so a later setHint does not change the shown
        // description.
        mPasswordInputView.setDescription(mHint);
        mPasswordInputView.setBottomText(getString(R.string.pay_forget_password));
        mPasswordInputView.setOnClickBottomButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordInputCallback != null) {
                    mPasswordInputCallback.forgetPassword();
                }
            }
        });
        // The entered digits are not cleared after commitPassword. To let the user retry, the
        // caller must call cleanPassword.
        mPasswordInputView.setPasswordCompleteCallback(new IPayContentCallback() {
            @Override
            public void onCallback(String content) {
                if (mPasswordInputCallback != null) {
                    mPasswordInputCallback.commitPassword(content);
                }
            }
        });
        panel.addView(mPasswordInputView);

        // The root fills the screen and catches touches, while Gravity.BOTTOM pins the
        // wrap-content panel to the bottom edge.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while the input view still exists, before the view is released and
        // super tears it down.
        if (mPasswordInputView != null) {
            mPasswordInputView.hideKeyboard();
        }
        mPasswordInputView = null;
        super.onDestroyView();
    }

    @Override
    public void cleanPassword() {
        // Called by the owner of the dialog, for example after a wrong password. It is a no-op
        // before the view is built and after it is destroyed.
        if (mPasswordInputView != null) {
            mPasswordInputView.clearPassword();
        }
    }

    @Override
    protected void showSoftKeyboard() {
        // Called from the base class's onResume and from setShowSoftKeyboard. Because of the null
        // check, a call made before onCreateView does nothing.
        if (mPasswordInputView != null) {
            mPasswordInputView.showKeyboard();
        }
    }
}
