/*
 * Runs an ordinary payment as an IPayTask, built from an order JSON string and an IPayCallback.
 * checkArgs must run and succeed first: it parses the order through PayTask, rejects an order ID
 * of 0, and lets initData build paymentCacheBean from the JSON. doOperate then starts the pay
 * entry request. It routes the returned code to CtripOrdinaryPayActivity, to the no-pay-type
 * fragment, or straight back to the callback as JSON. initPaymentEntryModel swaps the cache bean
 * for a fresh one that keeps only the order identity and result fields.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.app.Activity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.initpay.IPayTask
import ctrip.android.pay.business.initpay.PayTask
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.foundation.util.isNonMemberLogin
import ctrip.android.pay.foundation.util.payLogTraceSource
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.handle.PayEntryManager

/**
 * @param onPayCallback 支付回调
 */
class CtripOrdinaryPayTransaction2(
    private val mPayOrder: String?,
    private val onPayCallback: IPayCallback
) : CtripOrdinaryPayTransaction(null, null), IPayTask {
    /**
     * Set from the order JSON's "isClosePay" in initData, defaulting to false; the setter passes a
     * handler the value as byte 1 or 0.
     */
    var isClosePay: Boolean = false
        get() {
            if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 1) != null) {
                return ASMUtils.getInterface(
                    "aa285b9ac03361f22f555d87047d6401",
                    1
                ).accessFunc(1, arrayOf<Any>(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 2) != null) {
                ASMUtils.getInterface(
                    "aa285b9ac03361f22f555d87047d6401",
                    2
                ).accessFunc(2, arrayOf<Any>(if (value) 1.toByte() else 0.toByte()), this)
                return
            }
            field = value
        }

    init {
        // payWorker comes from the superclass; if it is null the callback is not attached here,
        // though doOperate still uses onPayCallback directly.
        payWorker?.mPayCallback = onPayCallback
    }

    /**
     * 参数校验
     */
    override fun checkArgs(): Boolean {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 3) != null) {
            return ASMUtils.getInterface(
                "aa285b9ac03361f22f555d87047d6401",
                3
            ).accessFunc(3, arrayOf<Any>(), this) as Boolean
        }
        val payTask = PayTask()
        val result: Boolean = payTask.checkArgs(mPayOrder)
        // When PayTask.checkArgs fails, false is returned as is and no cache bean is built.
        if (result) {
            // 务必要orderID
            if (payTask.orderId == 0L) {
                payTask.paramError("orderIdNull", "3")
                return false
            }
            initData(payTask)
        }
        return result
    }

    /**
     * 处理业务逻辑
     */
    override fun doOperate(activity: Activity) {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 5) != null) {
            ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 5)
                .accessFunc(5, arrayOf(activity), this)
            return
        }
        startPayEntryActivity(activity, object : PayEntryManager.PayEntryRequestResultHandler {
            override fun onPayEntryRequestResultHandler(code: Int, errorCode: Int, errorMessage: String?) {
                if (ASMUtils.getInterface("96654e744717eb6d03887ca08e665342", 1) != null) {
                    ASMUtils.getInterface(
                        "96654e744717eb6d03887ca08e665342",
                        1
                    ).accessFunc(1, arrayOf(code, errorCode, errorMessage), this)
                    return
                }
                // Any code other than these three is ignored.
                when (code) {
                    PayEntryManager.ORDER_DETAIL_INFO -> openActivity(
                        activity,
                        CtripOrdinaryPayActivity::class.java
                    )
                    PayEntryManager.PREVIEW_ORDER_INFO -> PayHandle.goToNoPayTypeFragment(activity, paymentCacheBean, onPayCallback)
                    PayEntryManager.FINISH_ACTIVITY -> {
                        // Needs paymentCacheBean from a successful checkArgs, or the !! throws.
                        // The error code and message are stored, then the model's JSON built with
                        // -2 is sent to the callback.
                        paymentCacheBean!!.payResultModel.errorCode = errorCode
                        paymentCacheBean!!.payResultModel.errorMessage = errorMessage
                        onPayCallback.onCallback(paymentCacheBean!!.payResultModel.getJsonObject(-2).toString())
                    }
                }
            }
        }, true)
    }

    /**
     * 初始化数据
     */
    private fun initData(payTask: PayTask) {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 4) != null) {
            ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 4)
                .accessFunc(4, arrayOf(payTask), this)
            return
        }
        // payOrderJson is taken as non-null once checkArgs has passed; a missing "caller" counts
        // as 1.
        val type: Int = payTask.payOrderJson!!.optInt("caller", 1)
        payLogTraceSource(type, payTask.orderId.toString(), payTask.requestId, payTask.merchantId)
        // Only caller 2 keeps the pay page from finishing.
        if (type == 2) {
            setNotFinishPayPage(true)
        }
        // Each call builds a new bean, so a repeated checkArgs discards the earlier one.
        paymentCacheBean = PaymentCacheBean()
        payTask.initCacheBean(paymentCacheBean!!)
        paymentCacheBean?.caller = type
        isClosePay = payTask.payOrderJson!!.optBoolean("isClosePay", false)
        // An explicit "isNonMemberLogin" in the JSON wins over the isNonMemberLogin() utility; if
        // its value cannot be read as a boolean, optBoolean gives false.
        if (payTask.payOrderJson!!.has("isNonMemberLogin")) {
            paymentCacheBean!!.orderInfoModel?.payOrderCommModel
                ?.setNonMemberLogin(payTask.payOrderJson!!.optBoolean("isNonMemberLogin"))
        } else {
            paymentCacheBean!!.orderInfoModel?.payOrderCommModel?.setNonMemberLogin(isNonMemberLogin())
        }
    }

    /**
     * 初始化 paymentCacheBean 中部分数据
     */
    override fun initPaymentEntryModel() {
        if (ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 6) != null) {
            ASMUtils.getInterface("aa285b9ac03361f22f555d87047d6401", 6)
                .accessFunc(6, arrayOf<Any>(), this)
            return
        }
        // Does nothing before checkArgs has built a bean.
        if (paymentCacheBean == null) {
            return
        }
        // The new bean keeps caller, order ID, payOrderCommModel, payResultModel and requestID.
        // The two models are the same objects, now shared, and every other field starts from a new
        // PaymentCacheBean.
        val cacheBean = PaymentCacheBean()
        cacheBean.caller = paymentCacheBean!!.caller
        // If the new bean has no orderInfoModel, the order ID and common model are not copied.
        cacheBean.orderInfoModel?.orderID = paymentCacheBean!!.orderInfoModel?.orderID
        cacheBean.orderInfoModel?.payOrderCommModel =
            paymentCacheBean!!.orderInfoModel?.payOrderCommModel
        cacheBean.payResultModel = paymentCacheBean!!.payResultModel
        cacheBean.requestID = paymentCacheBean!!.requestID
        paymentCacheBean = cacheBean
    }

}
