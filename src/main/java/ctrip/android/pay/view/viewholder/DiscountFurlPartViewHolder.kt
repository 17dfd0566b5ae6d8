/*
 * Builds the collapsed discount section of the payment page. initView runs creaetView, which
 * counts all discounts, picks the rows to show and asks discountPresenter for a TopDiscountView;
 * that view is kept in topDiscountView and returned by getView. allDiscountSize must be set before
 * createTopDiscountView runs, because createLookView reads it to decide whether to add the "look"
 * footer. A click listener passed to the presenter records the tapped row for getClickedItemView.
 */
package ctrip.android.pay.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.commonview.TopDiscountView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment

/**
 * add discount 部分显示
 */
class DiscountFurlPartViewHolder(val isAmountChange: Boolean,
                                 val payFragment: CtripServiceFragment?,
                                 val cacheBean: PaymentCacheBean,
                                 val discountPresenter: DiscountPresenter,
                                 val data: DiscountCacheModel,
                                 val showList: List<PayDiscountItemModelAdapter>?,
                                 val showNum: Int = data.showRecommendNum
) : PayBaseDiscountViewHolder(payFragment, data){

    var allDiscountSize = 0
    var topDiscountView: TopDiscountView? = null
    /**
     * Set only by the click listener in createTopDiscountView; null until a row is tapped.
     */
    var mClickedItemView: PayTypeDiscountItemView? = null

    private fun creaetView(title: String): View? {
        // A non-null empty list is traced and yields no view, but a null list falls through and is
        // still passed on to the presenter.
        if (showList != null && showList.isEmpty()) {
            PaymentUtil.logTraceOrdinary("showRecommendListNull", cacheBean.orderInfoModel?.orderID.toString(), "")
            return null
        }
        // pay type 0 counts the gift card part into the discount total
        allDiscountSize = DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)
        // With a single entry that is a DiscountSupportBrand, the list is re-filtered against the
        // amount still to pay. An empty or null result falls back to the original list. A disabled
        // entry is passed as isOneUnUse = true.
        if (showList != null && showList.size == 1) {
            val referenceModel = showList[0]
            val onlyOneShowList = if (referenceModel is DiscountSupportBrand) {
                DiscountUtils.getShowDiscountList(showList.toMutableList(), cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue, cacheBean)
            } else {
                null
            }
            topDiscountView = createTopDiscountView(if (onlyOneShowList.isNullOrEmpty()) showList else onlyOneShowList!!, title, !referenceModel.enabled)
            return  topDiscountView
        }
        // Otherwise only the first showNum entries are shown. The toast fires only when the amount
        // changed and part of the discount list is unusable at the new amount.
        val oldShowList = DiscountUtils.getTopShowListByNum(showList?.toMutableList(), showNum)
        topDiscountView = createTopDiscountView(oldShowList, title)
        if (isAmountChange && DiscountUtils.isPartUnavailable(data.showDiscountList, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_part_unused)
        }
        return topDiscountView
    }

    private fun createLookView(title: String): View? {
        // The footer appears only when there are more discounts than shown rows. For example, with
        // 5 discounts and showNum 3 it shows the count 5; with 3 and 3 it returns null.
        return if (allDiscountSize > showNum) {
            val addView = LayoutInflater.from(payFragment?.context).inflate(R.layout.pay_discount_look_item, null)
            val discountLookTV = addView.findViewById(R.id.tv_pay_discount_look_text) as TextView
            data.currentDiscountModel?.let { discountModel ->
                if (cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue < discountModel.availableMinAmount) {
                    discountLookTV.text = String.format(getString(R.string.pay_discount_look_title2), allDiscountSize);
                } else {
                    discountLookTV.text = String.format(getString(R.string.pay_discount_look_title), allDiscountSize);
                }
            } ?: let {
                discountLookTV.text = String.format(title, allDiscountSize)
            }
            addView
        } else{
            null
        }
    }

    private fun createTopDiscountView(showList: List<PayDiscountItemModelAdapter>?, title: String, isOneUnUse: Boolean = false): TopDiscountView? {
        val topDiscountHolder = discountPresenter.getTopDiscountView(fragment,
                allDiscountSize,
                cacheBean,
                showList,
                createLookView(title),
                object : IDiscountRuleClickListener {
                    override fun onClick(view: View?, itemModel: IPayDiscountItemModel?) {
                        // The listener only records the view; a view that is not a
                        // PayTypeDiscountItemView is stored as null.
                        mClickedItemView = view as? PayTypeDiscountItemView
                    }
                },
                isOneUnUse)
        // A null view from the presenter is only traced, and null is returned to the caller.
        if (topDiscountHolder == null) {
            PaymentUtil.logTraceOrdinary("topDiscountViewNull", cacheBean.orderInfoModel?.orderID.toString(), "")
        }
        return topDiscountHolder
    }

    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return mClickedItemView
    }

    override fun getView(): View? {
        return topDiscountView
    }

    override fun initView(): View? {
        return creaetView(getString(R.string.pay_discount_look_title))
    }

    override fun refreshView() {
        //do nothing
    }
}
