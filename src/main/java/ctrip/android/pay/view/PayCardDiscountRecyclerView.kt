/*
 * Shows a vertical list of card discount rows whose count and content come from an outside
 * ItemBuilder. On construction the view sets a linear layout manager and a divider decoration.
 * setItemBuilder stores the builder, creates the adapter the first time it is called, and then
 * refreshes the list. The adapter inflates each row with a selector background, wraps it in a
 * holder that exposes the logo, name, subtitle and arrow views, and hands binding to the
 * ItemBuilder.
 */
package ctrip.android.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.view.commonview.decoration.SimpleDividerDecoration
import ctrip.business.util.DeviceInfoUtil

class PayCardDiscountRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle)
{
    init {
        this.layoutManager = LinearLayoutManager(context)
        // The dip values are converted to pixels, so the divider spacing scales with screen
        // density.
        addItemDecoration(SimpleDividerDecoration(
                1,
                DeviceInfoUtil.getPixelFromDip(54f),
                DeviceInfoUtil.getPixelFromDip(15.0f),
                getColor(R.color.pay_color_eeeeee)
        ))
    }

    private var mItemBuilder: ItemBuilder? = null

    fun setItemBuilder(builder: ItemBuilder?) {
        // A null builder is ignored: the previous builder stays in place and the list is not
        // refreshed.
        if (builder == null)
            return
        mItemBuilder = builder

        // The adapter is created only once. Later calls reuse it and only trigger a full refresh.
        if (this.adapter == null)
            this.adapter = Adapter()

        adapter?.notifyDataSetChanged()
    }

    inner class Adapter: RecyclerView.Adapter<Adapter.ItemHolder>() {
        override fun getItemCount(): Int {
            // The list shows zero rows until a builder has been set.
            return mItemBuilder?.getItemCount() ?: 0
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            mItemBuilder?.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val root = LayoutInflater.from(parent.context).inflate(
                    R.layout.pay_card_discount_item_layout, parent, false)

            root.setBackgroundResource(R.drawable.pay_type_discount_item_selector)

            return ItemHolder(root)
        }

        /**
         * Each view is looked up once per inflated row, so binding can set content without
         * searching the view tree again.
         */
        inner class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val svgLogo: SVGImageView = Views.findViewById(itemView, R.id.svg_pay_card_discount_item_logo)
            val tvCardName: TextView = Views.findViewById(itemView, R.id.tv_pay_card_discount_item_name)
            val tvSubtitle: TextView = Views.findViewById(itemView, R.id.tv_pay_card_discount_item_subtitle)
            val svgRightArrow: SVGImageView = Views.findViewById(itemView, R.id.tv_pay_card_discount_item_arrow)
        }
    }

    /**
     * Implementers supply the row count and fill each holder. The holder parameter is nullable
     * here, although the adapter always passes the holder it created.
     */
    interface ItemBuilder {
        fun getItemCount(): Int
        fun onBindViewHolder(holder: Adapter.ItemHolder?, position: Int)
    }
}
