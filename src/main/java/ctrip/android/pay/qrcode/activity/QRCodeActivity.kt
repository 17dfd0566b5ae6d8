/*
 * Entry screen for the QR code payment flow. It accepts either a pay_qrcode deep link or an intent
 * that already carries a REQUEST_ID extra, then hands off to QRCodeFragment through
 * CtripServerManager.goNext. A link matching the expected prefix has its query values copied into
 * REQUEST_ID, SOURCE, TYPE and BACKGROUNDCOLOR extras. Any other pay_qrcode link shows the -2
 * toast and closes.
 */
package ctrip.android.pay.qrcode.activity

import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.verify.fingeridentify.initDeviceSupportFinger
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2
import ctrip.android.pay.qrcode.fragment.QRCodeFragment
import ctrip.android.service.clientinfo.ClientID
import ctrip.business.sotp.CtripServerManager
import ctrip.business.ubt.CtripActionLogUtil

class QRCodeActivity :CtripPayBaseActivity2(){

    override fun onCreate(savedInstanceState: Bundle?) {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc and the body below never runs; the other methods follow the same pattern.
        if (ASMUtils.getInterface("0206e21710fd65778f56faffb71a94cb", 1) != null) {
            ASMUtils.getInterface("0206e21710fd65778f56faffb71a94cb", 1).accessFunc(1, arrayOf(savedInstanceState), this);
            return
        }
        
        super.onCreate(savedInstanceState)
        initDeviceSupportFinger(this)
        // A launch without a data Uri becomes an empty string, which fails the contains test and
        // takes the extras-only branch.
        var uri = intent.data?.toString() ?: ""
        CtripActionLogUtil.logTrace("o_pay_qrcode_url",uri)
        if(uri.contains("ctrip://wireless/pay_qrcode")){
            // This is a plain substring test, so the query must start with
            // needlogin=1&minappver=716.002 in exactly that order. For example,
            // ...pay_qrcode?needlogin=1&minappver=716.002&requestid=abc passes, while
            // ...pay_qrcode?minappver=716.002&needlogin=1 gets the -2 toast.
            if(uri.contains("ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002")){
                var requestId = intent.data?.getQueryParameter("requestid")
                if (requestId.isNullOrBlank()) {
                    // No request id in the link: build one from the current time and the client id
                    requestId = System.currentTimeMillis().toString() + ClientID.getClientID()
                }
                intent.putExtra("REQUEST_ID", requestId)
                var source = intent.data?.getQueryParameter("source")
                // An empty source is dropped, but a blank one is kept, because this uses
                // isNullOrEmpty rather than the isNullOrBlank used for requestid.
                if(!source.isNullOrEmpty()) intent.putExtra("SOURCE", source)
                intent.data?.let {
                    val type = it.getQueryParameter("type")
                    type?.let {
                        intent.putExtra("TYPE", type)
                    }
                }
                intent.data?.let {
                    val backColor  = it.getQueryParameter("BACKGROUNDCOLOR")
                    backColor?.let {
                        intent.putExtra("BACKGROUNDCOLOR",backColor)
                    }
                }
                CtripServerManager.goNext(QRCodeFragment::class.java.name,
                    null, null, null, this)
            } else{
                CommonUtil.showToast("系统繁忙，请稍后重试(-2)")
                finishCurrentActivity()
            }
        }else {
            // Launches without a link must already supply REQUEST_ID; a missing or blank one
            // closes with the -1 toast instead.
            val requestId = intent.getStringExtra("REQUEST_ID")
             if (requestId.isNullOrBlank()) {
                 CommonUtil.showToast("系统繁忙，请稍后重试(-1)")
                 finishCurrentActivity()
             } else{
                 CtripServerManager.goNext(QRCodeFragment::class.java.name,
                     null, null, null, this)
             }
        }
        
    }

}
