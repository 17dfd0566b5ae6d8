/*
 * Lists feedback categories as single-choice text items, where tapping an item picks it and
 * tapping it again clears the choice. selectIndex holds the chosen position. Each click updates
 * it, rebinds every row through notifyDataSetChanged so only the chosen row is highlighted, and
 * reports the pair to the callback. setSelectedCallback must be called before any item is tapped,
 * because the click handler uses the lateinit callback. Each method first defers to an ASMUtils
 * handler when one is returned for its key and index.
 */
package ctrip.android.feedback.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.base.Config
import com.hotfix.patchdispatcher.ASMUtils

class FeedBackOpinionAdapter(private val mChoiceOptions: List<Pair<Int, String>>) :
    RecyclerView.Adapter<FeedBackOpinionAdapter.OpinionViewHolder>() {
    private lateinit var selectedCallback: FeedOpinionSelectedCallback
    /**
     * -1 means nothing is selected; any other value is a position in mChoiceOptions.
     */
    private var selectIndex = -1

    fun setSelectedCallback(selectedCallback: FeedOpinionSelectedCallback) {
        if (ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 1) != null) {
            ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 1)
                .accessFunc(1, arrayOf(selectedCallback), this)
            return
        }
        this.selectedCallback = selectedCallback
    }

    override fun onBindViewHolder(holder: OpinionViewHolder, position: Int) {
        if (ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 3) != null) {
            ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 3)
                .accessFunc(3, arrayOf(holder, position), this)
            return
        }
        holder.textView.text = mChoiceOptions[position].second
        val currentLanguage = Config.CURRENT_LANGUAGE
        // Languages whose code contains "ch" get 15dp text, and all others get 12dp.
        if (currentLanguage.contains("ch")) {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        } else {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }
        // Background and color are set in both branches, because a recycled holder would otherwise
        // keep the previous row's look.
        if (position == selectIndex) {
            holder.textView.setBackgroundResource(R.drawable.feedback_opinion_item_selected_bg)
            holder.textView.setTextColor(Color.parseColor("#0086F6"))
        } else {
            holder.textView.setBackgroundResource(R.drawable.feedback_opinion_item_bg)
            holder.textView.setTextColor(Color.parseColor("#666666"))
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ASMUtils.getInterface("4c2060501c19a1d3dbf69871c3863ce5", 1) != null) {
                    ASMUtils.getInterface("4c2060501c19a1d3dbf69871c3863ce5", 1)
                        .accessFunc(1, arrayOf(view), this)
                    return
                }
                // The callback receives Pair(-1, "") when a tap deselects; for example, tapping
                // position 2 twice reports mChoiceOptions[2] and then Pair(-1, "").
                var optionSelect = Pair(-1, "")
                if (selectIndex == position) {
                    selectIndex = -1
                } else {
                    selectIndex = position
                    optionSelect = mChoiceOptions[selectIndex]
                }
                // A full refresh is needed because the previously highlighted row, which could be
                // at any position, must also redraw as unselected.
                notifyDataSetChanged()
                selectedCallback.callback(optionSelect)
            }
        })
    }

    override fun getItemCount(): Int {
        if (ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 4) != null) {
            return ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 4)
                .accessFunc(4, arrayOfNulls(0), this) as Int
        }
        return mChoiceOptions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpinionViewHolder {
        if (ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 2) != null) {
            return ASMUtils.getInterface("468c8bc3ebb37d1d5bb288149e45df08", 2)
                .accessFunc(2, arrayOf<Any>(parent, viewType), this) as OpinionViewHolder
        }
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.feedback_opinion_item_layout, parent, false)
        return OpinionViewHolder(view)
    }

    interface FeedOpinionSelectedCallback {
        fun callback(selectModel: Pair<Int, String>)
    }

    /**
     * The option TextView is looked up once when the holder is created, so binding does not search
     * the view tree again.
     */
    class OpinionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView
            get() {
                if (ASMUtils.getInterface("f418a5552c7e9abdd15b56f6d3dc1fa1", 1) != null) {
                    return ASMUtils.getInterface("f418a5552c7e9abdd15b56f6d3dc1fa1", 1)
                        .accessFunc(1, arrayOfNulls(0), this) as TextView
                }
                return field
            }

        init {
            textView = itemView.findViewById<View>(R.id.item_feedback_option) as TextView
        }
    }
}
