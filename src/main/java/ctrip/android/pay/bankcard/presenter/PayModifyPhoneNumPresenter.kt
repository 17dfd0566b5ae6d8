/*
 * Given to the phone-number row of the ordinary card form: the used-card second-route model built
 * from the cache bean and the card whose bank-reserved phone number the user may change (the
 * request itself goes through ModifyPhoneNumberPresenter).
 */
package ctrip.android.pay.bankcard.presenter

import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel

class PayModifyPhoneNumPresenter(
    val cardSecondRouteModel: CardSecondRouteModel?,
    val creditCardViewItemModel: CreditCardViewItemModel?
)
