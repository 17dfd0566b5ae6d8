/*
 * Builds the card-number input row. initView hands off to initNewBankCard, which creates a
 * PayEditableInfoBar, passes its EditText to BusinessCardUtil.fillBankNumSpace with 23 as the
 * length, then styles the bar and registers it with the base class. getContent removes every space
 * from the base content, so callers receive the number without the spacing. The model asks for
 * numeric input with a maximum length of 23.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/*
*银行卡号
* */
class CardNoViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {
    override fun initView(): View? {
        if (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 1) != null) {
            return (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 1).accessFunc(1, arrayOf<Any>(), this)) as View?
        }
        return initNewBankCard()
    }

    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 2) != null) {
            ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 2).accessFunc(2, arrayOf(args), this)
            return
        }
    }

    override fun getContent(): String {
        if (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 5) != null) {
            return (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 5).accessFunc(5, arrayOf<Any>(), this)) as String
        }
        // Removes all spaces from the content. For example, "1234 5678 9012" becomes
        // "123456789012".
        return super.getContent().replace(" ", "")
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 4) != null) {
            return (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 4).accessFunc(4, arrayOf<Any>(), this)) as PayEditableInfoModel?
        }
        return PayEditableInfoModel().apply {
            // Uses the same 23 that initNewBankCard passes to fillBankNumSpace, so the two values
            // should be changed together.
            editMaxLength = 23
            editHintStringResId = R.string.pay_input_card_num
            inputType = InputType.TYPE_CLASS_NUMBER
            titleStringResId = R.string.pay_creditcard_number
        }
    }
    /**
     * 初始化新卡信息
     */
    private fun initNewBankCard(): View {
        if (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 3) != null) {
            return (ASMUtils.getInterface("e8ac289a965630d8539206ca2a5c2868", 3).accessFunc(3, arrayOf<Any>(), this)) as View
        }
        val payEditableInfoBar = PayEditableInfoBar(getContext())
        // The EditText is handed to fillBankNumSpace before styling and before the bar is
        // registered.
        BusinessCardUtil.fillBankNumSpace(payEditableInfoBar.getmEditText(), 23, false)
        applyModelStyle(payEditableInfoBar)
        setPayEditableInfoBar(payEditableInfoBar)
        return payEditableInfoBar
    }
}
