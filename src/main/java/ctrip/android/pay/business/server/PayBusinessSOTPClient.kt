/*
 * The pay services used by the pay part's business screens (account info, saving a card or the
 * real-name data, fingerprint pay, the bank call-back, card re-routing), each sent through
 * SOTPCreator.
 */
package ctrip.android.pay.business.server

import android.util.Base64
import androidx.fragment.app.FragmentManager
import ctrip.android.pay.business.auth.model.AuthViewModel
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.model.PayAccountInfoModel
import ctrip.android.pay.business.increment.IncrementDataCallback
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardViewModel
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.business.utils.TakeSpendUtils
import ctrip.android.pay.business.viewmodel.PayFingerGuideOpenModel
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.business.viewmodel.StageInfoModel
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse
import ctrip.android.pay.foundation.server.service.CommonQueryStageRequest
import ctrip.android.pay.foundation.server.model.UsedCardSecondCardInfoModel
import ctrip.android.pay.foundation.server.service.CallBankPhoneRequest
import ctrip.android.pay.foundation.server.service.CallBankPhoneResponse
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeRequest
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeResponse
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoRequest
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoResponse
import ctrip.android.pay.foundation.server.service.CommonSaveUserInfoRequest
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyRequest
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse
import ctrip.android.pay.foundation.server.service.ExtendDataSearchRequest
import ctrip.android.pay.foundation.server.service.ExtendDataSearchResponse
import ctrip.android.pay.foundation.server.service.GetAccountInfoRequest
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse
import ctrip.android.pay.foundation.server.service.GetAliInfoStrServiceResponse
import ctrip.android.pay.foundation.server.service.SaveUsedCardRequest
import ctrip.android.pay.foundation.server.service.SaveUsedCardResponse
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.UnifiedCheckVerificationCodeRequest
import ctrip.android.pay.foundation.server.service.UnifiedShowUserInfoServiceRequest
import ctrip.android.pay.foundation.server.service.UnifiedUsedCardSecondRequest
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetRequest
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

/**
 * Holds no state: each method builds its request from the arguments, wraps the caller's callback
 * where the answer must first be copied into a model or turned into a failure, and sends through
 * SOTPCreator. Most methods register under a fixed tag for cancelOtherSession; saveNewCard,
 * saveUserInfo, sendFingerGuideOpen, requestBankPhone and sendGeExtendDataSearch use none.
 */
object PayBusinessSOTPClient {

