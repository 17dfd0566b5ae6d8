/*
 * Fetches a mock (baffle) response for a business request over HTTP GET and records the outcome on
 * a BusinessResponseEntity. startHttpJob first checks connectivity. It then hands a
 * CtripPayHttpClient a URL built from the request's realServiceCode, together with a listener. The
 * listener writes responseState, errorCode and errorInfo onto the same entity that is returned, so
 * the caller reads the result from that object.
 */
package ctrip.android.pay.foundation.mock

import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity
import ctrip.business.ServerExceptionDefine
import ctrip.foundation.util.NetworkStateUtil

object CtripPayHttpManager {
    private fun getHttpClient(): CtripPayHttpClient {
        return CtripPayHttpUrlConnection()
    }

    /**
     * Marks an entity as having no baffle for its service; a null entity is left untouched.
     */
    fun buildResponseEntityNoBaffle(responseEntity: BusinessResponseEntity?) {
        if (responseEntity != null) {
            responseEntity.responseState = PayMockConfig.BAFFLE_NOT_SELECTED
            responseEntity.errorCode = 90004
            responseEntity.errorInfo = "此服务挡板服务器上不支持"
        }
    }

    fun startHttpJob(businessEntity: BusinessRequestEntity?, responseBean: Class<*>?): BusinessResponseEntity {
        val instance: BusinessResponseEntity = BusinessResponseEntity.getInstance()
        // Without network the client is never created, and the entity comes back at once with
        // state "1" and code 90001.
        if (!NetworkStateUtil.checkNetworkState()) {
            instance.responseState = "1"
            instance.errorCode = 90001
            instance.errorInfo = ServerExceptionDefine.getExceptionMsg(90001)
            return instance
        }
        val httpClient = getHttpClient()
        val httpResultListener = object : HttpResultListener {
            override fun onResult(status: Int, result: String?) {
                if (status == CtripPayHttpClient.Companion.SUCCESS) {
                    CtripPayDataWrapper.fillResponseEntity(instance, result, responseBean)
                    // A successful call whose body yields no responseBean is treated as a service
                    // the baffle server does not support.
                    if (instance.responseBean == null) {
                        buildResponseEntityNoBaffle(instance)
                        return
                    } else {
                        instance.responseState = "0"
                        instance.errorCode = 0
                        instance.errorInfo = ""
                        return
                    }
                }
                if (status == CtripPayHttpClient.Companion.FAIL) {
                    instance.responseState = "1"
                    instance.errorCode = 90004
                    instance.errorInfo = "挡板失败请重试"
                    return
                }
                // Any status other than SUCCESS or FAIL also ends as not-selected.
                buildResponseEntityNoBaffle(instance)
            }
        }
        // A missing request or request bean gives an empty service code to the URL builder, and
        // 5000 is the timeout handed to the client.
        httpClient.setHttpGetParam(
            PayMockConfig.buildBaffleURl(businessEntity?.requestBean?.realServiceCode ?: ""),
            5000,
            httpResultListener)
        httpClient.startHttpJob()
        return instance
    }
}
