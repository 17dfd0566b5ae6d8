/*
 * Bridges a third-party payment request to Alipay and turns the outcome into one result code for a
 * ThirdPayResponseListener. Construction fills a shared log-trace map and rewrites urlType.
 * startPayment then picks between the local pay-and-sign flow (AliPayAndSign, whose results go
 * straight to onResult) and the simple counter (AliPayer, whose reply arrives as a Message in
 * handleResponse). handleResponse maps resultStatus strings to SUCCESS, FAIL, CANCEL or UNKNOWN
 * and logs traces, and onResult translates those codes for the listener. Every method first asks
 * ASMUtils.getInterface for its key and index; a non-null result takes the call through accessFunc
 * and the body is skipped.
 */
package ctrip.android.pay.view.interpolator

import android.os.Message

import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.controller.IAliPayController
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.view.alipay.AliPayAndSign
import ctrip.android.pay.view.alipay.AliPayer
import ctrip.android.pay.view.commonview.ListChoiceForBank
import ctrip.android.pay.view.listener.AliPayAnimationListener
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

import java.util.HashMap

/**
 *  AliPayInterpolator 支付宝插值器
 *  startPayment 和 handleResponse 分别为启动支付宝和处理支付宝返回方法
 */
class AliPayInterpolator(listener: ThirdPayResponseListener,
                         private val mRequestViewModel: ThirdPayRequestViewModel, private val mContext: FragmentActivity?, isShowToast: Boolean) : ThirdPayInterpolator(listener, isShowToast) {
    /**
     * Optional and set only through setLoadingListener. When present, startPayment waits for its
     * pay view to be dismissed before launching, and onResult shows that view again before
     * reporting.
     */
    private var mLoadingListener: AliPayAnimationListener? = null

    /**
     * Returns the shared logTraceMap instance itself, not a copy, so a caller also sees the
     * resultCode that handleResponse writes into it later.
     */
    fun getLogTraceMap(): HashMap<String, String> {
        return if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 1) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 1).accessFunc(1, arrayOf(), this) as HashMap<String, String>
        } else logTraceMap
    }

    /**
     * Passed to AliPayAndSign in goAliPayLocal. Local-flow results go straight into onResult and
     * skip handleResponse's status parsing, so mIsUserCancel is never set on this path.
     */
    private val iAliPayController: IAliPayController = object : IAliPayController {
        override fun alipayLocalResult(result: Int) {
            if (ASMUtils.getInterface("3d7190ad84933ed42df5a78888fafc40", 1) != null) {
                ASMUtils.getInterface("3d7190ad84933ed42df5a78888fafc40", 1).accessFunc(1, arrayOf(result), this)
                return
            }
            onResult(result)
        }

        override fun getLogTraceMap(): HashMap<String, String> {
            if (ASMUtils.getInterface("3d7190ad84933ed42df5a78888fafc40", 2) != null) {
                return ASMUtils.getInterface("3d7190ad84933ed42df5a78888fafc40", 2).accessFunc(2, arrayOf(), this) as HashMap<String, String>
            }
            // Builds a fresh map on every call from the request's log trace, so it never contains
            // the resultCode kept in the outer logTraceMap.
            val traceMap = HashMap<String, String>()
            traceMap["requestId"] = mRequestViewModel.logTrace.mRequestID
            traceMap["orderId"] = "" + mRequestViewModel.logTrace.mOrderID
            traceMap["businessType"] = "" + mRequestViewModel.logTrace.mBuzTypeEnum
            return traceMap
        }
    }

    /**
     * Declared above the init block, and Kotlin runs initializers in declaration order, so this
     * map exists before the init block fills it.
     */
    private val logTraceMap = HashMap<String, String>()



    /** 支付宝支付  */
    private fun goAliPay() {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 4) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 4).accessFunc(4, arrayOf(), this)
            return
        }
        // After init, urlType is only 1 or 4. For example, urlType 2 becomes 1 and takes the local
        // flow if Alipay is installed, while urlType 0 becomes 4 and always uses the simple
        // counter.
        if (1 == mRequestViewModel.getUrlType() && PackageUtils.isAlipayLocalInstalled()) {
            //支持支付宝支付
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_sign_alipay")
            // The sign contract is saved before the local flow is launched.
            OrdinaryPayThirdUtils.saveAliPaySignContract()
            goAliPayLocal()
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_simple_alipay")
            goAliPayForSimpleCounter()
        }
    }

    /**
     * 初始化相关数据
     */
    private fun init() {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 2) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 2).accessFunc(2, arrayOf(), this)
            return
        }
        //清除残留的卡 BIN 及银行选择页面
        CtripFragmentExchangeController.removeFragment(mContext?.supportFragmentManager, "CardBinFragment")
        CtripFragmentExchangeController.removeFragment(mContext?.supportFragmentManager, ListChoiceForBank::class.java.name)
        // Maps 0 and 3 to 4 and every other value, including 4, to 1. This runs once from the init
        // block, so goAliPay always sees the rewritten value.
        if (mRequestViewModel.getUrlType() == 0 || mRequestViewModel.getUrlType() == 3) {
            mRequestViewModel.setUrlType(4)
        } else {
            mRequestViewModel.setUrlType(1)
        }
    }

    override fun startPayment() {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 3) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 3).accessFunc(3, arrayOf(), this)
            return
        }
        // goAliPay runs inside the dismiss callback, so the pay view is gone before Alipay starts.
        if (null != mLoadingListener) {
            mLoadingListener!!.dissmissPayView { goAliPay() }
        } else {
            goAliPay()
        }
    }

    fun goAliPayForSimpleCounter() {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 7) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 7).accessFunc(7, arrayOf(), this)
            return
        }
        // If there is no handler, the method only logs and returns, and the listener is never
        // called.
        if (mThirdPayHandler == null) {
            LogUtil.e("Handler is null.")
            return
        }
        val aliPayer = AliPayer.instance
        // A null context or an empty jumpUrl makes this a no-op with no result reported. Otherwise
        // the reply comes back through mThirdPayHandler.
        if (mContext != null && !StringUtil.emptyOrNull(mRequestViewModel.jumpUrl)) {
            aliPayer.pay(mContext, mRequestViewModel.jumpUrl, mThirdPayHandler)
        }
    }

    fun goAliPayLocal() {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 6) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 6).accessFunc(6, arrayOf(), this)
            return
        }
        if (mContext != null) {
            // Hands over iAliPayController, so results from this flow come back through
            // alipayLocalResult into onResult.
            AliPayAndSign.instance.payAndSign(mContext, iAliPayController, mRequestViewModel.jumpUrl)
        }
    }

    override fun handleResponse(o: Any) {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 5) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 5).accessFunc(5, arrayOf(o), this)
            return
        }
        // Requires a Message. Any other type makes this cast throw.
        val responseMsg = o as Message
        // Only what == 1 is parsed. Any other value is logged with its index and returns without
        // notifying the listener.
        when (responseMsg.what) {
            1 -> if (responseMsg.obj != null) {
                // If obj is not a HashMap, the safe cast yields null and the message is ignored
                // without a result.
                val hashMap = responseMsg.obj as? HashMap<String, String>
                if (hashMap != null) {
                    val resultStatus = hashMap["resultStatus"]
                    // Writes into the shared map, so every later trace and getLogTraceMap carry
                    // it. A missing status is stored as the text "null".
                    logTraceMap["resultCode"] = "" + resultStatus
                    CtripActionLogUtil.logTrace("o_pay_alipay_result", logTraceMap)
                    // The early return here skips the per-code trace pass below, so -1000 gets
                    // neither a numbered trace nor the 127697 fallback.
                    if ("-1000" == resultStatus) {
                        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_exception", "-1000" + hashMap["exception"])
                        onResult(FAIL)
                        return
                    } else if ("9000" == resultStatus) {
                        CtripActionLogUtil.logTrace("o_pay_simple_alipay_success", logTraceMap)
                        onResult(SUCCESS)
                    } else if ("8000" == resultStatus || "6004" == resultStatus) {
                        showToastIfNeeded("正在处理中")
                        CtripActionLogUtil.logTrace("o_pay_simple_alipay_success", logTraceMap)
                        onResult(UNKNOWN)
                    } else if ("6001" == resultStatus) {
                        // The flag is set before onResult(CANCEL), which turns it into UNKNOWN for
                        // the listener and clears it. So for 6001 the listener receives 3, not 2.
                        mIsUserCancel = true
                        val cancelStr: String = CtripPayInit.application.applicationContext.getString(R.string.pay_user_cancel)
                        showToastIfNeeded(cancelStr)
                        CtripActionLogUtil.logCode("c_pay_alipaycancel")
                        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_cancel", "6001")
                        onResult(CANCEL)
                    } else if ("6002".equals(resultStatus, ignoreCase = true)) {
                        val networkStr = "网络连接出错"
                        showToastIfNeeded(networkStr)
                        val cancelStr: String = CtripPayInit.application.applicationContext.getString(R.string.pay_user_cancel)
                        showToastIfNeeded(cancelStr)
                        CtripActionLogUtil.logCode("c_pay_alipaycancel")
                        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_cancel", "6002")
                        // Unlike 6001, this branch leaves mIsUserCancel false, so the listener
                        // receives CANCEL (2). Two toasts are requested, one after the other.
                        onResult(CANCEL)
                    } else {
                        // Any status not matched above, including a null one, reaches here and
                        // reports FAIL. Only "4000" shows a toast, but the trace is tagged "4000"
                        // in every case.
                        if ("4000".equals(resultStatus, ignoreCase = true)) {
                            val failText = "订单支付失败"
                            showToastIfNeeded(failText)
                        }
                        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_failed", "4000")
                        onResult(FAIL)
                    }
                    // A second pass logs a per-status trace after the listener has already been
                    // told the result. A null status or an unlisted one (for example "5000") falls
                    // through to the 127697 trace.
                    if (resultStatus != null) {
                        when (resultStatus) {
                            "9000" -> {
                                CtripActionLogUtil.logTrace("127690", logTraceMap)
                                return
                            }
                            "8000" -> {
                                CtripActionLogUtil.logTrace("127691", logTraceMap)
                                return
                            }
                            "4000" -> {
                                CtripActionLogUtil.logTrace("127692", logTraceMap)
                                return
                            }
                            "6001" -> {
                                CtripActionLogUtil.logTrace("127694", logTraceMap)
                                return
                            }
                            "6002" -> {
                                CtripActionLogUtil.logTrace("127695", logTraceMap)
                                return
                            }
                            "6004" -> {
                                CtripActionLogUtil.logTrace("127696", logTraceMap)
                                return
                            }
                            else -> {
                            }
                        }
                    }
                    CtripActionLogUtil.logTrace("127697", logTraceMap)
                }
            }
            else -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_index_error", "index:" + responseMsg.what)
                return
            }
        }
    }

    /**
     * Translates internal codes for the listener. SUCCESS and FAIL pass through, CANCEL becomes
     * UNKNOWN (3) once after a 6001, and UNKNOWN becomes 4.
     */
    fun onResult(result: Int) {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 8) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 8).accessFunc(8, arrayOf(result), this)
            return
        }

        // The pay view is restored before the null-listener check, so it reappears even when
        // nobody receives the result.
        if (null != mLoadingListener) {
            mLoadingListener!!.showPayView()
        }
        if (listener == null) {
            return
        }
        when (result) {
            SUCCESS -> listener.onResult(SUCCESS)
            FAIL -> listener.onResult(FAIL)
            CANCEL ->
                if (mIsUserCancel) {
                    listener.onResult(UNKNOWN)
                    mIsUserCancel = false
                } else {
                    listener.onResult(CANCEL)
                }
            // The literal 4 differs from UNKNOWN (3). A 6001 cancel therefore reaches the listener
            // as 3, while 8000 or 6004 reach it as 4.
            UNKNOWN -> listener.onResult(4)
        }
    }

    fun setLoadingListener(loadingListener: AliPayAnimationListener) {
        if (ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 9) != null) {
            ASMUtils.getInterface("318bf3d1062815e894cbe7e412e0cdb7", 9).accessFunc(9, arrayOf(loadingListener), this)
            return
        }
        mLoadingListener = loadingListener
    }

    /**
     * Set only by the 6001 branch of handleResponse and reset by onResult the first time it
     * reports a CANCEL.
     */
    private var mIsUserCancel = false

    /**
     * These are the internal codes that onResult receives. The listener gets the same values for
     * SUCCESS, FAIL and CANCEL.
     */
    companion object {
        /**
         * 支付状态
         */
        const val SUCCESS = 0
        const val FAIL = 1
        const val CANCEL = 2
        const val UNKNOWN = 3
    }

    /**
     * Created during construction, before the init block runs. goAliPayForSimpleCounter passes it
     * to AliPayer as the reply target.
     */
    private val mThirdPayHandler: ThirdPayHandler? = ThirdPayHandler(this)

    /**
     * Runs after all the property initializers above, because of declaration order. It fills the
     * shared trace map, then rewrites urlType through init().
     */
    init {
        logTraceMap["requestId"] = mRequestViewModel.logTrace.mRequestID
        logTraceMap["orderId"] = "" + mRequestViewModel.logTrace.mOrderID
        logTraceMap["businessType"] = "" + mRequestViewModel.logTrace.mBuzTypeEnum
        init()
    }

}
