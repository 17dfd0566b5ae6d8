package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.business.viewmodel.BankCardPageModel;

/** What the SMS-code row asks of its presenter. */
public interface IPaySmsCodePresenter {

    /** The code the user had is no longer valid: forget the reference of the sent code. */
    void clearReferenceIDCallback();

    void sendVerifyCodeCallback(BankCardPageModel bankCardPageModel);
}
