/*
 * Runs a two-step setup of a payment password and then registers that password with the server. An
 * empty mPassword marks the first entry and a non-empty one marks the confirmation step, so every
 * page callback branches on it. A matching confirmation either collects a phone number and verify
 * code or reuses the card's phone, then calls modifyAccount. A zero result there chains into
 * signContractBankPay, whose success stores the password in the cache bean and opens a result
 * page. Failures lead back to the first entry page, the phone page, a toast or a retry dialog that
 * reopens showChoiceAlert.
 */
package ctrip.android.pay.presenter

import android.os.Handler
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment
import ctrip.android.pay.business.risk.verify.pwd.delegate.PayPasswordDelegate
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.ModifyAccountResponse
import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.IPayPasswordCallback
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.PayPhoneSetAndVerifyFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import ctrip.android.pay.view.listener.PaySetErrorListener
import ctrip.android.pay.view.listener.PaySetPhoneListener
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.android.pay.view.utils.go2PasswordFragment
import ctrip.android.pay.view.utils.getHalfHomeFragment
import ctrip.android.pay.view.utils.isPasswordVaild
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil

/**
 * Acts as the callback for both password pages and as the error sink when the card already has a
 * phone number; constructing it opens the first entry page at once.
 */
class PaySetPasswordPresenter(
    val mContext: Fragment,
    val mCacheBean: PaymentCacheBean,
    val operationCallback: PayForChoiceFragment.OperationCallback
) :
    IPayPasswordCallback, PaySetErrorListener {

    /**
     * Delegate of the first entry page; it also shows errors sent back from later steps and
     * supplies the loading listener for the account requests.
     */
    private val mDelegate: PayPasswordDelegate?
    private var mReInputDelegate: PayPasswordDelegate? = null
    /**
     * Holds the first entry while the confirmation page is open; it is the password sent to both
     * modifyAccount and signContractBankPay.
     */
    private var mPassword: String
    private val mLogTraceViewModel: LogTraceViewModel
    private val mActivity: FragmentActivity

    /**
     * The first page opens before mActivity is read, so construction shows the page even when it
     * later throws on a detached fragment.
     */
    init {
        mDelegate = go2PasswordFragment(
            mContext.context,
            mContext.context?.getString(R.string.pay_password_set_title) ?: "",
            mCacheBean,
            this, true, 1
        )
        mPassword = ""
        mDelegate?.setBottomText("")
        mDelegate?.setDescriptionShow(true)
        mDelegate?.setOnBackClickListener(object : CtripDialogHandleEvent {
            override fun callBack() {
                PayLogTraceUtil.logCode(
                    LogTraceUtil.getLogTraceViewModel(mCacheBean),
                    "c_pay_nopwd_guide_skip"
                )
            }
        })

        mLogTraceViewModel = LogTraceUtil.getLogTraceViewModel(mCacheBean)
        // Throws if the fragment has no activity when the presenter is built.
        mActivity = mContext.activity!!
    }

    /**
     * Logs a separate page view for each step, chosen by whether a first entry is already held.
     */
    override fun passwordPage() {
        if (mPassword.isEmpty()) {
            PayLogTraceUtil.logPage(mLogTraceViewModel, "pay_nopwd_guide")
        } else {
            PayLogTraceUtil.logPage(mLogTraceViewModel, "pay_nopwd_guide_second")
        }
    }

    /**
     * Clearing the held entry makes the next commit count as a first entry again.
     */
    override fun backPressed() {
        mPassword = ""
        PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_nopwd_guide_skip")
    }

    /**
     * Hides the keyboard only on the first step; on the confirmation step it does nothing.
     */
    override fun cancel() {
        if (TextUtils.isEmpty(mPassword)) {
            mDelegate?.hideKeyboard()
        }
    }

    /**
     * For example, entering "A" stores "A" and opens the confirmation page. Entering "A" again
     * then goes on to the phone check. Entering "B" instead clears the stored entry and returns to
     * the first page with a mismatch error.
     */
    override fun commitPassword(password: String?) {
        if (TextUtils.isEmpty(mPassword)) {
            // The page must pass a non-null password here, since the !! throws on null.
            if (isPasswordVaild(password!!)) {
                mPassword = password
                mReInputDelegate = go2PasswordFragment(mContext.context,
                    mContext.context?.getString(R.string.pay_password_set_twice_title) ?: "",
                    mCacheBean, this,
                    false, 1, getString(R.string.pay_password_set_reset)
                )
                mReInputDelegate?.setBottomText("")
                mReInputDelegate?.setDescription(getString(R.string.pay_password_input_again))
                mReInputDelegate?.setDescriptionShow(true)
                mReInputDelegate?.setOnBackClickListener(object : CtripDialogHandleEvent {
                    override fun callBack() {
                        // 重复输入页back 点击
                        PayLogTraceUtil.logCode(
                            LogTraceUtil.getLogTraceViewModel(mCacheBean),
                            "c_pay_nopwd_guide_second_skip"
                        )
                    }
                })
            } else {
                mDelegate?.showErrorMessage(
                    mContext.context?.getString(R.string.pay_password_too_simple) ?: ""
                )
            }
        } else {
            if (password.equals(mPassword)) {
                // The first page's loading listener drives progress for the whole server chain,
                // and the !! needs both the delegate and its listener to exist.
                setPayPhoneOrNot(mDelegate?.loadingListener!!)
            } else {
                showErrorInLastPage(
                    mContext.context?.getString(R.string.pay_password_set_error_text) ?: ""
                )
            }
        }
    }

    /**
     * Both steps remove the page through the first entry delegate; only the logged skip code shows
     * which step was left.
     */
    override fun forgetPassword() {
        if (TextUtils.isEmpty(mPassword)) {
            mDelegate?.removePasswordFragment()
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_nopwd_guide_skip")
        } else {
            mDelegate?.removePasswordFragment()
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_nopwd_guide_second_skip")
        }
    }

    /**
     * With no phone number on the selected card, a phone page supplies a phone number and verify
     * code. Otherwise the stored number is used with an empty verify code, and that empty code
     * later tells modifyAccountFailed which page should show the error.
     */
    private fun setPayPhoneOrNot(loadingCallBackListener: LoadingProgressListener) {
        if (TextUtils.isEmpty(mCacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.phoneNO)) {
            go2HalfFragment(
                mContext.fragmentManager,
                PayPhoneSetAndVerifyFragment.newInstant(
                    PayPhoneSetAndVerifyFragment.SET_PHONE,
                    mCacheBean.getStringFromTextList("31000101-33"), object : PaySetPhoneListener {
                        override fun onCancel() {
                            try {
                                val f = mContext.fragmentManager
                                f?.popBackStack()
                            } catch (e: Exception) {
                                CtripActionLogUtil.logTrace("o_pay_set_password_pop_failed_b", e.message)
                            }
                            // Clearing the entry here means the flow restarts at the first step
                            // once the phone page is closed.
                            mPassword = ""
                        }

                        override fun onSuccess(
                            verifyCode: String,
                            phoneNumb: String,
                            errorListener: PaySetErrorListener,
                            loadingListener: LoadingProgressListener
                        ) {
                            modifyAccount(verifyCode, phoneNumb, errorListener, loadingListener)
                        }
                    }
                )
            )
        } else {
            // Passing this as the error listener routes server messages to the first entry page.
            modifyAccount(
                "",
                mCacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.phoneNO,
                this,
                loadingCallBackListener
            )
        }
    }

    /**
     * Asks whether to open password pay. Confirming retries signContractBankPay with the password
     * still held, and cancelling hands control back through operationCallback.
     */
    fun showChoiceAlert() {
        AlertUtils.showExcute(
            mActivity,
            "",
            mActivity.getString(R.string.pay_password_set_open_password_pay),
            mActivity.getString(R.string.pay_go_to_next),
            mActivity.getString(R.string.pay_cancel),
            "DIALOG_TAG_PASSWORD_PAY_SET_OPEN_PASSWORD_PAY",
            false, false,
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    // The listener keeps the dialog it opened, so dismissProgress closes that same
                    // dialog and does nothing if none was shown.
                    var loadingCallBackListener = object : LoadingProgressListener {
                        var loading: CtripBaseDialogFragmentV2? = null
                        override fun showProgress() {
                            loading = PayUtil.showProcess(mActivity, "SIGN_CONTRACT_LOADING", false, "")
                        }

                        override fun dismissProgress() {
                            loading?.dismissSelf()
                        }
                    }
                    loadingCallBackListener.showProgress()
                    signContractBankPay(loadingCallBackListener)
                }
            },
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    operationCallback.onCancel(mContext)
                }
            })
    }

    /**
     * Sends the held password with the order ID. Failure either clears the half-screen stack and
     * asks again, or offers a retry dialog; success records the password and shows the result
     * page.
     */
    fun signContractBankPay(loadingListener: LoadingProgressListener) {
        PaymentSOTPClient.signContractBankPay(mPassword, mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID.toString( ), null,
            object : PaySOTPCallback<SignContractBankPayResponse> {
                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val fragmentManager = getHalfHomeFragment(mActivity.supportFragmentManager)
                    if (fragmentManager is PayHomeHalfScreenFragment) {//回到首层
                        fragmentManager.removeAllFragment()
                        showChoiceAlert()
                    } else {
                        AlertUtils.showErrorInfo(mActivity, mActivity.getString(R.string.pay_network_error_msg),
                            mActivity.getString(R.string.pay_retry),
                            "DIALOG_TAG_PASSWORD_PAY_SET_OPEN_PASSWORD_PAY_ERROR",
                            object : CtripDialogHandleEvent {
                                override fun callBack() {
                                    showChoiceAlert()
                                }
                            })
                    }
                    // Progress is dismissed on failure as well, which also closes the loading
                    // started back in modifyAccount.
                    loadingListener.dismissProgress( )
                }

                override fun onSucceed(response: SignContractBankPayResponse) {
                    loadingListener.dismissProgress( )
                    // The password reaches the cache bean only after the server accepts the
                    // contract.
                    mCacheBean.payUserVerifyInfoModel?.payUserVerifyModel?.passportInformationModel?.password =
                        mPassword
                    val fragment = ResultFlowFragment.newInstance(
                        1,
                        R.drawable.pay_icon_operate_result_oval_ripple,
                        getString(R.string.pay_open_password_pay_success), null, operationCallback
                    )
                    fragment.setTraceModel(LogTraceUtil.getLogTraceViewModel(mCacheBean))
                    go2HalfFragment(mActivity.supportFragmentManager, fragment)
                }
            })
    }

    /**
     * Shows progress, then sends the password, verify code and phone. On a zero result the same
     * progress stays open through signContractBankPay, which is what dismisses it.
     */
    fun modifyAccount(
        verifyCode: String,
        phoneNumb: String,
        errorListener: PaySetErrorListener,
        loadingListener: LoadingProgressListener
    ) {
        loadingListener.showProgress( )
        var callback = object : PaySOTPCallback<ModifyAccountResponse> {
            override fun onSucceed(response: ModifyAccountResponse) {
                val resultCode = response.resultCode
                if (resultCode == 0) {
                    // 更新手机号成功后  绑定卡片
                    signContractBankPay(loadingListener)
                    // When this presenter is the listener, an empty message clears the error and
                    // hides the keyboard on the first page.
                    errorListener.showErrorMessage("")
                } else {
                    modifyAccountFailed(verifyCode, resultCode, response.resultMessage, errorListener, loadingListener)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                modifyAccountFailed(verifyCode, error?.errorCode, error?.errorInfo, errorListener, loadingListener)
            }
        }

        PaymentSOTPClient.modifyAccount(mPassword, verifyCode, phoneNumb, callback)
    }

    /**
     * A code of -1 shows the server's message. If the verify code is empty it goes to the first
     * page, otherwise to the phone page. Any other code, including null when onFailed gets no
     * error object, shows a network toast.
     */
    private fun modifyAccountFailed(
        verifyCode: String,
        errorCode: Int?,
        errorInfo: String?,
        errorListener: PaySetErrorListener,
        listener: LoadingProgressListener
    ) {
        when (errorCode) {
            -1 -> {
                if (verifyCode.isEmpty( )) {
                    showErrorInLastPage(errorInfo ?: "")
                } else {
                    errorListener.showErrorMessage(errorInfo ?: "")
                }
            }
            else -> {
                // An empty verify code means no phone page was shown, so the confirmation field is
                // cleared for another try.
                if (verifyCode.isNullOrEmpty( )) {
                    mReInputDelegate?.clearPassword( )
                }
                CommonUtil.showToast(this.mContext.getString(R.string.pay_network_not_available))
            }
        }
        // Every failure path ends the progress shown in modifyAccount.
        listener.dismissProgress( )
    }

    /**
     * Drops the held entry, so the next commit counts as a first entry.
     */
    fun showErrorInLastPage(errorMessage: String) {
        mPassword = ""  // 以输入的密码清空
        try {
            val f = mContext.fragmentManager
            f?.popBackStack()
        } catch (e: Exception) {
            CtripActionLogUtil.logTrace("o_pay_set_password_pop_failed_a", e.message)
        }
        // popBackStack runs asynchronously, so the 400 ms delay lets the first page come back
        // before the message is set on it.
        Handler().postDelayed(Runnable {
            mDelegate?.showErrorMessage(errorMessage)
        }, 400)
    }

    /**
     * An empty message means success or no error, so the keyboard is hidden as well.
     */
    override fun showErrorMessage(error: String) {
        mDelegate?.showErrorMessage(error)
        if (TextUtils.isEmpty(error)) mDelegate?.hideKeyboard()
    }
}
