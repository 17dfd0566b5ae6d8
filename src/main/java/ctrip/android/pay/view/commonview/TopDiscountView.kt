/*
 * Builds a vertical stack of discount rows, one PayTypeDiscountItemView per model, with divider
 * lines between them. itemList keeps the rows in the same order as discountList, so a row can be
 * fetched by position. Row clicks go to the optional item listener with the fragment and that
 * row's model; rule clicks go to the rule listener. The model list is exposed through
 * IDiscountDisplayedView.
 */
package ctrip.android.pay.view.commonview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ctrip.android.pay.R
import ctrip.android.pay.view.iview.IDiscountDisplayedView
import ctrip.android.pay.view.listener.IDiscountRuleClickListener
import ctrip.android.pay.view.listener.OnDiscountItemClickListener
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment

class TopDiscountView(fragment: CtripServiceFragment, discountList: List<PayDiscountItemModelAdapter>, onItemClickListener: OnDiscountItemClickListener?, onRuleClickListener: IDiscountRuleClickListener, takeSpeendPrice: String): LinearLayout(fragment.context), IDiscountDisplayedView {
    var itemList: ArrayList<PayTypeDiscountItemView>? = null
    val discountList = discountList

    init {
        orientation = VERTICAL
        itemList = ArrayList()
        for((index, model) in discountList.withIndex()) {
            // fragment.context!! throws if the fragment has no context when the view is built.
            val view = PayTypeDiscountItemView(fragment.context!!, model)
            view.setBackgroundResource(R.drawable.pay_type_discount_item_selector)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(view)
            // Dividers go only between rows: three models give three rows and two lines.
            if (index < discountList.size-1) {
                DiscountUtils.addLineView(this)
            }
            // Only a model whose brandId is exactly LoanPay shows takeSpeendPrice as its subtitle.
            if (model.brandId == "LoanPay")  {
                view.setSubTitle(takeSpeendPrice)
            }
            view.setCheck(0)
            view.isEnabled = model.enabled
            view.setTakeSpendTemporaryRaise(model)
            view.setOnClickListener(OnClickListener {
                // The listener is nullable, so a row click does nothing when none was passed.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(fragment, it, model)
                }
            })
            view.setRuleClickListener (OnClickListener {
                onRuleClickListener.onClick(view, model)
            })
            itemList!!.add(view)
        }
    }

    fun addBottomView(view: View) {
        // A divider is always added first, which separates the bottom view from the last row.
        DiscountUtils.addLineView(this)
        addView(view)
    }

    fun getViewByIndex(index: Int): PayTypeDiscountItemView? {
        // itemList is always set in init, so this never returns null. An index outside 0 until
        // discountList.size throws instead.
        if (itemList != null){
            return itemList!![index]
        }
        return null
    }

    fun refreshView(index: Int) {
        getViewByIndex(index)
    }

    override fun getShowDiscountList(): List<PayDiscountItemModelAdapter> {
        return discountList
    }
}
