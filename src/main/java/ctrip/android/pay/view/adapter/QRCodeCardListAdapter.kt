/*
 * Shows the user's payment cards in a RecyclerView, adds one extra row for adding a card, and
 * sends taps on either kind of row to the supplied QRCardItemClickListener. getItemCount reserves
 * the extra slot. onBindViewHolder picks the row kind by comparing the position with the list
 * size. The inner holder then fills a fixed-height row built in onCreateViewHolder. Every method
 * first asks ASMUtils.getInterface for an object under its own key and index; if one is returned,
 * accessFunc gets the index, arguments and receiver, and the local body is skipped.
 */
package ctrip.android.pay.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.util.setBankLogo

import java.util.ArrayList

/**
 * payTypeList is read by position on every bind, so it must not change unless the adapter is
 * notified. bankIconUrl is passed unchanged to setBankLogo for every card row.
 */
class QRCodeCardListAdapter(
    private var payTypeList: ArrayList<QRCardInfoModel>,
    private val bankIconUrl: String, private val clickListener: QRCardItemClickListener
) : RecyclerView.Adapter<QRCodeCardListAdapter.PayTypeItemViewHolder>() {
    override fun getItemCount(): Int {
        val patchRedirect = ASMUtils.getInterface("45c712b1c0b68c45b28bec07a6ba4e4f", 3)
        // Without a redirect, an empty list still counts 1, so the add-card row shows on its own;
        // with three cards the count is 4.
        return if (patchRedirect != null) {
            patchRedirect.accessFunc(3, arrayOfNulls<Any>(0), this) as Int
        } else {
            // the last row is the "add card" entry
            payTypeList.size + 1
        }
    }

    override fun onBindViewHolder(holder: PayTypeItemViewHolder, position: Int) {
        val patchRedirect = ASMUtils.getInterface("45c712b1c0b68c45b28bec07a6ba4e4f", 2)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(2, arrayOf(holder, position), this)
        } else {
            // The position equal to the list size is one past the last card, for example position
            // 3 with three cards, so it gets the add-card layout. Lower positions index the list
            // directly.
            if (position == payTypeList.size) {
                holder.bindAddCardView()
            } else {
                holder.bindView(payTypeList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeItemViewHolder {
        val patchRedirect = ASMUtils.getInterface("45c712b1c0b68c45b28bec07a6ba4e4f", 1)
        return if (patchRedirect != null) {
            patchRedirect.accessFunc(1, arrayOf(parent, viewType), this) as PayTypeItemViewHolder
        } else {
            // Inflating into this new RelativeLayout attaches the layout to it and returns it, so
            // the holder's itemView is the RelativeLayout and its lookups search the inflated
            // content.
            val rl = RelativeLayout(parent.context)
            // The DP_50 dimension is truncated to an Int and used as the row height, while the
            // width matches the parent.
            val height = R.dimen.DP_50.getDimension().toInt()
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            rl.layoutParams = params
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.pay_bank_card_item_layout,
                rl)
            PayTypeItemViewHolder(view)

        }
    }

    /**
     * Holders are reused across positions, so each bind method sets the title, colors,
     * visibilities and click listener again instead of relying on earlier state.
     */
    inner class PayTypeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //卡种切换
        private val parent: View = itemView.findViewById(R.id.pay_qrcode_card_list_item_rl)
        private val cardTitle: TextView = itemView.findViewById(R.id.pay_bank_name_title)
        private val splitLine: View = itemView.findViewById(R.id.pay_bank_split_line)
        private val bankIcon: SVGImageView = itemView.findViewById(R.id.pay_bank_card_icon)
        /**
         * The tag is shown only for cards with status 1; every other row hides it with INVISIBLE,
         * which keeps its layout space.
         */
        private val tagText: View = itemView.findViewById(
            R.id.pay_bank_card_tag)

        fun bindAddCardView() {

            val patchRedirect = ASMUtils.getInterface("80d81d071608f0bcb5d0827f3894c839", 1)
            if (patchRedirect != null) {
                patchRedirect.accessFunc(1, arrayOfNulls<Any>(0), this)
            } else {
                // The title and the SVG icon use the same pay_color_4c9ff0 color, which sets the
                // add-card row apart from the bank rows.
                cardTitle.text = R.string.pay_fast_pay_bind_card.getString()
                splitLine.visibility = View.INVISIBLE
                cardTitle.setTextColor(R.color.pay_color_4c9ff0.getColor())
                bankIcon.setSvgPaintColor(R.color.pay_color_4c9ff0.getColor())
                bankIcon.setSvgSrc(R.raw.pay_add_card_icon, itemView.context)
                splitLine.visibility = View.INVISIBLE
                tagText.visibility = View.INVISIBLE
                bankIcon.alpha = 1f
                parent.isEnabled = true
                // A tap calls onBindCard on the adapter's listener. The click handler checks its
                // own ASMUtils key at click time, not at bind time.
                parent.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {    //添加银行卡
                        val patchRedirect = ASMUtils.getInterface("251b7e0832096ebd42fe1ad7217ee6af", 1)
                        if (patchRedirect != null) {
                            patchRedirect.accessFunc(1, arrayOf(v), this)
                        } else {
                            clickListener.onBindCard()
                        }
                    }

                })
            }

        }

        fun bindView(model: QRCardInfoModel) {

            val patchRedirect = ASMUtils.getInterface("80d81d071608f0bcb5d0827f3894c839", 2)
            if (patchRedirect != null) {
                patchRedirect.accessFunc(2, arrayOf(model), this)
            } else { //status =1 is not support ,other is support
                // Status 1 marks an unsupported card, as the comment above says: gray title, icon
                // at 0.4 alpha, tag shown and the row disabled. Any other value, 0 included, gets
                // the darker title and a hidden tag.
                if (model.status == 1) {
                    cardTitle.setTextColor(R.color.pay_color_999999.getColor())
                    bankIcon.alpha = 0.4f
                    tagText.visibility = View.VISIBLE
                    parent.isEnabled = false
                } else {
                    cardTitle.setTextColor(R.color.pay_color_333333.getColor())
                    parent.isEnabled = true
                    tagText.visibility = View.INVISIBLE
                }
                cardTitle.text = model.bankItemInfo
                splitLine.visibility = View.VISIBLE
                // The card's status goes to setBankLogo together with its bank code and the shared
                // icon URL.
                itemView.context.setBankLogo(
                    model.bankcode, bankIcon,
                    bankIconUrl, model.status)
                // The listener captures this model, so rebinding replaces it with the new row's
                // card. Setting a listener does not re-enable the row, so a disabled status-1 row
                // still ignores taps.
                parent.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {    //切换银行卡
                        val patchRedirect = ASMUtils.getInterface("d785b59df33d83e8675ebbdf32e089c1", 1)
                        if (patchRedirect != null) {
                            patchRedirect.accessFunc(1, arrayOf(v), this)
                        } else {
                            clickListener.onSelectItem(model)
                        }
                    }
                })
            }

        }
    }
}
