/*
 * Checks the card page's SMS code before a submit.
 */
package ctrip.android.pay.business.bankcard.presenter;

import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder;

public interface ICardSmsVerifyPresenter {

    boolean smsHandle(SmsCodeViewHolder holder);

    void hideSoftInputFromWindow();
}
