/*
 * Holds one shared set of payment amounts and options, works out the amount actually due, and
 * writes a pay-button label into a watched TextView. Callers chain setters on the single instance
 * from getInstance. Most setters that change the label call build, which redraws the weakly held
 * view through buildText. orderAmount, currency and the flag setters only store their values until
 * the next redraw. getAmountLong subtracts the gift card, points and coupons from the order amount
 * and sets decreased as it goes, which both decreased() and the amount property rely on.
 */
package ctrip.android.pay.business.amount

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.widget.TextView

import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.StringUtil

import java.lang.ref.WeakReference

/**
 * The private constructor keeps HOLDER the only instance, so every caller shares and overwrites
 * the same state.
 */
class CostAmount private constructor() {

    /**
     * All amounts are Long values combined by plain subtraction in getAmountLong, and the result
     * is not clamped.
     */
    private var orderAmount = 0L
    private var couponAmount = 0L
    private var takeSpendcouponAmount = 0L
    private var giftCardAmount = 0L
    private var pointUsedAmount = 0L
    /**
     * Held weakly so the singleton does not keep a view alive. When the view is gone, build does
     * nothing and getBottomText returns an empty string.
     */
    private var watchTextView = WeakReference<TextView>(null)
    private var canActivate = false
    private var isGurantee = false
    private var isNeedRealName = false
    /**
     * -1 means no type is chosen, and buildText then shows only the pay or guarantee word.
     */
    private var selectPayType = -1
    /**
     * Only bit 0x40000 is read, by buildText for pay type 2, to choose between two card labels.
     */
    private var cardStatusBitMap = 0
    private var pointUsed = false
    private var isVersionBOfTakeSpend = false
    private var takeSpendStageCount = 0
    private var currency = ""
    private var willUpdate = true
    /**
     * Written only by getAmountLong, which resets it to false on every call and sets it true when
     * a coupon deduction applies.
     */
    private var decreased = false
    private var disableCouponAmount = false

    companion object {
        private val HOLDER = CostAmount()
        fun getInstance(): CostAmount = HOLDER
    }

    fun canActivateWithTakeSpend(activate: Boolean): CostAmount {
        canActivate = activate
        return this
    }

    fun cardStatusBitMap(bitMap: Int): CostAmount {
        cardStatusBitMap = bitMap
        return this
    }

    /**
     * Resets the amounts and most flags, but selectPayType, isNeedRealName, isVersionBOfTakeSpend
     * and the watched view keep their values. It does not redraw.
     */
    fun initParams(): CostAmount {
        orderAmount = 0
        couponAmount = 0
        giftCardAmount = 0
        pointUsedAmount = 0
        takeSpendcouponAmount = 0
        canActivate = false
        isGurantee = false
        cardStatusBitMap = 0
        takeSpendStageCount = 0
        currency = ""
        willUpdate = true
        pointUsed = false
        decreased = false
        disableCouponAmount = false
        return this
    }

    fun isGurantee(gurantee: Boolean): CostAmount {
        isGurantee = gurantee
        return this
    }

    /**
     * This setter and the ones below it that call build redraw at once, so the label follows each
     * change and the chain order decides which intermediate texts appear.
     */
    fun couponAmount(amount: Long): CostAmount {
        couponAmount = amount
        build()
        return this
    }

    fun disableCouponAmount(disable: Boolean): CostAmount {
        disableCouponAmount = disable
        build()
        return this
    }

    fun pointUsedAmount(amount: Long): CostAmount {
        pointUsedAmount = amount
        build()
        return this
    }

    fun pointUsed(isUse: Boolean): CostAmount {
        pointUsed = isUse
        build()
        return this
    }

    fun takeSpendcouponAmount(amount: Long): CostAmount {
        takeSpendcouponAmount = amount
        build()
        return this
    }

    fun takeSpendStageCount(stageCount: Int): CostAmount {
        takeSpendStageCount = stageCount
        build()
        return this
    }

    fun giftCardAmount(amount: Long): CostAmount {
        giftCardAmount = amount
        build()
        return this
    }

    fun selectPayType(type: Int): CostAmount {
        selectPayType = type
        build()
        return this
    }

    /**
     * Stored without a redraw. buildText shows only the fallback word while this is 0 or less, so
     * set it before a setter that calls build.
     */
    fun orderAmount(amount: Long): CostAmount {
        orderAmount = amount
        return this
    }

    fun currency(mainCurrency: String): CostAmount {
        currency = mainCurrency
        return this
    }

    /**
     * Only stores the view. The first text appears on the next redrawing setter or a direct
     * buildText call.
     */
    fun watch(textView: TextView): CostAmount {
        watchTextView = WeakReference(textView)
        return this
    }

    fun isNeedRealName(needRealName: Boolean): CostAmount {
        isNeedRealName = needRealName
        build()
        return this
    }

    /**
     * Returns true when a coupon deduction applied and willUpdate is set, and logs a trace event
     * each time it returns true.
     */
    fun decreased(): Boolean {
        // recalculates the amount so that the decreased flag is up to date
        getAmountLong()
        if (decreased && willUpdate) {
            PayLogTraceUtil.logTrace("o_pay_payment_discount_decreased")
        }
        return decreased && willUpdate
    }

    private fun build() {
        watchTextView.get()?.apply {
            buildText(this@apply)
        }
    }

