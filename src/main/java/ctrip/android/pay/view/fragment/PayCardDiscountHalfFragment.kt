/*
 * Half-screen picker of the saved cards a discount can be used with: one row a card, then a row to
 * pay with another (new) card, then the discount's rules. A card row reports (fragment, position,
 * card); the new-card row reports a null card. Closing asks the close listener first.
 */
package ctrip.android.pay.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * The title, back flag and cards must be set before the content is built, because initContentView
 * reads mCards only once, when it creates the rows.
 */
class PayCardDiscountHalfFragment : PayBaseHalfScreenFragment() {

    interface OnItemClickListener {
        fun onItemClick(fragment: PayCardDiscountHalfFragment, position: Int, cardItem: CreditCardViewItemModel?)
    }

    interface OnCloseListener {
        fun onClose(): Boolean
    }

    private var mTitle: CharSequence? = null
    private var mHasBack = false
    private var mCards: ArrayList<CreditCardViewItemModel>? = null
    private var mBankUrl: String = ""
    private var mItemClickListener: OnItemClickListener? = null
    private var mCloseListener: OnCloseListener? = null
    private var mRuleClickListener: CtripDialogHandleEvent? = null

    fun setBankUrl(bankUrl: String?) {
        // A null URL is kept as "", so the field is never null.
        mBankUrl = bankUrl ?: ""
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mItemClickListener = listener
    }

    fun setOnCloseListener(listener: OnCloseListener?) {
        mCloseListener = listener
    }

    fun setDiscountRuleClickListener(listener: CtripDialogHandleEvent?) {
        mRuleClickListener = listener
    }

    override fun initParams() {
        mIsHaveBottom = false
    }

    override fun initContentView(): View {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // Each card row reports its index in mCards, e.g. 0, 1 and 2 for three cards.
        mCards?.forEachIndexed { position, card ->
            list.addView(row(card.getShowCardName()) { mItemClickListener?.onItemClick(this, position, card) })
        }
        list.addView(row(getString(R.string.pay_fast_pay_bind_card)) {
            // The new-card row reports the position right after the last card (3 for three cards),
            // or 0 when mCards is null, together with a null card.
            mItemClickListener?.onItemClick(this, mCards?.size ?: 0, null)
        })
        // The rule row runs the rule listener's callBack; it does not report through the item
        // listener.
        list.addView(row(getString(R.string.pay_copons_rule_title)) { mRuleClickListener?.callBack() })
        // The rows sit inside a ScrollView, so a long card list scrolls within the half screen.
        val scroll = ScrollView(context)
        scroll.addView(list)
        return scroll
    }

    override fun initView() {
        // When the root view or its title view is null, the title and back icon are left as they
        // are.
        mRootView?.titleView?.apply {
            setTitle(mTitle ?: "")
            // INVISIBLE, unlike GONE, keeps the back icon's space, so the title does not move when
            // there is no back.
            setBackSvgShow(if (mHasBack) View.VISIBLE else View.INVISIBLE)
        }
    }

    /**
     * super.clickCloseIcon runs after the listener, whatever onClose returns.
     */
    override fun clickCloseIcon() {
        mCloseListener?.onClose()
        super.clickCloseIcon()
    }

    private fun row(text: CharSequence?, onClick: () -> Unit): TextView {
        val row = TextView(context)
        val pad = resources.getDimensionPixelSize(R.dimen.DP_15)
        row.setPadding(pad, pad, pad, pad)
        row.text = text
        // The item listener is read when a row is tapped, not when it is built, so a listener set
        // after the rows exist still gets the clicks.
        row.setOnClickListener { onClick() }
        return row
    }

    companion object {
        @JvmStatic
        fun newInstance(title: CharSequence?, hasBack: Boolean, cards: ArrayList<CreditCardViewItemModel>?): PayCardDiscountHalfFragment {
            val fragment = PayCardDiscountHalfFragment()
            fragment.mTitle = title
            fragment.mHasBack = hasBack
            fragment.mCards = cards
            return fragment
        }
    }
}
