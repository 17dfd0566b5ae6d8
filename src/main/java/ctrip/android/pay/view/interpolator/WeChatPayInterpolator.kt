/*
 * Launches a WeChat payment from parameters carried in the request's jump URL and turns WeChat's
 * reply into a result code for the listener. startPayment parses the URL, fills a PayReq and sends
 * it through the WeChat API object for its app id. On a successful send it stores itself in
 * GlobalDataController under the ThirdPayInterpolator class name, the same string placed in
 * extData, so the reply can be routed back. handleResponse marks the reply in WeChatLogListener,
 * removes that stored controller and maps the error code. A launch with no later reply can
 * therefore trigger a logcat capture on the next launch.
 */
package ctrip.android.pay.view.interpolator

import com.hotfix.patchdispatcher.ASMUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.PullCtripXML
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import java.util.HashMap

/**
 * 微信支付插值器
 */
class WeChatPayInterpolator constructor(listener: ThirdPayResponseListener, private val mRequestViewModel: ThirdPayRequestViewModel, isShowToast: Boolean) : ThirdPayInterpolator(listener, isShowToast) {

    override fun startPayment() {
        if (ASMUtils.getInterface("da2813f46613a677599ec675d35ffad0", 1) != null) {
            ASMUtils.getInterface("da2813f46613a677599ec675d35ffad0", 1).accessFunc(1, arrayOf<Any>(), this@WeChatPayInterpolator)
            return
        }
        val req = PayReq()

        // If parsing yields null, nothing is sent, logged or reported to the listener.
        var valueMap= PullCtripXML.getValueMapl(mRequestViewModel.jumpUrl,HashMap<String, String>())
        if(valueMap != null){
            req.appId = valueMap.get("AppId")
            req.partnerId = valueMap.get("PartnerId")
            req.prepayId = valueMap.get("PrepayId")
            req.nonceStr = valueMap.get("NonceStr")
            req.timeStamp = valueMap.get("TimeStamp")
            req.packageValue = valueMap.get("PackageValue")
            req.sign = valueMap.get("Sign")
            req.extData = ThirdPayInterpolator::class.java.getName()
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_wxpay")
            val isSuccess: Boolean?

            val appIdForAPI = if (StringUtil.emptyOrNull(valueMap.get("AppId"))) "" else valueMap.get("AppId")!!
            // isSuccess is null when no API object is returned, and that case takes the failure
            // branch just like false.
            isSuccess = ThirdPay.getInstance().getWeChatAPI(appIdForAPI)?.sendReq(req)

            // 跳转成功，保存支付控制器
            if(isSuccess == true){
                // Stored only when the send succeeded. handleResponse removes it under the same
                // key.
                GlobalDataController.putPayController(this@WeChatPayInterpolator, ThirdPayInterpolator::class.java.getName())
            }else{//跳转失败
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_wxpay_failed")
                // The toast appears only when getIsSholdToast() returns true.
                if(getIsSholdToast()){
                    CommonUtil.showToast("跳转失败，请重试")
                }
            }
            // Runs after both outcomes, recording this launch time for the next launch's check.
            WeChatLogListener.logDataIfShould()
        }
    }

    override fun handleResponse(o: Any) {
        if (ASMUtils.getInterface("da2813f46613a677599ec675d35ffad0", 2) != null) {
            ASMUtils.getInterface("da2813f46613a677599ec675d35ffad0", 2).accessFunc(2, arrayOf<Any>(o), this@WeChatPayInterpolator)
            return
        }
        // Marks the launch as answered before anything else, so the next launch does not read
        // logcat.
        WeChatLogListener.successCallBack()
        GlobalDataController.removePayController(ThirdPayInterpolator::class.java.getName())
        // o must be a BaseResp; any other type makes this cast throw.
        val errCode = (o as BaseResp).errCode
        LogUtil.d("handleWxPay, errCode = $errCode")
        // 微信返回结果
        CtripActionLogUtil.logTrace("o_pay_wxpay_resp", "errCode=$errCode")
        // These four codes and any unlisted code all end in result 1. Only ERR_USER_CANCEL gives 3
        // and ERR_OK gives 0, and each branch logs its own trace event.
        if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED ||
                errCode == BaseResp.ErrCode.ERR_SENT_FAILED ||
                errCode == BaseResp.ErrCode.ERR_UNSUPPORT ||
                errCode == BaseResp.ErrCode.ERR_COMM) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_failed")
            listener?.onResult(1)
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_cancel")
            listener?.onResult(3)
        } else if (errCode == BaseResp.ErrCode.ERR_OK) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_success")
            listener?.onResult(0)
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_failed1")
            listener?.onResult(1)
        }
    }
}
