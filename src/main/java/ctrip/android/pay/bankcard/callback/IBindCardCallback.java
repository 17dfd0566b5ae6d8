package ctrip.android.pay.bankcard.callback;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

/** The card page bound a new card. */
public interface IBindCardCallback {

    void onBindCardSuccess(CreditCardViewItemModel creditCardViewItemModel);

    /** Whether the user chose to pay partly with the card's points. */
    boolean getIsPointChecked();
}
