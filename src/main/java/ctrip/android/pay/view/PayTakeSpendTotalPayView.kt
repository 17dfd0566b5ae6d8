/*
 * The take-spend (pay later, list code 12) row of the cashier's pay-type list. addTotalPayView fills
 * the given pay_type_item row like the other rows (icon, name, activity tag and tip, tag 12); when
 * take-spend can't pay this order the row is dimmed with the server's reason and keeps its own
 * click (a toast of that reason), which getIsSetClick reports so the cashier adds no selection
 * listener.
 */
package ctrip.android.pay.view

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import ctrip.android.pay.R
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeViewHolder

class PayTakeSpendTotalPayView(private val activity: Activity?, private val cacheBean: PaymentCacheBean,
                               private val itemView: RelativeLayout) {

    private var isSetClick = false

    fun addTotalPayView() {
        val takeSpend = cacheBean.takeSpendViewModel ?: return
        val context = activity ?: itemView.context
        itemView.findViewById<View>(R.id.samsungPayUnionQuickIcon)?.visibility = View.GONE
        // A logo colour of 0 draws the take-spend logo as a plain drawable.
        isSetClick = PayTypeViewHolder(itemView).buildRLThirdPayType(context.getString(R.string.pay_take_spend), 0,
                R.drawable.pay_business_take_spend_logo, takeSpend.takeSpendActivityTitle, takeSpend.takeSpendActivityContent,
                12, !takeSpend.info.isCanUse, takeSpend.info.unUseToast)
    }

    fun getIsSetClick(): Boolean = isSetClick
}
