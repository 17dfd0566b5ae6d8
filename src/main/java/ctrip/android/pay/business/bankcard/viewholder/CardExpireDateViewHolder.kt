/*
 * Builds the expiry-date input row of the bank-card form on top of CardBaseViewHolder. initView
 * hands off to initExpireDate, which creates a PayEditableInfoBar, attaches a help-icon listener
 * and an edit-field click listener, styles the bar and registers it with the base class.
 * getDefaultPayEditableInfoModel supplies the numeric, five-character model that describes the
 * row. Every method first asks ASMUtils for a replacement under its own key and index; if one is
 * returned, the call is handed to it and the local body is skipped.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/*
*信用卡有效期
* */
class CardExpireDateViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?, private val clickTipCallback: IBankCardHelpCallback? = null) : CardBaseViewHolder(context, logTraceViewModel) {
    /**
     * 初始化过期时间
     */
    private fun initExpireDate(): View {
        if (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 3) != null) {
            return (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 3).accessFunc(3, arrayOf<Any>(), this)) as View
        }
        var payEditableInfoBar = PayEditableInfoBar(getContext())
        // Shows the question icon, so the listener set just below has something the user can tap.
        payEditableInfoBar.setQuestImgVisibility(true)
        payEditableInfoBar.setOnQuestImgClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("b3934abcc3a13cb16105c079ba09379c", 1) != null) {
                    ASMUtils.getInterface("b3934abcc3a13cb16105c079ba09379c", 1).accessFunc(1, arrayOf(v), this)
                } else {
                    // On a help tap, the code logs, then hides the keyboard, then asks the
                    // callback for tip 1. With no callback, only the first two steps happen.
                    logCode("c_pay_show_fill_in_bankcard_expire_about")
                    hideSoftInput()
                    clickTipCallback?.clickTip(1)
                }
            }
        })
        // Styling is applied after both listeners are attached and before the bar is registered
        // with the base class.
        applyModelStyle(payEditableInfoBar)
        payEditableInfoBar.setEditTextClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("65fc5099e32ae5df898ecaf1e9f0dc95", 1) != null) {
                    ASMUtils.getInterface("65fc5099e32ae5df898ecaf1e9f0dc95", 1).accessFunc(1, arrayOf(v), this)
                } else {
                    logCode("c_pay_show_fill_in_bankcard_expire")
                }
            }

        })
        // Registers the bar with CardBaseViewHolder. The base class's payEditableInfoBar property
        // then returns this same instance.
        setPayEditableInfoBar(payEditableInfoBar)
        return payEditableInfoBar
    }

    /**
     * Has no local body, so any passed data is ignored unless ASMUtils supplies a replacement.
     */
    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 2) != null) {
            ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 2).accessFunc(2, arrayOf(args), this)
            return
        }
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 4) != null) {
            return (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 4).accessFunc(4, arrayOf<Any>(), this)) as PayEditableInfoModel?
        }
        return PayEditableInfoModel().apply {
            // Caps the field at five characters. inputType restricts entry to the numeric
            // keyboard.
            editMaxLength = 5
            editHintStringResId = R.string.pay_creditcard_expire_date_hint_edit
            inputType = InputType.TYPE_CLASS_NUMBER
            titleStringResId = R.string.pay_creditcard_expire_date
            iconHelpViewModel.doubleIcon = true
        }
    }

    override fun initView(): View? {
        if (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 1) != null) {
            return (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 1).accessFunc(1, arrayOf<Any>(), this)) as View?
        }
        return initExpireDate()
    }

    /**
     * Adds a delete-key rule to the given EditText. Only this method attaches it.
     */
    private fun setOnKeyListenerWithDateType(options1EditText: EditText) {
        if (ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 5) != null) {
            ASMUtils.getInterface("28d1b6c6d3876e46c2d24f51d1bc760d", 5).accessFunc(5, arrayOf(options1EditText), this)
            return
        }
        options1EditText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, i_keyCode: Int, event: KeyEvent): Boolean {
                if (ASMUtils.getInterface("724d5e0e802615efa07cc4ed367a2723", 1) != null) {
                    return (ASMUtils.getInterface("724d5e0e802615efa07cc4ed367a2723", 1).accessFunc(1, arrayOf(view,i_keyCode,event), this)) as Boolean
                }
                // Only a DEL key-down on text of exactly three characters is consumed. It cuts the
                // text back to its first character and puts the cursor after it, so one press
                // turns "12x" into "1". Every other key or length returns false, leaving the
                // EditText's normal handling.
                if (i_keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (options1EditText.text.length == 3) {
                            options1EditText.setText(options1EditText.text.subSequence(0, 1))
                            options1EditText.setSelection(1)
                            return true
                        }
                    }
                }
                return false
            }

        })
    }
}
