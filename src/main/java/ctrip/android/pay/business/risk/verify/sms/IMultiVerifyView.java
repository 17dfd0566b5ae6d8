package ctrip.android.pay.business.risk.verify.sms;

import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment;
import ctrip.android.pay.business.fragment.view.PayHalfScreenView;

/** The half-screen page where the user types an SMS code, as its presenter sees it. */
public interface IMultiVerifyView {

    /** The code input, its resend button and its OK button. */
    SecondaryVerifyInputView getContentView();

    /** The half-screen frame around it (title bar, bottom button). */
    PayHalfScreenView getRootView();

    PayBaseHalfScreenFragment getFragment();

    /** The code the user typed, when the page keeps it as its tag. */
    String getTag();

    /** Shows (true) or hides the spinner on the resend button while a code is being sent. */
    void smsLoading(boolean loading);

    /** Closes the page; withAnimation: it slides out. */
    void remove(boolean withAnimation);
}
