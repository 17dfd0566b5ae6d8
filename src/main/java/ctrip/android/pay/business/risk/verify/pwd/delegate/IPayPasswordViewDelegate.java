package ctrip.android.pay.business.risk.verify.pwd.delegate;

import ctrip.android.pay.foundation.listener.LoadingProgressListener;
import ctrip.base.component.dialog.CtripDialogHandleEvent;

/** The pay-password input, as the password page drives it. */
public interface IPayPasswordViewDelegate {

    void clearPassword();

    /** Shows the view's own spinner while the password is checked; null when it has none. */
    LoadingProgressListener getLoadingListener();

    void hideKeyboard();

    void setBottomText(String text);

    void setDescription(String description);

    void setDescriptionShow(boolean isShow);

    void setLoadingText(String text);

    void setOnBackClickListener(CtripDialogHandleEvent listener);

    void showErrorMessage(String errorMessage);

    void showKeyboard();
}
