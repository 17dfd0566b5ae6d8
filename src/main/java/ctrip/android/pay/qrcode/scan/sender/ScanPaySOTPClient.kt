/*
 * Wraps the five network calls of the QR scan-to-pay flow: fetching the domain list, getting an
 * auth code, loading the payment list, loading a channel's coupon, and submitting the payment.
 * Each public method fills a request bean from its arguments, shared values in GlobalDataStore and
 * the service version, then hands it to a SOTPCreator builder and sends it. Each call registers a
 * sub-thread callback that writes trace and non-production file logs. The caller's callback is
 * then either attached as the main-thread callback or, for the domain list, invoked directly from
 * the sub-thread callback. The payment-list success path also stores a LogTraceViewModel in
 * GlobalDataStore for later logging.
 */
package ctrip.android.pay.qrcode.scan.sender

import androidx.fragment.app.FragmentManager

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainRequest
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.qrcode.scan.sender.service.GetAutherCodeRequest
import ctrip.android.pay.qrcode.scan.sender.service.GetAutherCodeResponse
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeCouponRequest
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeCouponResponse
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListRequest
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitRequest
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitResponse
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayRequest
import ctrip.android.pay.qrcode.scan.viewmodel.SubmitInfo
import ctrip.business.comm.SOTPClient.SOTPError
import ctrip.business.ubt.CtripActionLogUtil

/**
 * A stateless singleton, so methods can be called from anywhere in any order. Only getPaymentInfo
 * writes shared state, through GlobalDataStore.
 */
object ScanPaySOTPClient {

