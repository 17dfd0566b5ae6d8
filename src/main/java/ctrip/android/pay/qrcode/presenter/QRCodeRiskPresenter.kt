/*
 * Sends the risk-check SMS through QRCodeSOTPClient, then runs a one-second countdown on the SMS
 * button with a main-looper Handler. The server callback decides whether the countdown starts or
 * the button is reset. refreshView reposts itself until the count reaches zero, and onDestroy must
 * be called to drop any ticks still pending.
 */
package ctrip.android.pay.qrcode.presenter

import android.os.Handler
import android.os.Looper
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient

/**
 * 风险校验发送短信，验证码倒计时
 */
class QRCodeRiskPresenter(private val activity: CtripBaseActivity, private val smsBtn: TextView,
                          private val clearCallback: CtripDialogHandleEvent) {

    companion object {
        private const val SEND_SMS_SESSION = "SEND_SMS_SESSION"
    }

    /**
     * Seconds left to show. It starts at 59 and is set back to 59 when a countdown ends.
     */
    private var mCountDownTime: Long = 59

    private val mRunnable: Runnable = Runnable {
        refreshView()
    }

    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * 发送短信
     */
    fun sendSms(cardTypeCategory: PaymentCardTypeCategoryEnum, cardInfoId: String) {
        val result = PayServerResult()
        QRCodeSOTPClient.sendSmsService(cardTypeCategory, cardInfoId, result, SendSmsInterface(result), activity.supportFragmentManager)
    }

    /**
     * Each tick shows the current count, then decrements it and reposts after 1000 ms. Starting
     * from 59, the button reads 59s, 58s down to 1s, and the tick that finds 0 enables it again,
     * so the wait lasts about 59 seconds.
     */
    private fun refreshView() {
        if (mCountDownTime <= 0) {
            mHandler?.removeCallbacks(this.mRunnable)
            reset()
            mCountDownTime = 59
            return
        }
        if (smsBtn.isEnabled) {
            smsBtn.isEnabled = false
        }
        smsBtn.text = "$mCountDownTime${"s后"}".plus(getString(R.string.pay_qrcode_sms_send))
        TextViewCompat.setTextAppearance(smsBtn, R.style.pay_12_999999)
        mCountDownTime -= 1
        mHandler?.postDelayed(this.mRunnable, 1000)
    }

    private fun reset() {
        smsBtn.isEnabled = true
        smsBtn.text = getString(R.string.pay_qrcode_sms_send)
        TextViewCompat.setTextAppearance(smsBtn, R.style.pay_text_12_4c9ff0)
    }

    fun onDestroy() {
        // Pending ticks are removed and the handler is nulled, so later postDelayed calls through
        // ?. do nothing.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    inner class SendSmsInterface(private val resultModel: PayServerResult) : PaySOTPCallback<SendVerificationCodeResponse> {
        /**
         * A failed request enables the button again and shows the error text, if there is any.
         */
        override fun onFailed(error: SOTPClient.SOTPError?) {
            reset()
            CommonUtil.showToast(error?.errorInfo)
        }

        override fun onSucceed(response: SendVerificationCodeResponse) {
            // Result 0 starts the countdown with no message. Result 4 starts it and also shows the
            // server message. Any other value resets the button and shows that message.
            when (resultModel.result) {
                0 -> {
                    refreshView()
                }
                4 -> {
                    refreshView()
                    CommonUtil.showToast(resultModel.reulstMessage)
                }
                else -> {
                    reset()
                    CommonUtil.showToast(resultModel.reulstMessage)
                }
            }
        }

    }


}
