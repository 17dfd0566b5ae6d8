/*
 * Half-screen list of the cards that can pay with points in a points zone: a saved card row
 * reports its entry (with cardData); a rule without a saved card reports the entry so the caller
 * can bind a card of that bank. Closing asks the close listener first.
 */
package ctrip.android.pay.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel

class PayPointCardHalfFragment : PayBaseHalfScreenFragment() {

    interface OnItemClickListener {
        fun onItemClick(halfFragment: PayPointCardHalfFragment, item: PayPointCardItemModel?)
    }

    interface OnCloseListener {
        fun onClose(): Boolean
    }

    /** Base address of the bank logos. */
    var bankUrlPrefix: String? = null

    private var mTitle: CharSequence? = null
    private var mHasBack = false
    private var mCards: List<PayPointCardItemModel>? = null
    private var mItemClickListener: OnItemClickListener? = null
    private var mCloseListener: OnCloseListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mItemClickListener = listener
    }

    fun setOnCloseListener(listener: OnCloseListener?) {
        mCloseListener = listener
    }

    override fun initParams() {
        mIsHaveBottom = false
    }

    override fun initContentView(): View {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        mCards?.forEach { item ->
            val row = TextView(context)
            val pad = resources.getDimensionPixelSize(R.dimen.DP_15)
            row.setPadding(pad, pad, pad, pad)
            row.text = item.cardData?.getShowCardName() ?: item.pointRule?.bankName
            row.setOnClickListener { mItemClickListener?.onItemClick(this, item) }
            list.addView(row)
        }
        val scroll = ScrollView(context)
        scroll.addView(list)
        return scroll
    }

    override fun initView() {
        mRootView?.titleView?.apply {
            setTitle(mTitle ?: "")
            setBackSvgShow(if (mHasBack) View.VISIBLE else View.INVISIBLE)
        }
    }

    override fun clickCloseIcon() {
        mCloseListener?.onClose()
        super.clickCloseIcon()
    }

    companion object {
        @JvmStatic
        fun newInstance(zoneName: CharSequence?, hasBack: Boolean, cards: List<PayPointCardItemModel>?): PayPointCardHalfFragment {
            val fragment = PayPointCardHalfFragment()
            fragment.mTitle = zoneName
            fragment.mHasBack = hasBack
            fragment.mCards = cards
            return fragment
        }
    }
}
