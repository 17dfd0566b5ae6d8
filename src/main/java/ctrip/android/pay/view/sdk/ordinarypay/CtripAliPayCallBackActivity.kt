/*
 * Handles the return from an Alipay sign-and-pay flow: the Activity is opened with a URI, reads it
 * once in onCreate, reports a result to an IAliPayController and finishes. The controller is
 * looked up in GlobalDataController under CLASS_NAME, so it must be registered there before this
 * Activity starts. onCreate reports 2 for the cancel URI or any non-success return, and 0 only for
 * a successful trade. onDestroy removes the controller under the same key, so the registration
 * lasts only until this Activity is destroyed.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.os.Bundle

import com.ctrip.apm.uiwatch.UIWatchIgnore
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.controller.IAliPayController
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import ctrip.business.ubt.CtripActionLogUtil

/**
 * 支付宝回调 Activity
 */
@UIWatchIgnore
class CtripAliPayCallBackActivity: CtripPayBaseActivity() {
    companion object {
        /**
         * Key shared by the lookup in onCreate and the removal in onDestroy; both must read the
         * same value or the controller would stay registered.
         */
        val CLASS_NAME: String = IAliPayController::class.java.name
            get() {
                // When ASMUtils.getInterface returns a handler for this key and index 1, the value
                // from its accessFunc replaces the stored name; otherwise the field is returned.
                if (ASMUtils.getInterface("d7c54a528fa6acad078f36e0530e82ff", 1) != null) {
                    return ASMUtils.getInterface(
                        "d7c54a528fa6acad078f36e0530e82ff",
                        1
                    ).accessFunc(1, arrayOf<Any>(), this) as String
                }
                return field
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With a handler present the whole body, including super.onCreate, is skipped.
        if (ASMUtils.getInterface("3223ec87959e0eaf47b41c0b356d4b2b", 1) != null) {
            ASMUtils.getInterface(
                "3223ec87959e0eaf47b41c0b356d4b2b",
                1
            ).accessFunc(1, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        val uri = intent.getData()
        val controller = GlobalDataController.getPayController(CLASS_NAME)
        // If no controller is registered, or it has the wrong type, the Activity finishes without
        // reporting any result.
        if (controller !is IAliPayController) {
            finishCurrentActivity()
            return
        }
        // Case-insensitive match on the whole URI string; the cancel path reports 2 and writes no
        // trace log.
        if (uri != null && uri.toString().equals("ctripalipay://alipaysignpaycancel", true)) {
            controller.alipayLocalResult(2)
        } else {
            // The trace is logged only when the controller supplies a map and the URI exists; the
            // two query values are written into that same map before logging.
            val payMap: HashMap<String, String>? = controller?.getLogTraceMap()
            if (payMap != null && uri != null) {
                val keyIsSuccess = "is_success"
                val keyTradeStatus = "trade_status"
                payMap.put(keyIsSuccess, uri.getQueryParameter(keyIsSuccess))
                payMap.put(keyTradeStatus, uri.getQueryParameter(keyTradeStatus))
                CtripActionLogUtil.logTrace("o_pay_alipay_signpay_success", payMap)
            }
            // Success needs is_success exactly "T" and trade_status exactly "TRADE_SUCCESS", both
            // case-sensitive. For example, is_success=T&trade_status=WAIT_BUYER_PAY reports 2, and
            // so does a null URI.
            if (uri != null && "T" == uri.getQueryParameter("is_success") && "TRADE_SUCCESS" == uri.getQueryParameter(
                    "trade_status"
                )
            ) {
                controller?.alipayLocalResult(0)
            } else {
                controller?.alipayLocalResult(2)
            }
        }
        // Reached on every path except the missing-controller case, which has already finished.
        finishCurrentActivity()
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("3223ec87959e0eaf47b41c0b356d4b2b", 2) != null) {
            ASMUtils.getInterface("3223ec87959e0eaf47b41c0b356d4b2b", 2)
                .accessFunc(2, arrayOf<Any>(), this)
            return
        }
        super.onDestroy()
        // Dropping the registration here stops a later callback from reaching a controller whose
        // flow has ended.
        GlobalDataController.removePayController(CLASS_NAME)
    }

}
