/*
 * The service-type tabs of the add-car panel (one per car category): the category's name and
 * how many products it has; the checked category is highlighted. A tap reports the position.
 */
package com.ctrip.ct.ride.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R
import com.ctrip.ct.model.dto.CarBean

/**
 * context supplies views and colors for every row, and data changes only through setData.
 */
class RideCarServiceAdapter(private val context: Context, private var data: List<CarBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Swaps the list reference without notifying, so rows keep their old content until a notify
     * call.
     */
    fun setData(list: List<CarBean>) {
        data = list
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(context)
        // 12dp in whole pixels, with half of it as vertical padding, e.g. 24px and 12px at density
        // 2.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        view.setPadding(pad, pad / 2, pad, pad / 2)
        view.gravity = Gravity.CENTER
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        val view = holder.itemView as TextView
        // A positive count is appended in parentheses, e.g. "Express (3)"; zero or less shows the
        // name alone.
        view.text = if (bean.count > 0) "${bean.name} (${bean.count})" else bean.name
        // A checked category gets the highlight color, and every other one the default text color.
        view.setTextColor(context.resources.getColor(
            if (bean.checked) R.color.multi_thread_car_selected_color else R.color.text_color_default))
        // adapterPosition is read at tap time, so it stays right if rows move without a rebind.
        view.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }
}