    /**
     * The user's pay account (password set, fingerprint open ...); the answer also fills
     * {@code payAccountInfoModel}. {@code withoutLoading}: no loading dialog.
     */
    @JvmStatic
    @JvmOverloads
    fun sendGetAccountInfo(logTraceViewModel: LogTraceViewModel?, deviceInfosModel: CtripPaymentDeviceInfosModel?,
                           payAccountInfoModel: PayAccountInfoModel?, withoutLoading: Boolean,
                           callback: PaySOTPCallback<GetAccountInfoResponse>?, fragmentManager: FragmentManager? = null,
                           payOrderCommModel: PayOrderCommModel? = null) {
        // Null inputs fall back to 0 or empty values, so the request is always sent even without a
        // trace model or order model.
        val request = GetAccountInfoRequest()
        request.orderID = logTraceViewModel?.mOrderID ?: 0L
        request.requestID = logTraceViewModel?.mRequestID ?: ""
        request.businessEType = logTraceViewModel?.mBuzTypeEnum ?: 0
        request.serviceVersion = RequestUtils.getServiceVersion()
        // The pay token comes only from payOrderCommModel; without it an empty token is sent.
        request.platform = 2
        request.payToken = payOrderCommModel?.payToken ?: ""
        val mainCallback = object : PaySOTPCallback<GetAccountInfoResponse> {
            override fun onSucceed(response: GetAccountInfoResponse) {
                // Marked before the answer is read, so it becomes true even when the answer has no
                // account model; a failed call leaves it unchanged.
                payAccountInfoModel?.setHasRequestSucceed(true)
                // Bit 1 of statusBitMap means the payment password is set and bit 2 that
                // fingerprint pay is open: 3 sets both true, 2 sets only hasOpenFingerPay. With no
                // account model in the answer both flags keep their old values.
                response.accountInfoModel?.let { payAccountInfoModel?.hasSetTicketPassword = (it.statusBitMap and 1) == 1 }
                response.accountInfoModel?.let { payAccountInfoModel?.hasOpenFingerPay = (it.statusBitMap and 2) == 2 }
                callback?.onSucceed(response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }
        val creator = SOTPCreator.getInstance(GetAccountInfoResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(mainCallback)
                .cancelOtherSession("sendGetAccountInfo")
        // The default loading dialog is asked for only when withoutLoading is false.
        if (!withoutLoading) creator.setShowDefaultLoading(fragmentManager)
        creator.create().send()
    }

    /** Saves the card of a finished payment as a used card. */
    @JvmStatic
    fun saveNewCard(viewModel: SaveNewCardViewModel?, callback: PaySOTPCallback<SaveUsedCardResponse>?) {
        // Every field falls back to an empty string, so a null view model still sends an empty
        // save request.
        val request = SaveUsedCardRequest()
        request.requestId = viewModel?.requestId ?: ""
        request.payToken = viewModel?.payToken ?: ""
        request.sCardInfoID = viewModel?.sCardInfoID ?: ""
        request.brandID = viewModel?.brandID ?: ""
        request.channelID = viewModel?.channelID ?: ""
        request.holderName = viewModel?.holderName ?: ""
        SOTPCreator.getInstance(SaveUsedCardResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<SaveUsedCardResponse>().NULL)
                .create()
                .send()
    }

    /**
     * The instalment plans of the order. The answer goes to callback; stageInfoModel records that
     * plans were asked for. With a fragment manager the default loading shows (with loadingText
     * when given); with cancelOtherSession an earlier query under tag is dropped. The loading
     * priority is not used here.
     */
    @JvmStatic
    fun sendQueryStageInfo(request: CommonQueryStageRequest?, stageInfoModel: StageInfoModel?,
                           callback: PaySOTPCallback<StageInfoQueryServiceResponse>?, fragmentManager: FragmentManager?,
                           loadingText: String?, tag: String?, showLoadingPriority: Int, cancelOtherSession: Boolean) {
        // A null request sends nothing, leaves hasLoadedStageAgo unset and never calls back.
        request ?: return
        // Set before sending, so it stays true even when the query then fails.
        stageInfoModel?.hasLoadedStageAgo = true
        val mainCallback = object : PaySOTPCallback<StageInfoQueryServiceResponse> {
            override fun onSucceed(response: StageInfoQueryServiceResponse) {
                // Only result 0 copies the plans into the model, but any answer reaches
                // callback.onSucceed, so the caller has to check response.result itself.
                if (response.result == 0) fillStageInfo(stageInfoModel, response)
                callback?.onSucceed(response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }
        val creator = SOTPCreator.getInstance(StageInfoQueryServiceResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(mainCallback)
        // Each option is applied on its own: loading only with a fragment manager, custom text
        // only when non-empty, cancelling only when asked and a tag is given.
        if (fragmentManager != null) creator.setShowDefaultLoading(fragmentManager)
        if (!loadingText.isNullOrEmpty()) creator.setLoadingText(loadingText)
        if (cancelOtherSession && !tag.isNullOrEmpty()) creator.cancelOtherSession(tag)
        creator.create().send()
    }

    /** Saves the real-name data the user confirmed. */
    @JvmStatic
    fun saveUserInfo(request: CommonSaveUserInfoRequest?, callback: PaySOTPCallback<SaveUserInfoServiceResponse>?,
                     fragmentManager: FragmentManager?, loadingListener: LoadingProgressListener?) {
        // A null request sends nothing and never calls back.
        request ?: return
        val creator = SOTPCreator.getInstance(SaveUserInfoServiceResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<SaveUserInfoServiceResponse>().NULL)
        // A caller's loading listener takes the place of the default loading dialog; only one of
        // the two is set.
        if (loadingListener != null) creator.setLoadingProgressListener(loadingListener) else creator.setShowDefaultLoading(fragmentManager)
        creator.create().send()
    }

    /** Turns fingerprint payment on with the payment password. */
    @JvmStatic
    @JvmOverloads
    fun sendFingerGuideOpen(model: PayFingerGuideOpenModel?, callback: PaySOTPCallback<WalletTouchPaySetResponse>?,
                            fragmentManager: FragmentManager? = null) {
        val request = WalletTouchPaySetRequest()
        // With no model, requestType 1 and an empty password are sent, and deviceInfoModel goes
        // out null.
        request.requestType = model?.requestType ?: 1
        request.paymentPassword = model?.paymentPassword ?: ""
        request.deviceInfoModel = model?.payDeviceInformationModel
        SOTPCreator.getInstance(WalletTouchPaySetResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<WalletTouchPaySetResponse>().NULL)
                .create()
                .send()
    }

    /** Asks the bank to call the user back at {@code phone}. */
    @JvmStatic
    fun requestBankPhone(phone: String?, callback: PaySOTPCallback<CallBankPhoneResponse>?) {
        val request = CallBankPhoneRequest()
        // A null phone is sent as an empty string.
        request.phone = phone ?: ""
        SOTPCreator.getInstance(CallBankPhoneResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<CallBankPhoneResponse>().NULL)
                .create()
                .send()
    }

    /**
     * Re-routes a used card (another ID type, a changed card state) for the order. resultCode 0
     * reaches mainCallback.onSucceed; any other code reaches onFailed with that code and message.
     */
    @JvmStatic
    fun sendUsedCardSecondRequestService(orderInfo: PayOrderInfoViewModel?, model: UsedCardSecondCardInfoModel?,
                                         mainCallback: PaySOTPCallback<UsedCardSecondResponse>?,
                                         threadCallback: PaySOTPCallback<UsedCardSecondResponse>?,
                                         loadingText: String?, fragmentManager: FragmentManager?) {
        // The request ID and pay token come from the order's comm model and the order ID from the
        // order itself; any missing level gives an empty value or 0.
        val request = UnifiedUsedCardSecondRequest()
        request.requestId = orderInfo?.payOrderCommModel?.requestId ?: ""
        request.orderId = orderInfo?.orderID ?: 0L
        request.payToken = orderInfo?.payOrderCommModel?.payToken ?: ""
        request.cardInfoModel = model
        val creator = SOTPCreator.getInstance(UsedCardSecondResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(object : PaySOTPCallback<UsedCardSecondResponse> {
                    override fun onSucceed(response: UsedCardSecondResponse) {
                        // The server's own code decides the path: resultCode 0 calls
                        // mainCallback.onSucceed, while e.g. resultCode 5 calls onFailed with
                        // SOTPError(5, resultMessage).
                        if (response.resultCode == 0) {
                            mainCallback?.onSucceed(response)
                        } else {
                            mainCallback?.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                        }
                    }

                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        mainCallback?.onFailed(error)
                    }
                })
                .cancelOtherSession("sendUsedCardSecondRequestService")
        // threadCallback is registered as it is, so it does not get the resultCode split that
        // mainCallback gets.
        if (threadCallback != null) creator.setSubThreadCallBack(threadCallback)
        if (!loadingText.isNullOrEmpty()) creator.setLoadingText(loadingText)
        creator.create().send()
    }

    /** The account's real-name information (request built by the caller). */
    @JvmStatic
    fun fetchRealNameInfo(request: GetAccountInfoRequest?, callback: PaySOTPCallback<GetAccountInfoResponse>?,
                          fragmentManager: FragmentManager?) {
        // A null request sends nothing and never calls back.
        request ?: return
        SOTPCreator.getInstance(GetAccountInfoResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<GetAccountInfoResponse>().NULL)
                .cancelOtherSession("fetchRealNameInfo")
                .create()
                .send()
    }

    /** Copies a successful answer's plans, holder data and coupons (the applied one picked, the recommended one noted) into the order's stage model, which the pages read. */
    private fun fillStageInfo(stageInfoModel: StageInfoModel?, response: StageInfoQueryServiceResponse) {
        // Runs only after a result-0 answer; a null model is skipped.
        stageInfoModel ?: return
        stageInfoModel.currentStatus = response.currentStatus
        // Null lists become empty lists, so the pages that read the model can iterate without null
        // checks.
        stageInfoModel.stageInformationList = response.stageInformationList ?: ArrayList()
        // The phone is replaced only by a non-empty one, so an answer without it keeps the phone
        // already in the model.
        if (!response.payPhone.isNullOrEmpty()) stageInfoModel.payPhone = response.payPhone
        stageInfoModel.userName = response.userName ?: ""
        stageInfoModel.idCardWithMask = response.idCardWithMask ?: ""
        stageInfoModel.payCurrency = response.payCurrency ?: ""
        stageInfoModel.realSource = response.realSource ?: ""
        // allCoupons must be set before the two searches below, which both read it.
        stageInfoModel.allCoupons = response.couponInfoList ?: ArrayList()
        // The selected coupons are copied into a new ArrayList owned by the model.
        stageInfoModel.coupons = ArrayList(TakeSpendUtils.searchSelectedFncCouponInfoModel(stageInfoModel.allCoupons))
        stageInfoModel.recommendCouponInfoModel = TakeSpendUtils.searchDefaultRecommendFncCouponInfoModel(stageInfoModel.allCoupons)
    }

    /**
     * The Alipay auth string for the real-name check. On result 0 the string is put into
     * aliInfoHolder.aliAuthInfo before callback.onSucceed; any other result reaches onFailed.
     */
    @JvmStatic
    fun requestAlipayRealNameInfo(request: CommonGetAliInfoRequest?, aliInfoHolder: CommonGetAliInfoResponse?,
                                  fragmentManager: FragmentManager?, callback: PaySOTPCallback<GetAliInfoStrServiceResponse>?) {
        // A null request sends nothing and never calls back.
        request ?: return
        val mainCallback = object : PaySOTPCallback<GetAliInfoStrServiceResponse> {
            override fun onSucceed(response: GetAliInfoStrServiceResponse) {
                if (response.result == 0) {
                    // A null auth string is stored as an empty string; with a null holder the
                    // callback still runs.
                    aliInfoHolder?.aliAuthInfo = response.aliInfoStr ?: ""
                    callback?.onSucceed(response)
                } else {
                    callback?.onFailed(SOTPClient.SOTPError(response.result, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }
        SOTPCreator.getInstance(GetAliInfoStrServiceResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(mainCallback)
                .cancelOtherSession("requestAlipayRealNameInfo")
                .create()
                .send()
    }

    /**
     * The logged-in user's masked name and ID for the real-name dialog. Results 0 and 2 fill
     * viewModel.payGetShowUserInfo; 2 also sets errorCode 2 with the server's message in
     * errorAuthMessage. Any other result, or a failed call, sets errorCode 1.
     */
    @JvmStatic
    fun getPayShowUserInfo(viewModel: AuthViewModel?, fragmentManager: FragmentManager?,
                           callback: PaySOTPCallback<ShowUserInfoServiceResponse>?) {
        // A null view model sends nothing and never calls back.
        viewModel ?: return
        val request = UnifiedShowUserInfoServiceRequest()
        request.requestId = viewModel.requestID
        request.orderId = viewModel.orderID
        request.payToken = viewModel.payToken
        request.category = viewModel.currentUserInfoSaveFlag
        request.sCardInfoID = viewModel.cardInfoID
        request.aliPayUID = viewModel.aliPayUID
        request.authCode = viewModel.authCode
        // The error fields are reset before sending so values from an earlier call do not remain
        // if this one fills nothing.
        viewModel.errorCode = 0
        viewModel.errorAuthMessage = ""
        val mainCallback = object : PaySOTPCallback<ShowUserInfoServiceResponse> {
            override fun onSucceed(response: ShowUserInfoServiceResponse) {
                // For example, result 3 sets errorCode 1 and leaves payGetShowUserInfo unchanged,
                // yet the answer still reaches callback.onSucceed; unlike the other wrappers here,
                // the caller must read errorCode or result.
                if (response.result == 0 || response.result == 2) {
                    viewModel.payGetShowUserInfo.userName = response.name
                    // The numeric ID type is turned into its display name by IDCardUtil before it
                    // is stored.
                    viewModel.payGetShowUserInfo.IDTypeStr = IDCardUtil.getIDCardNameStr(response.iDType)
                    viewModel.payGetShowUserInfo.IDNo = response.iDNo
                    if (response.result == 2) {
                        viewModel.errorCode = 2
                        viewModel.errorAuthMessage = response.resultMessage ?: ""
                    }
                } else {
                    viewModel.errorCode = 1
                }
                callback?.onSucceed(response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                viewModel.errorCode = 1
                callback?.onFailed(error)
            }
        }
        SOTPCreator.getInstance(ShowUserInfoServiceResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(mainCallback)
                .cancelOtherSession("getPayShowUserInfo")
                .create()
                .send()
    }

    /**
     * Checks the payment password (sent Base64-encoded). The answer goes to callback as it is:
     * the caller reads result and resultCode. With a fragment manager the loading shows with
     * loadingText.
     */
    @JvmStatic
    fun sendVerifyTravelTicket(password: String?, fragmentManager: FragmentManager?,
                               callback: PaySOTPCallback<CustomerTicketVerifyResponse>?, loadingText: String?) {
        // The request always carries platform 2 and the service version; the password is the only
        // input taken from the caller.
        val request = CustomerTicketVerifyRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        // A null or empty password leaves paymentPassword unset, and the request is still sent.
        if (!password.isNullOrEmpty()) {
            // toByteArray uses UTF-8 by default, and flag 0 is Base64.DEFAULT.
            request.paymentPassword = Base64.encodeToString(password.toByteArray(), 0)
        }
        val creator = SOTPCreator.getInstance(CustomerTicketVerifyResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<CustomerTicketVerifyResponse>().NULL)
                .cancelOtherSession("sendVerifyTravelTicket")
        if (!loadingText.isNullOrEmpty()) creator.setLoadingText(loadingText)
        creator.create().send()
    }

    /** Checks a risk-control SMS code (the request with the pay token). */
    @JvmStatic
    fun verifyRiskCtrlCodeV2(code: String?, info: RiskSubmitRequestInfo?, seniorType: Int,
                             callback: PaySOTPCallback<CheckVerificationCodeResponse>?,
                             threadCallback: PaySOTPCallback<CheckVerificationCodeResponse>?, fragmentManager: FragmentManager?) {
        // Unlike the older request below, this one carries the pay token and a numeric order ID,
        // but no platform, service version or business type.
        val request = UnifiedCheckVerificationCodeRequest()
        request.requestId = info?.requestID ?: ""
        request.payToken = info?.payToken ?: ""
        request.orderId = info?.orderID ?: 0L
        request.seniorType = seniorType
        request.vCode = code ?: ""
        sendCheckVerificationCode(request, callback, threadCallback, fragmentManager)
    }

    /** Checks a risk-control SMS code (the older request, without the pay token). */
    @JvmStatic
    fun verifyRiskCtrlCode(code: String?, info: RiskSubmitRequestInfo?, seniorType: Int,
                           callback: PaySOTPCallback<CheckVerificationCodeResponse>?,
                           threadCallback: PaySOTPCallback<CheckVerificationCodeResponse>?, fragmentManager: FragmentManager?) {
        val request = CheckVerificationCodeRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.requestId = info?.requestID ?: ""
        // The older request wants the order ID as text; a missing info sends "0".
        request.orderId = (info?.orderID ?: 0L).toString()
        request.businessEType = info?.buzTypeEnum ?: 0
        request.seniorType = seniorType
        request.vCode = code ?: ""
        // Both check variants go through one sender under the same cancel tag
        // "verifyRiskCtrlCode", so either kind of check can cancel the other's session.
        sendCheckVerificationCode(request, callback, threadCallback, fragmentManager)
    }

    /** Result 0 reaches callback.onSucceed; any other result reaches onFailed with its code and message. */
    private fun sendCheckVerificationCode(request: CtripBusinessBean, callback: PaySOTPCallback<CheckVerificationCodeResponse>?,
                                          threadCallback: PaySOTPCallback<CheckVerificationCodeResponse>?,
                                          fragmentManager: FragmentManager?) {
        val mainCallback = object : PaySOTPCallback<CheckVerificationCodeResponse> {
            override fun onSucceed(response: CheckVerificationCodeResponse) {
                // For example, result 1 becomes onFailed(SOTPError(1, resultMessage)), so
                // callback.onSucceed only ever sees result 0.
                if (response.result == 0) {
                    callback?.onSucceed(response)
                } else {
                    callback?.onFailed(SOTPClient.SOTPError(response.result, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }
        val creator = SOTPCreator.getInstance(CheckVerificationCodeResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(mainCallback)
                .cancelOtherSession("verifyRiskCtrlCode")
        // threadCallback is registered as it is and does not get the result split made above.
        if (threadCallback != null) creator.setSubThreadCallBack(threadCallback)
        creator.create().send()
    }

    /**
     * Searches the extended data of one type under a key (HandleIncrementDataManager); the
     * callback gets success (result 0) and the records, or false and an empty list.
     */
    @JvmStatic
    fun sendGeExtendDataSearch(extendDataType: Int, extendDataKey: Int, callback: IncrementDataCallback?) {
        // The request is sent without loading and without a cancel tag, so several searches can
        // run at once.
        val request = ExtendDataSearchRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.dataType = extendDataType
        request.dataKey = extendDataKey
        SOTPCreator.getInstance(ExtendDataSearchResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(object : PaySOTPCallback<ExtendDataSearchResponse> {
                    override fun onSucceed(response: ExtendDataSearchResponse) {
                        // Result 0 with a null dataList gives true and an empty list; any other
                        // result gives false and an empty list even when the answer has records.
                        callback?.onIncrementDataResult(response.result == 0,
                                if (response.result == 0) response.dataList ?: ArrayList() else ArrayList())
                    }

                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        // A failed call is reported the same way as a non-zero result, so the
                        // callback cannot tell the two apart.
                        callback?.onIncrementDataResult(false, ArrayList())
                    }
                })
                .create()
                .send()
    }
}
