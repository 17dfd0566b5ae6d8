/*
 * Checks what was typed into the card form (for an SMS request or the submit) and returns it.
 */
package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder;
import ctrip.android.pay.business.viewmodel.BankCardPageModel;

public interface IVerifyCardInfoCallback {

    BankCardPageModel verifyCardInfos(boolean isFromSms, boolean isHasInputItems);

    SmsCodeViewHolder getSmsCodeViewHolder();
}
