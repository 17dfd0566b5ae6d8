/*
 * Decides which discount applies to the selected pay type, shows its tip in an optional
 * LinearLayout/TextView pair and reports the coupon amount to the CostAmount singleton.
 * showDiscountTipHandler is the entry point: it checks isSupport, then either just refreshes the
 * existing tip or calls updateDiscountInformationModel, which picks a discount according to
 * discountCacheModel.clickSource, after which refreshDiscountTip switches the text between the
 * rule and the minimum-amount warning. The chosen discount lives both in mDiscountInformationModel
 * and in cacheBean.discountCacheModel.currentDiscountModel, and most writers update both. Every
 * method first asks ASMUtils.getInterface for a handler under this class's key and the method's
 * index; if one exists, its accessFunc receives the arguments, with Booleans passed as bytes 1 or
 * 0, and the local body is skipped.
 */
package ctrip.android.pay.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.isFirstOrderDiscount
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import java.text.DecimalFormat

/**
 * Either view may be null; the tip methods then leave the views alone, and showDiscountTipHandler
 * only resets the force flag and returns false.
 */
class DefaultPayTypePresenter(private val cacheBean: PaymentCacheBean, private val mCouponTipParent:LinearLayout?, private val mCouponTipTv:TextView?) {

    /**
     * 当前使用支付方式对应的优惠券信息
     */
    private var mDiscountInformationModel: PDiscountInformationModel? = null
    /**
     * Set by setForceDisabledDiscount and makes isUnavailable true whatever the amounts;
     * showDiscountTipHandler resets it to false on every call, so a forced disable must be applied
     * after that call to persist.
     */
    private var mForceDisabledDiscount = false


