/*
 * Turns the QQ wallet's payment callback into trace logs, toasts and listener result codes.
 * Building an instance registers it with QQPayWorker. startPayment passes the request's jump URL
 * to that worker, and handleResponse later gets the callback object. Only a PayResponse is acted
 * on, and its retCode picks the branch. Listener codes follow the branches: 0 for paid, 2 for
 * cancelled or network error.
 */
package ctrip.android.pay.view.interpolator

import androidx.fragment.app.FragmentActivity

import com.tencent.mobileqq.openpay.data.pay.PayResponse

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.utils.QQPayWorker
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * 处理QQ钱包返回逻辑类
 */
class QQWalletInterpolator(private val reSubmitText: String, listener: ThirdPayResponseListener,
                           private val mRequestViewModel: ThirdPayRequestViewModel, private val mContext: FragmentActivity?, isShowToast: Boolean) : ThirdPayInterpolator(listener, isShowToast) {

    override fun startPayment() {
        QQPayWorker.goQQPay(this.mRequestViewModel.jumpUrl)
    }

    override fun handleResponse(o: Any) {
        if (o is PayResponse) {
            val res = o
            val errorCode = res.retCode.toString()
            // Example: a retCode of -1 shows the cancel toast, logs the cancel trace and reports
            // 2. The errorCode string logged in each branch is the same retCode, as text.
            when (res.retCode) {
                //付款成功
                0 -> {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_success errorCode : " + errorCode)
                    listener?.onResult(0)
                }
                //付款取消
                -2, -1 -> {
                    CommonUtil.showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_user_cancel))
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_cancel errorCode : " + errorCode)
                    listener?.onResult(2)
                }
                -101, -100 -> {
                    CommonUtil.showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_network_error))
                    CommonUtil.showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_user_cancel))
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_cancel errorCode : " + errorCode)
                    listener?.onResult(2)
                }
                //重复提交
                -3 -> {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_resubmit errorCode : " + errorCode)
                    // The listener hears 0 only from the dialog's callback, so nothing is reported
                    // until the user presses its button. The dialog text is the reSubmitText given
                    // to the constructor.
                    AlertUtils.showErrorInfo(mContext, reSubmitText, getString(R.string.third_pay_repeat_submit_ok), "DIALOG_PAY_SUBMIT_SUCCESS", object : CtripDialogHandleEvent {
                        override fun callBack() {
                            listener?.onResult(0)
                        }
                    })
                }
                else -> {
                    // Unrecognised codes only log and toast. The listener is not called, so it
                    // gets no result for them.
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_qqwallet_failed errorCode : " + errorCode)
                    CommonUtil.showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_unknown_error))
                }
            }
        } else {
            // This trace has no request logTrace and the listener is not called.
            PayLogTraceUtil.logTrace("o_pay_qqwallet_BaseResponse_is_not_PayResponse")
        }
    }

    /**
     * Registers with QQPayWorker as soon as the object is built, before startPayment can run.
     */
    init {
        QQPayWorker.setInterpolator(this)
    }
}
