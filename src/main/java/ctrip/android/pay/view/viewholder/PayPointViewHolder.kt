/*
 * Runs a credit card's points-deduction row on the payment page. It shows the rule text, handles
 * the on/off switch, and keeps the card amount, the points amount and the current discount in line
 * with each other. The PayPointPresenter built in init owns the requests and reports back through
 * the IPointView methods, mainly setPointInfo, startLoading, stopLoading and onBindCardSuccess.
 * Callers feed in state with setCardModel, setCardAmount and setPriceChanged, then call render.
 * render either resets the row or re-checks the discount minimum. A switch click leads to one of
 * four paths: card binding, a confirmation alert, a points request, or turning points off.
 */
package ctrip.android.pay.view.viewholder

import android.util.Pair
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.VibratorHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.PayPointPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypePointInfoView
import ctrip.android.pay.view.iview.IPointView
import ctrip.android.pay.view.listener.FragmentPointAbility
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.pay.view.utils.showPointDesDialog
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.handle.PriceType
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import kotlin.jvm.JvmOverloads

class PayPointViewHolder @JvmOverloads constructor(view: PayTypePointInfoView?, ability: FragmentPointAbility?, cacheBean: PaymentCacheBean?): IPointView {

    /**
     * Decides from the switch state before anything toggles. An unchecked switch is never flipped
     * here; the points request leads to setPointInfo, which computes the amount and toggles the
     * switch itself. A checked switch is toggled off and the row is reset with animation. The
     * click is logged before the fast double click check, so repeated taps are still logged.
     */
    private val mSwitchClickListener = View.OnClickListener {
        payLogCode("c_pay_points",mCacheBean?.orderInfoModel?.orderID.toString(),mCacheBean?.requestID,mCacheBean?.busType.toString())
        if (CheckDoubleClick.isFastDoubleClick()) return@OnClickListener
        if (needBindCard()) {
            bindCard()
        } else if (discountDisabled() && mPointView?.getSwitch()?.isChecked == false){
            showDiscountDisabledAlert()
        } else if (mPointView?.getSwitch()?.isChecked == false) {
            loadPayPointInfo()
        }else {
            mPointView?.getSwitch()?.toggle()
            initPayPointInfo(true)
        }
        VibratorHelper.startVibrate()
    }

