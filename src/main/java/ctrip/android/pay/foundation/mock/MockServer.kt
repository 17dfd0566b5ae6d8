/*
 * Answers a business request from the mock HTTP path asynchronously, in place of the real SOTP
 * call. mockServer runs CtripPayHttpManager.startHttpJob on a background thread and turns a
 * not-selected result into an SOTPError. It then delivers the response and error to the SOTP
 * callback on the UI thread.
 */
package ctrip.android.pay.foundation.mock

import ctrip.android.pay.foundation.server.sotp.PaymentSOPTCode
import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.threadUtils.ThreadUtils

interface MockServer<T : CtripBusinessBean> {
    class MockServerImp<T : CtripBusinessBean> private constructor() : MockServer<T> {
        companion object {
            /**
             * Creates a new implementation on every call; the private constructor makes this the
             * only way to obtain one.
             */
            fun <T : CtripBusinessBean> getInstance(): MockServer<T> {
                return MockServerImp()
            }
        }

        override fun mockServer(
            requestEntity: BusinessRequestEntity?,
            businessBeanClass: Class<T>?,
            callBack: SOTPClient.SOTPCallback
        ): String {
            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    var response: BusinessResponseEntity? =
                        CtripPayHttpManager.startHttpJob(requestEntity, businessBeanClass)
                    var error: SOTPClient.SOTPError? = null
                    // A baffle that is not selected is reported to the caller as an error without a response
                    if (PayMockConfig.BAFFLE_NOT_SELECTED == response?.responseState) {
                        error = SOTPClient.SOTPError(PaymentSOPTCode.NOT_SELECTED.errorCode, PayMockConfig.BAFFLE_NOT_SELECTED)
                        // On this path the callback receives only the error, never the
                        // not-selected entity.
                        response = null
                    }
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            callBack.onResponse(response, error)
                        }
                    })
                }
            })
            // Returns an empty string immediately, before the background work finishes; results
            // arrive only through callBack.
            return ""
        }
    }

    /**
     * Contract for answering a request with mock data, where the callback carries the result and
     * the returned string carries nothing in the shown implementation.
     */
    fun mockServer(
        requestEntity: BusinessRequestEntity?,
        businessBeanClass: Class<T>?,
        callBack: SOTPClient.SOTPCallback
    ): String
}
