package ctrip.android.pay.business.bankcard.callback;

import android.content.Context;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;

/** What the SMS-code presenter asks of the SMS-code row. */
public interface ISmsViewRole {

    void hideProgressCircle();

    /** Stops the resend countdown and enables the button again. */
    void resetCountdownImmediately();

    void startCountdown();

    void requestCardInputFocusIfNeeded();

    void clearSmsCode(boolean isClearReferenceCode);

    /** The bank refused the card (msg), so the page offers the bank's own help. */
    void associateWithBank(String msg, String bankCode);

    void showDiscountAlert(CharSequence msg, ArrayList<PDiscountInformationModel> discounts);

    Context getContext();
}
