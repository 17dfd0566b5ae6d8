/*
 * Builds pay-list search requests and sends them through SOTPCreator, reporting the outcome to a
 * caller-supplied callback. sendGetPayInfo fills the request from a PaymentCacheBean, while
 * requestPaymentInfo and requestUnifiedPaymentInfo fill it from a ThirdPaymentVO. Every request is
 * sent with a sub-thread callback, which checks the response and writes results back into the
 * cache bean or the VO. Only after that does it post the caller's onSucceed or onFailed to the UI
 * thread. Callers therefore see the updated state by the time their callback runs.
 */
package ctrip.android.pay.sender.sotp

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.initpay.CommonCreatePayOrder
import ctrip.android.pay.business.initpay.ICreatePayOrder
import ctrip.android.pay.business.utils.PayBusinessUtil
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.model.ScenarioInformationModel
import ctrip.android.pay.foundation.server.model.WhitePaymentWayEntityModel
import ctrip.android.pay.foundation.server.service.PayListSearchRequest
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.PayNetUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.isMemberLogin
import ctrip.android.pay.foundation.util.isWXpayInstalled
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.payLogTraceTimeCost
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.sdk.ordinarypay.CreatePayOrder
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoServiceSucceeed
import ctrip.android.pay.view.sdk.ordinarypay.ThirdPayOrderInfoBuilder
import ctrip.business.comm.SOTPClient
import ctrip.business.handle.PriceType
import ctrip.business.util.WeChatUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.DateUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

object PayRequestSOTPClient {

