/*
 * Builds the billing-address city row as a plain PayEditableInfoBar styled from
 * defaultPayEditableInfoModel. initView gives the label a fixed width of DP_100 and switches the
 * field to multi-line. An EditTextMoreLineTextWatcher ties the edit text to the title view.
 * setDatas does nothing beyond the dispatch check.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.EditTextMoreLineTextWatcher
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

/**
 * 账单邮寄地址(市)UI
 */
class CityViewHolder : CardBaseViewHolder {
    constructor(context: Context?, logTraceViewModel: LogTraceViewModel?) : super(
        context,
        logTraceViewModel
    )

    /**
     * Adds a multi-line IME flag to the city hint and label, unlike the country row.
     */
    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel?
        {
            val patchInfo = ASMUtils.getInterface("571d13e6f66e1fc6343887420886d125", 1)
            if (patchInfo != null) {
                return patchInfo.accessFunc(1, arrayOf(), this) as PayEditableInfoModel?
            }
            val payEditableInfoModel = PayEditableInfoModel()
            payEditableInfoModel.setEditHintStringResId(R.string.pay_bill_city_hint)
            payEditableInfoModel.setTitleStringResId(R.string.pay_bill_city_label)
            payEditableInfoModel.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)
            return payEditableInfoModel
        }

    override fun initView(): View? {
        val patchInfo = ASMUtils.getInterface("571d13e6f66e1fc6343887420886d125", 3)
        if (patchInfo != null) {
            return patchInfo.accessFunc(3, arrayOf(), this) as View?
        }
        // The bar has to be registered first, because every later step reads it back through
        // payEditableInfoBar.
        setPayEditableInfoBar(PayEditableInfoBar(context))
        applyModelStyle(payEditableInfoBar)
        payEditableInfoBar?.setLabelWidthByLine(
            getDimensionPixelOffset(R.dimen.DP_100)
        )
        payEditableInfoBar?.setMoreLine()
        val titleView = payEditableInfoBar?.titleTextView
        val editText = payEditableInfoBar?.getmEditText()
        // The watcher gets both the edit text and the title view. If the bar has no edit text, no
        // watcher is attached.
        editText?.addTextChangedListener(EditTextMoreLineTextWatcher(editText, titleView))
        return payEditableInfoBar
    }

    override fun setDatas(vararg args: Any) {
        val patchInfo = ASMUtils.getInterface("571d13e6f66e1fc6343887420886d125", 2)
        if (patchInfo != null) {
            patchInfo.accessFunc(2, arrayOf<Any?>(args), this)
            return
        }
    }
}
