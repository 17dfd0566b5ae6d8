/*
 * Handles the reply of the service that returns the logged-in user's masked name and ID, and
 * writes the outcome into the shared PaymentCacheBean. Result codes 0 and 2 count as success: the
 * name, ID type label and ID number are copied into payGetShowUserInfo for pages to read. Any
 * other code, and any transport failure, sets errorCode to 1 with an empty message. Pages then
 * read errorCode and payGetShowUserInfo from the bean, not from the response.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.business.comm.SOTPClient

/**
 * 调用获取当前登录态用户的打码信息
 */
class GetPayShowUserInfoCallBack(val cacheBean: PaymentCacheBean) : PaySOTPCallback<ShowUserInfoServiceResponse> {
    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_get_payShowUserInfo_nozero_response", "${cacheBean.orderInfoModel.orderID}",
                "${cacheBean.requestID}", "${cacheBean.busType}", "", "")
        cacheBean.errorCode = 1
        cacheBean.errorMessage = ""
        // The detailed error text goes only to the local payment log, and only outside the
        // production environment.
        if(error != null && !Env.isProductEnv()) {
            val msg: String = "31002601, 服务结果是：bussinessFail; errorInfo:" + error.toString()
            payFileWritePaymentLog(msg)
        }
    }

    override fun onSucceed(response: ShowUserInfoServiceResponse) {
        val resultcode = response.result
        // Code 2 is handled as a success, so the user data is filled for both 0 and 2.
        if (resultcode == 0 || resultcode == 2) {
            payLogTrace("o_pay_get_payShowUserInfo_zero_response", "${cacheBean.orderInfoModel.orderID}",
                    "${cacheBean.requestID}", "${cacheBean.busType}", "", "")
            if(!Env.isProductEnv()) {
                payFileWritePaymentLog("31002601, 服务结果是：bussinessSuccess")
            }
            // 获取当前登录态用户的打码信息 服务接口成功后，会设置姓名，证件类型字符串和证件号码，供页面直接使用
            cacheBean.payGetShowUserInfo.userName = response.name
            cacheBean.payGetShowUserInfo.IDTypeStr = IDCardUtil.getIDCardNameStr(response.iDType);
            cacheBean.payGetShowUserInfo.IDNo = response.iDNo;

            // errorCode is overwritten only when the save flag is 2 and the result is 2. For
            // example, result 2 with flag 1 fills the user data but leaves errorCode as it was.
            if (cacheBean.currentUserInfoSaveFlag == 2 && resultcode == 2) {
                cacheBean.errorCode = resultcode
                cacheBean.errorMessage = response.resultMessage
            }
        } else {
            cacheBean.errorCode = 1
            cacheBean.errorMessage = ""
            if(!Env.isProductEnv()) {
                val msg: String = "31002601，服务结果是：bussinessFail；response.resultMessage：" + response.resultMessage
                payFileWritePaymentLog(msg)
            }
        }
    }
}
