/*
 * Runs a payment request through a fixed pipeline. execCommand turns on protocol-buffer and
 * extension support on the request and parses the bean's real service code as an Int. It then
 * hands the request to the subclass's execCommandImpl. If that returns null, execCommand
 * substitutes an error response with code 91002. wirteToSdCard writes the request and response
 * beans as JSON to the payment log, but only outside the production environment.
 */
package ctrip.android.pay.foundation.server

import com.alibaba.fastjson.JSON
import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity
import ctrip.business.ServerExceptionDefine

abstract class BusinessPaymentBase {
    private val SERVICE_LOG_TAG = "SERVICE_LOG_TAG | "

    /**
     * A null request is accepted and runs under service code 0.
     */
    fun execCommand(requestEntity: BusinessRequestEntity?): BusinessResponseEntity {
        var responsety: BusinessResponseEntity? = null
        if (requestEntity != null) {
            requestEntity.setProtocolBuffer(true)
        }
        if (requestEntity != null) {
            requestEntity.setSupportExtention(true)
        }
        val requestBean = requestEntity?.getRequestBean()
        var realServiceCode = requestBean?.getRealServiceCode()
        if (requestEntity == null || requestBean == null || realServiceCode == null) {
            realServiceCode = "0"
        }
        // A service code that is not a number makes toInt throw, so execCommandImpl is never
        // reached.
        val serviceCode = realServiceCode!!.toInt()
        responsety = execCommandImpl(serviceCode, requestEntity)

        // The default response has state "1" and error 91002, and a trace event records which
        // service code fell through.
        if (responsety == null) {
            payLogTrace("o_pay_exec_default", "" + serviceCode, "", "", "", "")
            responsety = BusinessResponseEntity.getInstance()
            responsety!!.setResponseState("1")
            responsety!!.setErrorCode(91002)
            responsety!!.setErrorInfo(ServerExceptionDefine.getExceptionMsg(91002))

        }
        return responsety!!
    }

    fun wirteToSdCard(requestEntity: BusinessRequestEntity?, responsety: BusinessResponseEntity?) {
        var realServiceCode = ""
        if (!Env.isProductEnv()) {
            if (requestEntity != null) {
                val requestBean = requestEntity.getRequestBean()
                // The service code tags both log lines so a request and its response can be
                // paired. It stays empty when requestEntity is null.
                realServiceCode = requestBean?.realServiceCode ?: ""
                if (requestEntity.getRequestBean() != null) {
                    payFileWritePaymentLog(SERVICE_LOG_TAG + "=" + realServiceCode + "-Request:" + JSON.toJSONString(requestEntity.getRequestBean()))
                }
            }
            if (responsety != null) {
                payFileWritePaymentLog(SERVICE_LOG_TAG + "=" + realServiceCode + "-Response:" + JSON.toJSONString(responsety.getResponseBean()))
            }
        }

    }

    /**
     * Return null to get the default 91002 error response from execCommand.
     */
    abstract fun execCommandImpl(realServiceCode: Int, requestEntity: BusinessRequestEntity?):BusinessResponseEntity?

}
