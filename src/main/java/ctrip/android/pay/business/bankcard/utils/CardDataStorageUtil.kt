/*
 * Keeps what the user typed into the card form while the payment runs, so a reopened form is
 * filled again. needStoreData: keep it at all; needRemoveStoreData: it may be dropped (nothing
 * worth keeping was typed).
 */
package ctrip.android.pay.business.bankcard.utils

import ctrip.android.pay.business.viewmodel.BankCardPageModel

object CardDataStorageUtil {

    private var needStoreData = true
    private var needRemoveStoreData = true
    private var cardData: BankCardPageModel? = null

    fun setNeedStoreData(need: Boolean) {
        needStoreData = need
    }

    fun isNeedStoreData(): Boolean = needStoreData

    fun setNeedRemoveStoreData(need: Boolean) {
        needRemoveStoreData = need
    }

    fun isNeedRemoveStoreData(): Boolean = needRemoveStoreData

    fun saveCardData(data: BankCardPageModel?) {
        cardData = if (needStoreData) data else null
    }

    fun getCardData(): BankCardPageModel? = cardData

    /** Forgets the typed card data and resets both flags, when the cashier closes. */
    fun clearCardData() {
        cardData = null
        needStoreData = true
        needRemoveStoreData = true
    }
}
