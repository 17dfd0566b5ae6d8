/*
 * Builds the pay submit request of a third-party (WeChat / Alipay) payment from its ThirdPaymentVO:
 * the aggregated (token) request when the payment is unified, else the legacy one. The whole
 * order amount goes to the third party.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import ctrip.android.pay.foundation.server.model.PayOrderInformationModel
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest
import ctrip.android.pay.foundation.server.service.UnifiedPaymentSubmitSearchRequest
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.business.CtripBusinessBean
import ctrip.business.handle.PriceType

/**
 * Turns one ThirdPaymentVO into a submit request; each makeRequest call builds a new request
 * object from the VO's current values.
 */
class ThirdPaySubmitServiceOperator(private val mPaymentVO: ThirdPaymentVO) {

    /** Pay type bit of a third-party payment (see PayUtil.buildPayETypeWithinOrderPaymentModel). */
    private val payETypeThirdPay = 4

    fun makeRequest(): CtripBusinessBean {
        // isUnified picks the shape: the unified request carries only token, request id,
        // foreign-card charge, order id and the third-party part, while the legacy one also sends
        // the service code, business and use types, operate type and the order's details.
        return if (mPaymentVO.isUnified) makeUnifiedRequest() else makeLegacyRequest()
    }

    private fun makeLegacyRequest(): CtripBusinessBean {
        val request = PaymentSubmitSearchRequest()
        request.setRealServiceCode("31000303")
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.platform = 2
        request.businessEType = mPaymentVO.busType
        request.useEType = mPaymentVO.useEType
        request.subPayType = mPaymentVO.subPayType
        request.subUseEType = mPaymentVO.subUseEType
        request.payToken = mPaymentVO.payToken
        request.requestID = mPaymentVO.requestId
        request.foreignCardCharge = mPaymentVO.foreignCardCharge
        request.operateType = mPaymentVO.operateType
        request.orderInfoModel = buildOrderInfo()
        // Both shapes send payEType 4 alone, so the server treats the whole payment as
        // third-party, with no card or gift-card share.
        request.payEType = payETypeThirdPay
        request.thirdPartyInfoModel = buildThirdPartyInfo()
        return request
    }

    private fun makeUnifiedRequest(): CtripBusinessBean {
        val request = UnifiedPaymentSubmitSearchRequest()
        request.payToken = mPaymentVO.payToken
        request.requestId = mPaymentVO.requestId
        request.foreignCardCharge = mPaymentVO.foreignCardCharge
        request.orderId = mPaymentVO.orderId
        request.payEType = payETypeThirdPay
        request.thirdPartyInfoModel = buildThirdPartyInfo()
        return request
    }

    private fun buildOrderInfo(): PayOrderInformationModel {
        val orderInfo = PayOrderInformationModel()
        // The currency "RMB" is sent as its ISO code "CNY"; any other value, null included, passes
        // through unchanged.
        orderInfo.currency = if (mPaymentVO.currency == "RMB") "CNY" else mPaymentVO.currency
        orderInfo.orderAmount = PriceType(mPaymentVO.orderAmount)
        orderInfo.orderID = mPaymentVO.orderId.toInt()
        orderInfo.orderIDExtend = mPaymentVO.orderId
        orderInfo.orderDesc = mPaymentVO.orderDesc
        return orderInfo
    }

    private fun buildThirdPartyInfo(): PayThirdPartyInformationModel {
        // The brand, channel and way ids come from the VO's thirdInfo, while the amount and
        // extendJson come from the VO itself.
        val thirdInfo = mPaymentVO.thirdInfo
        val info = PayThirdPartyInformationModel()
        info.thirdTypeID = thirdInfo.thirdTypeId
        // thirdAmount is built from the same orderAmount as the order info, so the third party is
        // charged the full order: an orderAmount of 12000 gives a thirdAmount of 12000.
        info.thirdAmount = PriceType(mPaymentVO.orderAmount)
        info.paymentWayID = thirdInfo.paymentWayId
        info.thirdSubTypeID = thirdInfo.thirdSubTypeId
        info.brandId = thirdInfo.brandId
        info.brandType = thirdInfo.brandType
        info.channelId = thirdInfo.channelId
        info.chargeMode = thirdInfo.chargeMode
        info.extendJson = mPaymentVO.extendJson
        return info
    }
}
