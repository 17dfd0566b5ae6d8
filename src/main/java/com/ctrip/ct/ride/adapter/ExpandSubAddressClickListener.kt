/*
 * On click, refills the shared list with all of address.subAddress, tells the holder's subAddress
 * adapter to redraw and shows the up arrow instead of the down arrow;
 * CollapseSubAddressClickListener undoes this.
 */
package com.ctrip.ct.ride.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ctrip.ct.model.dto.CarServiceAddress
import com.hotfix.patchdispatcher.ASMUtils

class ExpandSubAddressClickListener(private val list: ArrayList<CarServiceAddress>, private val address: CarServiceAddress, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {




        override fun onClick(v: View) {
            if (ASMUtils.getInterface("71f72cd375e63323ad74d67f4e9c361f", 1) != null) {
                ASMUtils.getInterface("71f72cd375e63323ad74d67f4e9c361f", 1).accessFunc(1, arrayOf(v), this)
                return
            }
            list.clear()
            list.addAll(address.subAddress.toList())
            (holder as FuzzySearchAdapter.FuzzySearchHolder).subAddress.adapter?.notifyDataSetChanged()
            holder.arrowDownIv.visibility = View.GONE
            holder.arrowUpIv.visibility = View.VISIBLE
        }

}
