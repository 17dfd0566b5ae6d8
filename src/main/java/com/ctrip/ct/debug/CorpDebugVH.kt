/*
 * One row of the debug menu: the section header (shown when the row starts a section), the
 * title and, for on/off items, a switch showing the item's state.
 */
package com.ctrip.ct.debug

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R

class CorpDebugVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val section: TextView = itemView.findViewById(R.id.debug_item_section)
    private val title: TextView = itemView.findViewById(R.id.debug_item_title)
    private val switch: Switch = itemView.findViewById(R.id.debug_item_switch)

    fun bindView(item: DebugItem) {
        section.visibility = if (item.sectionName.isNullOrEmpty()) View.GONE else View.VISIBLE
        section.text = item.sectionName
        title.text = item.titleName
        switch.visibility = if (item.showSwitch) View.VISIBLE else View.GONE
        switch.isChecked = item.isSwitchChecked
        // the row handles the tap; the switch only shows the state
        switch.isClickable = false
    }
}
