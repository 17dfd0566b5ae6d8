/*
 * Builds and updates the gift-card row on the payment page. Construction scans the card list to
 * decide whether the row is hidden; if it is shown, it inflates the stub and picks one of three
 * states. Later, refreshGiftCard rewrites the usage text from the amounts in viewData. When the
 * card picker finishes, getOnFinishCilck pushes the used amount into CostAmount, refreshes the
 * row, and tells the callback whether the still-to-pay amount changed. viewData is shared with the
 * callback side, and refreshGiftCard also writes to it.
 */
package ctrip.android.pay.view.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.viewholder.IPayBaseViewHolder
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.isNonMemberLogin
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.view.giftcard.GiftCardViewHolderCallBack
import ctrip.android.pay.view.giftcard.GiftCardViewPageModel
import ctrip.foundation.util.DeviceUtil

/**
 * 付款页礼品卡模块ViewHolder
 */
class GiftCardViewHolder(context: FragmentActivity, viewStub : ViewStub?, viewData : GiftCardViewPageModel, orderInfoModel: PayOrderInfoViewModel, logModel: LogTraceViewModel?, callback: GiftCardViewHolderCallBack):IPayBaseViewHolder{
    /**
     * State codes for giftCardCurrentState, set by initView and read by refreshGiftCard. NORMAL is
     * declared before init, so it already holds 0 when the constructor runs.
     */
    private var GIFT_CARD_NORMAL_STYLE = 0          //正常可用
    private val GIFT_CARD_ABNORMAL_STYLE = 1        //部分服务异常
    private val GIFT_CARD_UNAVAILABLE_STYLE = 2     //不可用

    val context: FragmentActivity = context
    val viewStub : ViewStub? = viewStub
    val viewData : GiftCardViewPageModel = viewData
    val orderInfoModel: PayOrderInfoViewModel = orderInfoModel
    val logModel: LogTraceViewModel? = logModel
    val callback: GiftCardViewHolderCallBack = callback
    private var shouldHidenGiftCard = false         //是否隐藏礼品卡版块
    var rootView: View? = null                      //礼品卡版块视图
    private var rlGiftCard: RelativeLayout? = null                  //点击跳转至礼品卡界面
    private var tvGiftCardLabel: TextView? = null                   //礼品卡文案
    private var tvGiftCardUsingState: TextView? = null              //礼品卡使用情况
    private var tvGiftCardAvailableType: TextView? = null           //礼品卡可用支付方式
    private var svgGiftCardArrow: SVGImageView? = null              //icon
    private var isUseTicket = false                         //是否用过礼品卡
    private var giftCardCurrentState = GIFT_CARD_NORMAL_STYLE       //礼品卡当前状态
    private var totalAvailablePrice: Long = 0L              //礼品卡总金额=（激活礼品卡总金额+钱包礼品卡总金额）
    private var oldNeedToPay: Long = 0L                     //用于检测金额是否变化
    /**
     * These three flags are filled by initGiftCardBaseData and decide both whether the row is
     * hidden and which state initView chooses.
     */
    private var existOneServiceError: Boolean = false
    private var existOneAvailable: Boolean = false
    private var existOneUnavailableWithMoney: Boolean = false

    init {
        // Runs the visibility decision and, unless the row is hidden, the view inflation while the
        // object is being constructed.
        initGiftCardBaseData()
    }

    // 在 init 之后才赋值，init 期间两者均为 0
    private val GIFT_CARD_USING_DEFAULT_STYLE = 1   //礼品卡使用状态（不使用）
    private val GIFT_CARD_USING_AMOUNT_STYLE = 2    //礼品卡使用状态（使用）

    override fun getView(): View? {
        // Stays null when the row is hidden, because initView is then never reached.
        return this.rootView
    }

    private fun calcTotalAvailablePrice () {
        // Resets the total before summing so a repeated call does not add to an old total. For
        // example, 5000 of travel money plus 3000 of wallet money gives 8000.
        totalAvailablePrice = 0L
        totalAvailablePrice += viewData.travelMoneyOfTotal.priceValue
        totalAvailablePrice += viewData.walletMoneyOfTotal.priceValue
    }

