/*
 * Runs a guide that invites the user to turn on password payment by filling an IPayForChoiceView
 * with a description and two buttons. Declining asks for confirmation in a dialog, then pops the
 * back stack and reports cancellation through operationCallback. Accepting either verifies an
 * existing password through a PayPasswordPresenter or constructs a PaySetPasswordPresenter when no
 * password is set. After verification, signContractBankPay sends the sign request and, on success,
 * opens a result fragment. The mPasswordPresenter field links the verify callback to that request,
 * so it is assigned before startVerify runs.
 */
package ctrip.android.pay.presenter

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.model.TouchPayInfoWalletModel
import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import ctrip.android.pay.view.iview.IPayForChoiceView
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil

/**
 * fragment supplies the strings, the back stack and navigation, so it must still be attached when
 * the buttons are tapped.
 */
class PayPasswordOpenGuidePresenter(val fragment: Fragment, val mPaymentCacheBean: PaymentCacheBean?, val operationCallback: PayForChoiceFragment.OperationCallback) : PayForChoicePresenter {

    /**
     * Set only when the positive button finds a password already set, so that the verify callback
     * can pass this same presenter into signContractBankPay.
     */
    var mPasswordPresenter:PayPasswordPresenter? = null

    /**
     * The page log and the timestamp write run on every call, not just the first.
     */
    override fun setIView(view: IPayForChoiceView) {
        PayLogTraceUtil.logPage(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean),"pay_guide")
        //记录上次弹出引导的时间
        Thread{
            // Records the current time under a private preference key from a background thread
            // rather than the caller's.
            CtripPayInit.application.getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE).edit().putLong("CTRIP_PAY_PASSWORD_GUIDE_CURRENT_TIME",System.currentTimeMillis()).apply()
        }.start()
        // Server text from the cache bean's text list takes priority; if it is null or empty, the
        // bundled resource is used, and with no attached context the description is empty.
        val text = if(!TextUtils.isEmpty(mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-6"))) mPaymentCacheBean?.getStringFromTextList("31000102-pwdpay-6")!! else  {
            fragment.context?.getString(R.string.pay_open_password_for_payment_remind) ?: ""
        }
        view.setDescription(text)
        // Clears and hides the sub-description because the guide shows only one line of copy.
        view.setSubDescription("",View.GONE)
        view.setNegativeButton(getString(R.string.pay_not_open_temporarily),object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Declining is not immediate: the handler passed to this dialog runs the cancel
                // path (log, pop, onCancel).
                AlertUtils.showExcute(fragment,"",getString(R.string.pay_password_pay_set_alert_text),getString(R.string.pay_keep_on_opening),getString(R.string.pay_gave_up),"DIALOG_TAG_PASSWORD_PAY_SET",false,false,null,object : CtripDialogHandleEvent {
                    override fun callBack() {
                        PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean),"c_pay_guide_cancel")
                        try {
                            // popBackStack can throw once the manager's state is saved; the
                            // exception is logged, and onCancel below still runs either way.
                            fragment.fragmentManager?.popBackStack()
                        } catch (e: Exception) {
                            CtripActionLogUtil.logTrace("o_pay_pop_failed", e.message)
                            PayLogUtil.logException(e, null)
                        }
                        operationCallback.onCancel(fragment)
                    }
                })
            }

        })
        view.setPositiveButton(getString(R.string.pay_open_immediately),object : View.OnClickListener{
            override fun onClick(v: View?) {
                PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean),"c_pay_guide_confirm")
                // Accounts with a payment password verify it first; the others are sent to set
                // one.
                if (mPaymentCacheBean?.payUserVerifyInfoModel?.payAccountInfoModel?.hasSetTicketPassword!!) {
                    // The host fragment is cast to CtripServiceFragment here, and the final 2 is
                    // passed positionally to the presenter.
                    mPasswordPresenter = PayPasswordPresenter(fragment as CtripServiceFragment ,mPaymentCacheBean.payUserVerifyInfoModel, object : IPayContentCallback {
                        override fun onCallback(s: String?) {
                            // An empty result sends an empty password together with the device's
                            // touch-pay data (GUIDs, model, MAC, IMEI, vendor and token) instead
                            // of a typed password.
                            if (TextUtils.isEmpty(s)) {
                                val touchPayInfoWalletModel: TouchPayInfoWalletModel = TouchPayInfoWalletModel()
                                touchPayInfoWalletModel.requestID = mPaymentCacheBean!!.requestID
                                touchPayInfoWalletModel.keyGUID = mPaymentCacheBean!!.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.keyGUID
                                touchPayInfoWalletModel.deviceGUID = mPaymentCacheBean!!.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.deviceGUID
                                touchPayInfoWalletModel.deviceModel = mPaymentCacheBean!!.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.deviceModel
                                touchPayInfoWalletModel.wifiMAC = mPaymentCacheBean!!.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.wiFiMac
                                touchPayInfoWalletModel.deviceIMEI = mPaymentCacheBean!!.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.iMEI
                                touchPayInfoWalletModel.vendorid = mPaymentCacheBean!!.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel.vendorId
                                touchPayInfoWalletModel.payToken = mPaymentCacheBean!!.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.token
                                // The touch-pay request is sent only when the host can show a
                                // loading indicator; otherwise nothing is sent.
                                if (fragment is LoadingProgressListener) {
                                    signContractBankPay(mPasswordPresenter!!, "", mPaymentCacheBean!!.orderInfoModel.orderID.toString(), fragment as LoadingProgressListener, touchPayInfoWalletModel)
                                }
                            } else {
                                // A non-empty result is sent as the password with no listener or
                                // wallet model, so -1 errors are shown inline on the password
                                // presenter.
                                signContractBankPay(mPasswordPresenter!!, s!!, mPaymentCacheBean!!.orderInfoModel.orderID.toString())
                            }
                        }

                    },LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean), 2)
                    // Starts verification; the outcome arrives in onCallback above.
                    mPasswordPresenter?.startVerify(false)

                } else {
                    // Built with the same fragment, cache bean and callback; this class keeps no
                    // reference to it.
                    PaySetPasswordPresenter(fragment, mPaymentCacheBean, operationCallback)
                }
            }

        })
    }

    /**
     * listener and model are passed only on the touch-pay path; progress is shown on both the
     * listener (if any) and the presenter until a reply arrives.
     */
    fun signContractBankPay(
        presenter: PayPasswordPresenter,
        password: String,
        orderID: String,
        listener: LoadingProgressListener? = null,
        model: TouchPayInfoWalletModel? = null
    ) {
         listener?.showProgress()
        presenter.showProgress()
        PaymentSOTPClient.signContractBankPay(password = password,
            orderid = orderID,
            infoWalletModel = model,
            mainThreadCallBack = object : PaySOTPCallback<SignContractBankPayResponse>{
                override fun onSucceed(response: SignContractBankPayResponse) {
                    presenter.showErrorMessage("")
                    presenter.dismissProgress()
                    listener?.dismissProgress()
                    presenter.hideKeyboard()
                    presenter.passwordVerifySucceed()
                    // Stores the password on the passport model for later steps; on the touch-pay
                    // path this value is empty.
                    mPaymentCacheBean?.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password = password
                    // The title follows the same pattern as the description, using server text
                    // when it is present and the resource string otherwise.
                    val resultFlowFragment: ResultFlowFragment = ResultFlowFragment.newInstance(1, R.drawable.pay_icon_operate_result_oval_ripple,
                            if (!TextUtils.isEmpty(mPaymentCacheBean!!.getStringFromTextList("31000303-PassWordPay-OpenedNoticeTitle"))) mPaymentCacheBean!!.getStringFromTextList("31000303-PassWordPay-OpenedNoticeTitle") else getString(R.string.pay_open_password_pay_success), null, operationCallback)
                    resultFlowFragment.setTraceModel(LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean))
                    // Without a fragment manager the result page is not shown, but the success
                    // state above is still applied.
                    if (fragment.fragmentManager != null) {
                        go2HalfFragment(fragment.fragmentManager, resultFlowFragment)
                    }
                }

                override fun onFailed(sotpError: SOTPClient.SOTPError?) {
                    // Code -1 shows the server message, as a toast when a wallet model was sent
                    // and inline otherwise; -2 goes to the lock handler; anything else, including
                    // a null error, shows a generic network message.
                    if (sotpError != null && sotpError.errorCode == -1) {
                        if (model != null) {
                            CommonUtil.showToast(sotpError.errorInfo)
                        } else {
                            presenter.showErrorMessage(sotpError.errorInfo)
                        }
                    } else if (sotpError != null && sotpError.errorCode == -2) {
                        presenter.handlePwdLocked(sotpError.errorInfo)
                    } else {
                        CommonUtil.showToast(getString(R.string.pay_network_not_available))
                    }
                    // Progress is dismissed and the entered password cleared on every failure, so
                    // the user can try again.
                    listener?.dismissProgress()
                    presenter.dismissProgress()
                    presenter.clearPassword()
                }

            }
        )
    }

}
