/*
 * Builds, sends and interprets four payment-code service calls over SOTP: generate a code (309),
 * query its payment result (310), send an SMS verification code (1601) and stop the code (311).
 * Each method fills a request bean from the caller's model and sends it through the SOTPCreator
 * builder with two callbacks. The sub-thread callback copies response fields into a result model
 * the caller passed in and writes traces. The main-thread callback checks the result code and
 * forwards either the response or an SOTPError built from it to the caller's optional callback.
 * The 309 handler also writes touch-pay data to the shared QRCodeDataHolder, and 310 reads scan
 * codes from QRData.
 */
package ctrip.android.pay.qrcode.service

import android.util.Pair
import com.alibaba.fastjson.JSON
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.env.Env
import ctrip.android.location.CTLocationUtil
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.model.BasicCoordinateModel
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeRequest
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeRequest
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.service.SendVerificationCodeRequest
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.service.UnionPayQRCodeOperateRequest
import ctrip.android.pay.foundation.server.service.UnionPayQRCodeOperateResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.text.CharsSplitter
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.model.viewmodel.PayTypeInfoModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeOperateResultModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRResultModel
import ctrip.android.pay.qrcode.model.viewmodel.SwitchInfo
import ctrip.android.pay.qrcode.util.QRData
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil

/**
 * Holds no fields of its own, so all results go either into the model objects the caller passes to
 * each method or into the static holders QRCodeDataHolder and QRData.
 */
object QRCodeSOTPClient {

