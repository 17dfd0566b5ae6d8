/*
 * Checks what was typed into the card form (for an SMS request or the submit) and returns it.
 */
package ctrip.android.pay.business.bankcard.callback

import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.business.viewmodel.BankCardPageModel

interface IVerifyCardInfoCallback {

    /** null when the form is incomplete or wrong; isHasInputItems: the form shows input rows (the usual case). */
    fun verifyCardInfos(isFromSms: Boolean, isHasInputItems: Boolean = true): BankCardPageModel?

    fun getSmsCodeViewHolder(): SmsCodeViewHolder?
}
