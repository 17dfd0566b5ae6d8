/*
 * Supplies the email row of the bank card form: a default model with the email hint and label, and
 * a PayEditableInfoBar built from that model. Each member first asks ASMUtils for a handler under
 * this class's key and its own index, and returns that handler's result whenever one exists.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class EmailViewHolder(context: Context?, viewModel: LogTraceViewModel?) : CardBaseViewHolder(context, viewModel) {
    /**
     * With no handler, each read builds a new model with only the hint and title resources set, so
     * no two reads share an instance.
     */
    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? =
        if (ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 1) != null) ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 1).accessFunc(1, arrayOfNulls(0), this) as PayEditableInfoModel? else PayEditableInfoModel().apply {
            this.editHintStringResId = R.string.pay_bill_email_hint
            this.titleStringResId = R.string.pay_bill_email_label
        }

    override fun initView(): View? {
        // Each call replaces payEditableInfoBar with a new bar and styles it with applyModelStyle
        // before returning it, so the field and the returned view are the same object.
        return if (ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 3) != null) ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 3).accessFunc(3, arrayOfNulls(0), this) as View? else {
            payEditableInfoBar = PayEditableInfoBar(context)
            applyModelStyle(payEditableInfoBar)
            payEditableInfoBar
        }
    }

    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 2) != null) {
            // The vararg array goes in as one element rather than spread out.
            ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 2).accessFunc(2, arrayOf<Any>(args), this)
            return
        }
    }
}
