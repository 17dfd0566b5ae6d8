/*
 * Base class for third-party payment flows. It holds the optional result listener and a flag that
 * decides whether showToastIfNeeded shows anything. Subclasses supply startPayment and
 * handleResponse.
 */
package ctrip.android.pay.view.interpolator

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.controller.IPayController
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.listener.ThirdPayResponseListener

/**
 * 第三方支付抽象类
 */
abstract class ThirdPayInterpolator(@JvmField val listener: ThirdPayResponseListener?, private var mIsSholdToast: Boolean) : IPayController {


    fun getIsSholdToast(): Boolean {
        return mIsSholdToast
    }

    fun setIsSholdToast(mIsSholdToast: Boolean) {
        this.mIsSholdToast = mIsSholdToast
    }

    fun showToastIfNeeded(toastString: String) {
        if (mIsSholdToast) {
            CommonUtil.showToast(toastString)
        }
    }

    /**
     * 开始支付
     * 对接自己的模块
     */
    abstract fun startPayment()

    /**
     * Resets the PayUtil third-pay flags before startPayment runs. Starting through startPayment
     * directly would leave HAS_THIRD_PAY_RESP with its old value. A subclass such as
     * UnionPayInterpolator sets it back to true once a response arrives.
     */
    fun goPay() {
        PayUtil.IS_FROM_THIRD_PAY = true
        PayUtil.HAS_THIRD_PAY_RESP = false
        startPayment()
    }

    /**
     * 处理响应
     */
    abstract fun handleResponse(o: Any)
}
