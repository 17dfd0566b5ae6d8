/*
 * Builds the account-card label from cacheBean.myAccountInfo.name and the pay types in
 * cacheBean.supportPayList, checked through PayUtil.isSupportPayType. getMyAccountPartText
 * forwards to an ASMUtils dispatcher when one is registered.
 */
package ctrip.android.pay.view.utils

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil

object MyAccountUtil {

    /**
     *  生成卡描述文字
     */
    fun getMyAccountPartText(cacheBean: PaymentCacheBean?): String {
        if (ASMUtils.getInterface("250029dae1c62a9e62b2fb5a64d1a969", 1) != null) {
            return ASMUtils.getInterface("250029dae1c62a9e62b2fb5a64d1a969", 1)
                    .accessFunc(1, arrayOf<Any?>(cacheBean), this) as String
        }
        var myAccountString = ""
        // A null cacheBean or myAccountInfo, or neither type supported, leaves an empty string.
        // Both types give 银行卡, only type 1 gives 信用卡, and only type 2 gives 储蓄卡, each after the
        // quoted name.
        if (cacheBean != null && cacheBean.myAccountInfo != null) {
            val supportDebitPayType = PayUtil.isSupportPayType(2, cacheBean.supportPayList)
            val supportCreditPayType = PayUtil.isSupportPayType(1, cacheBean.supportPayList)
            if (supportCreditPayType && supportDebitPayType) {
                myAccountString = "“" + cacheBean.myAccountInfo.name + "”的银行卡"
            } else if (supportCreditPayType) {
                myAccountString = "“" + cacheBean.myAccountInfo.name + "”的信用卡"
            } else if (supportDebitPayType) {
                myAccountString = "“" + cacheBean.myAccountInfo.name + "”的储蓄卡"
            }
        }
        return myAccountString
    }

}
