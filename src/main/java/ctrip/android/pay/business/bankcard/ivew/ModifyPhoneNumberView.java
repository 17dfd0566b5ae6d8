package ctrip.android.pay.business.bankcard.ivew;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

/** What ModifyPhoneNumberPresenter reports after asking to change a saved card's phone number. */
public interface ModifyPhoneNumberView {

    /** The card may be null when the route model had no page model. */
    void loadModifyNumberSuccess(CreditCardViewItemModel creditCardViewItemModel);

    void loadModifyNumberFail();
}