    /**
     * 获取支付请求响应参数
     */
    private fun getPayListSearchRequest(paymentCacheBean: PaymentCacheBean): PayListSearchRequest {
        return PayListSearchRequest()?.apply {
            serviceVersion = RequestUtils.getServiceVersion()
            platform = 2
            forStatistics +=
                "4=" + PayNetUtil.getNetWorkDes(FoundationContextHolder.context)
            payListReqPayInfoModel.also {
                it.requestID = paymentCacheBean.requestID
                it.payType = OrdinaryPayUtil.getPayType(paymentCacheBean)
                // The payee is one more than subPayType, so a subPayType of 0 is sent as payee 1.
                it.payee = paymentCacheBean.subPayType + 1
                // payBitMap is written only when subUseEType is 1, and then it becomes 1. Any
                // other value leaves the request's default in place.
                if (paymentCacheBean.subUseEType == 1) {
                    it.payBitMap = paymentCacheBean.subUseEType
                }
            }
            // The request takes the cache bean's own payRestrictModel object rather than a copy.
            // Setting sENameList on the next lines therefore also changes the model held by the
            // cache bean.
            paymentCacheBean.payRestrictModel.also {
                payRestrictModel = it
                //全量下发支付方式枚举
                it.sENameList = UnionPayWorker.getIUnionPayWorker().getAllSupportPayWays(FoundationContextHolder.context)
            }
            orderInfoModel?.also {
                it.businessEType = paymentCacheBean.busType
                it.orderID = paymentCacheBean.orderInfoModel.orderID
                it.orderDesc = paymentCacheBean.orderInfoModel.orderDesc
                it.currency = paymentCacheBean.orderInfoModel.mainCurrency
                it.orderAmount =
                    PriceType(paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue)
            }
            invoiceInfoModel?.also {
                it.needInvoice = paymentCacheBean.isNeedInvoice
                it.invoiceDeliveryFee = paymentCacheBean.invoiceDeliveryFee
                it.includeInTotalPrice = paymentCacheBean.includeInTotalPrice
            }
            // userSourceType is 10 when WeChat holds a pay mark and 0 otherwise.
            if (WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Pay)) {
                sourceInfoModel.userSourceType = 10
            } else {
                sourceInfoModel.userSourceType = 0
            }
            extendInfoModel.paySort = paymentCacheBean.paySort
            // deviceInfoModel is set only when both the outer device-infos model and its inner
            // model are non-null. The outer model's mKeyGUID is then copied onto the inner model,
            // which is the object the request now holds.
            paymentCacheBean.ctripPaymentDeviceInfosModel?.also {
                it.mPayDeviceInformationModel?.also {
                    this.deviceInfoModel = it
                    it.keyGUID = paymentCacheBean.ctripPaymentDeviceInfosModel.mKeyGUID
                }
            }
            // Despite the variable's name, this is the last guarantee day formatted as a date
            // string and sent as limitExpireDate.
            val priceStr: String =
                DateUtil.getCalendarStrBySimpleDateFormat(paymentCacheBean.lastGuranteeDay, 6)
            extendInfoModel.limitExpireDate = priceStr
            travelerInfoList = paymentCacheBean.travelerList
            // The extend bitmap is derived from stageCount and narrowed to Int, which replaces any
            // bits already in extendBitMap.
            extendInfoModel.extendBitMap =
                OrdinaryPayUtil.getExtendBitMap(paymentCacheBean.stageCount).toInt()
            // A negative stage count is clamped, so -1 is sent as 0 and 3 stays 3.
            if (paymentCacheBean.stageCount >= 0) {
                stageCount = paymentCacheBean.stageCount
            } else {
                stageCount = 0
            }
            // qunarExtendInfo keeps its default when the cache bean's value is null or empty.
            if (!TextUtils.isEmpty(paymentCacheBean.qunarExtendInfo)) {
                qunarExtendInfo = paymentCacheBean.qunarExtendInfo
            }
            // This trace logs the raw insurance infos before parsing, or "insuranceNull" when the
            // list is empty. The trace after parsing logs only whether the parsed list came out
            // empty.
            payLogTrace(
                "o_pay_102_insurance_bu",
                paymentCacheBean.orderInfoModel.orderID.toString() + "",
                paymentCacheBean.requestID.toString() + "",
                paymentCacheBean.busType.toString() + "",
                if (CommonUtil.isListEmpty(paymentCacheBean.insuranceInfos)) "insuranceNull" else paymentCacheBean.insuranceInfos.toString(),
                ""
            )
            // Parsed insurance entries are appended only when parsing produced at least one entry.
            val insuranceList =
                PayBusinessUtil.parseInsuranceInfo(paymentCacheBean.insuranceInfos)
            if (!CommonUtil.isListEmpty(insuranceList)) {
                insuranceInfoList.addAll(insuranceList)
            }
            payLogTrace(
                "o_pay_102_insurance_cbu",
                paymentCacheBean.orderInfoModel.orderID.toString() + "",
                paymentCacheBean.requestID.toString() + "",
                paymentCacheBean.busType.toString() + "",
                if (CommonUtil.isListEmpty(insuranceList)) "insuranceNull" else "insuranceNotNull",
                ""
            )
            attach = paymentCacheBean.attach
            paymentCacheBean.myAccountInfo?.also {
                myAccoutInfoModel = it
            }
            // The pay-order info is rebuilt from the cache bean each time a request is created.
            payOrderInfo =
                CreatePayOrder(CommonCreatePayOrder(paymentCacheBean) as ICreatePayOrder<PaymentCacheBean>).getPayOrderInfo()
            userStatus = if (isMemberLogin()) 0 else 1//登录：0，非登录：1

            // participateDiscAmount is written after the orderInfoModel block above, straight onto
            // the request's orderInfoModel.
            orderInfoModel.participateDiscAmount =
                PriceType(paymentCacheBean.participateDiscAmount)
        }!!
    }

    /**
     * Wraps the caller's callback for the two ThirdPaymentVO entry points. It writes the outcome
     * into paymentVO, then forwards to mainThreadCallBack on the UI thread. Transport errors,
     * non-zero result codes and unexpected mapping codes all end in onFailed. A response whose
     * third-party list does not hold exactly one entry still ends in onSucceed, but with
     * resultCode -1.
     */
    private fun getPayListSearchResponseCallBack(
        paymentVO: ThirdPaymentVO,
        mainThreadCallBack: PaySOTPCallback<PayListSearchResponse?>
    ): PaySOTPCallback<PayListSearchResponse> {
        return object : PaySOTPCallback<PayListSearchResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                // A transport error's code is stored in the VO; when the error is null, the code
                // falls back to 1.
                if (error != null) {
                    paymentVO.resultCode = error.errorCode
                } else {
                    paymentVO.resultCode = 1
                }
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        mainThreadCallBack.onFailed(error)
                    }
                })
            }

            override fun onSucceed(response: PayListSearchResponse) {
                // The code is set to 1 first, so both early-return paths below leave the VO with
                // resultCode 1.
                paymentVO.resultCode = 1

                if (response.resultCode != 0) {
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            mainThreadCallBack.onFailed(
                                SOTPClient.SOTPError(
                                    response.resultCode,
                                    response.resultMessage
                                )
                            )
                        }
                    })
                    return
                }
                // Taken as a whole, this condition lets the response through only when
                // mappingServiceCode is exactly "31000101". Any other value, including null, is
                // reported through onFailed with the response's own resultCode and resultMessage.
                if (response.mappingServiceCode != null && response.mappingServiceCode.isNullOrBlank() || "31000101" != response.mappingServiceCode) {
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            mainThreadCallBack.onFailed(
                                SOTPClient.SOTPError(
                                    response.resultCode,
                                    response.resultMessage
                                )
                            )
                        }
                    })
                    return
                }
                val responseInfo101Model: PaymentListSearchResponse = response.responseInfo101Model
                // The VO's result code is now the server's result. The check below can still
                // override it.
                paymentVO.resultCode = responseInfo101Model.result
                paymentVO.foreignCardCharge = responseInfo101Model.foreignCardCharge
                paymentVO.payEType = responseInfo101Model.payEType
                paymentVO.isUnifiedParams = responseInfo101Model.isUnified
                // A null or empty payToken in the response keeps whatever token the VO already
                // had.
                if (!StringUtil.emptyOrNull(responseInfo101Model.payToken)) {
                    paymentVO.payToken = responseInfo101Model.payToken
                }
                // Exactly one third-party entry is needed to fill thirdInfo. An empty, null or
                // multi-entry list sets resultCode to -1 and leaves thirdInfo unchanged, yet the
                // caller still gets onSucceed.
                if (responseInfo101Model.thirdPartyList != null && responseInfo101Model.thirdPartyList.size == 1) {
                    // 只设置第一个第三方支付的信息
                    paymentVO.thirdInfo.brandId = responseInfo101Model.thirdPartyList.get(0).brandId
                    paymentVO.thirdInfo.brandType =
                        responseInfo101Model.thirdPartyList.get(0).brandType
                    paymentVO.thirdInfo.channelId =
                        responseInfo101Model.thirdPartyList.get(0).channelId
                    paymentVO.thirdInfo.paymentWayId =
                        responseInfo101Model.thirdPartyList.get(0).paymentWayID
                    paymentVO.thirdInfo.thirdTypeCode =
                        responseInfo101Model.thirdPartyList.get(0).thirdTypeCode
                    paymentVO.thirdInfo.thirdTypeId =
                        responseInfo101Model.thirdPartyList.get(0).thirdTypeID
                    paymentVO.thirdInfo.chargeMode =
                        responseInfo101Model.thirdPartyList.get(0).chargeMode
                } else {
                    paymentVO.resultCode = -1
                }
                // Posting to the UI thread happens after all VO fields are written, so the
                // callback reads the final values.
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        mainThreadCallBack.onSucceed(response)
                    }
                })
            }
        }
    }

    /**
     * 获取统一收银台 支付信息
     */
    fun requestPaymentInfo(
        mainThreadCallBack: PaySOTPCallback<PayListSearchResponse?>,
        paymentVO: ThirdPaymentVO?
    ) {
        // A null VO sends nothing and never calls the callback.
        paymentVO ?: return
        val mReq = PayListSearchRequest().apply {
            serviceVersion = RequestUtils.getServiceVersion()
            platform = 2
            payListReqPayInfoModel.requestID = paymentVO.requestId
            payListReqPayInfoModel.payType = paymentVO.payDealType
            payListReqPayInfoModel.payee = paymentVO.payee
            orderInfoModel.businessEType = paymentVO.busType
            orderInfoModel.orderID = paymentVO.orderId
            orderInfoModel.orderDesc = paymentVO.orderDesc
            orderInfoModel.currency = paymentVO.currency
            orderInfoModel.orderAmount = PriceType(paymentVO.orderAmount)
            // These bits are ORed into the request's existing extendBitMap. With WeChat installed
            // and the Alipay check reporting it missing, the map gains 0x8000 | 0x40000 = 0x48000.
            if (isWXpayInstalled()) {
                // 设置微信是否已安装 (0x8000)
                extendInfoModel.extendBitMap = extendInfoModel.extendBitMap or 0x8000
            }

            // 0x40000 is set when the local Alipay check reports that it is not installed.
            if (!PackageUtils.isAlipayLocalInstalled()) {
                extendInfoModel.extendBitMap = extendInfoModel.extendBitMap or 0x40000
            }
            // A payment way already recorded in thirdInfo is added to the whitelist, so the
            // request names that way. When the ID is null or empty, the whitelist is not touched.
            val paymentWayId = paymentVO.thirdInfo.paymentWayId
            if (!StringUtil.emptyOrNull(paymentWayId)) {
                val whitePaymentWayEntityModel: WhitePaymentWayEntityModel =
                    WhitePaymentWayEntityModel()
                whitePaymentWayEntityModel.whitePaymentWayID = paymentWayId
                payRestrictModel.whitePaymentWayIDList.add(whitePaymentWayEntityModel)
            }

            val scenarioInfoModel = ScenarioInformationModel()
            this.scenarioInfoModel = scenarioInfoModel
            scenarioInfoModel.category = paymentVO.category

            payOrderInfo = ThirdPayOrderInfoBuilder(paymentVO).build()
        }

        // The response goes to the sub-thread wrapper, which updates paymentVO before the
        // UI-thread callback runs. This path passes no fragment manager for a default loading
        // view.
        SOTPCreator.getInstance(PayListSearchResponse::class.java)
            .setRequestBean(mReq)
            .setSubThreadCallBack(getPayListSearchResponseCallBack(paymentVO, mainThreadCallBack))
            .setLoadingText(getString(R.string.pay_loading_default_text))
            .cancelOtherSession("requestPaymentInfo")
            .create()
            .send()
    }

    /**
     * 获取统一收银台 支付信息
     */
    fun requestUnifiedPaymentInfo(
            mainThreadCallBack: PaySOTPCallback<PayListSearchResponse?>,
            paymentVO: ThirdPaymentVO?
    ) {
        paymentVO ?: return
        // This unified request carries only order ID, request ID, pay token and client bits. The
        // response goes through the same wrapper as requestPaymentInfo, so the same mapping-code
        // and single-entry rules apply to it.
        val mReq = UnifiedPayListSearchRequest().apply {
            orderId = paymentVO.orderId
            requestId = paymentVO.requestId
            payToken = paymentVO.payToken
            // Unlike requestPaymentInfo, the bitmap starts from 0 here rather than from the
            // request's existing value. It then replaces clientInfoModel.extendBitMap outright.
            var extendBitMap: Long = 0
            if (isWXpayInstalled()) {
                // 设置微信是否已安装 (0x8000)
                extendBitMap = extendBitMap or 0x8000L
            }
            if (!PackageUtils.isAlipayLocalInstalled()) {
                extendBitMap = extendBitMap or 0x40000L
            }
            clientInfoModel.extendBitMap = extendBitMap
        }

        // This path uses its own cancelOtherSession tag, separate from the tag used by
        // requestPaymentInfo.
        SOTPCreator.getInstance(PayListSearchResponse::class.java)
        .setRequestBean(mReq)
        .setSubThreadCallBack(getPayListSearchResponseCallBack(paymentVO, mainThreadCallBack))
        .setLoadingText(getString(R.string.pay_loading_default_text))
        .cancelOtherSession("requestUnifiedPaymentInfo")
        .create()
        .send()
    }

    /**
     * Sends the pay-list request built from the cache bean and logs how long it took. On success,
     * it stores the returned pay token and order info in the cache bean and runs the success
     * handling with the activity. The caller's callback fires only after that. A null fragment
     * manager or cache bean returns without sending anything or calling back.
     */
    fun sendGetPayInfo(
        supportFragmentManager: FragmentManager?,
        paymentCacheBean: PaymentCacheBean?,
        activity: Activity,
        mainThreadCallBack: PaySOTPCallback<PayListSearchResponse?>
    ) {
        if (supportFragmentManager == null || paymentCacheBean == null) {
            return
        }
        // The start time is captured before the request is built, so the logged cost includes
        // building the request, the network round trip and the callback. For example, a start of
        // 1000 ms and a callback at 1350 ms log "350".
        val beginTime = System.currentTimeMillis()
        payLogTrace(
            "o_pay_get_paylistinfo",
            paymentCacheBean.orderInfoModel.orderID.toString() + "",
            paymentCacheBean.requestID.toString() + "",
            paymentCacheBean.busType.toString() + "",
            "",
            ""
        )
        // Unlike the VO wrapper, this callback does not check the mapping code and does not touch
        // any third-party fields.
        val callBack = object : PaySOTPCallback<PayListSearchResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                payLogTraceTimeCost(
                    "o_pay_timecost_31000102_failed",
                    paymentCacheBean.orderInfoModel.orderID.toString() + "",
                    paymentCacheBean.requestID.toString() + "",
                    paymentCacheBean.busType.toString() + "",
                    (System.currentTimeMillis() - beginTime).toString() + ""
                )
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        mainThreadCallBack.onFailed(error)
                    }
                })
            }

            override fun onSucceed(response: PayListSearchResponse) {
                payLogTraceTimeCost(
                    "o_pay_timecost_31000102_succeed",
                    paymentCacheBean.orderInfoModel.orderID.toString() + "",
                    paymentCacheBean.requestID.toString() + "",
                    paymentCacheBean.busType.toString() + "",
                    (System.currentTimeMillis() - beginTime).toString() + ""
                )
                // A non-zero result code is turned into an SOTPError carrying the response's code
                // and message. It returns before the cache bean is touched.
                if (response.resultCode != 0) {
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            mainThreadCallBack.onFailed(
                                SOTPClient.SOTPError(
                                    response.resultCode,
                                    response.resultMessage
                                )
                            )
                        }
                    })
                    return
                }
                val payInfoServiceSucceeed = PayInfoServiceSucceeed(paymentCacheBean)
                // When the parsed list response is null, the token and order info are not updated,
                // but serviceSucceeed and the success callback still run.
                val paymentListSearchResponse: PaymentListSearchResponse? =
                    payInfoServiceSucceeed.getPaymentListSearchResponse(
                        response
                    )
                paymentListSearchResponse?.let {
                    // The pay token is written into the cache bean's order model first, so the
                    // later success handling and the caller both see the new token.
                    paymentCacheBean.orderInfoModel.payOrderCommModel.setPayToken(
                        it.payToken
                    )
                    //获取下单中的支付信息
                    PayInfoServiceSucceeed.assignOrderInfoValue(
                        paymentCacheBean.orderInfoModel,
                        it.payOrderInfo
                    )
                }
                // Success handling runs on the sub-thread before the UI callback is posted, so any
                // state it sets is in place by the time the caller reacts.
                payInfoServiceSucceeed.serviceSucceeed(response, activity)
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        mainThreadCallBack.onSucceed(response)
                    }
                })
            }
        }
        // Only this entry point shows the default loading view, which is why it needs the fragment
        // manager checked at the top.
        SOTPCreator.getInstance(PayListSearchResponse::class.java)
            .setRequestBean(getPayListSearchRequest(paymentCacheBean))
            .setSubThreadCallBack(callBack)
            .setShowDefaultLoading(supportFragmentManager)
            .setLoadingText(getString(R.string.pay_loading_default_text))
            .cancelOtherSession("sendGetPayInfo")
            .create()
            .send()
    }
}
