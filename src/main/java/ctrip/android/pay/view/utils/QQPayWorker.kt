/*
 * Starts a QQ wallet payment and hands its result on. goQQPay parses the signed payload into a
 * PayApi request and sends it through the shared IOpenApi. When the QQ callback reaches an
 * activity, initHandleIntent feeds its intent back to the same IOpenApi, which then calls
 * onOpenResponse on this object. setInterpolator must be called before that response arrives,
 * because the result goes only to the stored ThirdPayInterpolator. As in PayCommonUtil, each
 * method first defers to an ASMUtils interface when one is returned.
 */
package ctrip.android.pay.view.utils

import android.app.Activity

import com.hotfix.patchdispatcher.ASMUtils
import com.tencent.mobileqq.openpay.api.IOpenApi
import com.tencent.mobileqq.openpay.api.IOpenApiListener
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.base.BaseResponse
import com.tencent.mobileqq.openpay.data.pay.PayApi

import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.PullCtripXML
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator

import java.util.HashMap

/**
 * QQ钱包支付：
 * 1、根据签名数据发起QQ钱包支付
 * 2、处理QQ回调的Intent
 * 3、把QQ钱包返回的支付结果转交给ThirdPayInterpolator
 */
object QQPayWorker : IOpenApiListener{
    private var interpolator: ThirdPayInterpolator? = null
    /**
     * Created on first use of the object from the application context and shared by every method
     * here.
     */
    private val mOpenApi: IOpenApi = OpenApiFactory.getInstance(CtripPayInit.getApplication().applicationContext, "YOUR_QQ_APP_ID")

    fun goQQPay(signature: String){
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 1) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 1).accessFunc(1, arrayOf(signature), this)
            return
        }
        // A null map ends the call silently, and a missing key leaves the matching PayApi field
        // null.
        val map = PullCtripXML.getValueMaplToQQWallet(signature,HashMap())?: return
        var api = PayApi()
        api.appId = map["appId"]
        api.callbackScheme = "qwalletYOUR_QQ_APP_ID"
        api.tokenId = map["tokenId"]
        api.pubAcc = map["pubAcc"]
        api.nonce = map["nonce"]
        api.bargainorId = map["bargainorId"]
        api.sig = map["sig"]
        api.sigType = map["sign_type"]
        // timeStamp is in seconds, while serialNumber is the raw millisecond count as text.
        api.timeStamp = System.currentTimeMillis() / 1000
        api.serialNumber = "" + System.currentTimeMillis().toString()
        // When checkParams fails, no request is sent and no callback follows.
        if (api.checkParams()) {
            mOpenApi.execApi(api)
        }
    }

    fun initHandleIntent(activity: Activity){
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 3) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 3).accessFunc(3, arrayOf(activity), this)
            return
        }
        mOpenApi.handleIntent(activity.intent,this)
    }

    fun isSupportQQWallet(): Boolean {
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 2) != null) {
            return ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 2).accessFunc(2, arrayOf(), this) as Boolean
        }
        return mOpenApi.isMobileQQSupportApi("pay")
    }

    override fun onOpenResponse(response: BaseResponse?) {
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 5) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 5).accessFunc(5, arrayOf(response), this)
            return
        }
        // With no interpolator set, a non-null response is dropped without a trace; only a null
        // response is logged.
        if(response != null)
            interpolator?.handleResponse(response)
        else
            PayLogTraceUtil.logTrace("o_pay_qqwallet_BaseResponse_is_null")
    }

    fun setInterpolator(interpolator: ThirdPayInterpolator) {
        if (ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 4) != null) {
            ASMUtils.getInterface("bd868ea83f226a96664491ac4fa40b44", 4).accessFunc(4, arrayOf(interpolator), this)
            return
        }
        QQPayWorker.interpolator = interpolator
    }

}
