/*
 * The pay services of light pay (withholding agreement signing): sign (or get the signing link)
 * and query the agreement's status, each with the default loading on the given fragment manager.
 */
package ctrip.android.pay.light

import androidx.fragment.app.FragmentManager
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.service.PaymentSignContractRequest
import ctrip.android.pay.foundation.server.service.PaymentSignContractResponse
import ctrip.android.pay.foundation.server.service.QueryThirdPayStatusRequest
import ctrip.android.pay.foundation.server.service.QueryThirdPayStatusResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback

/**
 * Both calls follow one path: fill a request bean from the arguments, then hand it to SOTPCreator,
 * which shows the default loading on the fragment manager, delivers the reply to the callback on
 * the main thread, and is created before it is sent.
 */
object LightPaySOTPClient {

    /**
     * JvmStatic lets Java code call this as a static method on LightPaySOTPClient.
     */
    @JvmStatic
    fun queryThirdPayStatus(fragmentManager: FragmentManager?, busType: Int, brandId: String?, orderId: Long,
                            collectionId: String?, subType: Int, payToken: String?,
                            callback: PaySOTPCallback<QueryThirdPayStatusResponse>) {
        val request = QueryThirdPayStatusRequest()
        request.businessType = busType
        // Null strings go out as empty strings, so these text fields of the request never carry
        // null.
        request.brandId = brandId ?: ""
        request.orderId = orderId
        request.collectionId = collectionId ?: ""
        request.subType = subType
        request.payToken = payToken ?: ""
        // Each call builds a new SOTP request typed by its response class.
        SOTPCreator.getInstance(QueryThirdPayStatusResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(callback)
                .create()
                .send()
    }

    @JvmStatic
    fun sendThirdSignOrQuery(model: PayAgreementSignedModel?, fragmentManager: FragmentManager?,
                             callback: PaySOTPCallback<PaymentSignContractResponse>) {
        // A null model still sends a request, with empty strings and zero for business type and
        // order id.
        val request = PaymentSignContractRequest()
        request.requestId = model?.requestId ?: ""
        request.payToken = model?.payToken ?: ""
        request.businessType = model?.busType ?: 0
        request.orderId = model?.orderId ?: 0L
        request.brandId = model?.brandId ?: ""
        request.authCode = model?.authCode ?: ""
        // Same send chain as the status query; the reply arrives as a PaymentSignContractResponse.
        SOTPCreator.getInstance(PaymentSignContractResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(callback)
                .create()
                .send()
    }
}
