/*
 * Shows a half-screen payment step where the user picks one of two currency options for a card
 * payment, then confirms or leaves. The first two entries of the cache bean's
 * payTransInformationList fill the DCC row (index 0) and the EDC row (index 1), and the card name
 * and a tips text fill the rest. The choice is kept only in the isSelected flags of the two SVG
 * icons. onClick routes taps through updateSvgStatus, which also recomputes whether the bottom
 * button is enabled. The confirm button passes the selection code to
 * IPayDccEdcSubmitCallback.subimt, and back or close calls cancel on it.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getSpannable
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.listener.IPayDccEdcSubmitCallback
import ctrip.android.pay.view.utils.BankCardUtil
import ctrip.business.ubt.CtripActionLogUtil

/**
 * Implements View.OnClickListener itself, so both icons and both row areas share one onClick
 * handler.
 */
class PayCurrencySelectFragment : PaymentBaseFragment(), View.OnClickListener {
    /**
     * Selection codes returned by getSelectCurrency and handed to subimt; getSelectCurrency
     * returns 0 when neither or both icons are selected.
     */
    private val DCC_SELECT = 1
    private val EDC_SELECT = 2

    private var fee = 0
    /**
     * Supplied by newInstance; while it is null, updateCardName leaves the card text as the layout
     * defines it.
     */
    private var mCreditCardViewItemModel: CreditCardViewItemModel? = null
    private var mPayTvTips: TextView? = null
    /**
     * These two icons' isSelected flags hold the user's choice; no separate field mirrors it.
     */
    private var mPayDccSelectView: SVGImageView? = null
    private var mPayEdcSelectView: SVGImageView? = null
    private var mPayTvCardNumber: TextView? = null
    private var mPayTvDcc: TextView? = null
    private var mPayTvDccAmount: TextView? = null
    private var mPayTvDccExchangeRate: TextView? = null
    private var mPayTvEdc: TextView? = null
    private var mPayTvEdcAmount: TextView? = null
    private var mPayRlDcc: RelativeLayout? = null
    private var mPayRledc: RelativeLayout? = null
    /**
     * Receives subimt with the selection code on confirm, and cancel after the back or close icon
     * is handled.
     */
    private var mPayDccEdcSubmitCallback: IPayDccEdcSubmitCallback? = null

