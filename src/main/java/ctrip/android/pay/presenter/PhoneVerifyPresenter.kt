/*
 * Drives the SMS verification-code step of phone setup and verification. setIView wires the SMS
 * button: a click starts its loading state, and the button's onStartLoading callback calls
 * sendVerifyCode for the shared PayPhoneSetAndVerifyFragment.mPhone. Countdown ticks update the
 * button's label and hide the SMS progress indicator. setIView must run before submit, which reads
 * the entered code from the stored mView and hands it to PayPhoneSetAndVerifyFragment.mCallBack.
 */
package ctrip.android.pay.presenter

import android.view.View
import androidx.fragment.app.Fragment
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.sms.SmsButton
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.SendVerifyCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.commonview.VerifyInputLayout
import ctrip.android.pay.view.fragment.PayPhoneSetAndVerifyFragment
import ctrip.android.pay.view.listener.PaySetErrorListener
import ctrip.business.comm.SOTPClient

class PhoneVerifyPresenter(val mContext: Fragment,
                           val mLoadingListener: LoadingProgressListener,
                           val mLogTraceViewModel: LogTraceViewModel?,
                           val smsClickListener: LoadingProgressListener,
                           val mErrorListener: PaySetErrorListener) : IPhoneSetAndVerifyPresenter,
        PaySetErrorListener {
    /**
     * Set only at the end of setIView; submit reads the typed code from it.
     */
    var mView: VerifyInputLayout? = null

    /**
     * Success and failure both start the button countdown, so the user waits before retrying
     * either way.
     */
    fun sendVerifyCode(view: VerifyInputLayout) {
        PaymentSOTPClient.sendVerifyCode(PayPhoneSetAndVerifyFragment.mPhone, object : PaySOTPCallback<SendVerifyCodeResponse> {
            override fun onSucceed(response: SendVerifyCodeResponse) {
                view.getSmsFetchView().startCountdown(false)
                // A nonzero resultCode shows the server's message; zero clears any earlier error.
                if (response.resultCode != 0) {
                    view.setError(response.resultMessage)
                } else view.setError("")
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                view.getSmsFetchView().startCountdown(false)
                CommonUtil.showToast(mContext.getString(R.string.pay_network_not_available_sms))
            }
        })
    }

    override fun setIView(view: VerifyInputLayout) {
        view.setInputHint(getString(R.string.verify_code))
        view.setError("")
        // Captured by the click listener, so the first click is not logged and every later click
        // is logged as a resend.
        var hasClicked = false
        view.getSmsFetchView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (hasClicked) PayLogTraceUtil.logCode(mLogTraceViewModel,
                        "c_pay_pwd_guide_nophone_sms_resend")
                hasClicked = true
                view.getSmsFetchView().startLoading()
                // Shows the phone number as a statement under the input each time the code is
                // requested.
                view.setStatement(String.format(getString(R.string.pay_risk_verify_phone_statement_phone_set), PayPhoneSetAndVerifyFragment.mPhone.toString()))
            }

        })
        view.getSmsFetchView().setCallback(object : SmsButton.SmsSendCallback {
            override fun onStartLoading(smsButton: SmsButton) {
                sendVerifyCode(view)
                smsClickListener.showProgress()
            }

            override fun onCancel(smsButton: SmsButton) {
                smsButton.setText(mContext.getString(R.string.pay_get_verify_code))
                smsClickListener.dismissProgress()
            }

            // Each tick hides the progress indicator. At 0 the label offers to fetch a new code;
            // otherwise it shows the seconds left, so 30 gives "重新获取 30s".
            override fun onCountdown(smsButton: SmsButton, countdown: Int) {
                smsClickListener.dismissProgress()
                if (countdown == 0) view.getSmsFetchView().setText(mContext.getString(R.string.pay_re_get_verify_code)) else view.getSmsFetchView().setText(String.format("重新获取 %ss", countdown))
            }
        })
        mView = view
    }


    /**
     * Implements PaySetErrorListener by passing the message to mErrorListener.
     */
    override fun showErrorMessage(error: String) {
        mErrorListener.showErrorMessage(error)
    }

    override fun submit(){
        // Passes this presenter as the error listener and mLoadingListener for the loading state.
        PayPhoneSetAndVerifyFragment.mCallBack?.onSuccess(mView?.getInputEdit()?.text.toString(), PayPhoneSetAndVerifyFragment.mPhone, this, mLoadingListener)
    }

}
