/*
 * Texts of the foreign-card currency choice (DCC: pay in the card's currency, EDC: in the order's).
 */
package ctrip.android.pay.view.utils

import ctrip.android.pay.sender.cachebean.PaymentCacheBean

object BankCardUtil {

    /**
     * The notes the rate query sent with the currency choice (its display settings), one a line;
     * "" when there are none.
     */
    @JvmStatic
    fun initPayDCCEDCTips(cacheBean: PaymentCacheBean?): CharSequence {
        val settings = cacheBean?.paymentRateInfoModel?.payDisplaySettingsList ?: return ""
        return settings.mapNotNull { it?.itemValue }.filter { it.isNotBlank() }.joinToString("\n")
    }
}
