/*
 * The data the half-screen risk check (SMS code) of the cashier starts from: the request built
 * from the order (PaymentRiskProxy) and the sub-type of the pay type being verified, which is the
 * selected card when the card is used, otherwise the first other pay type in use.
 */
package ctrip.android.pay.view.utils

import ctrip.android.pay.business.risk.RiskCtrlProcProxy
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.risk.PaymentRiskProxy

object RiskManageHelper {

    @JvmStatic
    fun buildHalfRiskData(cacheBean: PaymentCacheBean): Pair<Any?, Any?> {
        val requestInfo = PaymentRiskProxy.buildRiskSubInfoFromRoutinePay(cacheBean)
        val card = cacheBean.cardViewPageModel?.selectCreditCard
        val subtypeInfo = if (cacheBean.selectPayType and BasicPayTypeEnum.Credit.value != 0 && card != null) {
            RiskCtrlProcProxy.buildRiskSubForRoutinePayCredit(card)
        } else {
            val payType = BasicPayTypeEnum.values().firstOrNull { it.value != 0 && cacheBean.selectPayType and it.value != 0 }
            RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(payType ?: BasicPayTypeEnum.NULL)
        }
        return Pair(requestInfo, subtypeInfo)
    }
}