    private fun getDefaultPayTypeDiscount(): PDiscountInformationModel? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 10) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 10).accessFunc(10, arrayOf(), this) as PDiscountInformationModel?
        } else {
            // The default discount is matched against the main order amount, not the still-to-pay
            // amount; a missing discountCacheModel gives a null list rather than an exception.
            val priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue
            val discountList = if (cacheBean.discountCacheModel != null) {
                cacheBean.discountCacheModel.discountModelList
            } else {
                null
            }
            return DiscountUtils.getDefaultPayTypeDiscount(discountList, priceValue, cacheBean)
        }
    }


    /**
     * 是否支持优惠
     */
    private fun isSupport(selectPayType: Int): Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 9) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 9).accessFunc(9, arrayOf(selectPayType), this) as Boolean
        } else {
            var isSupport = false
            val model = cacheBean.selectPayInfo?.selectCardModel
            val isStillNeedToPayEnough = model != null && model.isFlashTravelCard && model.isBalanceNotEnough(cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)
            val cardAmountLeft = OrdinaryPayUtil.isCardAmountLimit(model, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)
            //满足任一条件即支持优惠
            if (PaymentType.containPayType(selectPayType, 512) && !cacheBean.isTakeSpendSwitch
                    || PaymentType.containPayType(selectPayType, 2) && !cardAmountLeft && !isStillNeedToPayEnough
                    || OrdinaryPayThirdUtils.isThirdPay(selectPayType)
                    || 262144 == selectPayType
            ) {
                isSupport = true
            }
            return isSupport
        }
    }

    /**
     * 判断优惠是否可用(不可以用是指在获取优惠金额时不包含优惠金额)
     */
    private fun isUnavailable(): Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 5) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 5).accessFunc(5, arrayOf(), this) as Boolean
        } else {
            var isUnavailable = false
            // For example, stillNeedToPay 5000 against availableMinAmount 10000 makes the discount
            // unavailable; a null model counts as unavailable only when forced.
            if (mDiscountInformationModel != null && cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue < mDiscountInformationModel!!.availableMinAmount) {
                isUnavailable = true
            }
            if (mForceDisabledDiscount) {
                isUnavailable = true
            }
            return isUnavailable
        }
    }

    /**
     * 显示支付方式对应的优惠信息
     */
    private fun showTip(discountInformationModel: PDiscountInformationModel?) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 3) != null) {
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 3).accessFunc(3, arrayOf(discountInformationModel), this)
        } else {
            //提示视图不存在时不做操作
            if (mCouponTipParent != null && mCouponTipTv != null) {
                if (discountInformationModel == null) {
                    //没有优惠信息则隐藏优惠券提示语
                    mCouponTipParent.visibility = View.GONE
                    return
                }
                mCouponTipParent.visibility = View.VISIBLE
                mCouponTipTv.tag = "DISCOUNT_AVAILABLE"
                // The text comes from the mDiscountInformationModel field, not the parameter, so
                // the field must be assigned first, as addOrDelDiscountTip does; the tag records
                // which text is showing.
                mCouponTipTv.text = DiscountUtils.formatDiscountRule(mDiscountInformationModel?.discountTitle)
            }
        }
    }

    fun refreshDiscountTip(): Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 4) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 4).accessFunc(4, arrayOf(), this) as Boolean
        } else {
            // Acts only on a visible tip with a discount; otherwise it returns false so that
            // showDiscountTipHandler falls through to a full update. Both branches return true,
            // meaning the tip was rewritten, not that the discount applies.
            if (mCouponTipParent != null && mCouponTipParent.visibility == View.VISIBLE &&
                    mCouponTipTv != null &&
                    mDiscountInformationModel != null) {
                // CostAmount drops the coupon amount whenever the discount is unavailable, keeping
                // the total in step with the text shown.
                CostAmount.getInstance().disableCouponAmount(isUnavailable())
                if (isUnavailable()) {
                    // availableMinAmount is divided by 100 and formatted with two decimals, so
                    // 12345 becomes 123.45 in the pay_discount_unavailable_tip text.
                    val tip = String.format(getString(R.string.pay_discount_unavailable_tip), DecimalFormat("0.00").format((mDiscountInformationModel!!.availableMinAmount.toDouble() / 100)))
                    mCouponTipTv.text = tip
                    mCouponTipTv.tag = "DISCOUNT_UNAVAILABLE"
                    return true
                } else {
                    mCouponTipTv.text = DiscountUtils.formatDiscountRule(mDiscountInformationModel?.discountTitle)
                    mCouponTipTv.tag = "DISCOUNT_AVAILABLE"
                    return true
                }
            }
            return false
        }
    }

    /**
     * 根据支付方式显示优惠信息
     *
     * @param selectPayType  当前选择的支付方式
     * @param isPriceChanged true 时先尝试直接刷新当前的优惠提示
     * @return 是否显示优惠信息
     */
    fun showDiscountTipHandler(selectPayType: Int, isPriceChanged: Boolean): Boolean {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 1) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 1).accessFunc(1, arrayOf(selectPayType, if (isPriceChanged) 1.toByte() else 0.toByte()), this) as Boolean
        } else {
            var isShowDiscount = false
            mForceDisabledDiscount = false
            //提示视图不存在时不做操作
            if (mCouponTipParent != null && mCouponTipTv != null) {
                //判断当前支付方式是否支持优惠 如果不支持优惠，优惠部分的信息需要隐藏掉，并不再往下执行show操作
                if (!isSupport(selectPayType)) {
                    mCouponTipParent.visibility = View.GONE
                    //清除优惠信息
                    clearDiscountModel()
                    CostAmount.getInstance().couponAmount(0)
                    return false
                }
                // With isPriceChanged and a visible tip, only the text and the disable flag are
                // refreshed; returning here skips updateDiscountInformationModel and leaves the
                // coupon amount already given to CostAmount as it was.
                if (isPriceChanged && refreshDiscountTip()) {
                    return true
                }
                updateDiscountInformationModel(selectPayType)
                if (mDiscountInformationModel != null) {
                    isShowDiscount = true
                    // The parent must be visible before refreshDiscountTip runs, since that method
                    // does nothing while the parent is hidden.
                    mCouponTipParent.visibility = View.VISIBLE
                    //刷新优惠信息
                    refreshDiscountTip()
                }
                //统计金额
                if (mDiscountInformationModel != null && mDiscountInformationModel!!.discountType == 1) { //discountType 为 1 时计入优惠金额
                    // The amount is recorded even when refreshDiscountTip has just marked the
                    // discount unavailable; that state travels separately through
                    // disableCouponAmount.
                    CostAmount.getInstance().couponAmount(mDiscountInformationModel!!.discountAmount)
                }
                //否则优惠券金额为0
                else {
                    CostAmount.getInstance().couponAmount(0)
                }
                //根据是否显示，切换优惠块的显隐
                if (!isShowDiscount) {
                    mCouponTipParent.visibility = View.GONE
                }
            }
            return isShowDiscount
        }
    }

    /**
     * 更新优惠信息
     */
    fun updateDiscountInformationModel(selectPayType: Int) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 7) != null) {
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 7).accessFunc(7, arrayOf(selectPayType), this)
        } else {
            // The previous model is captured before the branch so that a change made by any branch
            // can be detected afterwards.
            val lastDiscountInformationModel = mDiscountInformationModel
            when (cacheBean.discountCacheModel.clickSource) {
                // Here only the field is written; currentDiscountModel in the cache stays as it
                // was even when it is not applied.
                2 -> { //当前支付方式支持优惠时沿用缓存中的当前优惠
                    if (cacheBean.discountCacheModel.currentDiscountModel != null && isSupport(selectPayType)) {
                        mDiscountInformationModel = cacheBean.discountCacheModel.currentDiscountModel
                        val isFirstOrder = isFirstOrderDiscount(cacheBean.discountCacheModel.currentDiscountModel)
                        cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(isFirstOrder)
                    } else { //否则不展示优惠
                        mDiscountInformationModel = null
                        cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(false)
                    }
                }

                // For 1 and 3 an unsupported pay type leaves both the field and the cache
                // unchanged, while a supported one recomputes the default and writes it to both;
                // the first-order flag is skipped when no card is selected.
                1, 3 -> { //重新获取默认支付方式对应的优惠
                    if (isSupport(selectPayType)) {
                        mDiscountInformationModel = getDefaultPayTypeDiscount()
                        cacheBean.discountCacheModel.currentDiscountModel = mDiscountInformationModel
                        val isFirstOrder = isFirstOrderDiscount(mDiscountInformationModel)
                        cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(isFirstOrder)
                    }
                }
                // With no cached discount the current field is kept as it is.
                4 -> {  //缓存中有当前优惠时沿用
                    if (cacheBean.discountCacheModel.currentDiscountModel != null) {
                        mDiscountInformationModel = cacheBean.discountCacheModel.currentDiscountModel
                        val isFirstOrder = isFirstOrderDiscount(cacheBean.discountCacheModel.currentDiscountModel)
                        cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(isFirstOrder)
                    }
                }
                else -> {
                    clearDiscountModel()
                    cacheBean.selectPayInfo?.selectCardModel?.setSelectedCardSupportFirstOrder(false)
                }
            }
            // != uses equals, so a model equal to the previous one leaves opBitmap untouched.
            if (lastDiscountInformationModel != mDiscountInformationModel) {
                //优惠信息变化后移除 opBitmap 中的优惠项
                cacheBean.opBitmap.remove(1)
            }
        }
    }

    /**
     * 设置当前优惠信息并显示提示
     */
    fun addOrDelDiscountTip(discountInformationModel: PDiscountInformationModel?) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 2) != null) {
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 2).accessFunc(2, arrayOf(discountInformationModel), this)
        } else {
            // Field, cache and tip are all updated together, so passing null clears the cached
            // discount and hides the tip in one call.
            mDiscountInformationModel = discountInformationModel
            //更新缓存信息 优惠信息需要缓存
            cacheBean.discountCacheModel.currentDiscountModel = discountInformationModel
            showTip(discountInformationModel)
        }
    }

    //清除缓存信息的优惠信息 模型以及缓存信息中优惠信息
    fun clearDiscountModel() {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 8) != null) {
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 8).accessFunc(8, arrayOf(), this)
        } else {
            mDiscountInformationModel = null
            cacheBean.discountCacheModel.currentDiscountModel = null
        }
    }

    fun getCurrentDiscountInformationModel(): PDiscountInformationModel? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 6) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 6).accessFunc(6, arrayOf(), this) as PDiscountInformationModel?
        } else {
            // Callers get null when the discount is below its minimum or forced off, while the
            // field keeps the model so the tip can still show the warning.
            return if (isUnavailable()) {
                null
            } else {
                mDiscountInformationModel
            }
        }
    }

    fun setForceDisabledDiscount(disabled: Boolean) {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 11) != null) {
            ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 11).accessFunc(11, arrayOf(if (disabled) 1.toByte() else 0.toByte()), this)
        } else {
            mForceDisabledDiscount = disabled
            // Within this class CostAmount's flag changes again only through refreshDiscountTip or
            // another call here; showDiscountTipHandler's reset clears just the local flag.
            CostAmount.getInstance().disableCouponAmount(disabled)
        }
    }

    fun getCacheBean(): PaymentCacheBean {
        // The getters return the constructor values unchanged unless a handler is registered.
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 12) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 12).accessFunc(12, arrayOf(), this) as PaymentCacheBean
        }
        return cacheBean
    }

    fun getMCouponTipParent(): LinearLayout? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 13) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 13).accessFunc(13, arrayOf(), this) as LinearLayout?
        }
        return mCouponTipParent
    }

    fun getMCouponTipTv(): TextView? {
        if (ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 14) != null) {
            return ASMUtils.getInterface("3852c4004d18ac1deae47c5dbf0e1ee6", 14).accessFunc(14, arrayOf(), this) as TextView?
        }
        return mCouponTipTv
    }
}
