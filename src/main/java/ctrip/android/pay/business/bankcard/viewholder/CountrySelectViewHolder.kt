/*
 * Builds the billing-address country row as a PayEditableInfoBar styled with the country hint and
 * label. Its edit text is disabled, so the user cannot type into it. setDatas does nothing beyond
 * the dispatch check.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/**
 * 账单邮寄地址(国家)UI
 */
class CountrySelectViewHolder : CardBaseViewHolder {
    constructor(context: Context?, logTraceViewModel: LogTraceViewModel?) : super(
        context,
        logTraceViewModel
    )

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel?
        {
            val patchInfo = ASMUtils.getInterface("f2e3bbe11d104d536c8e4c94aba0d470", 1)
            if (patchInfo != null) {
                return patchInfo.accessFunc(1, arrayOf(), this) as PayEditableInfoModel?
            }
            val payEditableInfoModel = PayEditableInfoModel()
            payEditableInfoModel.setEditHintStringResId(R.string.pay_bill_country_hint)
            payEditableInfoModel.setTitleStringResId(R.string.pay_bill_country_label)
            return payEditableInfoModel
        }

    override fun initView(): View? {
        val patchInfo = ASMUtils.getInterface("f2e3bbe11d104d536c8e4c94aba0d470", 3)
        if (patchInfo != null) {
            return patchInfo.accessFunc(3, arrayOf(), this) as View?
        }
        setPayEditableInfoBar(PayEditableInfoBar(context))
        applyModelStyle(payEditableInfoBar)
        // Disabling the edit text blocks typing and focus. The safe calls mean a missing bar or
        // edit text is skipped without error.
        payEditableInfoBar?.getmEditText()?.isEnabled = false
        return payEditableInfoBar
    }

    override fun setDatas(vararg args: Any) {
        val patchInfo = ASMUtils.getInterface("f2e3bbe11d104d536c8e4c94aba0d470", 2)
        if (patchInfo != null) {
            patchInfo.accessFunc(2, arrayOf<Any?>(args), this)
            return
        }
    }
}
