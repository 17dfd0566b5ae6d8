/*
 * Shows a read-only header for the card being bound, not an input field. initView builds a
 * TextView holding the card name and, when present, the card number on a second line, each in its
 * own text style. The view is cached in mCardNameTv, which getView returns. isNotEditable reports
 * true and getDefaultPayEditableInfoModel returns null, so no PayEditableInfoBar is created for
 * this row.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.CardNameModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getSpannable

/**
 *
 * 绑定新卡--输入卡号卡名字
 */
class CardNameViewHolder(context: Context, private val cardNameModel: CardNameModel?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {
    /**
     * Stays null until initView succeeds, so getView returns null before that point or when it
     * failed.
     */
    private var mCardNameTv: TextView? = null

    override fun initView(): View? {
        if (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 1) != null) {
            return (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 1).accessFunc(1, arrayOf<Any>(), this)) as View?
        }
        // The view is built only when both the context and cardNameModel exist. Otherwise initView
        // returns null and nothing is cached.
        if (getContext() != null && cardNameModel != null) {
            mCardNameTv = TextView(getContext())
            mCardNameTv!!.setGravity(Gravity.CENTER_VERTICAL)
            mCardNameTv!!.setPadding(getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0)
            mCardNameTv!!.setBackgroundColor(getColor(R.color.pay_color_F3F4F7))
            // The text is built from an empty builder. The name run always comes first, and the
            // number run is optional.
            val spannable: SpannableStringBuilder = SpannableStringBuilder("")
            spannable.append(getSpannable(getContext(), cardNameModel?.cardName, R.style.pay_text_16_000000))
            // A null or blank number adds no line break, so the header becomes a single name line.
            // A non-blank number is added after "\n" in the second style.
            if (!cardNameModel?.showCardNumber.isNullOrBlank()) {
                spannable.append("\n")
                spannable.append(getSpannable(getContext(), cardNameModel?.showCardNumber, R.style.pay_text_15_0779cf))
            }
            mCardNameTv!!.text = spannable
            return mCardNameTv
        }
        return null
    }

    /**
     * Has no local body: the card data comes only from the constructor's cardNameModel.
     */
    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 2) != null) {
            ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 2).accessFunc(2, arrayOf(args), this)
            return
        }
    }

    override fun isNotEditable(): Boolean {
        if (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 5) != null) {
            return (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 5).accessFunc(5, arrayOf<Any>(), this)) as Boolean
        }
        // Reports the row as not editable, which matches it having no input field.
        return true
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 4) != null) {
            return (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 4).accessFunc(4, arrayOf<Any>(), this)) as PayEditableInfoModel?
        }
        // Returns no model because this row has no editable bar to style.
        return null
    }

    override fun getView(): View? {
        if (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 3) != null) {
            return (ASMUtils.getInterface("34fe10568ffd008ff7ee10e676620f32", 3).accessFunc(3, arrayOf<Any>(), this)) as View?
        }
        return mCardNameTv
    }

}
