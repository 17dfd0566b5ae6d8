/*
 * Shows the collapsed see-all row of the payment discount section. initView builds a
 * DiscountFurlAllView whose title carries the discount count and wires its tap to the discount
 * list page. It applies the alternate style only if setVIPExperiment(true) was called beforehand.
 * It then picks the look text and any toast by comparing the amount still to pay with the selected
 * or listed discounts. getView returns null until initView has run.
 */
package ctrip.android.pay.view.viewholder

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.setSize
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.DiscountFurlAllView
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.base.component.CtripServiceFragment

class DiscountFurlAllViewHolder(val isAmountChange: Boolean, val payTypeCallback: IPayTypeCallback, val payFragment: CtripServiceFragment?, val cacheBean: PaymentCacheBean, val discountPresenter: DiscountPresenter, val data: DiscountCacheModel) : PayBaseDiscountViewHolder(payFragment, data) {
    private var view: DiscountFurlAllView? = null
    private var mVIPExp = false

    /**
     * Needs a fragment with a context, since a null fragment or context throws at the !!. The size
     * is read once, so the title and the click handler both use the count from build time.
     */
    private fun creaetView(title: String): View? {
        val size = getSize()
        view = DiscountFurlAllView(payFragment?.getContext()!!, String.format(title, size))
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The amount still to pay and the selectPayType check are read when the row is
                // tapped, not when it is built.
                discountPresenter.go2DiscountListPage(payFragment, cacheBean, size, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue, cacheBean.selectPayInfo.selectPayType == 0)
            }
        })
        if (mVIPExp)
            setViewStyle(view!!)
        // A previously chosen discount takes priority and returns early without any toast. For
        // example, with 50 still to pay and an availableMinAmount of 100, the second look title is
        // used.
        if (data.getCurrentDiscountModel() != null) {//表示之前选中了优惠
            if (cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue < data.getCurrentDiscountModel()!!.availableMinAmount) {
                view?.setLookText(String.format(getString(R.string.pay_discount_look_title2), size))
            } else {
                view?.setLookText(String.format(getString(R.string.pay_discount_look_title), size))
            }
            return view
        }
        // Only reached when no discount is selected; if every listed discount is unusable for the
        // current amount, the second look title is shown.
        if (DiscountUtils.isAllUnavailable(data.getShowDiscountList(), cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            if (isAmountChange) {
                DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_all_unused)
            }
            view?.setLookText(String.format(getString(R.string.pay_discount_look_title2), size))
            return view
        }
        // When only some discounts are unusable, the row keeps the title from construction and a
        // toast appears only after an amount change.
        if (isAmountChange && DiscountUtils.isPartUnavailable(data.getShowDiscountList(), cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
            DiscountUtils.showToastInUiThread(R.string.pay_discount_amount_part_unused)
        }
        return view
    }

    /**
     * The count depends on whether selectPayType is 0, the same flag passed to the list page.
     */
    private fun getSize(): Int {
        return DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)
    }

    private fun setViewStyle(lookView: DiscountFurlAllView) {
        val look = lookView.lookTextView
        look.setTextColor(getColor(R.color.pay_color_666666))
        look.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)

        val lookBtn = lookView.lookBtn
        lookBtn.setTextColor(getColor(R.color.pay_color_999999))
        lookBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        lookBtn.setSize(RelativeLayout.LayoutParams.WRAP_CONTENT to RelativeLayout.LayoutParams.WRAP_CONTENT)
        lookBtn.setBackgroundColor(Color.TRANSPARENT)

        // Moves the button off the right edge so it sits left of the arrow icon, which is then
        // made visible; the move is skipped if the button's layout params are not RelativeLayout
        // ones.
        var params: RelativeLayout.LayoutParams? = lookBtn.getLayoutParams() as? RelativeLayout.LayoutParams
        if (params != null) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.LEFT_OF, R.id.svg_pay_discount_look)
            params.rightMargin = 0
        }

        lookView.svgRightArrow.setVisibility(View.VISIBLE)
    }

    fun setVIPExperiment(vipExp: Boolean) {
        mVIPExp = vipExp
    }


    override fun getView(): View? {
        return view
    }

    override fun initView(): View? {
        return creaetView(getString(R.string.pay_discount_look_title))
    }

    override fun refreshView() {

    }

    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return null
    }
}
