/*
 * Builds the cardholder-name row of a bank card form and keeps it in step with the holder's name
 * data. initView creates a CardHolderView and uses cardholderModel and isUpdateCardHolder to
 * decide whether to show the authenticated name locked, with a modify link, or to leave the field
 * open for typing. It then caps input length, registers the view through setPayEditableInfoBar and
 * calls initQuestImg, which reads payEditableInfoBar, so that order must stay. The two callbacks
 * are read only at click time, so their setters may run before or after initView.
 * updateCardholderViewHolder casts payEditableInfoBar to CardHolderView, so it needs initView to
 * have run first.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.view.CardHolderView
import ctrip.android.pay.business.bankcard.viewmodel.CardholderModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.PaySpanFormatter
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil

/**
 * 持卡人UI
 */
class CardholderViewHolder : CardBaseViewHolder {
    /**
     * Run when the question icon is tapped; if null, the tap still logs and hides the keyboard.
     */
    private var mIMyAccountHelpCallback: CtripDialogHandleEvent? = null
    /**
     * Run when the modify link is tapped; if null, the tap does nothing.
     */
    private var mIPayCardInputItemCallback: CtripDialogHandleEvent? = null
    /* 持卡人model */
    private val cardholderModel: CardholderModel?
    private var isUpdateCardHolder: Boolean?

    constructor(
        context: Context?,
        logTraceViewModel: LogTraceViewModel?,
        cardholderModel: CardholderModel?,
        isUpdateCardHolder: Boolean? = false
    ) : super(context, logTraceViewModel) {
        this.cardholderModel = cardholderModel
        this.isUpdateCardHolder = isUpdateCardHolder
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel?
        //默认
        {
            // When ASMUtils.getInterface returns an object, its accessFunc result replaces this
            // getter. Every method below begins with the same check and skips its own body in that
            // case.
            val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 7)
            if (patchInfo != null) {
                return patchInfo.accessFunc(7, arrayOf(), this) as PayEditableInfoModel?
            }
            val payEditableInfoModel = PayEditableInfoModel()
            // Overseas holders get the full-name hint. A null model or a domestic one gets the
            // single-name hint.
            val editHintStringResId =
                if (cardholderModel != null && cardholderModel!!.isOverSea()) R.string.pay_input_creditcard_name else R.string.pay_input_creditcard_name_single
            payEditableInfoModel.setEditHintStringResId(editHintStringResId)
            payEditableInfoModel.setTitleStringResId(R.string.pay_creditcard_hoder_name)
            return payEditableInfoModel
        }

