/*
 * Builds the postcode input row of a bank card form: initView creates an editable info bar styled
 * by the base holder, and the default model supplies the postcode title and hint. Every method
 * first asks ASMUtils.getInterface for a handler keyed by this class's hash string and a method
 * index, and when one exists its result replaces the method body.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class ZipCodeViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?) :
    CardBaseViewHolder(context, logTraceViewModel) {

    override fun initView(): View? {
        if (ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 3) != null) {
            return ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 3).accessFunc(3, arrayOf(), this) as View?
        }
        // Stored in the inherited field before styling, so the instance that gets styled is the
        // same one the base holder keeps and this method returns.
        payEditableInfoBar = PayEditableInfoBar(context)
        applyModelStyle(payEditableInfoBar)
        return payEditableInfoBar
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 1) != null) {
            return ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 1)
                .accessFunc(1, arrayOf(), this) as PayEditableInfoModel?
        }
        val model = PayEditableInfoModel()
        // Only string resource IDs are set here; the text is resolved from resources when the bar
        // shows it.
        model.editHintStringResId = R.string.pay_bill_postcode_hint
        model.titleStringResId = R.string.pay_bill_postcode_label
        return model
    }

    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 2) != null) {
            // args is wrapped as one element, so the handler receives the whole vararg array as
            // its single argument.
            ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 2).accessFunc(2, arrayOf(args), this)
            return
        }
    }
}