    /**
     * Copies a 309 response into generateQrResponseModel and builds its PayTypeInfoModel. It is
     * called only from the sub-thread success callback of sendGenerateQRCode, after scanCodeId and
     * qrcode are set, and it runs whatever the result code is.
     */
    private fun generateQRCodeResponseHandler(generateQrResponseModel: GenerateQRResponseModel, response: GenerateUnionPayQRCodeResponse) {
        // Every method here starts with this gate: if ASMUtils returns an interface for this key
        // and index, the call and its arguments are handed to accessFunc and the body below never
        // runs.
        if (ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 3) != null) {
            ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 3).accessFunc(3, arrayOf(generateQrResponseModel, response), this)
            return
        }
        generateQrResponseModel.resultCode = response.resultCode
        generateQrResponseModel.status = response.status
        generateQrResponseModel.resultMsg = response.resultMessage
        generateQrResponseModel.discountTip = response.discountTip
        // switchInfo is parsed only while the model has none, so a model reused across several
        // generate calls keeps the first parsed value and ignores later ones.
        if (generateQrResponseModel.switchInfo == null) {

            val switchInfo = try {

                // A null or blank switchInfo string yields null without parsing. Malformed JSON
                // throws, and the catch below turns that into null as well, so the caller sees no
                // exception either way.
                if (response.switchInfo.isNullOrBlank()) null else JSON.parseObject(response.switchInfo, SwitchInfo::class.java)
            } catch (e: Exception) {
                // The parse error message is traced so a failed parse can still be told apart from
                // an empty switchInfo field.
                PayLogTraceUtil.logTrace("o_pay_qrcode_switchInfo_parse_error", Pair.create("exception", e.message))
                null
            }

            generateQrResponseModel.switchInfo = switchInfo
        }
        val payTypeInfoModel = PayTypeInfoModel()
        payTypeInfoModel.defaultCardRecordID = response.defaultCardRecordID
        payTypeInfoModel.bankIconUrl = response.bankIcoUrl
        payTypeInfoModel.bankCardList = response.bankCardList
        // Each token from merchantIcos becomes bankIconUrl + "qrcodeicos/" + token. For example,
        // bankIconUrl "img/" and a token "a.png" give "img/qrcodeicos/a.png". The list keeps the
        // tokens in their original order.
        val spliter = CharsSplitter(response.merchantIcos)
        val iterator = spliter.iterator()
        val merchantIcons = ArrayList<String>()
        while (iterator.hasNext()) {
            merchantIcons.add("${payTypeInfoModel.bankIconUrl}qrcodeicos/${iterator.next()}")
        }
        payTypeInfoModel.merchantIcons = merchantIcons
        // A null card list from the server is replaced with an empty list, so readers of
        // bankCardList can iterate it without a null check.
        if (payTypeInfoModel.bankCardList == null) {
            payTypeInfoModel.bankCardList = ArrayList()
        }
        generateQrResponseModel.payTypeInfoModel = payTypeInfoModel

        // The shared touch-pay info is replaced only when the response carries one. A response
        // without it leaves the value from an earlier call in place.
        val responseTouchInfoModel = response.touchPayInfoModel
        if (responseTouchInfoModel != null) {
            QRCodeDataHolder.sTouchPayInfo = responseTouchInfoModel
        }
    }

    /**
     * 309 请求生成支付码。
     */
    @JvmStatic
    fun sendGenerateQRCode(requestModel: GenerateQRRequestModel,
                           generateQrResponseModel: GenerateQRResponseModel,
                           callback: PaySOTPCallback<GenerateUnionPayQRCodeResponse>?,
                           loadingManager: androidx.fragment.app.FragmentManager?,
                           loadingText: String? = null) {
        // Unlike the other methods, this gate passes null rather than this as the receiver to
        // accessFunc.
        if (ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 2) != null) {
            ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 2).accessFunc(2, arrayOf(requestModel, generateQrResponseModel, callback, loadingManager, loadingText), null)
            return
        }
        // Platform and service version are set the same way in every request built here. The
        // remaining fields come straight from requestModel.
        val request = GenerateUnionPayQRCodeRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.requestId = requestModel.requestId
        request.cardRecordID = requestModel.cardRecordID
        request.optType = requestModel.optType
        request.passPortModel = requestModel.passportInformationModel
        //增加经纬度
        val locationInfo = CTLocationUtil.getCachedGeoAddress()
        // Coordinates are sent only when a cached geo address exists. With no cached location, the
        // request goes out without any coordinate entry.
        if (locationInfo != null) {
            if (request.coordinateItemList == null) {
                request.coordinateItemList = ArrayList<BasicCoordinateModel>()
            }
            val basicCoordinateModel = BasicCoordinateModel()
            basicCoordinateModel.latitude = locationInfo.latitude.toString()
            basicCoordinateModel.longitude = locationInfo.longitude.toString()
            // The list is cleared before adding, so the request always carries exactly one
            // coordinate, the latest cached one.
            request.coordinateItemList.clear()
            request.coordinateItemList.add(basicCoordinateModel)
        }

        // Runs on a worker thread. It traces the outcome and fills generateQrResponseModel even
        // when resultCode is non-zero, so scanCodeId and qrcode are overwritten by whatever the
        // failed response holds.
        val subThreadCallback = object : PaySOTPCallback<GenerateUnionPayQRCodeResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("170f5bf8069bffe90239cdf170c99571", 2) != null) {
                    ASMUtils.getInterface("170f5bf8069bffe90239cdf170c99571", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                // Transport failures are only traced here. The model is left untouched, and the
                // caller hears of the failure through the main-thread callback.
                CtripActionLogUtil.logTrace("o_pay_309_fail", "errorCode=${error?.errorCode}")
            }

            override fun onSucceed(response: GenerateUnionPayQRCodeResponse) {
                if (ASMUtils.getInterface("170f5bf8069bffe90239cdf170c99571", 1) != null) {
                    ASMUtils.getInterface("170f5bf8069bffe90239cdf170c99571", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                // For 309, resultCode 0 is the only success. Any other code is traced as a failure
                // but still copied into the model.
                if (response.resultCode == 0) {
                    CtripActionLogUtil.logTrace("o_pay_309_success", "rc=${response.resultCode}")
                } else {
                    CtripActionLogUtil.logTrace("o_pay_309_fail", "rc=${response.resultCode}")
                }
                generateQrResponseModel.scanCodeId = response.scanCodeId
                generateQrResponseModel.qrcode = response.qRCode
                generateQRCodeResponseHandler(generateQrResponseModel, response)
            }
        }

        // Maps the response onto the caller's callback: code 0 goes to onSucceed, and any other
        // code becomes an SOTPError carrying that code and the server message, sent to onFailed.
        // For example, resultCode 5 with message "m" reaches onFailed as SOTPError(5, "m").
        val mainThreadCallback = object : PaySOTPCallback<GenerateUnionPayQRCodeResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("8476a27ef705b73f81dd76655b4bfe2f", 2) != null) {
                    ASMUtils.getInterface("8476a27ef705b73f81dd76655b4bfe2f", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                callback?.onFailed(error)
            }

            override fun onSucceed(response: GenerateUnionPayQRCodeResponse) {
                if (ASMUtils.getInterface("8476a27ef705b73f81dd76655b4bfe2f", 1) != null) {
                    ASMUtils.getInterface("8476a27ef705b73f81dd76655b4bfe2f", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                val code = response.resultCode
                if (code == 0) {
                    callback?.onSucceed(response)
                } else {
                    val error = SOTPClient.SOTPError(code, response.resultMessage)
                    callback?.onFailed(error)
                }
            }

        }

        // The session name passed to cancelOtherSession is the method name. A null loadingText is
        // sent as an empty string, and a null loadingManager is passed through to
        // setShowDefaultLoading unchanged.
        SOTPCreator.getInstance(GenerateUnionPayQRCodeResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(mainThreadCallback)
                .setSubThreadCallBack(subThreadCallback)
                .cancelOtherSession("sendGenerateQRCode")
                .setShowDefaultLoading(loadingManager)
                .setLoadingText(loadingText ?: "")
                .create().send()
    }


    /**
     * 310 查询银联支付码支付结果。
     */
    fun queryQRPayResult(requestModel: QueryQRRequestModel,
                         queryResultModel: QueryQRResultModel,
                         callback: PaySOTPCallback<QueryUnionPayQRCodeResponse>?,
                         loadingManager: androidx.fragment.app.FragmentManager?,
                         loadingText: String? = null) {
        // This query shares the same gate key as generate, under index 4.
        if (ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 4) != null) {
            ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 4).accessFunc(4, arrayOf(requestModel, queryResultModel, callback, loadingManager, loadingText), this)
            return
        }
        // Traces that a 310 query is being sent, before any response or failure is known.
        CtripActionLogUtil.logTrace("o_pay_310_sender", "")
        val request = QueryUnionPayQRCodeRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.requestId = requestModel.requestId
        // The scan codes are read from QRData at send time, so the query covers whatever list it
        // holds at that moment, not a value from requestModel.
        request.scanCodeList = QRData.scanCodeList
        request.optType = requestModel.optType
        request.vCode = requestModel.vcode
        request.passPortModel = requestModel.passportInformationModel

        val subThreadCallback = object : PaySOTPCallback<QueryUnionPayQRCodeResponse> {
            override fun onSucceed(response: QueryUnionPayQRCodeResponse) {
                if (ASMUtils.getInterface("dea897926962386281dd3b93bd9bb18e", 1) != null) {
                    ASMUtils.getInterface("dea897926962386281dd3b93bd9bb18e", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                // Result code, message, card id and pay detail are copied for every response,
                // successful or not.
                queryResultModel.resultCode = response.resultCode
                queryResultModel.resultMsg = response.resultMessage
                queryResultModel.cardInfoId = response.cardInfoId
                queryResultModel.payDetail = response.payDetail

                // For 310, code 12 marks success, unlike the 0 checked by the other services here.
                // Polling interval, risk type and touch-pay info are copied only when the code is
                // not 12. On success those fields therefore keep their earlier values.
                if (response.resultCode == 12) {
                    payLogTrace("o_pay_310_success")
                    CtripActionLogUtil.logTrace("o_pay_310_success", "rc=${response.resultCode}")
                } else {
                    CtripActionLogUtil.logTrace("o_pay_310_fail", "rc=${response.resultCode}")
                    queryResultModel.pollingInterval = response.pollingInterval
                    queryResultModel.riskType = response.riskType
                    queryResultModel.touchPayInfoModel = response.touchPayInfoModel
                }
            }

            // A transport failure leaves queryResultModel exactly as it was, and nothing is traced
            // here.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("dea897926962386281dd3b93bd9bb18e", 2) != null) {
                    ASMUtils.getInterface("dea897926962386281dd3b93bd9bb18e", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
            }
        }

        val mainThreadCallback = object : PaySOTPCallback<QueryUnionPayQRCodeResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("95112d741be943e26b4b4d70960fb2b0", 2) != null) {
                    ASMUtils.getInterface("95112d741be943e26b4b4d70960fb2b0", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                callback?.onFailed(error)
            }

            override fun onSucceed(response: QueryUnionPayQRCodeResponse) {
                if (ASMUtils.getInterface("95112d741be943e26b4b4d70960fb2b0", 1) != null) {
                    ASMUtils.getInterface("95112d741be943e26b4b4d70960fb2b0", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                val code = response.resultCode

                // The same code 12 rule decides between onSucceed and onFailed. For example, a
                // pending result with code 0 is reported to the caller as an SOTPError(0,
                // message).
                if (code == 12) {
                    callback?.onSucceed(response)
                } else {
                    val error = SOTPClient.SOTPError(code, response.resultMessage)
                    callback?.onFailed(error)
                }
            }
        }

        // The query uses its own method name for cancelOtherSession and, like generate, turns a
        // null loadingText into an empty string.
        SOTPCreator.getInstance(QueryUnionPayQRCodeResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(mainThreadCallback)
                .setSubThreadCallBack(subThreadCallback)
                .cancelOtherSession("queryQRPayResult")
                .setShowDefaultLoading(loadingManager)
                .setLoadingText(loadingText ?: "")
                .create().send()

    }


    /**
     * 1601 扫码发送短信
     */
    fun sendSmsService(category: PaymentCardTypeCategoryEnum,
                       cardInfoId: String,
                       result: PayServerResult?,
                       callback: PaySOTPCallback<SendVerificationCodeResponse>?,
                       loadingManager: androidx.fragment.app.FragmentManager? = null,
                       orderID: String = "309310") {
        // The SMS service passes all six arguments, including the defaulted loadingManager and
        // orderID, to the gate.
        if (ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 1) != null) {
            ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 1).accessFunc(1, arrayOf(category, cardInfoId, result, callback, loadingManager, orderID), this)
            return
        }
        CtripActionLogUtil.logTrace("o_pay_1601_sender", "")
        // platform, businessEType and seniorType are fixed values. Only orderID, the card category
        // and cardInfoId vary per call, and orderID defaults to "309310" when the caller omits it.
        val request = SendVerificationCodeRequest().apply {
            platform = 2
            serviceVersion = RequestUtils.getServiceVersion()
            businessEType = 810
            orderId = orderID
            seniorType = 8
            cardTypeCategory = category
            sendMsgCardInfoModel.sCardInfoId = cardInfoId
        }

        val subThreadCallback = object : PaySOTPCallback<SendVerificationCodeResponse> {
            override fun onSucceed(response: SendVerificationCodeResponse) {
                if (ASMUtils.getInterface("7ddaac65b4afb7743e5ad97e68f784ab", 1) != null) {
                    ASMUtils.getInterface("7ddaac65b4afb7743e5ad97e68f784ab", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                // The payment log file is written only outside the production environment.
                if (!Env.isProductEnv()) {
                    payFileWritePaymentLog("31001601，服务结果是：bussinessSuccess")
                }

                // With a null result holder, the response is only traced and logged, and nothing
                // is stored.
                result?.result = response.result
                result?.reulstMessage = response.resultMessage

                // The trace records response.result whatever its value. This callback does not
                // tell success from failure by code.
                CtripActionLogUtil.logTrace("o_pay_1601_success", "rc=${response.result}")
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("7ddaac65b4afb7743e5ad97e68f784ab", 2) != null) {
                    ASMUtils.getInterface("7ddaac65b4afb7743e5ad97e68f784ab", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                // The failure trace is always written. The file log also needs a non-null error
                // and a non-production environment.
                payLogTrace("o_pay_1601_fail")
                if (error != null && !Env.isProductEnv()) {
                    payFileWritePaymentLog("31001601，服务结果是：bussinessFail；responseEntity.getErrorInfo()：${error.errorInfo}")
                }
            }
        }
        // There is no wrapping main-thread callback for this service: the caller's callback
        // receives the raw response, so a failing result value is not converted into onFailed. A
        // null callback is replaced by the NULL placeholder from PaySOTPCallback, and no loading
        // text is set.
        SOTPCreator.getInstance(SendVerificationCodeResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subThreadCallback)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<SendVerificationCodeResponse>().getNULL())
                .cancelOtherSession("sendSmsService")
                .setShowDefaultLoading(loadingManager)
                .create().send()
    }


    /**
     * 311 停用银联支付码。
     */
    fun sendStopQRCodeService(qrCodeRequestModel: QRCodeRequestModel,
                              result: QRCodeOperateResultModel,
                              callback: PaySOTPCallback<UnionPayQRCodeOperateResponse>?,
                              loadingManager: androidx.fragment.app.FragmentManager?,
                              loadingText: String? = null) {
        // The stop service gate uses index 5 of the shared key and passes this as the receiver.
        if (ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 5) != null) {
            ASMUtils.getInterface("19edb4fcef844d94a7e30cc36efdbbb4", 5).accessFunc(5, arrayOf(qrCodeRequestModel, result, callback, loadingManager, loadingText), this)
            return
        }
        // Besides the common fields, the stop request carries the card id and verification code
        // from qrCodeRequestModel.
        val request = UnionPayQRCodeOperateRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.optType = qrCodeRequestModel.optType
        request.requestId = qrCodeRequestModel.requestId
        request.passPortModel = qrCodeRequestModel.passportInformationModel
        request.cardInfoId = qrCodeRequestModel.cardInfoId
        request.vCode = qrCodeRequestModel.vCode

        // Transport failures are traced through both payLogTrace and CtripActionLogUtil. The
        // result model is left unchanged.
        val subThreadCallback = object : PaySOTPCallback<UnionPayQRCodeOperateResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("7b057b20ddae6fb79d028e064dee8a1c", 2) != null) {
                    ASMUtils.getInterface("7b057b20ddae6fb79d028e064dee8a1c", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                payLogTrace("o_pay_311_fail")
                CtripActionLogUtil.logTrace("o_pay_311_fail", "errorCode=${error?.errorCode}")
            }

            override fun onSucceed(response: UnionPayQRCodeOperateResponse) {
                if (ASMUtils.getInterface("7b057b20ddae6fb79d028e064dee8a1c", 1) != null) {
                    ASMUtils.getInterface("7b057b20ddae6fb79d028e064dee8a1c", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                // Result code, message and subCode are copied before the code is checked, so a
                // rejected stop still leaves its code and message in result for the caller to
                // read.
                result.result = response.resultCode
                result.reulstMessage = response.resultMessage
                result.subCode = response.subCode

                // For 311, as for 309, resultCode 0 is the only success. Any other code is traced
                // as a failure through both trace utilities.
                if (response.resultCode == 0) {
                    CtripActionLogUtil.logTrace("o_pay_311_success", "rc=${response.resultCode}")
                } else {
                    payLogTrace("o_pay_311_fail")
                    CtripActionLogUtil.logTrace("o_pay_311_fail", "rc=${response.resultCode}")
                }
            }
        }

        // Uses the same mapping as generate: code 0 goes to onSucceed, and any other code is
        // wrapped in an SOTPError with the server message and sent to onFailed.
        val mainThreadCallback = object : PaySOTPCallback<UnionPayQRCodeOperateResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("6a1327e58ccb7a26623e79a6fe77f924", 2) != null) {
                    ASMUtils.getInterface("6a1327e58ccb7a26623e79a6fe77f924", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                callback?.onFailed(error)
            }

            override fun onSucceed(response: UnionPayQRCodeOperateResponse) {
                if (ASMUtils.getInterface("6a1327e58ccb7a26623e79a6fe77f924", 1) != null) {
                    ASMUtils.getInterface("6a1327e58ccb7a26623e79a6fe77f924", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                val code = response.resultCode
                if (code == 0) {
                    callback?.onSucceed(response)
                } else {
                    val error = SOTPClient.SOTPError(code, response.resultMessage)
                    callback?.onFailed(error)
                }
            }
        }

        // The send chain matches the other services, with the method name as the session name and
        // an empty string in place of a null loadingText.
        SOTPCreator.getInstance(UnionPayQRCodeOperateResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(mainThreadCallback)
                .setSubThreadCallBack(subThreadCallback)
                .cancelOtherSession("sendStopQRCodeService")
                .setShowDefaultLoading(loadingManager)
                .setLoadingText(loadingText ?: "")
                .create().send()
    }
}
