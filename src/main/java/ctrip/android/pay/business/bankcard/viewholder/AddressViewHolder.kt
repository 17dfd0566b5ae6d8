/*
 * Builds a free-text, multi-line address row for the card form. initView creates a
 * PayEditableInfoBar, styles it, widens its label and switches it to multiple lines, then attaches
 * a watcher that receives both the edit text and the title view. The default model supplies the
 * address hint, the label and a multi-line input type. setDatas ignores its arguments, so the row
 * holds only what the user types.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.EditTextMoreLineTextWatcher
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

class AddressViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {

    /**
     * initView
     */
    override fun initView(): View? {
        payEditableInfoBar = PayEditableInfoBar(context)
        applyModelStyle(payEditableInfoBar)
        payEditableInfoBar?.setLabelWidthByLine(getDimensionPixelOffset(R.dimen.DP_100))
        payEditableInfoBar?.setMoreLine()
        val titleTextView = payEditableInfoBar?.titleTextView
        val editText = payEditableInfoBar?.getmEditText()

        // The watcher is given both views, so it can act on the title as the typed text wraps onto
        // more lines.
        editText?.addTextChangedListener(EditTextMoreLineTextWatcher(editText, titleTextView))

        return payEditableInfoBar
    }

    override fun setDatas(vararg args: Any) {
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val model = PayEditableInfoModel()
        model.editHintStringResId = R.string.pay_bill_detail_address_hint
        model.titleStringResId = R.string.pay_bill_detail_address_label
        // Only the multi-line IME flag is set here, with no text class bits combined into it.
        model.inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        return model
    }
}
