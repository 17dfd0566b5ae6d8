/*
 * Shows a list of DebugItem rows in a RecyclerView. Each row is inflated from
 * debug_item_with_switch and filled by CorpDebugVH.bindView. A tap on a row goes to the optional
 * listener, together with the row's position. setData replaces the whole list and redraws every
 * row.
 */
package com.ctrip.ct.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R

class CorpDebugAdapter(context: Context, list: List<DebugItem>): RecyclerView.Adapter<CorpDebugVH>() {

    /**
     * The context is used only to get the inflater.
     */
    private var mContext: Context = context
    var mList: List<DebugItem> = list
    var listener: OnItemClickListener? = null
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    override fun getItemCount(): Int {
        return this.mList.size
    }

    fun setData(list: List<DebugItem>) {
        this.mList = list
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CorpDebugVH, position: Int) {
        // Positions outside the list are skipped, and their rows are left unbound.
        if (position >= 0 && position < mList.size) {
            holder.bindView(mList[position])
            holder.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    // The position is captured when the row is bound. It stays correct because
                    // setData rebinds every row.
                    listener?.onItemClick(holder.itemView, position)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorpDebugVH {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.debug_item_with_switch, parent, false)
        return CorpDebugVH(view)
    }
}
