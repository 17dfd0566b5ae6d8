/*
 * Mutable data holder with no logic of its own: agreement titles, request and order identifiers,
 * tips and two flags, each starting empty, zero or false until a caller sets it.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import ctrip.business.ViewModel

class SaveCardViewModel : ViewModel() {
    var ctripQuickPayAgreementTitle: String = ""
    var bankQuickPayAgreementTitle: String = ""
    var bustype: Int = 0
    var requestid: String = ""
    var orderid: Long = 0
    var bankAgreementID: String = ""
    var realNameTips: String = ""
    var defaultSaveCard = false
    var isFirstOrderDiscount = false
}