    /**
     * Fires on every checked change, including the programmatic toggle at the end of setPointInfo.
     * It stores the choice on the card model and in CostAmount. On uncheck with no current
     * discount, updateDiscount gets the full card amount with no points taken off.
     */
    private val mSwitchChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        PayLogTraceUtil.logTrace("o_pay_points_checked", Pair.create("checked", isChecked.toString()), Pair.create("oid", mCacheBean?.orderInfoModel?.orderID.toString()), Pair.create("requestId", mCacheBean?.requestID.toString()), Pair.create("businessType", mCacheBean?.busType.toString()))
        mCardModel?.pointInfo?.switchChecked = isChecked
        if (isPaymentAmountWillChanged()) {
            // When pointStatus has bit 4 set, the selected card's referenceID is cleared. For
            // example, status 6 clears it and status 3 does not.
            mCacheBean?.cardViewPageModel?.selectCreditCard?.referenceID = ""
        }
        CostAmount.getInstance().pointUsed(isChecked)
        if (!isChecked) {
            if (mAbility?.getCurrentDiscount() == null) {
                mAbility?.updateDiscount(false, mCardAmount ?: 0L)
            }
        }
    }
    /**
     * Stays true until the first render resets the row; render then sets it false.
     */
    var isNeedRequest = true
    private var mPointView: PayTypePointInfoView? = null
    private var mAbility: FragmentPointAbility? = null
    private var mCardModel: CreditCardViewItemModel? = null
    private var mCacheBean: PaymentCacheBean? = null
    private var mPresenter: PayPointPresenter? = null
    /**
     * Null is treated as 0 in every calculation below.
     */
    private var mCardAmount: Long? = null
    /**
     * Deduction from points: set from calcPointAmount in setPointInfo, zeroed when render resets
     * the row.
     */
    private var mPointAmount: Long = 0L
    /**
     * Set by setPriceChanged and cleared before each points request. While true, render resets the
     * row and setPointInfo may force the switch off.
     */
    private var mCardAmountChanged = false
    private val mRuleClickListener = View.OnClickListener {
        mAbility?.getFragment()?.fragmentManager?.let { manager->
            showPointDesDialog(manager,mCardModel?.pointInfo?.pointData?.ruleDescTitle ?: "",mCardModel?.pointInfo?.pointData?.ruleDesc ?: "")
        }
    }

    private fun bindCard() {
        mPresenter?.go2BindCardPage()
    }

    fun detach() {
        mPresenter?.detachView()
    }

    private fun discountDisabled(): Boolean {
        // Compares the current discount's minimum with the card amount left after points. Example:
        // minimum 10000, card 12000, points 3000 gives 10000 > 9000, so the discount is disabled.
        // With no discount the minimum is 0, so only a negative remainder disables it.
        val disabled = (mAbility?.getCurrentDiscount()?.availableMinAmount ?: 0L) > (mCardAmount?:0L) - mPointAmount
        PayLogTraceUtil.logTrace("o_pay_points_discount_status", Pair.create("disabled", disabled.toString()), Pair.create("oid", mCacheBean?.orderInfoModel?.orderID.toString()), Pair.create("requestId", mCacheBean?.requestID.toString()), Pair.create("businessType", mCacheBean?.busType.toString()))
        return disabled
    }

    /**
     * Turns the Long into PriceType's display value, formats it as a number and prefixes it with
     * the pay_rmb string.
     */
    private fun formatAmount(amount: Long): CharSequence {
        val priceValueForDisplay = PriceType(amount).priceValueForDisplay
        val displayPrice = CharsHelper.formatNumber(CharsHelper.toFloat(priceValueForDisplay))
        return getString(R.string.pay_rmb) + displayPrice
    }

    override fun getFragment(): Fragment? {
        return mAbility?.getFragment()
    }

    fun getUsedPointAmount(): Long {
        val isChecked = mPointView?.getSwitch()?.isChecked == true
        val supported = mCardModel?.pointInfo?.pointSupported ?: false
        // Returns mPointAmount only when the card needs no binding, the points are enough, the
        // switch is checked and points are supported; otherwise it returns 0.
        val amount = if (!(mPresenter?.needBindCard() == false && mPresenter?.isPointEnough() == true && isChecked && supported)) 0L else mPointAmount

        PayLogTraceUtil.logTrace("o_pay_points_amount", Pair.create("amount", amount.toString()), Pair.create("oid", mCacheBean?.orderInfoModel?.orderID.toString()), Pair.create("requestId", mCacheBean?.requestID.toString()), Pair.create("businessType", mCacheBean?.busType.toString()))
        return amount
    }

    /**
     * Resets the row to a neutral state: rule name and tip with no amount, and an unchecked switch
     * that keeps the click listener.
     */
    fun initPayPointInfo(isNeedAnimation: Boolean = false) {
        PayLogTraceUtil.logTrace("o_pay_points_set_info", Pair.create("oid", mCacheBean?.orderInfoModel?.orderID.toString()), Pair.create("requestId", mCacheBean?.requestID.toString()), Pair.create("businessType", mCacheBean?.busType.toString()))
        mPointView?.setRulename(mCardModel?.pointInfo?.pointData?.ruleName)
        mPointView?.setPointInfo(null,
                mCardModel?.pointInfo?.pointData?.ruleTip,
                mRuleClickListener,
                PayTypePointInfoView.NORMAL, isNeedAnimation)
        mPointView?.setSwitch(0, false, mSwitchClickListener)
        PayLogTraceUtil.logTrace("o_pay_points_set_info_end", Pair.create("pointAmount", mPointAmount.toString()), Pair.create("oid", mCacheBean?.orderInfoModel?.orderID.toString()), Pair.create("requestId", mCacheBean?.requestID.toString()), Pair.create("businessType", mCacheBean?.busType.toString()))
    }

    private fun isPaymentAmountWillChanged(): Boolean {
        return mCardModel?.pointInfo?.pointStatus?.and(4) == 4
    }

    private fun loadPayPointInfo() {
        // The flag is cleared before the request, so the reply reaching setPointInfo is not
        // treated as a price change.
        mCardAmountChanged = false
        mPresenter?.requestPointInfo()
    }

    private fun needBindCard(): Boolean {
        return mPresenter?.needBindCard() == true
    }

    override fun onBindCardSuccess(cardModel: CreditCardViewItemModel?) {
        // The ability learns of the new card first; then points are requested again for it.
        mAbility?.onBindCardSuccess(cardModel)
        mCardAmountChanged = false
        mPresenter?.requestPointInfo()
    }

    fun onResume() {
        val pointActivity = mAbility?.getFragment()?.activity as? CtripOrdinaryPayActivity
        // Does nothing unless the hosting activity is a CtripOrdinaryPayActivity.
        pointActivity?.removeOnNewIntentListener(mPresenter)
    }

    @JvmOverloads
    fun render(cardAmount: Long? = mCardAmount) {
        if (cardAmount != mCardAmount) {
            mCardAmount = cardAmount
        }
        // A reset zeroes the points, unchecks the model and redraws the row. Otherwise, if the
        // discount is now out of reach, the ability gets the card amount minus points.
        if (isNeedRequest || mCardAmountChanged) {
            mPointAmount = 0
            mCardModel?.pointInfo?.switchChecked = false
            initPayPointInfo()
            isNeedRequest = false
        } else if (discountDisabled()) {
            mAbility?.updateDiscount(true, (mCardAmount ?: 0L) - mPointAmount)
        }
    }

    fun setCardAmount(cardAmount: Long) {
        mCardAmount = cardAmount
    }

    fun setCardModel(cardModel: CreditCardViewItemModel?) {
        this.mCardModel = cardModel
        mPresenter?.setCardModel(cardModel)
    }

    /**
     * Presenter callback with three outcomes. An unbound card gets a plain tip. Too few points
     * gets an error that reverts. Otherwise the amount is computed and the switch is set up.
     */
    override fun setPointInfo() {
        PayLogTraceUtil.logTrace("o_pay_points_set_info", Pair.create("oid", mCacheBean?.orderInfoModel?.orderID.toString()), Pair.create("requestId", mCacheBean?.requestID.toString()), Pair.create("businessType", mCacheBean?.busType.toString()))
        mPointView?.setRulename(mCardModel?.pointInfo?.pointData?.ruleName)
        val tips = mCardModel?.pointInfo?.pointData?.ruleTip
        if (mPresenter?.needBindCard() == true) {
            mPointView?.setPointInfo(null,
                    tips,
                    mRuleClickListener,
                    PayTypePointInfoView.NORMAL, true)
            mPointView?.setSwitch(0)
            return
        } else if (mPresenter?.isPointEnough() == false) {
            // Text is looked up by a key that includes the point ID, with a built-in fallback
            // template; {0} becomes the point name.
            var pointName =  mCacheBean?.getStringFromTextList("31000101-Points-Name-" + mCardModel?.pointInfo?.pointID)
            if (StringUtil.emptyOrNull(pointName)) {
                pointName = "积分"
            }
            var insuffRemind = mCacheBean?.getStringFromTextList("31000101-Points-Insufficient")
            if (StringUtil.emptyOrNull(insuffRemind)) {
                insuffRemind = "{0}不足，无法抵扣"
            }
            insuffRemind = insuffRemind?.replace("{0}", pointName!!)
            mPointView?.setPointInfo(null,
                    insuffRemind,
                    mRuleClickListener,
                    PayTypePointInfoView.ERROR_POINT_NOTENOUGH, true)
            mPointView?.setSwitch(0)
            // After 1400 ms the row resets with animation, so the error text shows only briefly.
            ThreadUtils.runOnUiThread({ initPayPointInfo(true) }, 1400)
            return
        } else {
            // Read before mPointAmount is overwritten, so the check further down can compare the
            // old and new deductions.
            val currentPointAmount = getUsedPointAmount()
            // Example: card 20000 with a 2000 discount passes 18000. The presenter returns the
            // deduction amount and the points text shown in the tip.
            val availableAmount = (mCardAmount?:0L) - (mAbility?.getCurrentDiscount()?.discountAmount?:0L)
            val pointParams: kotlin.Pair<Long, Long> = mPresenter?.calcPointAmount(availableAmount)!!
            mPointAmount = pointParams.first
            val textAmount = pointParams.second
            // CostAmount receives the deduction before the switch state is settled.
            CostAmount.getInstance().pointUsedAmount(mPointAmount)
            var pointName = mCacheBean?.getStringFromTextList("31000101-Points-Name-" + mCardModel?.pointInfo?.pointID)
            if (mPointAmount <= 0L) {
                if (StringUtil.emptyOrNull(pointName)) {
                    pointName = "积分"
                }
                var lessRemind = mCacheBean?.getStringFromTextList("31000101-Points-LessThanAvaAmount")
                if (StringUtil.emptyOrNull(lessRemind)) {
                    lessRemind = "无法使用，小于{0}可抵扣的最小金额"
                }
                lessRemind = lessRemind?.replace("{0}", pointName!!)
                mPointView?.setPointInfo(null,
                        lessRemind,
                        mRuleClickListener,
                        PayTypePointInfoView.CANNOTDEDUCT, true)
                mPointView?.setSwitch(0)
                ThreadUtils.runOnUiThread({ initPayPointInfo(true) }, 1400)
            }else {
                if (discountDisabled() && mPointView?.getSwitch()?.isChecked == false) {
                    showDiscountDisabledAlert()
                    return
                }
                // Starts from the model's stored state. It is forced off when the discount would
                // be lost, or after a price change that altered an existing deduction, for example
                // from 3000 to 2500.
                var isChecked: Boolean = mCardModel?.pointInfo?.switchChecked ?: false
                if (discountDisabled()) {
                    isChecked = false
                }
                if (mCardAmountChanged && currentPointAmount != 0L && currentPointAmount != mPointAmount) {
                    isChecked = false
                }
                mPointView?.setPointInfo(formatAmount(mPointAmount),
                        "消耗${textAmount}${pointName}",
                        mRuleClickListener,
                        PayTypePointInfoView.NORMAL, true)
                mPointView?.setSwitch(0, isChecked, mSwitchClickListener)
                mPointView?.getSwitch()?.setOnCheckedChangeListener(mSwitchChangeListener)
                // Flips the state just set. Because the change listener was attached on the line
                // before, mSwitchChangeListener records the final state. An unchecked start from
                // the click path ends checked.
                mPointView?.getSwitch()?.toggle()
            }
        }
        PayLogTraceUtil.logTrace("o_pay_points_set_info_end", Pair.create("pointAmount", mPointAmount.toString()), Pair.create("oid", mCacheBean?.orderInfoModel?.orderID.toString()), Pair.create("requestId", mCacheBean?.requestID.toString()), Pair.create("businessType", mCacheBean?.busType.toString()))
    }

    fun setPriceChanged(changed: Boolean) {
        mCardAmountChanged = changed
    }

    private fun showDiscountDisabledAlert() {
        val fragment = mAbility?.getFragment()
        if (fragment != null) {
            var pointName = mCacheBean?.getStringFromTextList("31000101-Points-Name-" + mCardModel?.pointInfo?.pointID)
            if (StringUtil.emptyOrNull(pointName)) {
                pointName = "积分"
            }
            var disableTip = mCacheBean?.getStringFromTextList("31000101-Points-DiscountDisableTip")
            if (StringUtil.emptyOrNull(disableTip)) {
                disableTip = "使用{0}抵扣后，您的卡支付金额不满足支付优惠条件，是否确认使用{1}抵扣？"
            }
            // Both placeholders take the point name.
            disableTip = disableTip?.replace("{0}", pointName!!)?.replace("{1}", pointName!!)

            var discountName =  mCacheBean?.getStringFromTextList("31000101-Points-DeductionName")
            if (StringUtil.emptyOrNull(discountName)) {
                discountName = "{0}抵扣"
            }
            discountName = discountName?.replace("{0}", pointName!!)

            // Confirming updates the discount with the card amount minus points, then rebuilds the
            // row through setPointInfo. Cancel passes no callback.
            AlertUtils.showExcute(fragment,"",disableTip,discountName, getString(R.string.pay_cancel), TAG_DIALOG_POINT, false, false, false, object : CtripDialogHandleEvent{
                override fun callBack() {
                    mAbility?.updateDiscount(true, (mCardAmount?:0L) - mPointAmount)
                    setPointInfo()
                }
            },null)
        }
    }

    override fun showError(errorRemind: CharSequence?) {
        mPointView?.showError(errorRemind)
    }

    override fun startLoading() {
        // Touch on the page is blocked while loading; stopLoading unblocks it in the same order.
        mAbility?.disableTouch()
        mPointView?.showLoading()
    }

    override fun stopLoading() {
        mAbility?.enableTouch()
        mPointView?.dismissLoading()
    }

    override fun getIsPointChecked() = false

    init {
        mCacheBean = cacheBean
        mPointView = view
        mAbility = ability
        // The presenter gets this holder as its view straight away, so its callbacks can arrive
        // before any setter runs.
        mPresenter = PayPointPresenter(mCacheBean)
        mPresenter!!.attachView(this)
    }

    companion object {
        /**
         * Tag for the discount confirmation dialog shown by showDiscountDisabledAlert.
         */
        val TAG_DIALOG_POINT = "pay_tag_dialog_point"
    }
}