    /**
     * Built anew on every read: a full-width, 48dp-high bar pinned to the parent's bottom with
     * 15dp bottom, left and right margins; initParams stores it in mBottomLayoutParams.
     */
    private val bottomLayoutParams: RelativeLayout.LayoutParams
        get() {
            // Every method starts with this check: when ASMUtils returns an interface for this key
            // and index, accessFunc runs instead, and the local body is skipped.
            if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 3) != null) {
                return ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 3)
                    .accessFunc(3, arrayOfNulls<Any>(0), this) as RelativeLayout.LayoutParams
            }
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getDimensionPixelOffset(R.dimen.DP_48)
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.bottomMargin = getDimensionPixelOffset(R.dimen.DP_15)
            layoutParams.leftMargin = getDimensionPixelOffset(R.dimen.DP_15)
            layoutParams.rightMargin = getDimensionPixelOffset(R.dimen.DP_15)
            return layoutParams
        }

    /**
     * Apart from the dispatch check, this does nothing.
     */
    override fun initPresenter() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 7) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 7).accessFunc(7, arrayOfNulls<Any>(0), this)
        }
    }

    override fun initView() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 8) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 8).accessFunc(8, arrayOfNulls<Any>(0), this)
        } else {
            mRootView?.let {
                it.titleView?.setTitle(getString(R.string.pay_currency_select_hint), ctrip.android.pay.foundation.R.color.pay_color_333333)
            }
            // Shows either the close icon or the back icon, never both; initListener follows the
            // same flag, so a listener is attached only to the icon that is shown.
            if (mIsDirectClose) {
                mRootView?.titleView?.setCloseSvgVisibility(View.VISIBLE)
                mRootView?.titleView?.setBackSvgShow(View.GONE)
            } else {
                mRootView?.titleView?.setCloseSvgVisibility(View.GONE)
                mRootView?.titleView?.setBackSvgShow(View.VISIBLE)
            }
            // getSelectCurrency dereferences both icon fields with !!, so initContentView must
            // have assigned them before this runs.
            mRootView?.bottomView?.isEnabled = isCurrencySelect()
            //底部按钮文案，无自定义文案时使用默认文案
            val bottomText = CostAmount.getInstance().getBottomText()
            // A null, empty or whitespace-only custom text falls back to the default
            // confirm-to-pay string.
            if (bottomText.isNullOrBlank()) {
                mRootView?.bottomView?.setTextView(getString(R.string.confirm_to_pay))
            } else {
                mRootView?.bottomView?.setTextView(bottomText.toString())
            }
            // The loading text follows the payment kind: the guarantee wording when isGurantee is
            // true, otherwise the paying wording.
            if (mPaymentCacheBean?.isGurantee == true) {
                bottomViewLoadingText = getString(R.string.pay_guaranteeing)
            } else {
                bottomViewLoadingText = getString(R.string.pay_paying)
            }
        }
    }

    override fun initContentView(): View {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 4) != null) {
            return ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 4)
                .accessFunc(4, arrayOfNulls<Any>(0), this) as View
        }
        // Inflated with no parent; the base fragment decides where the returned view is placed.
        val contentView = LayoutInflater.from(context).inflate(R.layout.pay_currency_select_layout, null)
        //选择卡属性
        mPayDccSelectView = Views.findViewById(contentView, R.id.pay_svg_dcc_status) as SVGImageView
        mPayEdcSelectView = Views.findViewById(contentView, R.id.pay_svg_edc_status) as SVGImageView
        //银行卡信息
        mPayTvCardNumber = Views.findViewById(contentView, R.id.pay_tv_card_number) as TextView
        //Dcc item
        mPayTvDcc = Views.findViewById(contentView, R.id.pay_tv_dcc) as TextView
        mPayTvDccAmount = Views.findViewById(contentView, R.id.pay_tv_dcc_amount) as TextView
        mPayTvDccExchangeRate = Views.findViewById(contentView, R.id.pay_tv_dcc_exchange_rate) as TextView
        //Edc item
        mPayTvEdc = Views.findViewById(contentView, R.id.pay_tv_edc) as TextView
        mPayTvEdcAmount = Views.findViewById(contentView, R.id.pay_tv_edc_amount) as TextView
        //选择按钮的点击区域
        mPayRlDcc = Views.findViewById(contentView, R.id.pay_rl_dcc_select) as RelativeLayout
        mPayRledc = Views.findViewById(contentView, R.id.pay_rl_edc_select) as RelativeLayout
        //Tips
        mPayTvTips = Views.findViewById(contentView, R.id.pay_tv_tips) as TextView

        //更新UI
        updateCardName()
        updateDCCItemView()
        updateEDCItemView()
        //获取Tip文案
        val tipsText = BankCardUtil.initPayDCCEDCTips(mPaymentCacheBean)
        mPayTvTips?.let {
            it.setText(tipsText)
        }
        return contentView
    }

    //更新银行卡名称
    private fun updateCardName() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 5) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 5).accessFunc(5, arrayOfNulls<Any>(0), this)
            return
        }
        // With no card model, nothing is written to the card text view.
        mCreditCardViewItemModel?.let {
            var cardName: String? = null
            //判断是否为新卡，分别设置显示内容
            if (mCreditCardViewItemModel != null && !mCreditCardViewItemModel!!.isNewCard) {
                cardName = mCreditCardViewItemModel?.cardFullName
                mPayTvCardNumber?.setText(cardName)
            } else {
                val newCardName = mCreditCardViewItemModel?.cardFullNameForNewCard
                val builder = SpannableStringBuilder("")
                builder.append(getSpannable(context, newCardName, R.style.pay_text_16_000000))
                //判断是否有卡号
                if (mCreditCardViewItemModel != null && !mCreditCardViewItemModel!!.cardNum.isNullOrBlank()) {
                    builder.append("\n")
                    builder.append(getSpannable(context, mCreditCardViewItemModel?.cardNum
                            ?: cardName, R.style.pay_text_15_0779cf))
                }
                mPayTvCardNumber?.setText(builder)
            }
        }
    }

    private fun updateDCCItemView() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 12) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 12).accessFunc(12, arrayOfNulls<Any>(0), this)
            return
        }
        // Both row updaters require at least two entries even though this one reads only index 0.
        // With a one-entry or null list, both rows keep their layout text.
        val tempList = mPaymentCacheBean?.paymentRateInfoModel?.payTransInformationList
        if (tempList != null && tempList.size > 1) {
            mPayTvDcc?.takeIf { mPayTvDcc != null }?.let {
                it.text = tempList[0].currency
            }
            mPayTvDccAmount?.takeIf { mPayTvDccAmount != null }?.let {
                // The amount is shown through toDecimalString of priceValue; no currency sign is
                // added here, because the currency label comes from the row above.
                it.text = toDecimalString(tempList[0].amount.priceValue)
            }
            mPayTvDccExchangeRate?.takeIf { mPayTvDccExchangeRate != null }?.let {
                it.text = tempList[0].notifyText
            }
        }
    }

    private fun updateEDCItemView() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 13) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 13).accessFunc(13, arrayOfNulls<Any>(0), this)
            return
        }
        // Index 1 is the EDC option; this row has no exchange-rate line, unlike the DCC row.
        val tempList = mPaymentCacheBean?.paymentRateInfoModel?.payTransInformationList
        if (tempList != null && tempList.size > 1) {
            mPayTvEdc?.takeIf { mPayTvEdc != null }?.let {
                it.text = tempList[1].currency
            }
            mPayTvEdcAmount?.takeIf { mPayTvEdcAmount != null }?.let {
                it.text = toDecimalString(tempList[1].amount.priceValue)
            }
        }

    }


    /**
     * The Selected flags give the current state, and the icon is switched to the opposite look.
     * true means "show unselected" (grey, unselect SVG) and false means "show selected" (blue,
     * select SVG). A NeedUpdate flag of false leaves that icon untouched.
     */
    private fun updateSvgBackground(isDCCNeedUpdate: Boolean, isDCCSelected: Boolean, isEDCNeedUpdate: Boolean, isEDCSelected: Boolean) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 14) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 14).accessFunc(14, arrayOf<Any?>(
                (if (isDCCNeedUpdate) 1 else 0).toByte(), (if (isDCCSelected) 1 else 0).toByte(),
                (if (isEDCNeedUpdate) 1 else 0).toByte(), (if (isEDCSelected) 1 else 0).toByte()), this)
            return
        }
        // For example, (true, false, true, true) turns DCC to the selected look and EDC to the
        // unselected look.
        if (isDCCNeedUpdate) {
            if (isDCCSelected) {
                //设置为不选中状态
                mPayDccSelectView?.takeIf { mPayDccSelectView != null }?.let {
                    it.setSvgSrc(R.raw.pay_svg_unselect, context)
                }
                mPayDccSelectView?.takeIf { mPayDccSelectView != null }?.let {
                    it.setSvgPaintColor(getColor(R.color.pay_color_cccccc))
                }
            } else {
                //设置为选中状态
                mPayDccSelectView?.takeIf { mPayDccSelectView != null }?.let {
                    it.setSvgSrc(R.raw.pay_svg_select, context)
                }
                mPayDccSelectView?.takeIf { mPayDccSelectView != null }?.let {
                    it.setSvgPaintColor(getColor(R.color.pay_color_0086f6))
                }
            }
        }
        if (isEDCNeedUpdate) {
            if (isEDCSelected) {
                //设置为不选中状态
                mPayEdcSelectView?.takeIf { mPayEdcSelectView != null }?.let {
                    it.setSvgSrc(R.raw.pay_svg_unselect, context)
                }
                mPayEdcSelectView?.takeIf { mPayEdcSelectView != null }?.let {
                    it.setSvgPaintColor(getColor(R.color.pay_color_cccccc))
                }
            } else {
                //设置为选中状态
                mPayEdcSelectView?.takeIf { mPayEdcSelectView != null }?.let {
                    it.setSvgSrc(R.raw.pay_svg_select, context)
                }
                mPayEdcSelectView?.takeIf { mPayEdcSelectView != null }?.let {
                    it.setSvgPaintColor(getColor(R.color.pay_color_0086f6))
                }
            }
        }
    }

    /**
     * Moves the selection to the tapped option while keeping at most one option selected. Tapping
     * an option that is already selected changes nothing apart from recomputing the button state.
     */
    private fun updateSvgStatus(isDCCSvg: Boolean, isEDCSvg: Boolean) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 15) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 15).accessFunc(15, arrayOf<Any?>(
                (if (isDCCSvg) 1 else 0).toByte(), (if (isEDCSvg) 1 else 0).toByte()), this)
            return
        }
        if (isDCCSvg) {
            // DCC tapped while EDC is selected: both icons are redrawn and both flags swap. When
            // neither was selected, only DCC is redrawn and flagged.
            if (!mPayDccSelectView!!.isSelected) {
                if (mPayEdcSelectView!!.isSelected) {
                    updateSvgBackground(true, false, true, true)
                    mPayDccSelectView?.isSelected = true
                    mPayEdcSelectView?.isSelected = false
                } else {
                    updateSvgBackground(true, false, false, false)
                    mPayDccSelectView?.isSelected = true
                }
            }
        }
        if (isEDCSvg) {
            if (!mPayEdcSelectView!!.isSelected) {
                // This mirrors the DCC branch: EDC takes the selection, and DCC is cleared only if
                // it held it.
                if (mPayDccSelectView?.isSelected!!) {
                    updateSvgBackground(true, true, true, false)
                    mPayEdcSelectView?.isSelected = true
                    mPayDccSelectView?.isSelected = false
                } else {
                    updateSvgBackground(false, false, true, false)
                    mPayEdcSelectView?.isSelected = true
                }
            }
        }
        // Runs after every tap, so the confirm button is enabled once exactly one option is
        // selected.
        mRootView?.bottomView?.isEnabled = isCurrencySelect()
    }

    /**
     * True only for codes 1 or 2, so the state where both icons are selected, which returns 0,
     * counts as no selection.
     */
    fun isCurrencySelect(): Boolean {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 10) != null) {
            return ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 10)
                .accessFunc(10, arrayOfNulls<Any>(0), this) as Boolean
        }
        return getSelectCurrency() == DCC_SELECT || getSelectCurrency() == EDC_SELECT
    }

    /**
     * Stores the bottom bar layout and records this fragment's tag name in
     * HalfFragmentTag.payCurrencySelectFragment_TAG.
     */
    override fun initParams() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 2) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 2).accessFunc(2, arrayOfNulls<Any>(0), this)
        } else {
            this.mBottomLayoutParams = bottomLayoutParams
            btnType = 1
            HalfFragmentTag.payCurrencySelectFragment_TAG = getTagName()
        }
    }

    /**
     * Called from onViewCreated after the super call, so it attaches to whichever title and bottom
     * views mRootView holds at that point.
     */
    private fun initListener() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 11) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 11).accessFunc(11, arrayOfNulls<Any>(0), this)
        } else {
            if (mIsDirectClose) {
                mRootView?.titleView?.setCloseSvgClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (ASMUtils.getInterface("a6b5b69d26ac894a6a99b37b19331373", 1) != null) {
                            ASMUtils.getInterface("a6b5b69d26ac894a6a99b37b19331373", 1).accessFunc(1, arrayOf<Any?>(view), this)
                            return
                        }
                        // The fragment's own close handling runs first, and the caller is told to
                        // cancel afterwards.
                        clickCloseIcon()
                        mPayDccEdcSubmitCallback?.cancel()
                    }
                })
            } else {
                mRootView?.titleView?.setBackSvgClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (ASMUtils.getInterface("afe2c05e1f1e98b6da4437d78bf16aa8", 1) != null) {
                            ASMUtils.getInterface("afe2c05e1f1e98b6da4437d78bf16aa8", 1).accessFunc(1, arrayOf<Any?>(view), this)
                            return
                        }
                        clickKeyBack()
                        mPayDccEdcSubmitCallback?.cancel()
                    }
                })
            }
            mRootView?.bottomView?.setBottomClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ASMUtils.getInterface("356f85a56b8ee4da81d08a7b3e411a29", 1) != null) {
                        ASMUtils.getInterface("356f85a56b8ee4da81d08a7b3e411a29", 1).accessFunc(1, arrayOf<Any?>(view), this)
                        return
                    }
                    // Taps on the confirm button do nothing unless exactly one currency is
                    // selected, even if the button somehow stays enabled.
                    if (isCurrencySelect()) {
                        // Logs the order ID, request ID, business type and the selection code (1
                        // or 2) before submitting.
                        CtripActionLogUtil.logTrace("o_pay_dcc_edc", (StringBuilder("orderID:").append(mPaymentCacheBean?.orderInfoModel?.orderID).append(" requestID:")
                                .append(mPaymentCacheBean?.requestID).append(" busType:").append(mPaymentCacheBean?.busType).append(" selectCurrency:").append(getSelectCurrency()).toString()))
                        // The caller receives DCC_SELECT or EDC_SELECT and decides how the payment
                        // proceeds.
                        mPayDccEdcSubmitCallback?.subimt(getSelectCurrency())
                    }
                }
            })
            // The icons and their larger row areas all route to this class's onClick, so a tap
            // anywhere on a row selects it.
            mPayDccSelectView?.setOnClickListener(this)
            mPayEdcSelectView?.setOnClickListener(this)
            mPayRlDcc?.setOnClickListener(this)
            mPayRledc?.setOnClickListener(this)
        }
    }

    /**
     * Decoding of the icon flags: DCC only gives 1, EDC only gives 2, and neither or both give 0.
     * Both icons must be non-null, because !! throws before initContentView has run.
     */
    fun getSelectCurrency(): Int {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 1) != null) {
            return ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 1)
                .accessFunc(1, arrayOfNulls<Any>(0), this) as Int
        }
        if (mPayDccSelectView!!.isSelected && !mPayEdcSelectView!!.isSelected) {
            return DCC_SELECT
        } else if (!mPayDccSelectView!!.isSelected && mPayEdcSelectView!!.isSelected) {
            return EDC_SELECT
        } else {
            return 0
        }
    }

    override fun onClick(view: View?) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 16) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 16).accessFunc(16, arrayOf<Any?>(view), this)
            return
        }
        // Taps from views with other ids, and a null view, are ignored.
        when (view?.id) {
            R.id.pay_svg_edc_status, R.id.pay_rl_edc_select -> {
                updateSvgStatus(false, true)
            }
            R.id.pay_svg_dcc_status, R.id.pay_rl_dcc_select -> {
                updateSvgStatus(true, false)
            }
        }
    }

    /**
     * initListener runs only after the super call returns, so the listeners are attached after the
     * base class has set up the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 9) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 9).accessFunc(9, arrayOf<Any?>(view, savedInstanceState), this)
            return
        }
        super.onViewCreated(view, savedInstanceState)
        //添加监听
        initListener()
    }

    /**
     * Apart from the dispatch check, this does nothing with savedInstanceState.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 6) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 6).accessFunc(6, arrayOf<Any?>(savedInstanceState), this)
        }
    }

    companion object {
        /**
         * This is the only shown way to supply the cache bean, card model, callback and close
         * mode. They are assigned to fields directly rather than passed through arguments, and the
         * currency rows read the paymentRateInfoModel of that bean.
         */
        fun newInstance(paymentCacheBean: PaymentCacheBean?, fee: Int, creditCardViewItemModel: CreditCardViewItemModel?, payDccEdcSubmitCallback: IPayDccEdcSubmitCallback?, isDirectClose: Boolean): PayCurrencySelectFragment {
            if (ASMUtils.getInterface("f482381c667b01f636886da8dae309bf", 1) != null) {
                return ASMUtils.getInterface("f482381c667b01f636886da8dae309bf", 1).accessFunc(1, arrayOf<Any?>(
                    paymentCacheBean, fee, creditCardViewItemModel, payDccEdcSubmitCallback,
                    (if (isDirectClose) 1 else 0).toByte()), this) as PayCurrencySelectFragment
            }
            val fragment = PayCurrencySelectFragment()
            fragment.mPaymentCacheBean = paymentCacheBean
            fragment.fee = fee
            fragment.mCreditCardViewItemModel = creditCardViewItemModel
            fragment.mPayDccEdcSubmitCallback = payDccEdcSubmitCallback
            fragment.mIsDirectClose = isDirectClose
            return fragment
        }
    }
}
