/*
 * Launches the scan-pay activity for a payment request URL and holds the caller's callback in one
 * shared field until a result is reported. startPay must run first so that callbackPayment or
 * callbackPaymentFailed has a callback to notify. Each of those two notifies the callback and then
 * clears GlobalDataStore and the callback, so a second report reaches nothing. getAuth cuts out
 * and decodes the redirect target and requests an auth code. It then hands that target, with
 * respCode and userAuthCode appended, to the given ViewModelCallBacker.
 */
package ctrip.android.pay.qrcode.scan

import android.app.Activity
import android.content.Intent

import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.GetAutherCodeResponse
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

import java.net.URLDecoder

object ScanPayer {
    /**
     * This field is shared by all callers, so a second startPay before a result replaces the first
     * caller's callback.
     */
    var mPaymentCallBack: ScanPayCallback? = null

    /**
     * 支付结果回调
     */
    interface ScanPayCallback {
        fun successCallback(sback: String)
        fun paymentFailed()
    }

    fun startPay(context: Activity?, requestPaymentURL: String, callBacker: ScanPayCallback): Boolean {
        // A false return means no activity was started and the callback was not stored.
        if (context == null || StringUtil.emptyOrNull(requestPaymentURL)) return false
        FunctionUtils.initDeviceInfo()
        mPaymentCallBack = callBacker
        val intent = Intent(CtripPayInit.application, ScanPayActivity::class.java)
        intent.putExtra("PAYMENT_REQUEST_URL", requestPaymentURL)
        context.startActivity(intent)
        // Passing 0 for both animations shows the activity without a transition.
        context.overridePendingTransition(0, 0)
        return true
    }

    private fun destroyData() {
        GlobalDataStore.destroy()
        mPaymentCallBack = null
    }

    fun callbackPayment(loadURL: String) {
        // The callback is invoked before destroyData, so it can still read GlobalDataStore.
        ScanPayer.mPaymentCallBack?.successCallback(loadURL)
        destroyData()
    }

    fun callbackPaymentFailed() {
        ScanPayer.mPaymentCallBack?.paymentFailed()
        destroyData()
    }

    fun getAuth(requestUrl: String, callBacker: ViewModelCallBacker<String>) {
        // Everything after "redirectUrl=" is the URL to load once the auth code is known
        val decodedUrl = URLDecoder.decode(requestUrl.subSequence(requestUrl.indexOf("redirectUrl=") + 12, requestUrl.length).toString(), "UTF-8")
        ScanPaySOTPClient.getAuthCode(requestUrl, object : PaySOTPCallback<GetAutherCodeResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                // A failed request still yields a URL, with respCode "100" and an empty auth code.
                overrideURL("100", "")
            }

            override fun onSucceed(response: GetAutherCodeResponse) {
                val respCode = response.respCode
                val authCode = response.authCode
                overrideURL(respCode, authCode)
            }

            private fun overrideURL(respCode: String, userAuthCode: String) {
                val appendUrl: String
                appendUrl = when {
                    decodedUrl.endsWith("?") -> decodedUrl
                    decodedUrl.contains("?") && decodedUrl.endsWith("&") -> decodedUrl
                    decodedUrl.contains("?") -> "$decodedUrl&"
                    else -> "$decodedUrl?"
                }
                val newUrl = "${appendUrl}respCode=${respCode}&userAuthCode=${userAuthCode}"
                callBacker.onReturnData(newUrl)
            }
        })
    }
}
