/*
 * Shows the billing address as a read-only row with an arrow, and opens a half-screen
 * PayBillAddressFragment to edit it when tapped. setDatas must first supply a
 * BillAddressTransModel, or taps do nothing. Two models are kept. mBillAddress is the committed
 * address that the row shows and the getter and setter expose. mTempBillAddressViewModel is the
 * draft handed to the fragment on each opening and replaced by whatever the fragment returns.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.BillAddressWriteDoneListener
import ctrip.android.pay.business.bankcard.callback.EditTextMoreLineTextWatcher
import ctrip.android.pay.business.bankcard.fragment.PayBillAddressFragment
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.viewmodel.BillAddressViewModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.business.util.CheckDoubleClick

class BillAddressViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(
    context, logTraceViewModel
) {

    /**
     * This is set only by setDatas, and onClick returns early while it is null.
     */
    private var mBillAddressTransModel: BillAddressTransModel? = null
    private var mBillAddress: BillAddressViewModel? = null
    /**
     * Keeping the draft apart from mBillAddress lets edits carry over between openings even when
     * they are not committed.
     */
    private var mTempBillAddressViewModel: BillAddressViewModel? = null

    /**
     * initView
     */
    override fun initView(): View? {
        val bar = PayEditableInfoBar(context)
        bar.setTextViewVisible(false)
        bar.clearEditFource()
        bar.setIsNeedIntercept(true)
        bar.setValueGravity(Gravity.CENTER_VERTICAL or Gravity.LEFT)
        bar.setOnClickListener{
            onClick()
        }
        bar.setMaxLength(-1)
        bar.setHasArrow(true)
        applyModelStyle(bar)
        bar.setLabelWidthByLine(getDimensionPixelOffset(R.dimen.DP_100))
        bar.setMoreLine()
        // The field cannot be typed into, so text reaches it only through setEditorText in
        // writeDone.
        bar.getmEditText()?.isEnabled = false
        payEditableInfoBar = bar
        val titleTextView = payEditableInfoBar?.titleTextView
        val editText = payEditableInfoBar?.getmEditText()
        editText?.addTextChangedListener(EditTextMoreLineTextWatcher(editText, titleTextView))

        return bar
    }

    override fun setDatas(vararg args: Any) {
        // The safe cast leaves the model null when the first argument is null or of another type,
        // and an empty argument list throws.
        mBillAddressTransModel = args[0] as? BillAddressTransModel?
    }

    private fun onClick() {
        // Ignoring fast repeat taps keeps a second fragment from being opened.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return
        }
        if (mBillAddressTransModel == null) {
            return
        }
        // After the first tap, getBillAddressViewModel returns a non-null model even if nothing
        // has been written.
        if (mBillAddress == null) {
            mBillAddress = BillAddressViewModel()
        }
        if (mTempBillAddressViewModel == null) {
            mTempBillAddressViewModel = BillAddressViewModel()
        }
        // The fragment receives the draft, not the committed address.
        mBillAddressTransModel?.billAddressViewModel = mTempBillAddressViewModel
        val instance = PayBillAddressFragment.newInstance(mBillAddressTransModel)
        instance.setWriteDoneListener(object : BillAddressWriteDoneListener {
            override fun writeDone(model: BillAddressViewModel, isSaveData: Boolean) {
                // Only a result with isSaveData false is committed and shown in the row, but the
                // draft is replaced in both cases.
                if (!isSaveData) {
                    mBillAddress = model
                    payEditableInfoBar?.setEditorText(mBillAddress?.billAddress)
                }
                mTempBillAddressViewModel = model
            }
        })
        // The non-null assertion throws if no current height has been recorded before the tap.
        val fromHeight = currentHeight!!
        instance.setFromHeight(fromHeight)
        // This cast throws unless the context is a CtripBaseActivity.
        val fragmentManager = (context as CtripBaseActivity).supportFragmentManager
        go2HalfFragment(fragmentManager, instance, null)
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val model = PayEditableInfoModel()
        model.editHintStringResId = R.string.pay_bill_address_hint
        model.titleStringResId = R.string.pay_bill_address_title
        model.inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        return model
    }

    fun getBillAddressViewModel(): BillAddressViewModel? {
        return mBillAddress
    }

    fun setBillAddressViewModel(billAddressViewModel: BillAddressViewModel?) {
        this.mBillAddress = billAddressViewModel
    }
}
