/*
 * Exposes a bus method that starts a scan-QR-code payment from a URL and a source passed as
 * untyped parameters, then logs the call. The scan entrance singleton gets a loading view tied to
 * the activity's fragment manager before the scan starts, so init must come before scanQRCode2Pay.
 */
package ctrip.android.pay.view.bus

import android.content.Context
import android.util.Base64
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import ctrip.android.bus.BusObject
import ctrip.android.pay.foundation.annotation.BusMethod
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.qrcode.scan.ScanQRCodeEntrance
import ctrip.android.pay.qrcode.scan.view.CtripPayQRScanLoading
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

//支付总线异步入口
object PaymentAsyncBusProxy {

    @JvmStatic
    @BusMethod(uri = "payment/scanCodePay")
    fun scanCodePay(ctx: Context?, listener: BusObject.AsyncCallResultListener?, vararg params: Any) {
        var source: String? = ""
        // Parameters are read only with a non-null context and at least two params, and a
        // non-String param becomes an empty string. A blank URL skips the scan but is still
        // logged: params ("", "x") log url "" and source "x".
        val url = if (ctx != null && params.size >= 2) {
            val u = (params[0] as? String) ?: ""
            source = (params[1] as? String) ?: ""
            if (!u.isBlank()) {
                // A context that is not a FragmentActivity gives a null fragment manager here.
                val fm = (ctx as? FragmentActivity)?.supportFragmentManager
                ScanQRCodeEntrance.getInstance().init(CtripPayQRScanLoading.newInstance(fm))
                // the server's domain list (asked once), which the scan waits for behind the loading view
                ScanQRCodeEntrance.getInstance().requestDomainList()
                ScanQRCodeEntrance.getInstance().scanQRCode2Pay(ctx, listener, u, source)
            }
            u
        } else ""
        PayLogTraceUtil.logTrace("128177", Pair<String, String>("url", url))
        //context只记录类名,resultListener只记录null或not null,url字段用Base64编码
        PayLogTraceUtil.logTrace("o_pay_call_scanCodePay", Pair<String, String>("context", ctx?.javaClass?.simpleName ?: "null"),
                Pair<String, String>("resultListener", if (listener != null) "not null" else "null"),
                Pair<String, String>("url", Base64.encodeToString(url.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)),
                Pair<String, String>("source", source ?: ""))
    }

}
