/*
 * Starts a Baidu Wallet payment for the request's jumpUrl and reports a result code to a
 * ThirdPayResponseListener. The SDK callback does not report directly: it wraps the state code in
 * a Message tagged through arg1 and sends it on mThirdPayHandler. handleResponse then checks that
 * tag and maps the code to 0, 1 or 2 for the listener. As in the other interpolators, each method
 * first defers to ASMUtils.getInterface when that returns non-null.
 */
package ctrip.android.pay.view.interpolator

import android.os.Message
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.baidu.android.pay.PayCallBack
import com.baidu.wallet.api.BaiduWallet
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel

class BaiduWalletInteropolator(listener: ThirdPayResponseListener,
                               private val mRequestViewModel: ThirdPayRequestViewModel, private val mContext: FragmentActivity?, isShowToast: Boolean) : ThirdPayInterpolator(listener, isShowToast) {
    /**
     * Created at construction, so it exists before startPayment can trigger the SDK callback.
     */
    private val mThirdPayHandler = ThirdPayHandler(this)
    override fun startPayment() {
        if (ASMUtils.getInterface("8ec7a2b9dfe36e73021ec524f3a69a9e", 1) != null) {
            ASMUtils.getInterface("8ec7a2b9dfe36e73021ec524f3a69a9e", 1).accessFunc(1, arrayOf(), this)
            return
        }
        // A null context or an empty jumpUrl means no payment is started and no result is ever
        // reported.
        if (mContext != null && !TextUtils.isEmpty(mRequestViewModel.jumpUrl)) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_baiduwallet")
            BaiduWallet.doPay(mContext, mRequestViewModel.jumpUrl, object : PayCallBack() {
                override fun onPayResult(stateCode: Int, payDesc: String?) {
                    if (ASMUtils.getInterface("7df08524b2682d5cffc85e2a6acbb422", 1) != null) {
                        ASMUtils.getInterface("7df08524b2682d5cffc85e2a6acbb422", 1).accessFunc(1, arrayOf(stateCode, payDesc), this)
                        return
                    }
                    // The state code and description are logged before any mapping, so every raw
                    // SDK reply is traced.
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_response_baiduwallet" + " stateCode: " + stateCode + " payDesc: " + payDesc)
                    handleBaiDuWalletResponse(stateCode)
                }
            })
        }
    }

    fun handleBaiDuWalletResponse(stateCode: Int) {
        if (ASMUtils.getInterface("8ec7a2b9dfe36e73021ec524f3a69a9e", 2) != null) {
            ASMUtils.getInterface("8ec7a2b9dfe36e73021ec524f3a69a9e", 2).accessFunc(2, arrayOf(stateCode), this)
            return
        }
        // Puts the state code in what and the marker in arg1. handleResponse relies on both.
        val message = mThirdPayHandler.obtainMessage(stateCode)
        message.arg1 = MSG_ARG1_BAIDU_WALLET_RESPONSE
        mThirdPayHandler.sendMessage(message)
    }

    override fun handleResponse(o: Any) {
        if (ASMUtils.getInterface("8ec7a2b9dfe36e73021ec524f3a69a9e", 3) != null) {
            ASMUtils.getInterface("8ec7a2b9dfe36e73021ec524f3a69a9e", 3).accessFunc(3, arrayOf(o), this)
            return
        }
        // Anything that is not a Message, or a Message without the marker arg1, falls through to
        // the error trace and reports 1.
        if (o is Message) {
            val message = o as Message
            if (message.arg1 == MSG_ARG1_BAIDU_WALLET_RESPONSE) {
                val cancelStr: String
                when (message.what) {
                    // State codes 0 and 1 both report success (0), and 2 reports cancel (2). Any
                    // other code, for example -1, reports failure (1).
                    0, 1 -> {
                        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_success")
                        if (listener != null) {
                            listener.onResult(0)
                        }
                    }
                    2 -> {
                        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_cancel")
                        cancelStr = CtripPayInit.application.applicationContext.getString(R.string.pay_user_cancel)
                        // This toast goes through CommonUtil.showToast directly, not
                        // showToastIfNeeded, so isShowToast does not suppress it.
                        CommonUtil.showToast(cancelStr)
                        if (listener != null) {
                            listener.onResult(2)
                        }
                    }
                    else -> {
                        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_failed_else")
                        if (listener != null) {
                            listener.onResult(1)
                        }
                    }
                }
                return
            }
        }
        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_error")
        if (listener != null) {
            listener.onResult(1)
        }
    }

    /**
     * A plain instance property, not a const. It is assigned at construction, before startPayment
     * can run, so the marker is set before any message is sent.
     */
    private val MSG_ARG1_BAIDU_WALLET_RESPONSE = 13113
}
