/*
 * Base of the mini pay password dialogs: a fragment laid over the page (added to the activity's
 * content view) that reports the entered password, a forget-password tap and a cancel through
 * PasswordInputCallback. It keeps the hint, the back policy and whether the soft keyboard opens
 * when it shows. The back key does nothing when not backable; otherwise OnDialogBackListener is
 * asked first and, unless it returns true (handled), the dialog removes itself.
 */
package ctrip.android.pay.business.verify.password;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

public abstract class MiniPayAbstractDialog extends Fragment {
    protected PasswordInputCallback mPasswordInputCallback = null;
    protected OnDialogBackListener mOnDialogBackListener = null;
    protected String mHint = "";
    protected boolean mBackable = true;
    /** Whether the keyboard opens each time the dialog resumes. */
    protected boolean mShowSoftKeyboard = true;

    public void setPasswordInputCallback(PasswordInputCallback callback) {
        this.mPasswordInputCallback = callback;
    }

    public void setOnDialogBackListener(OnDialogBackListener listener) {
        this.mOnDialogBackListener = listener;
    }

    public void setHint(String hint) {
        this.mHint = hint == null ? "" : hint;
    }

    public void setBackable(boolean backable) {
        this.mBackable = backable;
    }

    /**
     * Opens the keyboard at once when the dialog is already shown, otherwise when it resumes.
     */
    public void setShowSoftKeyboard(boolean show) {
        this.mShowSoftKeyboard = show;
        if (show && getView() != null) {
            showSoftKeyboard();
        }
    }

    /** Empties the entered password. */
    public abstract void cleanPassword();

    protected abstract void showSoftKeyboard();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackKey();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShowSoftKeyboard) {
            showSoftKeyboard();
        }
    }

    private void onBackKey() {
        if (!mBackable) {
            return;
        }
        if (mOnDialogBackListener != null && mOnDialogBackListener.onCancel()) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(getParentFragmentManager(), this);
    }

    public interface PasswordInputCallback {
        /** The whole password, once all its digits are entered. */
        void commitPassword(String password);

        void forgetPassword();

        /** The dialog's own cancel button. */
        void cancel();
    }

    public interface OnDialogBackListener {
        /** @return true when the back key is handled and the dialog must stay */
        boolean onCancel();
    }
}
