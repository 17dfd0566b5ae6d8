/*
 * Builds and drives the SMS verification-code input row of the bank card form. initView creates a
 * SmsCodeView, and its "obtain code" button first validates the card data through the verify-card
 * callback, then asks the presenter to send a code. setDatas must supply that callback and the
 * presenter before a click has any effect. The presenter reports back through the ISmsViewRole
 * object, which hides progress, starts or resets the countdown, clears the code, and forwards bank
 * errors and discount alerts to the ISmsCodeCallback. Two flags record whether a code was
 * requested and whether a new one is needed.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import android.widget.EditText
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IPaySmsCodePresenter
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.ISmsViewRole
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.view.SmsCodeView
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.common.util.CountdownClocks
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getString
import ctrip.base.component.dialog.CtripDialogHandleEvent
import java.util.concurrent.TimeUnit

class SmsCodeViewHolder(context: Context, logViewModel: LogTraceViewModel?,
                                      private val cardNoRequestFocusCallback: CtripDialogHandleEvent?,
                                      private val referenceId: String
) : CardBaseViewHolder(context, logViewModel) {

    //是否点击过获取验证码按钮
    var hasClickObtainSmsCode = false
    //是否需要重新获取验证码
    var needResendObtainSmsCode = false

    private var mVerifyCardInfoCallback: IVerifyCardInfoCallback? = null
    private var mSmsCodeCallback: ISmsCodeCallback? = null
    private var mPaySmsCodePresenter: IPaySmsCodePresenter? = null
    private var mSmsCodeView: SmsCodeView? = null


    /**
     * Handed out by getSmsCodeViewRole so the presenter can update this row; every method does
     * nothing when the view or the callback it needs is absent.
     */
    private val smsCodeViewRole = object : ISmsViewRole{

        // A new handler is built for each discount alert; on confirm it clears the typed code and
        // reference ID, re-validates the card and sends a new code only if validation returns a
        // model.
        private fun callback(): CtripDialogHandleEvent {
            return object : CtripDialogHandleEvent {
                override fun callBack() {
                    mSmsCodeView?.clearEditText()
                    mPaySmsCodePresenter?.clearReferenceIDCallback()
                    mVerifyCardInfoCallback?.verifyCardInfos(true)?.let {
                        sendVerifyCode(it)
                    }
                }
            }
        }

        override fun hideProgressCircle() {
            mSmsCodeView?.dissmissProgress()
        }

        // Cancelling the shared CountdownClocks means a later initSmsCode finds it finished and
        // does not restore the timer.
        override fun resetCountdownImmediately() {
            mSmsCodeView?.resetVerifyBtnImmediately()
            CountdownClocks.cancel()
        }

        override fun startCountdown() {
            mSmsCodeView?.startVerifyCodeTimer()
        }

        override fun requestCardInputFocusIfNeeded() {
            cardNoRequestFocusCallback?.callBack()
        }

        // With these flags set, requireResendIfNeeded returns false afterwards, because a resend
        // is already marked as needed.
        override fun clearSmsCode(isClearReferenceCode: Boolean) {
            clearContent()
            if (isClearReferenceCode) {
                hasClickObtainSmsCode = false
                needResendObtainSmsCode = true
                mPaySmsCodePresenter?.clearReferenceIDCallback()
            }
        }

        override fun associateWithBank(msg: String?, bankCode: String?) {
            mSmsCodeCallback?.associateWithBankOnError(msg, bankCode)
        }

        override fun showDiscountAlert(msg: CharSequence?, discounts: ArrayList<PDiscountInformationModel>?) {
            mSmsCodeCallback?.showDiscountAlertHandler(msg, discounts, callback())
        }

        override fun getContext(): Context? {
            return context
        }
    }

    private fun initSmsCode() {
        // 初始化
        mSmsCodeView = SmsCodeView(context, getString(R.string.pay_verify_code))
        // 设置可获取焦点
        mSmsCodeView?.isFocusable = true
        mSmsCodeView?.isFocusableInTouchMode = true
        // 设置可输入
        mSmsCodeView?.setEditTextEnable(true, false)
        mSmsCodeView?.setEditTextHint(R.string.pay_input_verify_code)
        // 设置最大长度
        mSmsCodeView?.setEditTextInputMaxLength(6)
        // 获取验证码按钮
        mSmsCodeView?.setRightText(true, R.string.pay_sms_obtain)
        // 设置获取验证码按钮监听
        mSmsCodeView?.setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickListener()
            }
        })

        mSmsCodeView?.updateLayoutParams()

        // 埋点：点击输入框
        mSmsCodeView?.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logCode("c_pay_show_fill_in_bankcard_smscode")
            }
        })
        // 判断是否已经过了有效时间
        if (!CountdownClocks.isFinished) {
            // 如果没有过期，而且referenceID不为空，标记为已获取过验证码
            if (!referenceId.isNullOrBlank()) {
                // Restores the "already requested" state, so a later card data change triggers the
                // resend prompt in requireResendIfNeeded.
                hasClickObtainSmsCode = true
                needResendObtainSmsCode = false
            }
            // The seconds come from the clock's currentTimeMillis, truncated, plus 1; for example,
            // 45800 ms gives 45 + 1 = 46 seconds on the button timer.
            val remainTime = 1 + TimeUnit.MILLISECONDS.toSeconds(CountdownClocks.currentTimeMillis)
            mSmsCodeView?.startVerifyCodeTimer(remainTime.toInt())
        }
    }

    /**
     * 获取验证码点击事件
     */
    private fun onClickListener() {
        logCode("c_pay_show_fill_in_bankcard_getsms")
        // The flags change before validation, so they are set even when verifyCardInfos returns
        // null and no code is sent.
        hasClickObtainSmsCode = true
        needResendObtainSmsCode = false
        // 验证卡信息
        mVerifyCardInfoCallback?.verifyCardInfos(true)?.let {
            // 发送验证码
            sendVerifyCode(it)
        }
    }

    /**
     * 发送短信验证码：这里调的是mPaySmsCodePresenter
     */
    private fun sendVerifyCode(bankCardPageModel: BankCardPageModel) {
        // The progress stays visible until the presenter calls hideProgressCircle on the view
        // role.
        mSmsCodeView?.showProgressVersionB()
        mSmsCodeView?.setEditTextHint(R.string.pay_input_verify_code)
        mPaySmsCodePresenter?.sendVerifyCodeCallback(bankCardPageModel)
    }



    /**
     * 清空内容
     */
    override fun clearContent() {
        mSmsCodeView?.clearEditText()
        mSmsCodeView?.isSelected = true
    }

    /**
     * 获取短信验证码数字, 去掉空格
     */
    override fun getContent(): String {
        // For example, "123 456" becomes "123456"; the result is an empty string when the view was
        // never created.
        return mSmsCodeView?.getEditTextValue()?.replace(" ", "") ?: ""
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        // The SMS row has no default editable model, so callers must handle null.
        return null
    }

    /**
     * 短信验证码的最大长度
     */
    override fun getEditMaxLength(): Int {
        // Matches the input limit set in initSmsCode; both values must change together.
        return 6
    }

    /**
     * 获取短信验证码EditText
     */
    override fun getEditText():EditText? {
        return mSmsCodeView?.getmEditText()
    }

    /**
     * 获取短信验证码View容器
     */
    override fun getView(): View? {
        return mSmsCodeView
    }

    /**
     * 初始化短信验证码
     */
    override fun initView(): View? {
        initSmsCode()
        return mSmsCodeView;
    }

    /**
     * 当前短信验证码是否可以编辑
     */
    override fun isNotEditable(): Boolean {
        // The null-safe comparison is true only when the edit text exists and is disabled; a
        // missing view counts as editable.
        return mSmsCodeView?.getmEditText()?.isEnabled == false
    }

    /**
     * 是否需要重新发送短信
     */
    fun requireResendIfNeeded(): Boolean {

        // True only when a code was requested and no resend is pending; it shows a toast, clears
        // the code and resets the click flag, so a second call returns false until the user
        // requests a code again.
        if (hasClickObtainSmsCode && !needResendObtainSmsCode) {
            CommonUtil.showToast(getString(R.string.pay_resend_sms_because_card_data_changed))
            clearContent()
            hasClickObtainSmsCode = false
            return true
        } else {
            return false
        }
    }

    /**
     * 设置callback和其他
     */
    override fun setDatas(vararg args : Any) {
        // Argument order is fixed: the verify callback first, then the presenter; fewer arguments
        // or other types make these casts throw.
        mVerifyCardInfoCallback = args[0] as IVerifyCardInfoCallback
        mPaySmsCodePresenter = args[1] as IPaySmsCodePresenter
    }

    /**
     * Set apart from setDatas; until it is set, bank errors and discount alerts from the view role
     * are dropped.
     */
    fun setISmsCodeCallback(iSmsCodeCallback: ISmsCodeCallback?) {
        mSmsCodeCallback = iSmsCodeCallback
    }

    fun getSmsCodeViewRole(): ISmsViewRole{
        return smsCodeViewRole
    }

}
