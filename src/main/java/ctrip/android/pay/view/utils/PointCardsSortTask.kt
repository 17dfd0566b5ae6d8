/*
 * Builds the point-card item list for a set of point rules on whichever thread runs it, then
 * signals completion through the shared semaphore. When an ASMUtils dispatcher is registered for
 * run, the call is handed to it through accessFunc and the body is skipped.
 */
package ctrip.android.pay.view.utils

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.model.PointRuleModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel
import java.util.concurrent.Semaphore

class PointCardsSortTask(
    private val pointRules: ArrayList<PointRuleModel>,
    private val cacheBean: PaymentCacheBean,
    private val cards: MutableList<PayPointCardItemModel>,
    private val semaphore: Semaphore
) : Runnable {

    override fun run() {
        if (ASMUtils.getInterface("12a5e439f13408d9484b177a572822b1", 1) != null) {
            ASMUtils.getInterface("12a5e439f13408d9484b177a572822b1", 1).accessFunc(1, arrayOf<Any?>(), this)
            return
        }
        // New items are appended without clearing cards, so any items already in it are sorted
        // along with them.
        pointRules.forEach {
            val cardsOfRule = DiscountUtils.lookForCardsByPointRule(it, cacheBean)
            // A null or empty result still adds one item that carries only the rule, so every rule
            // appears in the list at least once.
            if (cardsOfRule?.isNotEmpty() == true) {
                cardsOfRule.forEach { card ->
                    cards.add(PayPointCardItemModel().apply {
                        cardData = card
                        pointRule = it
                    })
                }
            } else {
                cards.add(PayPointCardItemModel().apply {
                    pointRule = it
                })
            }
        }

        // Cards come first, then rules without a card; each group ordered by the rule's sortNo
        cards.sortWith(
                compareBy ({ it.cardData == null }, { it.pointRule?.sortNo ?: 0 } )
        )
        // The semaphore is released only after the list is filled and sorted, so a thread waiting
        // on it sees the final order.
        semaphore.release()
    }
}
