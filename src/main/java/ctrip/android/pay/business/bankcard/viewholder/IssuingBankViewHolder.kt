/*
 * Builds the issuing-bank row: a multi-line PayEditableInfoBar created in initIssuingBank and
 * styled from the default model's hint, title and multi-line input type, with a touch hook that
 * resets the label width. setDatas takes no data.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.MotionEvent
import android.view.View

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class IssuingBankViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {
    override fun setDatas(vararg args: Any) {
    }

    override fun initView(): View? {
        // Must run first, because applyModelStyle and the touch listener below dereference the bar
        // with !! and need it already set.
        initIssuingBank()
        applyModelStyle(getPayEditableInfoBar())
        getPayEditableInfoBar()!!.getmEditText()!!.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // On each press the label width is reset to a fresh PayEditableInfoModel's
                // default; returning false lets the edit text still handle the touch for focus and
                // the cursor.
                getPayEditableInfoBar()!!.setLabelWidthByLine(PayEditableInfoModel().labelWidth)
            }
            false
        }
        return getPayEditableInfoBar()
    }

    /**
     * 初始化开户银行
     */
    private fun initIssuingBank() {
        val issuingBankInfoBar = PayEditableInfoBar(context)
        issuingBankInfoBar.setMoreLine()
        issuingBankInfoBar.setMaxLength(-1)
        setPayEditableInfoBar(issuingBankInfoBar)
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val model = PayEditableInfoModel()
        model.editHintStringResId = R.string.pay_card_bank_hint
        model.titleStringResId = R.string.pay_card_bank
        model.inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        return model
    }

}