    override fun initView(): View? {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 1)
        if (patchInfo != null) {
            return patchInfo.accessFunc(1, arrayOf(), this) as View?
        }
        val cardHolderView = CardHolderView(context!!)
        // A null model, a null name or a blank name all make this false, so the field stays
        // editable and the modify link is hidden.
        if (!cardholderModel?.getAuthenticationName().isNullOrBlank()) {
            // Locks the field only when no update has been requested and the model is a
            // first-discount one. Otherwise a known name still leaves the field editable.
            if (!isUpdateCardHolder!! && cardholderModel!!.isFirstDiscount) {
                //不需要更新开关
                cardHolderView.setModifyText(true, R.string.pay_cardholder_update)
                //初始化认证信息
                initAuthenticationUserInfo(cardHolderView)
            } else {
                cardHolderView.setModifyText(false)
            }
        } else {
            cardHolderView.setModifyText(false)
        }
        // Limits input to MAX_TEXT_INPUT_LENGTH as measured by StringUtil.getSBCCaseLength.
        setMaxLength(cardHolderView.getmEditText(), MAX_TEXT_INPUT_LENGTH)
        applyModelStyle(cardHolderView)
        val editText = cardHolderView.getmEditText()
        // Must come before initQuestImg, which dereferences payEditableInfoBar with !!.
        setPayEditableInfoBar(cardHolderView)
        initQuestImg()
        cardHolderView.setEditTextClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val patchInfo = ASMUtils.getInterface("dac0591fe1dadc0a387666ec7761b508", 1)
                if (patchInfo != null) {
                    patchInfo.accessFunc(1, arrayOf(v), this)
                    return
                }
                // Only records the tap; focus and input are left to the view.
                logCode("c_pay_show_fill_in_bankcard_cardholder")
            }
        })
        cardHolderView.setModifyTextClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val patchInfo = ASMUtils.getInterface("d940dfe2a5e441507abfc770e14c1c80", 1)
                if (patchInfo != null) {
                    patchInfo.accessFunc(1, arrayOf(v), this)
                    return
                }
                // Only notifies the caller; the row itself is not changed here.
                if (mIPayCardInputItemCallback != null) {
                    mIPayCardInputItemCallback!!.callBack()
                }
            }
        })
        return cardHolderView
    }

    /**
     * 初始化问号图标
     */
    fun initQuestImg() {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 2)
        if (patchInfo != null) {
            patchInfo.accessFunc(2, arrayOf(), this)
            return
        }
        // A non-blank my-account name shows the help icon and locks the field with that name.
        // Because initView calls this after initAuthenticationUserInfo, when both names exist this
        // text is applied last.
        val flag = !cardholderModel?.getMyAccountName().isNullOrBlank()
        if (flag) {
            //如果我的账户功能存在，展示问号
            payEditableInfoBar!!.setQuestImgVisibility(true)
            payEditableInfoBar!!.disableEditText(
                PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles())
                    .setNormalColor(context!!, R.color.color_000000).setNormalSize(
                        context, R.dimen.DP_16
                    ).format(
                        cardholderModel!!.getMyAccountName()!!, null
                    )
            )
            payEditableInfoBar!!.setValueGravity(Gravity.CENTER_VERTICAL)
            payEditableInfoBar!!.setOnQuestImgClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    val patchInfo = ASMUtils.getInterface("8237de3a8e17bb9d2ac5e62041bfba2f", 1)
                    if (patchInfo != null) {
                        patchInfo.accessFunc(1, arrayOf(v), this)
                        return
                    }
                    //问号事件
                    logCode("c_pay_show_fill_in_bankcard_name_about")
                    if (mIMyAccountHelpCallback != null) {
                        mIMyAccountHelpCallback!!.callBack()
                    }
                    // Closes the keyboard after the help callback has run.
                    hideSoftInput()
                }
            })
        }
    }

    /**
     * 初始化认证用户信息
     */
    fun initAuthenticationUserInfo(cardholder: CardHolderView) {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 3)
        if (patchInfo != null) {
            patchInfo.accessFunc(3, arrayOf(cardholder), this)
            return
        }
        // Shows the name as black text at DP_16 in place of editable input. The !! on the name
        // relies on the caller having already found it non-blank, as both callers do.
        cardholder.disableEditText(
            PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles())
                .setNormalColor(context!!, R.color.color_000000).setNormalSize(
                    context, R.dimen.DP_16
                ).format(
                    cardholderModel!!.getAuthenticationName()!!, null
                )
        )
        cardholder.setValueGravity(Gravity.CENTER_VERTICAL)
    }

    /**
     * 设置最大长度
     */
    private fun setMaxLength(etTest: EditText?, maxLength: Int) {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 6)
        if (patchInfo != null) {
            patchInfo.accessFunc(6, arrayOf(etTest, maxLength), this)
            return
        }
        // Only afterTextChanged does any work; the other two callbacks are empty.
        etTest?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                val patchInfo = ASMUtils.getInterface("256bad4dcee563ad2d9c025d33249441", 2)
                if (patchInfo != null) {
                    patchInfo.accessFunc(2, arrayOf(s, start, count, after), this)
                    return
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val patchInfo = ASMUtils.getInterface("256bad4dcee563ad2d9c025d33249441", 1)
                if (patchInfo != null) {
                    patchInfo.accessFunc(1, arrayOf(s, start, before, count), this)
                    return
                }
            }

            override fun afterTextChanged(s: Editable) {
                val patchInfo = ASMUtils.getInterface("256bad4dcee563ad2d9c025d33249441", 3)
                if (patchInfo != null) {
                    patchInfo.accessFunc(3, arrayOf(s), this)
                    return
                }
                try {
                    val selectionStart = etTest!!.selectionStart
                    val selectionEnd = etTest.selectionEnd
                    // Example with maxLength 40: typing a 41st unit with the cursor at 41 runs
                    // delete(40, 41), which removes the character just typed. The deletion
                    // triggers this callback again, and at 40 units nothing more is removed.
                    if (StringUtil.getSBCCaseLength(s.toString()) > maxLength) {
                        s.delete(selectionStart - 1, selectionEnd)
                        // Writes the trimmed text back and keeps the view's state, including the
                        // cursor.
                        etTest.setTextKeepState(s)
                    }
                } catch (e: Exception) {
                    // Any exception from the selection indices is printed and the typed text is
                    // left unchanged.
                    e.printStackTrace()
                }
            }
        })
    }

    override fun setDatas(vararg args: Any) {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 5)
        if (patchInfo != null) {
            patchInfo.accessFunc(5, arrayOf<Any?>(args), this)
            return
        }
    }

    /**
     * 更新持卡人显示
     */
    fun updateCardholderViewHolder() {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 4)
        if (patchInfo != null) {
            patchInfo.accessFunc(4, arrayOf(), this)
            return
        }
        // Repeats initView's decision on the existing row. Unlike initView, the unlocked branches
        // also hide the text view and clear the editor, so a name that was locked before is wiped.
        val flag = !cardholderModel?.getAuthenticationName().isNullOrBlank()
        if (flag) {
            if (!isUpdateCardHolder!! && cardholderModel!!.isFirstDiscount) {
                //不需要更新开关
                (payEditableInfoBar as CardHolderView).setModifyText(true, R.string.pay_cardholder_update)
                //初始化认证信息
                initAuthenticationUserInfo(payEditableInfoBar as CardHolderView)
            } else {
                (payEditableInfoBar as CardHolderView).setModifyText(false, R.string.pay_cardholder_update)
                (payEditableInfoBar as CardHolderView).setTextViewVisible(false)
                (payEditableInfoBar as CardHolderView).cleanEditorText()
            }
        } else {
            (payEditableInfoBar as CardHolderView).setModifyText(false, R.string.pay_cardholder_update)
            (payEditableInfoBar as CardHolderView).setTextViewVisible(false)
            (payEditableInfoBar as CardHolderView).cleanEditorText()
        }
    }

    /**
     * 我的账户接口
     */
    fun setMyAccountHelpCallback(callback: CtripDialogHandleEvent?) {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 8)
        if (patchInfo != null) {
            patchInfo.accessFunc(8, arrayOf(callback), this)
            return
        }
        // Stored only; read when the help icon is tapped.
        this.mIMyAccountHelpCallback = callback
    }

    /**
     * 输入开关
     */
    fun setPayCardInputItemCallback(callback: CtripDialogHandleEvent?) {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 9)
        if (patchInfo != null) {
            patchInfo.accessFunc(9, arrayOf(callback), this)
            return
        }
        // Stored only; read when the modify link is tapped.
        this.mIPayCardInputItemCallback = callback
    }

    /**
     * 更新开关
     */
    fun setIsUpdateCardHolder(isUpdateCardHolder: Boolean? = false) {
        val patchInfo = ASMUtils.getInterface("43fcbe41121bc649627b6042c65a2c99", 10)
        if (patchInfo != null) {
            patchInfo.accessFunc(10, arrayOf(isUpdateCardHolder), this)
            return
        }
        // Only stores the flag; it takes effect at the next initView or
        // updateCardholderViewHolder.
        this.isUpdateCardHolder = isUpdateCardHolder
    }

    private companion object {
        /**
         * Upper bound in the units returned by StringUtil.getSBCCaseLength.
         */
        const val MAX_TEXT_INPUT_LENGTH = 40
    }
}