    private fun initGiftCardBaseData () {
        // Users who are not logged in as members never see the row, and the card list is not
        // scanned for them.
        if (isNonMemberLogin()) {
            shouldHidenGiftCard = true
            return
        }

        if(!CommonUtil.isListEmpty(this.viewData.travelTicketList)) {
            for (card in this.viewData.travelTicketList) {
                // A card with a service error never sets existOneAvailable. It can still set
                // existOneUnavailableWithMoney through the separate check below when it is not
                // available but has a positive amount.
                if (card.mIsServiceError) {
                    existOneServiceError = true
                } else if (card.mIsAvailable) {
                    if (card.availableAmount.priceValue > 0) {
                        existOneAvailable = true
                    }
                }

                if (!card.mIsAvailable) {
                    if (card.availableAmount.priceValue > 0) {
                        existOneUnavailableWithMoney = true
                    }
                }
            }
        }
        // The row is hidden only when no card has an error and no card holds a positive amount.
        // For example, a list whose only card is available with an amount of 0 hides the row.
        shouldHidenGiftCard = !existOneServiceError && !existOneAvailable && !existOneUnavailableWithMoney
        if (shouldHidenGiftCard) {
            return
        }

        calcTotalAvailablePrice()
        initView()
    }

    /**
     * 设置礼品卡当前状态文案样式
     */
    private fun setGiftCardUsingStateStyle(firstText: String, secondText: String,
                                style: Int) {
        val text = StringBuilder().append(firstText).append(secondText).toString()
        val length = text.length
        var spannableStr: SpannableStringBuilder = SpannableStringBuilder(text)
        try {
            // Defaults to a single line. Only the amount style with a non-empty second text allows
            // wrapping.
            tvGiftCardUsingState?.isSingleLine = true
            if (style == GIFT_CARD_USING_DEFAULT_STYLE) {
                spannableStr.setSpan(
                    TextAppearanceSpan(context, R.style.pay_text_14_888888),
                    0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (style == GIFT_CARD_USING_AMOUNT_STYLE) {
                if (!TextUtils.isEmpty(secondText)) {
                    tvGiftCardUsingState?.isSingleLine = false
                }
                spannableStr.setSpan(
                    TextAppearanceSpan(context, CodeBasedThemeHelper.getStyleId(11)),
                    0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tvGiftCardUsingState?.text = spannableStr
    }

    /**
     * 监听礼品卡列表单片点击完成按钮
     * @param isUsedGiftCard：判断是否选择礼品卡
     */
    public fun getOnFinishCilck(isUsedGiftCard: Boolean){
        // The used amount must reach CostAmount before the refresh and the callback so they work
        // from the new figure.
        CostAmount.getInstance().giftCardAmount(viewData.travelMoneyOfUsedWithoutServiceFee)
        PayLogTraceUtil.logPage(logModel, "widget_pay_main")
        // This must run before the comparison, because when no card is used it resets
        // stillNeedToPay to the main order amount.
        this.refreshGiftCard(isUsedGiftCard)
        // oldNeedToPay starts at 0, so the first call reports a change unless stillNeedToPay is 0.
        callback.submitFromGiftCardFragment(oldNeedToPay != viewData.stillNeedToPay.priceValue)
        oldNeedToPay = viewData.stillNeedToPay.priceValue
    }

    public fun isUsedGiftCard() : Boolean{
        // Reflects the last refreshGiftCard call, which derives it from the used amount and not
        // from its argument.
        return isUseTicket
    }

    public override fun initView(): View? {
        // A ViewStub can be inflated only once, so this method is meant to run once, from
        // construction.
        this.rootView = viewStub?.inflate()
        this.rlGiftCard = rootView?.findViewById<RelativeLayout>(R.id.rlGiftCard)
        this.tvGiftCardLabel = rootView?.findViewById<TextView>(R.id.tvGiftCardLabel)
        this.tvGiftCardUsingState = rootView?.findViewById<TextView>(R.id.tvGiftCardUsingState)
        this.tvGiftCardAvailableType = rootView?.findViewById<TextView>(R.id.tvGiftCardAvailableType)
        this.svgGiftCardArrow = rootView?.findViewById<SVGImageView>(R.id.svgGiftCardArrow)
        tvGiftCardLabel?.setText(R.string.pay_use_ticket)
        tvGiftCardAvailableType?.setText(if (viewData.isGiftCardIntegralAvailable) "含礼品卡、现金余额、积分" else "含礼品卡、现金余额")

        // The mapping is: an error plus an available card gives ABNORMAL with the usage text
        // hidden; an error alone gives UNAVAILABLE with "系统维护中"; an available card gives NORMAL
        // with the total; an unavailable card with money gives UNAVAILABLE with "该产品不可用".
        if (existOneServiceError) {
            if (existOneAvailable) {
                //可用
                giftCardCurrentState = GIFT_CARD_ABNORMAL_STYLE
                rlGiftCard?.isClickable = true
                tvGiftCardLabel?.setTextAppearance(context, R.style.pay_text_16_000000)
                tvGiftCardUsingState?.visibility = View.GONE
                svgGiftCardArrow?.visibility = View.VISIBLE
                Views.setViewLeftMargin(svgGiftCardArrow, DeviceUtil.getPixelFromDip(8.0f))
            } else {
                //服务异常
                giftCardCurrentState = GIFT_CARD_UNAVAILABLE_STYLE
                // The row is disabled, so the click listener attached later in initListener does
                // not fire for unavailable states.
                rlGiftCard?.isEnabled = false
                setGiftCardUsingStateStyle( "系统维护中", "", GIFT_CARD_USING_DEFAULT_STYLE)
                tvGiftCardLabel?.setTextAppearance( context, R.style.pay_text_16_000000_a40)
                tvGiftCardAvailableType?.setTextAppearance(context, R.style.pay_text_13_000000_a40)
                svgGiftCardArrow?.visibility = View.INVISIBLE
                Views.setViewLeftMargin(svgGiftCardArrow, 0)
            }
        } else if (existOneAvailable) {
            //可用
            giftCardCurrentState = GIFT_CARD_NORMAL_STYLE
            rlGiftCard?.isClickable = true
            tvGiftCardLabel?.setTextAppearance(context, R.style.pay_text_16_000000)
            // Shows the combined total computed by calcTotalAvailablePrice, not the amount of any
            // single card.
            setGiftCardUsingStateStyle("可用${getString(R.string.pay_rmb) + toDecimalString(totalAvailablePrice)}", "", GIFT_CARD_USING_DEFAULT_STYLE)
            svgGiftCardArrow?.visibility = View.VISIBLE
            Views.setViewLeftMargin(svgGiftCardArrow, DeviceUtil.getPixelFromDip(8.0f))
        } else if (existOneUnavailableWithMoney) {
            //不可用
            giftCardCurrentState = GIFT_CARD_UNAVAILABLE_STYLE
            rlGiftCard?.isEnabled = false
            setGiftCardUsingStateStyle( "该产品不可用", "", GIFT_CARD_USING_DEFAULT_STYLE)
            tvGiftCardLabel?.setTextAppearance( context, R.style.pay_text_16_000000_a40)
            tvGiftCardAvailableType?.setTextAppearance(context, R.style.pay_text_13_000000_a40)
            svgGiftCardArrow?.visibility = View.INVISIBLE
            Views.setViewLeftMargin(svgGiftCardArrow, 0)
        }

        initListener()

        return rootView
    }

    public fun initListener(){
        // Every click is handed to the callback, which opens the card picker.
        rlGiftCard?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                callback.goGiftCardFragment()
            }
        })
    }

    /**
     * 礼品卡版块视图更新
     */
    public fun refreshGiftCard(isUsedGiftCard: Boolean) {
        // A hidden row has no inflated views, so nothing here would have anything to update.
        if (shouldHidenGiftCard) {
            return
        }

        // This is true whenever travel money without the service fee is above 0, whatever
        // isUsedGiftCard says.
        isUseTicket = if(viewData.travelMoneyOfUsedWithoutServiceFee > 0){
            true
        } else {
            false
        }

        if (isUsedGiftCard) {
            tvGiftCardUsingState?.visibility = View.VISIBLE
            setGiftCardUsingStateStyle("使用${getString(R.string.pay_rmb) + toDecimalString(viewData.travelMoneyOfUsedWithoutServiceFee)}", "", GIFT_CARD_USING_AMOUNT_STYLE)
        } else {
            // Declining the cards clears both used amounts, restores the full order amount as
            // still to pay, and deselects every card so the picker reopens empty.
            viewData.travelMoneyOfUsedWithoutServiceFee = 0L
            viewData.walletMoneyOfUsedWithoutServiceFee = 0
            viewData.stillNeedToPay.priceValue = orderInfoModel.mainOrderAmount.priceValue
            for (travelTicketInfo in viewData.travelTicketList) {
                travelTicketInfo.mIsSelected = false
            }
            // Only the NORMAL state shows the available total again. ABNORMAL hides the usage
            // text, and UNAVAILABLE keeps the text that initView set.
            if (giftCardCurrentState == GIFT_CARD_NORMAL_STYLE) {
                setGiftCardUsingStateStyle("可用${getString(R.string.pay_rmb) + toDecimalString(totalAvailablePrice)}", "", GIFT_CARD_USING_DEFAULT_STYLE)
            } else if (giftCardCurrentState == GIFT_CARD_ABNORMAL_STYLE) {
                tvGiftCardUsingState?.visibility = View.GONE
            } else if (giftCardCurrentState == GIFT_CARD_UNAVAILABLE_STYLE) {
                //不可用在initView阶段已初始化
            }
        }
    }

    override fun refreshView() {
    }
}