    /**
     * The label for pay type 512. The real-name state takes precedence over canActivate, and the
     * plain label is used otherwise.
     */
    private fun buildTakeSpendText() = when {
        isNeedRealName -> "同意协议，绑定拿去花并"
        canActivate -> "同意协议，开通拿去花并"
        else -> "拿去花"
    }

    /**
     * 计算实付
     */
    private val amount: CharSequence
        get() = getAmountLong().toDecimalString()

    /**
     * Builds a bind-card prompt followed by the currency symbol and the amount, regardless of
     * selectPayType. The whole text switches to pay_text_16 when it measures wider than
     * pay_dimens_300dp.
     */
    fun buildForFirstOrderDiscount(textView: TextView) {
        val bindCard = "绑定银行卡并支付 "
        val line = CharsHelper.getFormatCurrency(currency)
        val content = StringBuilder(bindCard)
                .append(line)
                .append(amount)
        // The prompt is 9 characters including its trailing space, so the currency span starts at
        // index 9.
        val start = bindCard.length

        val builder = SpannableStringBuilder(content)
        if (textView.paint.measureText(content.toString()) > getDimension(R.dimen.pay_dimens_300dp)) {
            builder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_16), 0, content.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14), start, start + line.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        attchToText(textView, builder)
    }

    fun buildText(textView: TextView) {

        // All three conditions must hold for an amount label. Otherwise only the pay or guarantee
        // word is shown.
        if (selectPayType != -1 && orderAmount > 0 && !StringUtil.emptyOrNull(currency)) {
            val baseText = StringBuilder()
            when (selectPayType) {
                // Bit test example: a bitmap of 0x40001 has the bit set and picks the first label,
                // while 0x1 picks the second.
                2 -> baseText.append(if ((cardStatusBitMap and 0x40000) == 0x40000) "闪游卡" else "银行卡")
                4 -> baseText.append("支付宝")
                8 -> baseText.append("微信")
                128 -> baseText.append("积分")
                256 -> baseText.append("度小满")
                512 -> baseText.append(buildTakeSpendText())
                1024 -> baseText.append("QQ钱包")
                2048 -> baseText.append("SAMSUNG PAY")
                8192 -> baseText.append(if (isGurantee) "建行龙支付" else "建行龙")
                16384 -> baseText.append("微信代付")
                32768 -> baseText.append("云闪付")
                65536 -> baseText.append("小米 PAY")
                131072 -> baseText.append("华为 PAY")
                262144 -> baseText.append("添加新卡并")
                16 -> baseText.append("线下")
                else -> baseText.append("")
            }
            // Unknown types leave baseText empty, so the view gets the bare word.
            if (StringUtil.emptyOrNull(baseText.toString())) {
                attchToText(textView, if (isGurantee) "担保" else "支付")
                return
            }
            val payStr = if (isGurantee) "担保" else "支付"

            // Type 512 ends with the installment word only when it is not activating, needs no
            // real name and has more than one stage. For example, stageCount 3 with both flags
            // false qualifies; otherwise payStr is appended.
            baseText.append(if (selectPayType == 512 && !canActivate && takeSpendStageCount > 1 && !isNeedRealName) "分期" else payStr)
            val string = SpannableStringBuilder()
            // For type 512, activation and real-name prompts show only the text, with no amount.
            if (selectPayType == 512 && (isNeedRealName || canActivate)) {
                string.append(baseText)
                if (textView.paint.measureText(baseText.toString()) > getDimension(R.dimen.pay_dimens_300dp)) {
                    string.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_16_ffffff), 0, baseText.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                val line = CharsHelper.getFormatCurrency(currency)
                val content = StringBuilder(baseText)
                        .append(line)
                        .append(amount)
                // The currency span covers the symbol right after baseText. For example, a
                // baseText of length 4 and a symbol of length 1 give the span [4,5).
                val start = baseText.toString().length

                string.append(content)
                if (textView.paint.measureText(content.toString()) > getDimension(R.dimen.pay_dimens_300dp)) {
                    string.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_16_ffffff), 0, content.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                string.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14_ffffff), start, start + line.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            attchToText(textView, string)
        } else {
            attchToText(textView, if (isGurantee) "担保" else "支付")
        }
    }

    private fun attchToText(textView: TextView, text: CharSequence) {
        textView.text = text
    }

    /**
     * Example: order 10000, gift card 2000, type 2 with pointUsed and 500 points, and an enabled
     * coupon of 1000 give 10000-2000-500-1000 = 6500, with decreased set true. Points count only
     * for type 2 and the second coupon only for type 512, while the gift card is always
     * subtracted.
     */
    fun getAmountLong(): Long {
        // Cleared first so that a call with no coupon leaves decreased false instead of keeping an
        // earlier value.
        decreased = false
        var tempOrderAmount = orderAmount - giftCardAmount

        when (selectPayType) {
            2 -> {
                if (pointUsed) {
                    tempOrderAmount -= pointUsedAmount
                }
            }
        }
        if (!disableCouponAmount && couponAmount > 0) {
            tempOrderAmount -= couponAmount
            decreased = true
        }
        if (selectPayType == 512 && takeSpendcouponAmount > 0) {
            tempOrderAmount -= takeSpendcouponAmount
            decreased = true
        }
        return tempOrderAmount
    }

    /**
     * Returns whatever text is currently on the watched view without rebuilding it, or an empty
     * string once the view has been collected.
     */
    fun getBottomText(): CharSequence {
        val view = watchTextView.get()
        return if (view != null) {
            view.text
        } else {
            ""
        }
    }
}
