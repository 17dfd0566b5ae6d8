/*
 * The pay services used by the pay part's business screens (account info, saving a card or the
 * real-name data, fingerprint pay, the bank call-back, card re-routing), each sent through
 * SOTPCreator.
 */
package ctrip.android.pay.business.server

import androidx.fragment.app.FragmentManager
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.model.PayAccountInfoModel
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardViewModel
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
import ctrip.android.pay.foundation.server.service.CommonSaveUserInfoRequest
import ctrip.android.pay.foundation.server.service.GetAccountInfoRequest
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse
import ctrip.android.pay.foundation.server.service.SaveUsedCardRequest
import ctrip.android.pay.foundation.server.service.SaveUsedCardResponse
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.UnifiedUsedCardSecondRequest
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetRequest
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.business.comm.SOTPClient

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
        val request = GetAccountInfoRequest()
        request.orderID = logTraceViewModel?.mOrderID ?: 0L
        request.requestID = logTraceViewModel?.mRequestID ?: ""
        request.businessEType = logTraceViewModel?.mBuzTypeEnum ?: 0
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.platform = 2
        request.payToken = payOrderCommModel?.payToken ?: ""
        val mainCallback = object : PaySOTPCallback<GetAccountInfoResponse> {
            override fun onSucceed(response: GetAccountInfoResponse) {
                payAccountInfoModel?.setHasRequestSucceed(true)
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
        if (!withoutLoading) creator.setShowDefaultLoading(fragmentManager)
        creator.create().send()
    }

    /** Saves the card of a finished payment as a used card. */
    @JvmStatic
    fun saveNewCard(viewModel: SaveNewCardViewModel?, callback: PaySOTPCallback<SaveUsedCardResponse>?) {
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
        request ?: return
        stageInfoModel?.hasLoadedStageAgo = true
        val creator = SOTPCreator.getInstance(StageInfoQueryServiceResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<StageInfoQueryServiceResponse>().NULL)
        if (fragmentManager != null) creator.setShowDefaultLoading(fragmentManager)
        if (!loadingText.isNullOrEmpty()) creator.setLoadingText(loadingText)
        if (cancelOtherSession && !tag.isNullOrEmpty()) creator.cancelOtherSession(tag)
        creator.create().send()
    }

    /** Saves the real-name data the user confirmed. */
    @JvmStatic
    fun saveUserInfo(request: CommonSaveUserInfoRequest?, callback: PaySOTPCallback<SaveUserInfoServiceResponse>?,
                     fragmentManager: FragmentManager?, loadingListener: LoadingProgressListener?) {
        request ?: return
        val creator = SOTPCreator.getInstance(SaveUserInfoServiceResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<SaveUserInfoServiceResponse>().NULL)
        if (loadingListener != null) creator.setLoadingProgressListener(loadingListener) else creator.setShowDefaultLoading(fragmentManager)
        creator.create().send()
    }

    /** Turns fingerprint payment on with the payment password. */
    @JvmStatic
    @JvmOverloads
    fun sendFingerGuideOpen(model: PayFingerGuideOpenModel?, callback: PaySOTPCallback<WalletTouchPaySetResponse>?,
                            fragmentManager: FragmentManager? = null) {
        val request = WalletTouchPaySetRequest()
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
        request.phone = phone ?: ""
        SOTPCreator.getInstance(CallBankPhoneResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<CallBankPhoneResponse>().NULL)
                .create()
                .send()
    }

    /** Re-routes a used card (another ID type, a changed card state) for the order. */
    @JvmStatic
    fun sendUsedCardSecondRequestService(orderInfo: PayOrderInfoViewModel?, model: UsedCardSecondCardInfoModel?,
                                         mainCallback: PaySOTPCallback<UsedCardSecondResponse>?,
                                         threadCallback: PaySOTPCallback<UsedCardSecondResponse>?,
                                         loadingText: String?, fragmentManager: FragmentManager?) {
        val request = UnifiedUsedCardSecondRequest()
        request.requestId = orderInfo?.payOrderCommModel?.requestId ?: ""
        request.orderId = orderInfo?.orderID ?: 0L
        request.payToken = orderInfo?.payOrderCommModel?.payToken ?: ""
        request.cardInfoModel = model
        val creator = SOTPCreator.getInstance(UsedCardSecondResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(mainCallback ?: PaySOTPCallback.NULL<UsedCardSecondResponse>().NULL)
                .cancelOtherSession("sendUsedCardSecondRequestService")
        if (threadCallback != null) creator.setSubThreadCallBack(threadCallback)
        if (!loadingText.isNullOrEmpty()) creator.setLoadingText(loadingText)
        creator.create().send()
    }

    /** The account's real-name information (request built by the caller). */
    @JvmStatic
    fun fetchRealNameInfo(request: GetAccountInfoRequest?, callback: PaySOTPCallback<GetAccountInfoResponse>?,
                          fragmentManager: FragmentManager?) {
        request ?: return
        SOTPCreator.getInstance(GetAccountInfoResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(fragmentManager)
                .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<GetAccountInfoResponse>().NULL)
                .cancelOtherSession("fetchRealNameInfo")
                .create()
                .send()
    }
}
