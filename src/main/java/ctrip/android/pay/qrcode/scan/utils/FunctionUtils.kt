/*
 * Collects the scan-pay helpers that keep the default card record ID in shared preferences, open
 * H5 pages for binding a card or setting and resetting a password, unwind the fragment stack, and
 * end the flow on success or failure. Every method first asks ASMUtils for an interface under one
 * key and its own index; when one exists, the call goes to accessFunc with the same arguments and
 * the body below is skipped. The success and failure paths close the activity and report through
 * ScanPayer, while initDeviceInfo writes and paymentSuccess reads GlobalDataStore.
 */
package ctrip.android.pay.qrcode.scan.utils

import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade
import ctrip.android.pay.qrcode.scan.ScanPayer
import ctrip.android.pay.qrcode.scan.view.ScanPayFragment
import ctrip.android.pay.qrcode.util.QRCodeH5URL
import ctrip.android.pay.qrcode.util.QRData
import ctrip.android.pay.qrcode.util.getToSharedPreferences
import ctrip.android.pay.qrcode.util.openUrl
import ctrip.android.pay.qrcode.util.saveToSharedPreferences

object FunctionUtils {
    /**
     * Writes the ID under SCAN_PAY_CARD_RECORD_ID_KEY, the key getDefaultCardReCardID reads back,
     * and returns the input, or an empty string when it was null.
     */
    fun saveDefaultCardReCardID(cardReCardID: String?): String {
        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 10) != null){
            return ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 10).accessFunc(10, arrayOf<Any?>(cardReCardID), this) as String
        }
        saveToSharedPreferences(SerializeKey.SCAN_PAY_CARD_RECORD_ID_KEY, cardReCardID)
        return cardReCardID ?: ""
    }

    /**
     * Reads the value stored by saveDefaultCardReCardID under the same preferences key.
     */
    fun getDefaultCardReCardID(): String {
        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 9) != null){
            return ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 9).accessFunc(9, arrayOf<Any?>(), this) as String
        }
        return getToSharedPreferences(SerializeKey.SCAN_PAY_CARD_RECORD_ID_KEY)
    }

    fun goBindCard(context: FragmentActivity?) {
        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 1) != null){
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 1).accessFunc(1, arrayOf<Any?>(context), this)
            return
        }
        // The bind-card page is opened with the query string from params, the same one goSetPWD
        // passes.
        context.openUrl(QRCodeH5URL.OPEN_OR_BIND_QRCODE_URL, params, true)
    }

    fun goSetPWD(context: FragmentActivity?) {
        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 4) != null){
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 4).accessFunc(4, arrayOf<Any?>(context), this)
            return
        }
        context.openUrl(QRCodeH5URL.PAY_SET_PWD_URL, params, true)
    }

    fun goForgetPWD(context: FragmentActivity?) {
        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 5) != null){
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 5).accessFunc(5, arrayOf<Any?>(context), this)
            return
        }
        // Unlike goBindCard and goSetPWD, the forgot-password page gets an empty string instead of
        // params.
        context.openUrl(QRCodeH5URL.PAY_FORGET_PWD_URL, "", true)
    }

    fun pop2HomeFragment(context: FragmentActivity?) {
        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 6) != null){
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 6).accessFunc(6, arrayOf<Any?>(context), this)
            return
        }
        // Flag 0 pops every back stack entry above the one named ScanPayFragment.TAG and keeps
        // that entry; a null activity makes this a no-op.
        context?.supportFragmentManager?.popBackStack(ScanPayFragment.TAG, 0)
    }

    /**
     * Fixed query string shared by goBindCard and goSetPWD; it begins with an ampersand and is
     * handed unchanged to openUrl.
     */
    private val params: String
        private get() {
            if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 7) != null){
                return ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 7).accessFunc(7, arrayOf<Any?>(), this) as String
            }
            return "&callback=20100&csource=CTRIP&qrpsd=1"
        }

    fun paymentSuccess(context: FragmentActivity?, successData: String) {
        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 2) != null){
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 2).accessFunc(2, arrayOf<Any?>(context, successData), this)
            return
        }
        // The success data is stored in QRData before the success page is opened.
        QRData.paySuccessInfo = successData
        context.openUrl(QRCodeH5URL.PAY_SUCCESS_URL, "", false)
        // Handler() binds to the calling thread's Looper, so paymentSuccess must run on a thread
        // that has one, such as the main thread; 500 ms later the runnable finishes the activity
        // and reports success to ScanPayer with an empty string.
        Handler().postDelayed(object:Runnable{
            override fun run() {
                // The delayed runnable makes its own ASMUtils check under a separate key.
                if(ASMUtils.getInterface("00649d3ec264dd2c05afa64784dee7d7", 1) != null){
                    ASMUtils.getInterface("00649d3ec264dd2c05afa64784dee7d7", 1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                context?.finish()
                ScanPayer.callbackPayment("")
            }

        }, 500)
        // This runs at once, before the delayed runnable, so fingerprint IDs are refreshed only if
        // GlobalDataStore.fingerprintModified was already set earlier in the flow.
        if(GlobalDataStore.fingerprintModified){
            FingerprintFacade.updateFingerprintIds()
        }
    }

    fun paymentFailedCallBack(context: FragmentActivity?) {

        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 3) != null){
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 3).accessFunc(3, arrayOf<Any?>(context), this)
            return
        }
        context?.finish()
        // Passing 0 for both animations drops the transition after finish; the failure is then
        // reported to ScanPayer.
        context?.overridePendingTransition(0,0)
        ScanPayer.callbackPaymentFailed()
    }

    fun initDeviceInfo() {

        if(ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 8) != null){
            ASMUtils.getInterface("4d84f0a1610dfebc46c38fb6c0ba1b98", 8).accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        // The listener stores the model in GlobalDataStore.deviceInfo only when isReadSuccess is
        // true; a failed read leaves the previous value, and a successful read with a null model
        // stores null.
        DeviceInfos.instance.handlerGetDeviceInfos(object :
            DeviceInfos.GetDeviceInfosListener {
            override fun onGetDeviceInfos(ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?, isReadSuccess: Boolean) {
                if(ASMUtils.getInterface("ee17f873fedc4d8afcba1936d53c67ca", 1) != null){
                    // The Boolean reaches accessFunc as the byte 1 for true or 0 for false.
                    ASMUtils.getInterface("ee17f873fedc4d8afcba1936d53c67ca", 1).accessFunc(1, arrayOf<Any?>(ctripPaymentDeviceInfosModel, (if (isReadSuccess) 1 else 0).toByte()), this)
                    return
                }
                if(isReadSuccess){
                    GlobalDataStore.deviceInfo = ctripPaymentDeviceInfosModel?.mPayDeviceInformationModel
                }
            }
        })
    }


}
