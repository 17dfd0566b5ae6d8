/*
 * Decides whether a discount result should be shown: false when useType is empty, CASH_COUPON or
 * PAY_RANDOM_REDUCE, or when successBubbleMsg is empty.
 */
package ctrip.android.pay.business.task.impl.discount

import ctrip.foundation.util.StringUtil

object DiscountResultUtils {

    fun shouldShowDiscountResult(useType: String?, successBubbleMsg: String?): Boolean {
        return if(StringUtil.emptyOrNull(useType) || useType == "CASH_COUPON" || useType == "PAY_RANDOM_REDUCE" || StringUtil.emptyOrNull(successBubbleMsg)) {
            false
        } else {
            true
        }
    }
}