    /**
     * Unlike the other senders, the caller's callback is not attached as a main-thread callback.
     * It is invoked from inside the sub-thread callback, so the proxy runs on whatever thread
     * delivers that callback, and it is what turns a non-zero result into a failure.
     */
    fun requestDomainList(subThreadCallbackProxy: PaySOTPCallback<GetQRCodeDomainResponse>?,
                          loadingManager: FragmentManager? = null,
                          loadingText: String? = null) {
        // Every method and callback starts with this check: when ASMUtils returns an interface for
        // this key and index, the arguments are forwarded to it and the body below is skipped. The
        // index passed to accessFunc matches the one passed to getInterface.
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 1) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 1).accessFunc(1, arrayOf<Any?>(subThreadCallbackProxy, loadingManager, loadingText), this)
            return
        }
        val getQRCodeDomainRequest = GetQRCodeDomainRequest()
        // Every request in this object sends the same platform value and the service version from
        // RequestUtils.
        getQRCodeDomainRequest.platform = 2
        getQRCodeDomainRequest.serviceVersion = RequestUtils.getServiceVersion()
        // The builder chain tags the session with the method name through cancelOtherSession,
        // shows the default loading UI on loadingManager when one is given, and uses an empty
        // loading text when loadingText is null.
        SOTPCreator.getInstance(GetQRCodeDomainResponse::class.java).setRequestBean(getQRCodeDomainRequest).
            setSubThreadCallBack(object : PaySOTPCallback<GetQRCodeDomainResponse> {
                override fun onSucceed(payResponseEntity: GetQRCodeDomainResponse) {
                    if (ASMUtils.getInterface("673cb8b6cfd3b6dd4adbe1e32fc80c1c", 1) != null) {
                        ASMUtils.getInterface("673cb8b6cfd3b6dd4adbe1e32fc80c1c", 1).accessFunc(1, arrayOf<Any?>(payResponseEntity), this)
                        return
                    }
                    // A transport success can still carry a business failure. Only result 0 counts
                    // as success; for example, result 5 reaches the proxy's onFailed as
                    // SOTPError(5, resultMessage).
                    if (payResponseEntity.result == 0) {
                        CtripActionLogUtil.logTrace("o_pay_4402_success", "rc=" + payResponseEntity.result)
                        // The proxy is optional; with a null proxy the response is only traced and
                        // then dropped.
                        if (subThreadCallbackProxy != null) {
                            subThreadCallbackProxy.onSucceed(payResponseEntity)
                        }
                    } else {
                        CtripActionLogUtil.logTrace("o_pay_4402_fail", "rc=" + payResponseEntity.result)
                        if (subThreadCallbackProxy != null) {
                            subThreadCallbackProxy.onFailed(SOTPError(payResponseEntity.result, payResponseEntity.resultMessage))
                        }
                    }
                }

                // Transport errors are traced and passed on unchanged, including a null error, so
                // the proxy must accept a null SOTPError.
                override fun onFailed(sotpError: SOTPError?) {
                    if (ASMUtils.getInterface("673cb8b6cfd3b6dd4adbe1e32fc80c1c", 2) != null) {
                        ASMUtils.getInterface("673cb8b6cfd3b6dd4adbe1e32fc80c1c", 2).accessFunc(2, arrayOf<Any?>(sotpError), this)
                        return
                    }
                    payLogTrace("o_pay_4402_fail")
                    if (subThreadCallbackProxy != null) {
                        subThreadCallbackProxy.onFailed(sotpError)
                    }
                }
            })
            .cancelOtherSession("requestDomainList")
            .setShowDefaultLoading(loadingManager)
            .setLoadingText(loadingText ?: "")
            .create().send()
    }

    /**
     * 获得授权码
     */
    fun getAuthCode(url: String, callback: PaySOTPCallback<GetAutherCodeResponse>) {
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 5) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 5).accessFunc(5, arrayOf<Any?>(url, callback), this)
            return
        }
        // A sender trace is written before the request is built, so each attempt is logged even if
        // a hotfix did not take over.
        CtripActionLogUtil.logTrace("o_pay_31001502_sender", "")
        val getAutherCodeRequest = GetAutherCodeRequest()
        getAutherCodeRequest.platform = 2
        getAutherCodeRequest.serviceVersion = RequestUtils.getServiceVersion()
        getAutherCodeRequest.url = url
        // The sub-thread callback only logs; the caller's callback set through
        // setMainThreadCallBack receives the response. No loading UI is requested for this call.
        SOTPCreator.getInstance(GetAutherCodeResponse::class.java).setRequestBean(getAutherCodeRequest).
            setSubThreadCallBack(object : PaySOTPCallback<GetAutherCodeResponse> {
                override fun onSucceed(payResponseEntity: GetAutherCodeResponse) {
                    if (ASMUtils.getInterface("4a3e8e23ee7e2e1e3f29e64dcdf6e94f", 1) != null) {
                        ASMUtils.getInterface("4a3e8e23ee7e2e1e3f29e64dcdf6e94f", 1).accessFunc(1, arrayOf<Any?>(payResponseEntity), this)
                        return
                    }
                    // Detailed result lines go to the payment file log only outside the production
                    // environment.
                    if (!Env.isProductEnv()) {
                        payFileWritePaymentLog("31001502，服务结果是：bussinessSuccess")
                    }
                    CtripActionLogUtil.logTrace("o_pay_31001502_success", "rc=" + payResponseEntity.result)
                }

                // On failure the error detail is file-logged only when an error object exists and
                // the app is not in production; the trace event is written in every case.
                override fun onFailed(sotpError: SOTPError?) {
                    if (ASMUtils.getInterface("4a3e8e23ee7e2e1e3f29e64dcdf6e94f", 2) != null) {
                        ASMUtils.getInterface("4a3e8e23ee7e2e1e3f29e64dcdf6e94f", 2).accessFunc(2, arrayOf<Any?>(sotpError), this)
                        return
                    }
                    payLogTrace("o_pay_1502_fail")
                    if (sotpError != null && !Env.isProductEnv()) {
                        payFileWritePaymentLog("31001502，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" + sotpError.errorInfo)
                    }
                }
            })
            .setMainThreadCallBack(callback)
            .cancelOtherSession("getAuthCode")
            .create().send()
    }

    /**
     * 获得支付列表框
     */
    fun getPaymentInfo(loadingManager: FragmentManager?, requestData: ScanPayRequest, callback: PaySOTPCallback<QRCodePayListResponse>) {
        // Unlike the other senders, loadingManager has no default value and must be passed
        // explicitly, though it may be null.
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 2) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 2).accessFunc(2, arrayOf<Any?>(loadingManager, requestData, callback), this)
            return
        }
        CtripActionLogUtil.logTrace("o_pay_31000320_sender", "")
        val qrCodePayListRequest = QRCodePayListRequest()
        qrCodePayListRequest.platform = 2
        qrCodePayListRequest.serviceVersion = RequestUtils.getServiceVersion()
        // Source and device info come from GlobalDataStore, so they must be set there before this
        // call or the request carries whatever is stored at that moment.
        qrCodePayListRequest.source = GlobalDataStore.source
        qrCodePayListRequest.url = requestData.requestURL
        // The card record id and URL come from the ScanPayRequest built by the scan view model.
        qrCodePayListRequest.cardRecordID = requestData.cardRecordID
        qrCodePayListRequest.deviceInfoModel = GlobalDataStore.deviceInfo
        SOTPCreator.getInstance(QRCodePayListResponse::class.java).setRequestBean(qrCodePayListRequest).
            setSubThreadCallBack(object : PaySOTPCallback<QRCodePayListResponse> {
                // Besides logging, this success path records the order in GlobalDataStore. Later
                // steps that trace through the stored LogTraceViewModel depend on this call having
                // succeeded first.
                override fun onSucceed(payResponseEntity: QRCodePayListResponse) {
                    if (ASMUtils.getInterface("47f4de887ae7408bf08ed639414a9432", 1) != null) {
                        ASMUtils.getInterface("47f4de887ae7408bf08ed639414a9432", 1).accessFunc(1, arrayOf<Any?>(payResponseEntity), this)
                        return
                    }
                    if (!Env.isProductEnv()) {
                        payFileWritePaymentLog("31000320，服务结果是：bussinessSuccess")
                    }
                    // The order id arrives as text and is parsed to a Long. For example, "12345"
                    // becomes 12345L, while an unparsable value such as "abc" throws, is printed,
                    // and leaves orderID at 0 instead of failing the callback.
                    var orderID: Long = 0
                    try {
                        orderID = payResponseEntity.orderInfoModel.orderID.toLong()
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                    // The stored view model pairs the parsed order id with the response's request
                    // id, and 0 is passed as the third argument.
                    GlobalDataStore.logTraceViewModel = LogTraceViewModel(orderID, payResponseEntity.orderInfoModel.requestID, 0)
                    CtripActionLogUtil.logTrace("o_pay_31000320_success", "rc=" + payResponseEntity.resultCode)
                }

                // Failure does not touch GlobalDataStore, so any previously stored
                // LogTraceViewModel stays in place.
                override fun onFailed(sotpError: SOTPError?) {
                    if (ASMUtils.getInterface("47f4de887ae7408bf08ed639414a9432", 2) != null) {
                        ASMUtils.getInterface("47f4de887ae7408bf08ed639414a9432", 2).accessFunc(2, arrayOf<Any?>(sotpError), this)
                        return
                    }
                    payLogTrace("o_pay_0320_fail")
                    if (sotpError != null && !Env.isProductEnv()) {
                        payFileWritePaymentLog("31000320，服务结果是：bussinessFail；" + "responseEntity.getErrorInfo()：" + sotpError.errorInfo)
                    }
                }
            })
            .setMainThreadCallBack(callback)
            .cancelOtherSession("getPaymentInfo")
            .setShowDefaultLoading(loadingManager)
            .create().send()
    }

    /**
     * 获得渠道优惠信息
     */
    fun getPaywayCoupon(loadingManager: FragmentManager?, paywayInfo: PaywayInfo, callback: PaySOTPCallback<QRCodeCouponResponse>) {
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 3) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 3).accessFunc(3, arrayOf<Any?>(loadingManager, paywayInfo, callback), this)
            return
        }
        // The coupon query reuses the same source as the payment list but takes its URL from the
        // chosen PaywayInfo rather than the scan request.
        CtripActionLogUtil.logTrace("o_pay_31000322_sender", "")
        val qrCodeCouponRequest = QRCodeCouponRequest()
        qrCodeCouponRequest.platform = 2
        qrCodeCouponRequest.serviceVersion = RequestUtils.getServiceVersion()
        qrCodeCouponRequest.source = GlobalDataStore.source
        qrCodeCouponRequest.url = paywayInfo.requestURL
        // The request's card list is rebuilt fresh and holds exactly one entry, the card currently
        // selected in PaywayInfo.
        qrCodeCouponRequest.bankCardList = ArrayList()
        qrCodeCouponRequest.bankCardList.add(paywayInfo.selectCard)
        // As with the other senders, the sub-thread callback only logs, and the result reaches the
        // caller through setMainThreadCallBack.
        SOTPCreator.getInstance(QRCodeCouponResponse::class.java).setRequestBean(qrCodeCouponRequest).
            setSubThreadCallBack(object : PaySOTPCallback<QRCodeCouponResponse> {
                // Success here is logged with resultCode, not result; no business-code check is
                // done before the main-thread callback receives the response.
                override fun onSucceed(payResponseEntity: QRCodeCouponResponse) {
                    if (ASMUtils.getInterface("e7374f5420743e04dcb192b0cfa2a5f7", 1) != null) {
                        ASMUtils.getInterface("e7374f5420743e04dcb192b0cfa2a5f7", 1).accessFunc(1, arrayOf<Any?>(payResponseEntity), this)
                        return
                    }
                    if (!Env.isProductEnv()) {
                        payFileWritePaymentLog("31000322，服务结果是：bussinessSuccess")
                    }
                    CtripActionLogUtil.logTrace("o_pay_31000322_success", "rc=" + payResponseEntity.resultCode)
                }

                // Error details are written to the file log only in non-production builds and only
                // when an error object is present.
                override fun onFailed(sotpError: SOTPError?) {
                    if (ASMUtils.getInterface("e7374f5420743e04dcb192b0cfa2a5f7", 2) != null) {
                        ASMUtils.getInterface("e7374f5420743e04dcb192b0cfa2a5f7", 2).accessFunc(2, arrayOf<Any?>(sotpError), this)
                        return
                    }
                    payLogTrace("o_pay_0322_fail")
                    if (sotpError != null && !Env.isProductEnv()) {
                        payFileWritePaymentLog("31000322，服务结果是：bussinessFail；" + "responseEntity.getErrorInfo()：" + sotpError.errorInfo)
                    }
                }
            })
            .setMainThreadCallBack(callback)
            .cancelOtherSession("getPaywayCoupon")
            .setShowDefaultLoading(loadingManager)
            .create().send()
    }

    /**
     * 确认支付
     */
    fun submitPayment(loadingManager: FragmentManager?, submitInfo: SubmitInfo?, callback: PaySOTPCallback<QRCodeSubmitResponse>) {
        // submitInfo is nullable here, unlike the other senders' inputs; the null case is handled
        // after the trace below.
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 4) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 4).accessFunc(4, arrayOf<Any?>(loadingManager, submitInfo, callback), this)
            return
        }
        // The sender trace is written before the null check, so a null submitInfo still logs a
        // send attempt while nothing is sent and the callback is never called.
        CtripActionLogUtil.logTrace("o_pay_31000321_sender", "")
        if (submitInfo == null) {
            return
        }
        val qrCodeSubmitRequest = QRCodeSubmitRequest()
        qrCodeSubmitRequest.platform = 2
        qrCodeSubmitRequest.serviceVersion = RequestUtils.getServiceVersion()
        qrCodeSubmitRequest.source = GlobalDataStore.source
        qrCodeSubmitRequest.url = submitInfo.requestURL
        qrCodeSubmitRequest.passPortModel = submitInfo.passPortModel
        // The card list always holds exactly the one selected card.
        qrCodeSubmitRequest.bankCardList = ArrayList()
        qrCodeSubmitRequest.bankCardList.add(submitInfo.selectCard)
        // The coupon list is always created, so the request carries an empty list, not null, when
        // no coupon was chosen; with a selected coupon it holds exactly that one.
        qrCodeSubmitRequest.couponList = ArrayList()
        if (submitInfo.selectCoupon != null) {
            qrCodeSubmitRequest.couponList.add(submitInfo.selectCoupon)
        }
        // refId and rvCode are copied through unchanged from SubmitInfo alongside the passport
        // model.
        qrCodeSubmitRequest.refId = submitInfo.refId
        qrCodeSubmitRequest.rvCode = submitInfo.rvCode
        // The chain mirrors getPaymentInfo: the session is tagged "submitPayment", the default
        // loading UI is shown on loadingManager, and the caller's callback receives the response
        // on the main thread.
        SOTPCreator.getInstance(QRCodeSubmitResponse::class.java).setRequestBean(qrCodeSubmitRequest).
            setSubThreadCallBack(object : PaySOTPCallback<QRCodeSubmitResponse> {
                // Only logging happens here; deciding whether the payment went through from
                // resultCode is left to the caller's callback.
                override fun onSucceed(payResponseEntity: QRCodeSubmitResponse) {
                    if (ASMUtils.getInterface("483d4bc9e852a07f4731997d68d9ac33", 1) != null) {
                        ASMUtils.getInterface("483d4bc9e852a07f4731997d68d9ac33", 1).accessFunc(1, arrayOf<Any?>(payResponseEntity), this)
                        return
                    }
                    if (!Env.isProductEnv()) {
                        payFileWritePaymentLog("31000321，服务结果是：bussinessSuccess")
                    }
                    CtripActionLogUtil.logTrace("o_pay_31000321_success", "rc=" + payResponseEntity.resultCode)
                }

                // The failure trace and non-production file log use this service's own code; the
                // SOTPError is not altered before the main-thread callback sees it.
                override fun onFailed(sotpError: SOTPError?) {
                    if (ASMUtils.getInterface("483d4bc9e852a07f4731997d68d9ac33", 2) != null) {
                        ASMUtils.getInterface("483d4bc9e852a07f4731997d68d9ac33", 2).accessFunc(2, arrayOf<Any?>(sotpError), this)
                        return
                    }
                    payLogTrace("o_pay_0321_fail")
                    if (sotpError != null && !Env.isProductEnv()) {
                        payFileWritePaymentLog("31000321，服务结果是：bussinessFail；" + "responseEntity.getErrorInfo()：" + sotpError.errorInfo)
                    }
                }
            })
            .setMainThreadCallBack(callback)
            .cancelOtherSession("submitPayment")
            .setShowDefaultLoading(loadingManager)
            .create().send()
    }
}
