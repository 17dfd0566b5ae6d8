/*
 * The rows of the ID-document picker (PayCertificationSelectFragemnt): one row per IDCardChildModel,
 * labelled with its idCardName; the chosen type (compared by iDCardType) is shown selected, in the
 * blue text colour. A tap hands the row's model and position to onItemClickListener.
 */
package ctrip.android.pay.business.bankcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel

/**
 * mContext may be null; onCreateViewHolder then inflates with the parent's context. mSelectModel
 * is a var so setSelectCard can swap the selection later.
 */
class CertificationListAdapter(
    private val mList: List<IDCardChildModel>?,
    private val mContext: Context?,
    private var mSelectModel: IDCardChildModel?
) : RecyclerView.Adapter<CertificationListAdapter.CertificationViewHolder>() {

    var onItemClickListener: IPayIDTypeOnItemClickCallback? = null

    /**
     * Only replaces the model. Rows already on screen keep their old look until they are bound
     * again, for example after the adapter is notified.
     */
    fun setSelectCard(selectModel: IDCardChildModel?) {
        mSelectModel = selectModel
    }

    /**
     * A null list counts as no rows, so onBindViewHolder is never reached with a null mList.
     */
    override fun getItemCount(): Int = mList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificationViewHolder {
        val view = LayoutInflater.from(mContext ?: parent.context).inflate(R.layout.pay_id_card_item, parent, false)
        return CertificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: CertificationViewHolder, position: Int) {
        val model = mList?.get(position) ?: return
        // Matching is by iDCardType, not by object. A different model object with the same type
        // still shows as selected, and a null selection marks no row.
        val isSelected = mSelectModel != null && mSelectModel!!.iDCardType == model.iDCardType
        holder.name.text = model.idCardName
        holder.name.isSelected = isSelected
        // The colour is set on every bind because holders are recycled. A row that was once
        // selected would otherwise keep the blue text.
        holder.name.setTextColor(holder.itemView.resources.getColor(if (isSelected) R.color.pay_color_0086f6 else R.color.pay_color_333333))
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than captured at bind. It follows later
            // moves, but it is RecyclerView.NO_POSITION (-1) if the row was removed.
            onItemClickListener?.onItemClick(model, holder.adapterPosition)
        }
    }

    class CertificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.pay_id_card_name)
    }
}
