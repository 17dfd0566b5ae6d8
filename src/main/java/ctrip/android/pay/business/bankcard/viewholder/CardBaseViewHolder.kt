/*
 * Base for a single-field bank-card entry row that wraps a PayEditableInfoBar, styles it from a
 * PayEditableInfoModel, reads and writes its text, and relays data changes to an
 * IUpdateCardViewCallback. Subclasses provide setDatas, initView and
 * getDefaultPayEditableInfoModel. The model is built from the subclass default on first read and
 * then cached, so any data the default depends on must be passed to setDatas before the first
 * read. A subclass's initView normally creates the bar, calls applyModelStyle and then
 * setPayEditableInfoBar. Until the bar is registered, the text accessors return empty, null or
 * false.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.bankcard.ivew.IPayCreditCardView
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getColor
import ctrip.business.ViewModel
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.imm.CtripInputMethodManager

abstract class CardBaseViewHolder(@get:JvmName("contextValue") protected val context: Context?, private val logTraceViewModel: LogTraceViewModel?) : IPayBaseViewHolder {
    
    private var mIPayCreditCardView: IPayCreditCardView? = null
    
    @get:JvmName("mIUpdateCardViewCallbackValue") @set:JvmName("mIUpdateCardViewCallbackValue") var mIUpdateCardViewCallback: IUpdateCardViewCallback? = null

    /**
     * Read and written by both setCurrentHeight and setCurrentHeightValue.
     */
    private var mCurrrentHeight : Int? = null
    
    private var mPayEditableInfoBar: PayEditableInfoBar? = null
    
    private var mPayEditableInfoModel: PayEditableInfoModel? = null

    fun getPayEditableInfoBar(): PayEditableInfoBar? {
        return mPayEditableInfoBar
    }

    fun setPayEditableInfoBar(payEditableInfoBar: PayEditableInfoBar?) {
        this.mPayEditableInfoBar = payEditableInfoBar
    }

    /** The row's edit text as a property, as the card form uses it. */
    val editText: EditText?
        @JvmName("editTextValue") get() = getEditText()

    /** getContent and getEditMaxLength as properties, as the card form (PayCreditCardView) reads them. */
    val content: String
        @JvmName("contentValue") get() = getContent()

    val editMaxLength: Int
        @JvmName("editMaxLengthValue") get() = getEditMaxLength()

    /** The same bar as a property, as the row subclasses use it. */
    var payEditableInfoBar: PayEditableInfoBar?
        @JvmName("payEditableInfoBarValue") get() = mPayEditableInfoBar
        @JvmName("payEditableInfoBarValue") set(value) { mPayEditableInfoBar = value }

    abstract fun setDatas(vararg args: Any)
    
    fun getPayEditableInfoModel(): PayEditableInfoModel? { 
        // Falls back to the subclass's default model on first access
        if (mPayEditableInfoModel == null) {
            mPayEditableInfoModel = getDefaultPayEditableInfoModel()
        }
        return mPayEditableInfoModel
    }
    
    fun setPayEditableInfoModel(payEditableInfoModel: PayEditableInfoModel) {
        mPayEditableInfoModel = payEditableInfoModel
    }
    
    /**
     * A zero or non-positive value in the model means the bar keeps its own setting for that
     * attribute; for example, an editMaxLength of 0 skips setEditMaxLength. The divider, 15dp
     * horizontal padding and white background are applied even when there is no model.
     */
    fun applyModelStyle(payEditableInfoBar: PayEditableInfoBar?) {
        if (payEditableInfoBar == null) {
            return
        }
        
        val model = getPayEditableInfoModel()
        if (model != null) {
            if (model.getBackgroundResId() != 0) {
                payEditableInfoBar.setBackgroundResource(model.getBackgroundResId())
            }

            payEditableInfoBar.setLinearItemBottomMarginB()
            
            payEditableInfoBar.setIconStyle(model.getIconHelpViewModel())
            
            payEditableInfoBar.setEditTextStyle(model.getEditTextStyle())
            
            if (model.getEditMaxLength() != 0) {
                payEditableInfoBar.setEditMaxLength(model.getEditMaxLength())
            }
            
            if (model.getEditHintStringResId() != 0) {
                // The hint style is applied only together with a non-zero hint string resource.
                payEditableInfoBar.setEditorHintStyle(model.getEditHintStringResId(), model.getEditorHintStyle())
            }
            
            if (model.getInputType() != 0) {
                payEditableInfoBar.setInputType(model.getInputType())
            }
            
            payEditableInfoBar.setTitleStyle(model.getTitleStyle())
            
            if (model.getTitleStringResId() != 0) {
                payEditableInfoBar.setTitleText(model.getTitleStringResId())
            }
            
            if (model.getLabelWidth() > 0) {
                payEditableInfoBar.setLabelWidth(model.getLabelWidth())
            }
        }
        payEditableInfoBar.addDivideLine()
        payEditableInfoBar.setPadding(DeviceInfoUtil.getPixelFromDip(15f), 0, DeviceInfoUtil.getPixelFromDip(15f), 0)
        payEditableInfoBar.setBackgroundColor(getColor(R.color.white))
    }
    
    abstract fun getDefaultPayEditableInfoModel(): PayEditableInfoModel?

    fun notifyDataChanged(viewModel: ViewModel?) {
        if (null != viewModel) {
            if (null != mIUpdateCardViewCallback) {
                mIUpdateCardViewCallback!!.updateSelectPayData(viewModel)
            }
        }

        if (mIUpdateCardViewCallback != null) {
            mIUpdateCardViewCallback!!.updateView()
        }

    }

    override fun getView(): View? {
        return getPayEditableInfoBar()
    }

    override fun refreshView() {}

    open fun clearContent() {
        if (getPayEditableInfoBar() != null) {
            getPayEditableInfoBar()!!.cleanEditorText()
        }
    }

    /**
     * Returns an empty string when no bar is registered, so callers never receive null.
     */
    open fun getContent(): String {
        if (getPayEditableInfoBar() != null && getPayEditableInfoBar()!!.getEditorText() != null) {
            return getPayEditableInfoBar()!!.getEditorText()
        }
        return ""
    }

    open fun setPayEditableInfoText(string: String?) {
        if (string != null && getPayEditableInfoBar() != null) {
            getPayEditableInfoBar()!!.setEditorText(string)
        }
    }

    open fun getEditText(): EditText? {
        return if (getPayEditableInfoBar() != null) getPayEditableInfoBar()!!.getmEditText() else null
    }

    /**
     * Reading the model here can create and cache the subclass default. With no model the result
     * is 0, which applyModelStyle also treats as no limit set.
     */
    open fun getEditMaxLength(): Int {
        return if (getPayEditableInfoModel() != null) getPayEditableInfoModel()!!
            .getEditMaxLength() else 0
    }

    /**
     * Returns false when no bar exists, so a row that was never built counts as editable.
     */
    open fun isNotEditable(): Boolean {
        return null != getPayEditableInfoBar() && !getPayEditableInfoBar()!!.isEnabled()
    }

    /**
     * Adds the fragment through the hosting activity's fragment manager under tagName. A null
     * dialog, or a context that is not a FragmentActivity, is ignored.
     */
    fun showDialogFragment(dialog: Fragment?, tagName: String) {
        val activity = context as? FragmentActivity
        if (dialog != null && activity != null) {
            CtripFragmentExchangeController.addFragment(activity.supportFragmentManager, dialog, tagName)
        }
    }


    fun logCode(code: String) {
        PayLogTraceUtil.logCode(logTraceViewModel, code)
    }

    fun getMIPayCreditCardView(): IPayCreditCardView? {
        return mIPayCreditCardView
    }

    fun setMIPayCreditCardView(mIPayCreditCardView: IPayCreditCardView?) {
        this.mIPayCreditCardView = mIPayCreditCardView
    }

    fun getMIUpdateCardViewCallback(): IUpdateCardViewCallback? {
        return mIUpdateCardViewCallback
    }

    fun setMIUpdateCardViewCallback(mIUpdateCardViewCallback: IUpdateCardViewCallback?) {
        this.mIUpdateCardViewCallback = mIUpdateCardViewCallback
    }

    /** Property form of get/setCurrentHeight, as the Kotlin holders and presenters write it. */
    var currentHeight: Int?
        @JvmName("currentHeightProperty") get() = mCurrrentHeight
        @JvmName("currentHeightProperty") set(value) { mCurrrentHeight = value }

    fun getCurrentHeight(): Int? {
        return mCurrrentHeight
    }

    fun setCurrentHeight(height: Int?) {
        this.mCurrrentHeight = height
    }

    fun getContext(): Context? {
        return context
    }

    fun hideSoftInput() {
       // The context is passed on only when it is an Activity; any other context passes null.
       CtripInputMethodManager.hideSoftInput(if (context is Activity) context else null)
    }

    fun getLogTraceViewModel(): LogTraceViewModel? {
        return logTraceViewModel
    }

    fun setCurrentHeightValue(currentHeight: Int?) {
        this.mCurrrentHeight = currentHeight
    }

}
