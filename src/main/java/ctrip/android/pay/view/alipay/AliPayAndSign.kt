/*
 * Opens an Alipay pay-and-sign link in the external app through a view intent, but only after
 * checking that the URL is non-empty and that Alipay is installed. Before the launch, it stores
 * the given pay controller in GlobalDataController, keyed by the IAliPayController class name.
 * Callers reach the single private-constructed instance through the companion's INSTANCE or
 * instance. Each method and getter first offers the call to ASMUtils.getInterface and returns that
 * result when an object is found.
 */
package ctrip.android.pay.view.alipay

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.controller.IAliPayController
import ctrip.android.pay.foundation.controller.IPayController
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.view.PayUtil
import ctrip.foundation.util.StringUtil

/**
 * 调起支付宝支付和签约的工具类
 */
class AliPayAndSign private constructor() {

    /**
     * @param context 上下文
     * @param payController 支付控制器
     * @param jumpUrl 支付宝跳转链接
     */
    fun payAndSign(context: Context, payController: IPayController, jumpUrl: String) {
        if (ASMUtils.getInterface("e120d2f62c13579316f01987b3633d08", 1) != null) {
            ASMUtils.getInterface("e120d2f62c13579316f01987b3633d08", 1)
                .accessFunc(1, arrayOf(context, payController, jumpUrl), this)
            return
        }
        // An empty or null URL, or a failed install check, ends the call silently: no controller
        // is stored and the caller is not told.
        if (StringUtil.emptyOrNull(jumpUrl)) {
            return
        }

        if (!PackageUtils.isAlipayLocalInstalled() || !PayUtil.isAlipayWalletInstalled()) {
            return
        }

        // The controller is stored before startActivity, so it stays registered even if the launch
        // then fails.
        GlobalDataController.putPayController(payController, IAliPayController::class.java.name)

        val uri = Uri.parse(jumpUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // If no activity can handle the URI, the exception is printed and swallowed, and the
        // caller gets no failure signal.
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    companion object {
        val INSTANCE: AliPayAndSign = AliPayAndSign()
            get() {
                if (ASMUtils.getInterface("d44382b9925bfe7570b7ccce8998831f", 1) != null) {
                    return ASMUtils.getInterface("d44382b9925bfe7570b7ccce8998831f", 1)
                        .accessFunc(1, arrayOfNulls<Any>(0), this) as AliPayAndSign
                }
                return field
            }

        /**
         * instance returns INSTANCE, so both getters give the same object unless a redirect object
         * is found.
         */
        val instance: AliPayAndSign
            get() {
                if (ASMUtils.getInterface("d44382b9925bfe7570b7ccce8998831f", 2) != null) {
                    return ASMUtils.getInterface("d44382b9925bfe7570b7ccce8998831f", 2)
                        .accessFunc(2, arrayOfNulls<Any>(0), this) as AliPayAndSign
                }
                return INSTANCE
            }
    }

}
