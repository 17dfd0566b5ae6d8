/*
 * On click, cuts the shared list back to the first six entries of address.subAddress, redraws the
 * holder's subAddress adapter and shows the down arrow instead of the up one, reversing
 * ExpandSubAddressClickListener.
 */
package com.ctrip.ct.ride.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ctrip.ct.model.dto.CarServiceAddress
import com.hotfix.patchdispatcher.ASMUtils

class CollapseSubAddressClickListener(private val list: ArrayList<CarServiceAddress>, private val address: CarServiceAddress, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {




        override fun onClick(v: View) {
            if (ASMUtils.getInterface("1cafa55f341132bdb63a2e1e2f245276", 1) != null) {
                ASMUtils.getInterface("1cafa55f341132bdb63a2e1e2f245276", 1).accessFunc(1, arrayOf(v), this)
                return
            }
            list.clear()
            // The range 0..5 is inclusive, taking indices 0 to 5, so subAddress must hold at least
            // six entries.
            list.addAll(address.subAddress.sliceArray(0..5).toList())
            (holder as FuzzySearchAdapter.FuzzySearchHolder).subAddress.adapter?.notifyDataSetChanged()
            holder.arrowDownIv.visibility = View.VISIBLE
            holder.arrowUpIv.visibility = View.GONE
        }

}
