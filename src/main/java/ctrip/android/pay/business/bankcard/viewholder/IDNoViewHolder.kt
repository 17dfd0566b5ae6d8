/*
 * Supplies the certificate-number row of the bank card form, with ID card hint and label, a
 * settable maximum input length, and content stripped of spaces. As in the email holder, each
 * member first looks up an ASMUtils handler by this class's key and member index and defers to it
 * when present. initView creates the bar once and logs a trace code whenever its edit text is
 * clicked.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class IDNoViewHolder(context: Context?, mLogTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, mLogTraceViewModel) {
    /**
     * Stays 0 until setMEditMaxLength is called; both editMaxLength and getMEditMaxLength read it.
     */
    private var mEditMaxLength = 0
    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? =
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 5) != null) ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 5).accessFunc(5, arrayOfNulls(0), this) as PayEditableInfoModel? else PayEditableInfoModel().apply {
            this.editHintStringResId = R.string.pay_input_idcard_num
            this.titleStringResId = R.string.pay_certificate_number_hint
        }
    /**
     * Replaces the base limit with mEditMaxLength, so a holder whose setter was never called
     * reports 0.
     */
    override fun getEditMaxLength(): Int =
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 6) != null) ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 6).accessFunc(6, arrayOfNulls(0), this) as Int else mEditMaxLength

    fun getMEditMaxLength(): Int {
        return if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 1) != null) ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 1).accessFunc(1, arrayOfNulls(0), this) as Int else mEditMaxLength
    }

    /**
     * Only stores the value; a bar that initView already built is not touched here.
     */
    fun setMEditMaxLength(mEditMaxLength: Int) {
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 2) != null) {
            ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 2).accessFunc(2, arrayOf<Any>(mEditMaxLength), this)
            return
        }
        this.mEditMaxLength = mEditMaxLength
    }

    override fun getContent(): String {
        // Removes every plain space from the base content, e.g. "1101 0519 9001" becomes
        // "110105199001"; tabs and other whitespace remain.
        return if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 7) != null) ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 7).accessFunc(7, arrayOfNulls(0), this) as String else super.getContent().replace(" ", "")
    }

    override fun initView(): View? {
        return if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 3) != null) ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 3).accessFunc(3, arrayOfNulls(0), this) as View? else {
            // The null check means the bar and its listener are created only once; later calls
            // return the same view.
            if (payEditableInfoBar == null) {
                payEditableInfoBar = PayEditableInfoBar(context)
                applyModelStyle(payEditableInfoBar)
                payEditableInfoBar!!.setEditTextClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // This lookup uses the listener's own key and passes the listener, not the
                        // holder, as the target.
                        if (ASMUtils.getInterface("7eef91db00b72f5c1b93d2900cad6acb", 1) != null) {
                            ASMUtils.getInterface("7eef91db00b72f5c1b93d2900cad6acb", 1).accessFunc(1, arrayOf<Any>(v), this)
                            return
                        }
                        // Logged on every click of the edit text, not just the first.
                        logCode("c_pay_show_fill_in_bankcard_idcard_number")
                    }
                })
            }
            payEditableInfoBar
        }
    }

    //--------------------------setData----------------------------------------------
    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 4) != null) {
            // The whole args array is passed as a single element.
            ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 4).accessFunc(4, arrayOf<Any>(args), this)
            return
        }
    }
}
