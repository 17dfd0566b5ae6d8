/*
 * Runs a UnionPay payment and confirms the result with the server before telling the listener.
 * startPayment logs, registers this object with GlobalDataController and launches the worker with
 * the jump URL. The result comes back as an Intent to handleResponse, which goes to verifyPayment.
 * A pay_result of "success" or "fail" is verified on the server, "cancel" reports 2, and any other
 * value reports 1. The server outcome picks paymentSuccess or paymentFailed. If the network call
 * fails, the client-side result decides instead.
 */
package ctrip.android.pay.view.interpolator

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.service.UpmpVerifyResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.model.VerifyUnionPayModel
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.interpolator.unionpay.UnionPayLogEvent
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

import org.json.JSONObject

/**
 * 处理银联返回逻辑类
 */
class UnionPayInterpolator(private val isUnionPay: Boolean, private val logEvent: UnionPayLogEvent, private val mRequestViewModel: ThirdPayRequestViewModel,
                           private val activity: FragmentActivity, mListener: ThirdPayResponseListener?, mIsSholdToast: Boolean) : ThirdPayInterpolator(mListener, mIsSholdToast) {

    companion object {
        /**
         * Key under which a positive coupon amount is stored in PayDataStore after a verified
         * payment.
         */
        val DISCOUNT_KEY = "DISCOUNT_KEY"
    }

    /**
     * The listener gets 1 only after the user dismisses the alert.
     */
    private fun paymentFailed(alertMessage: String) {
        AlertUtils.showErrorInfo(activity, alertMessage, getString(R.string.pay_submit_fail_ok), "UNION_PAY_FAILED_ALERT", object : CtripDialogHandleEvent {
            override fun callBack() {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.failName)
                listener?.onResult(1)
            }
        })
    }

    /**
     * Both branches report 0. The success trace is logged only when couponAmount is 0 or less. A
     * positive amount, say 500, is stored under DISCOUNT_KEY without that trace.
     */
    private fun paymentSuccess(couponAmount: Int) {
        if (couponAmount > 0) {
            PayDataStore.putValue(DISCOUNT_KEY, couponAmount)
            listener?.onResult(0)
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.successName)
            listener?.onResult(0)
        }
    }

    private fun verifyPayment(response: Intent) {
        var payResult: String? = null
        val bundle = response.extras
        if (bundle != null) {
            payResult = bundle.getString("pay_result")
        }
        // Matching ignores case, so "SUCCESS" counts too. A null pay_result, for example when
        // extras are missing, falls through to the last branch and reports 1. "fail" is also sent
        // for verification; isSuccess only matters if the network call fails.
        if ("fail".equals(payResult, ignoreCase = true) || "success".equals(payResult, ignoreCase = true)) {
            val verifyModel = VerifyUnionPayModel()
            verifyModel.bustype = mRequestViewModel.logTrace.mBuzTypeEnum
            verifyModel.orderid = mRequestViewModel.logTrace.mOrderID
            verifyModel.referenceNo = mRequestViewModel.referenceNo
            verifyModel.payToken = mRequestViewModel.payToken
            val bundle = response.extras
            var resultData: String? = null
            if (bundle != null) {
                resultData = bundle.getString("result_data")
            }
            // With empty or missing result_data, sign and data stay unset but verification still
            // runs.
            if (!StringUtil.emptyOrNull(resultData)) {
                // 解析返回的结果，获取结果并且去服务端验证
                try {
                    // If the JSON is malformed the constructor throws before either field is set.
                    // The exception is logged and verification goes on without sign and data.
                    val result = JSONObject(resultData)
                    verifyModel.sign = result.optString("sign")
                    verifyModel.data = result.optString("data")
                } catch (e: Exception) {
                    PayLogTraceUtil.logTrace("o_pay_union_pay_handle_response_error_exception : " + e.message)
                }

            }
            verifyPaymentOnServer(verifyModel, "success".equals(payResult, ignoreCase = true))
        } else if ("cancel".equals(payResult, ignoreCase = true)) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.userCancelName)
            CommonUtil.showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_user_cancel))
            listener?.onResult(2)
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.failName)
            listener?.onResult(1)
        }
    }

    private fun verifyPaymentOnServer(verifyUnionPayModel: VerifyUnionPayModel, isSuccess: Boolean) {
        PaymentSOTPClient.verifyThirdUnionPay(verifyUnionPayModel, object : PaySOTPCallback<UpmpVerifyResponse> {
            override fun onSucceed(response: UpmpVerifyResponse) {
                // The outcome is read from the request model's resultCode, couponAmount and
                // resultMessage, not from the response parameter. A resultCode of 0 means success.
                if (verifyUnionPayModel.resultCode == 0) {
                    paymentSuccess(verifyUnionPayModel.couponAmount)
                } else {
                    paymentFailed(verifyUnionPayModel.resultMessage)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                //网络异常
                if (isSuccess) {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.successName + "_net_error")
                    listener?.onResult(0)
                } else {
                    AlertUtils.showErrorInfo(activity, getString(R.string.pay_union_pay_failed_and_net_work_error), getString(R.string.pay_submit_fail_ok), "UNION_PAY_FAILED_NET_ERROR_ALERT", object : CtripDialogHandleEvent {
                        override fun callBack() {
                            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.failName)
                            listener?.onResult(1)
                        }
                    })
                }
            }
        }, activity.getSupportFragmentManager())
    }

    override fun startPayment() {
        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.startPayName)
        // Stores this instance in GlobalDataController, keyed by the class name, before the worker
        // launches the payment.
        GlobalDataController.putPayController(this, UnionPayInterpolator::class.java.name)
        UnionPayWorker.getIUnionPayWorker().startPay(isUnionPay, activity, mRequestViewModel.jumpUrl)
    }

    override fun handleResponse(o: Any) {
        // The flag is set for any object, even one that is not an Intent. This reverses the false
        // that goPay set.
        PayUtil.HAS_THIRD_PAY_RESP = true
        if (o is Intent) {
            verifyPayment(o)
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, logEvent.failName + "not intent")
            listener?.onResult(1)
        }
    }
}
