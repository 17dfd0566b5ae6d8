/*
 * Builds and sends the payment module's network requests. Each public method fills a request bean
 * from the caller's cache bean, view models or arguments, wires one or two PaySOTPCallback
 * objects, and hands everything to the SOTPCreator builder chain, which ends in create().send().
 * Sub-thread callbacks write the response into shared state such as PaymentCacheBean,
 * ThirdPaymentVO, CardBinData or CardSecondRouteModel. Main-thread callbacks turn server result
 * codes into onSucceed or onFailed for the caller. Every method and every anonymous callback first
 * asks ASMUtils.getInterface for a dispatcher and, when one is returned, forwards its arguments to
 * accessFunc and skips its own body. Most sends also pass a per-method key to cancelOtherSession.
 */
package ctrip.android.pay.sender.sotp

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Base64

import androidx.fragment.app.FragmentManager

import com.hotfix.patchdispatcher.ASMUtils
import com.hotfix.patchdispatcher.IChangeDispatcher

import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.sotp.models.SenderResultModel
import ctrip.android.location.CTLocationUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum
import ctrip.android.pay.foundation.server.model.BillInformationModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.TouchPayInfoWalletModel
import ctrip.android.pay.foundation.server.model.UsedCardSecondCardInfoModel
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenResponse
import ctrip.android.pay.foundation.server.service.IsNewRefundInforSearchRequest
import ctrip.android.pay.foundation.server.service.IsNewRefundInforSearchResponse
import ctrip.android.pay.foundation.server.service.ModifyAccountRequest
import ctrip.android.pay.foundation.server.service.ModifyAccountResponse
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.service.PayServiceMapRequest
import ctrip.android.pay.foundation.server.service.PayServiceMapResponse
import ctrip.android.pay.foundation.server.service.PaymentNoticeRequest
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse
import ctrip.android.pay.foundation.server.service.PaymentRateQueryResponse
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoRequest
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse
import ctrip.android.pay.foundation.server.service.QueryPointResponse
import ctrip.android.pay.foundation.server.service.QuerySubPayInfoResponse
import ctrip.android.pay.foundation.server.service.RefundInforSearchRequest
import ctrip.android.pay.foundation.server.service.RefundInforSearchResponse
import ctrip.android.pay.foundation.server.service.SendVerifyCodeRequest
import ctrip.android.pay.foundation.server.service.SendVerifyCodeResponse
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.SignContractBankPayRequest
import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest
import ctrip.android.pay.foundation.server.service.UnifiedPaymentQueryPayResultRequest
import ctrip.android.pay.foundation.server.service.UnifiedPaymentRateQueryRequest
import ctrip.android.pay.foundation.server.service.UnifiedQueryOrderExtendRequest
import ctrip.android.pay.foundation.server.service.UnifiedQueryOrderExtendResponse
import ctrip.android.pay.foundation.server.service.UnifiedQueryPointRequest
import ctrip.android.pay.foundation.server.service.UnifiedQuerySubPayInfoRequest
import ctrip.android.pay.foundation.server.service.UnifiedShowUserInfoServiceRequest
import ctrip.android.pay.foundation.server.service.UnifiedUpmpVerifyRequest
import ctrip.android.pay.foundation.server.service.UnifiedUsedCardSecondRequest
import ctrip.android.pay.foundation.server.service.UpmpVerifyResponse
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenRequest
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.text.CharsSplitter
import ctrip.android.pay.foundation.util.PayNetUtil
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.model.VerifyUnionPayModel
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.android.pay.view.sdk.ordinarypay.PaymentSubmitServiceOperator
import ctrip.android.pay.view.sdk.ordinarypay.ThirdPaySubmitServiceOperator
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.utils.sortDiscountList
import ctrip.android.pay.view.viewmodel.CardBinData
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel
import ctrip.android.pay.view.viewmodel.ThirdRiskControlModel
import ctrip.android.view.h5.plugin.H5PipeCachebean
import ctrip.business.comm.SOTPClient
import ctrip.business.handle.PriceType
import ctrip.business.util.ListUtil
import ctrip.foundation.FoundationContextHolder

import java.text.DecimalFormat

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object PaymentSOTPClient {
    /**
     * Wraps the value returned by send() in a SenderResultModel, so sendGetH5PayServiceMap and
     * sendQuerySubPayInfo can return it to their callers; a null token is stored as it is.
     */
    private fun createSenderResult(token: String?): SenderResultModel {
        // This dispatch check opens every method in this object. getInterface is called with this
        // object's key and the method's slot number. A non-null dispatcher receives the arguments
        // as an array, and its result is cast to the return type, so the body below runs only when
        // no dispatcher is returned.
        val patchRedirect = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 1)
        return if (patchRedirect != null) {
            patchRedirect.accessFunc(1, arrayOf<Any?>(token), this) as SenderResultModel
        } else {
            val senderResultModel = SenderResultModel() //单独将 TOKEN 抽象出来
            senderResultModel.token = token
            senderResultModel
        }
    }

    /**
     * Builds the card part of a used-card second-route request. The card id, certificate type and
     * flag are copied in, then creditCardList is scanned for the first entry whose cardInfoId
     * equals cardInfoId, and that entry's cardStatusBitMap is borrowed. If nothing matches,
     * cardStatusMap keeps the new model's default. Later duplicates are ignored because the loop
     * breaks at the first match.
     */
    private fun getCardInfoModel(
        cardInfoId: String? = "", iDCardType: String?,
        creditCardList: ArrayList<CreditCardViewItemModel>, flag: Int
    ): UsedCardSecondCardInfoModel {
        val patchRedirect = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 11)
        if (patchRedirect != null) {
            return patchRedirect.accessFunc(
                11, arrayOf(
                    cardInfoId, iDCardType, creditCardList, flag
                ), this
            ) as UsedCardSecondCardInfoModel
        }
        val cardInfoModel = UsedCardSecondCardInfoModel()
        cardInfoModel.sCardInfoId = cardInfoId
        cardInfoModel.iDCardType = iDCardType
        // flag is the bit value worked out by both used-card senders: 1 when unUsedPoint is true,
        // plus 2 when isEDC is true.
        cardInfoModel.flag = flag
        // 从已用卡列表中取对应卡的状态
        for (model in creditCardList) {
            if (model.cardInfoId == cardInfoId) {
                cardInfoModel.cardStatusMap = model.cardStatusBitMap
                break
            }
        }
        return cardInfoModel
    }

    /**
     * 三方支付提交
     */
    @JvmStatic
    fun requestPaySubmit(paymentVO: ThirdPaymentVO, callback: PaySOTPCallback<PaymentSubmitSearchResponse>?) {
        // @JvmStatic methods pass null as the receiver to accessFunc, while the non-static methods
        // pass this.
        val patchRedirect = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 28)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(28, arrayOf(paymentVO, callback), null)
            return
        }
        // ThirdPaySubmitServiceOperator builds the request bean from paymentVO before the
        // callbacks exist. The sub-thread callback then writes the response back into that same
        // paymentVO.
        val create = ThirdPaySubmitServiceOperator(paymentVO)
        val requestBean = create.makeRequest()
        // The sub-thread callback records the outcome on paymentVO itself, so whoever holds
        // paymentVO can read resultCode, billNo, the third-party link data and any risk-control
        // data after the call.
        val subThreadCallBack: PaySOTPCallback<PaymentSubmitSearchResponse> =
            object : PaySOTPCallback<PaymentSubmitSearchResponse> {
                override fun onFailed(error: SOTPClient.SOTPError?) {
                    // Each anonymous callback has its own dispatcher key. Slot 1 serves onSucceed
                    // and slot 2 serves onFailed, as in every other callback in this object.
                    val patchRedirect = ASMUtils.getInterface("4b3f4946f6ab240b0ca2812536766dc0", 2)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                    // A transport failure is recorded as resultCode 1, the same value the
                    // ThirdPaymentVO overload of sendQueryPayResult writes for results 1 and 2.
                    // billNo and riskControl are left untouched.
                    paymentVO.resultCode = 1
                }

                override fun onSucceed(response: PaymentSubmitSearchResponse) {
                    val patchRedirect = ASMUtils.getInterface("4b3f4946f6ab240b0ca2812536766dc0", 1)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                        return
                    }
                    // resultCode and billNo are copied for every result, including results that
                    // neither branch below handles.
                    paymentVO.resultCode = response.result
                    paymentVO.billNo = response.billNo
                    // Results 0 and 12 take the success path. When thirdPartyInfoModel is present,
                    // its sigurature becomes thirdInfo.payUrl and its type becomes
                    // aliPaySubChannel. riskControl is cleared in both cases, so risk data left by
                    // an earlier response does not remain on paymentVO.
                    if (response.result == 0 || response.result == 12) {
                        val model = response.thirdPartyInfoModel
                        if (model != null) {
                            paymentVO.thirdInfo.payUrl = model.sigurature
                            paymentVO.thirdInfo.aliPaySubChannel = model.type
                        }
                        paymentVO.riskControl = null
                    } else if (response.result == 16 || response.result == 17) {
                        // Results 16 and 17 build a new ThirdRiskControlModel from the response's
                        // riskCode and sendPhone plus the order data held on paymentVO;
                        // showPhoneNumber starts out equal to phoneNumber. Any other result leaves
                        // riskControl as it was.
                        val riskControlModel = ThirdRiskControlModel()
                        riskControlModel.requestInfo.riskCode = response.riskCode
                        riskControlModel.requestInfo.phoneNumber = response.sendPhone
                        riskControlModel.requestInfo.showPhoneNumber = riskControlModel.requestInfo.phoneNumber
                        // orderAmount is wrapped in a new PriceType for the risk-control request,
                        // and amount, order id, pay type and business type all come from paymentVO
                        // rather than from the response.
                        riskControlModel.requestInfo.amount = PriceType(paymentVO.orderAmount)
                        riskControlModel.requestInfo.orderID = paymentVO.orderId
                        riskControlModel.requestInfo.payType = paymentVO.payDealType
                        riskControlModel.requestInfo.buzTypeEnum = paymentVO.busType
                        paymentVO.riskControl = riskControlModel
                    }
                }
            }
        // The main-thread callback only reports to the caller. Results 0 and 12 reach onSucceed.
        // Every other result becomes onFailed with an SOTPError of code -1 carrying resultMessage,
        // so the server's own code is found only on paymentVO.resultCode.
        val mainThreadcallback: PaySOTPCallback<PaymentSubmitSearchResponse> =
            object : PaySOTPCallback<PaymentSubmitSearchResponse> {
                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val patchRedirect = ASMUtils.getInterface("505d022f49fe8079167ca16a9d1d34de", 2)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                    if (callback != null) {
                        callback.onFailed(error)
                    }
                }

                override fun onSucceed(response: PaymentSubmitSearchResponse) {
                    val patchRedirect = ASMUtils.getInterface("505d022f49fe8079167ca16a9d1d34de", 1)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                        return
                    }
                    if (response.result == 0 || response.result == 12) {
                        if (callback != null) {
                            callback.onSucceed(response)
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(SOTPClient.SOTPError(-1, response.resultMessage))
                        }
                    }
                }
            }
        // Both callbacks go on one builder, with the cancellation key "requestPaySubmit". No
        // loading dialog or timeout is configured for this request.
        SOTPCreator.getInstance(PaymentSubmitSearchResponse::class.java)
            .setRequestBean(requestBean)
            .setMainThreadCallBack(mainThreadcallback)
            .setSubThreadCallBack(subThreadCallBack)
            .cancelOtherSession("requestPaySubmit")
            .create()
            .send()
    }

    /**
     * 获取主卡号牌子信息接口
     *
     * @param cacheBean     通用支付流程参数
     * @param cardBinData   卡头信息
     * @param loadingFragmentManager
     * @param loadingText
     * @param callback
     * @param isSecondRoute 是否需要透传2次路由标识
     * @param clearStorageData 成功后是否不再保存卡数据
     */
    @JvmStatic
    fun sendGetCardInfo(
        cacheBean: PaymentCacheBean?, cardBinData: CardBinData?, loadingFragmentManager: FragmentManager?,
        loadingText: String?, callback: PaySOTPCallback<QueryCardInfoByCardNoResponse>?, isSecondRoute: Boolean = false,
        clearStorageData: Boolean = false
    ) {
        // Both flags are packed as Byte 1 or 0 for the dispatcher, like every boolean parameter in
        // this object.
        val patchRedirect = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 30)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                30, arrayOf(
                    cacheBean, cardBinData, loadingFragmentManager, loadingText, callback,
                    (if (isSecondRoute) 1 else 0).toByte(), (if (clearStorageData) 1 else 0).toByte()
                ), null
            )
            return
        }
        // Without a cache bean or card data there is nothing to query. The method returns before
        // sending, and callback is never invoked.
        if (null == cacheBean || null == cardBinData) {
            return
        }

        val cardInfoByCardNoRequest = QueryCardInfoByCardNoRequest()
        cardInfoByCardNoRequest.payToken = cacheBean.orderInfoModel?.payOrderCommModel?.payToken
        // Order id and request id come from the cache bean, while the card number and certificate
        // type come from cardBinData.
        cardInfoByCardNoRequest.orderId = cacheBean.orderInfoModel.orderID
        cardInfoByCardNoRequest.cardNumber = cardBinData.cardNum
        cardInfoByCardNoRequest.iDCardType = cardBinData.iDCardType
        cardInfoByCardNoRequest.requestId = cacheBean.requestID
        // The amount sent for the card is the main order amount minus the travel money already
        // applied, service fee excluded. For example 10000 minus 3000 gives 7000. The result is
        // written into the PriceType the request already holds, not into a new object.
        val remainPriceType = cacheBean.orderInfoModel.mainOrderAmount.priceValue.minus(cacheBean.giftCardViewPageModel.travelMoneyOfUsedWithoutServiceFee)
        val resultPriceType = cardInfoByCardNoRequest.cardAmount
        resultPriceType.priceValue = remainPriceType
        // A second-route lookup sets flag 2; otherwise the request keeps its default flag.
        if (isSecondRoute) {
            cardInfoByCardNoRequest.flag = 2
        }
        val loadingString = ""

        // This trace is logged before the request is sent. The matching success and failure traces
        // come from the sub-thread callback, all keyed by order id, request id and business type.
        payLogTrace("o_pay_1301_insurance_cbu", "${cacheBean.orderInfoModel.orderID}", "${cacheBean.requestID}", "${cacheBean.busType}")
        // The card's selected discount is sent with the lookup only when present. Results 33 and
        // 34 later remove that same discount by its key.
        if (cardBinData.discountSubModel != null) {
            cardInfoByCardNoRequest.sDiscountInfoModel = cardBinData.discountSubModel
        }
        // When the caller gives no callback, the shared NULL callback from PaySOTPCallback is
        // registered instead, so the builder always receives a main-thread callback.
        val mainThreadcallBack = callback ?: PaySOTPCallback.NULL<QueryCardInfoByCardNoResponse>().NULL
        // The sub-thread callback stores the lookup outcome on cacheBean and cardBinData. The
        // caller's callback receives only the response itself.
        val subThreadCallBack: PaySOTPCallback<QueryCardInfoByCardNoResponse> =
            object : PaySOTPCallback<QueryCardInfoByCardNoResponse> {
                override fun onSucceed(response: QueryCardInfoByCardNoResponse) {
                    val patchRedirect = ASMUtils.getInterface("25300636f891c21ad56df846d8c6ef00", 1)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                        return
                    }
                    // With clearStorageData set, card data storage is switched off only after a
                    // successful response; a failed lookup leaves the setting unchanged.
                    if (clearStorageData) {
                        CardDataStorageUtil.setNeedStoreData(false)
                    }
                    cacheBean.cardBinResult = response.result
                    // The card list is reset first: created when null, cleared otherwise. When the
                    // response has entries, the list is then replaced by the response's list, so
                    // an empty response leaves an empty list rather than the previous lookup's
                    // cards.
                    if (cacheBean.cardBinCreditCardList == null) {
                        cacheBean.cardBinCreditCardList = java.util.ArrayList()
                    } else {
                        cacheBean.cardBinCreditCardList.clear()
                    }
                    if (response.creditCardList.size > 0) {
                        cacheBean.cardBinCreditCardList = response.creditCardList
                    }
                    // Messages are cloned through ListUtil, so later changes to the cached message
                    // list do not alter the response's list.
                    cacheBean.cardBinMessageList = ListUtil.cloneList(response.resultMessageList)
                    cacheBean.cardBinResult = response.result // 结果
                    cacheBean.ctripQuickPayAgreementTitle = response.ctripQuickPayAgreementTitle
                    // Two discount views are kept. cardBinData gets a sorted copy of this card's
                    // discounts, while cacheBean.discountInfoList becomes the union of its current
                    // entries and the unsorted response list, cast back to ArrayList.
                    var copyList = ListUtil.cloneList(response.pDiscountInfoList)
                    // 这里增加排序处理
                    copyList = copyList.sortDiscountList()
                    cardBinData.discountModels = copyList
                    cacheBean.discountInfoList = PaymentUtil.unionList(cacheBean.discountInfoList, response.pDiscountInfoList) as ArrayList<PDiscountInformationModel>
                    // Results 33 and 34 remove the discount that was sent with the request from
                    // the cached card-level discounts. This needs discountSubModel to be set, and
                    // the step is skipped when cacheBean has no discountCacheModel.
                    if (response.result == 33 || response.result == 34) {
                        val cardDiscountModel = cacheBean.discountCacheModel
                        if (cardDiscountModel != null) {
                            DiscountUtils.removeDiscount(cardDiscountModel, cardBinData.discountSubModel!!.discountKey)
                        }
                    }
                    // Point text and point query data from the response are copied onto
                    // cardBinData on every successful response, whatever the result code.
                    cardBinData.pointAlert = response.pointText
                    cardBinData.pointModel = response.pointQueryInfoModel
                    payLogTrace("o_pay_1301_success_response", "${cacheBean.orderInfoModel.orderID}", "${cacheBean.requestID}", "${cacheBean.busType}")
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val patchRedirect = ASMUtils.getInterface("25300636f891c21ad56df846d8c6ef00", 2)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                    // On a transport failure only cardBinResult is set, to 1. Lists and discounts
                    // from any earlier lookup stay as they were.
                    cacheBean.cardBinResult = 1
                    payLogTrace("o_pay_1301_fail_response", "${cacheBean.orderInfoModel.orderID}", "${cacheBean.requestID}", "${cacheBean.busType}")
                }
            }
        // setShowDefaultLoading receives loadingFragmentManager as given, and the loading text
        // falls back to an empty string when none is passed. The cancellation key is
        // "sendGetCardInfo".
        SOTPCreator.getInstance(QueryCardInfoByCardNoResponse::class.java)
            .setRequestBean(cardInfoByCardNoRequest)
            .setMainThreadCallBack(mainThreadcallBack)
            .setSubThreadCallBack(subThreadCallBack)
            .cancelOtherSession("sendGetCardInfo")
            .setShowDefaultLoading(loadingFragmentManager)
            .setLoadingText(loadingText ?: loadingString)
            .create()
            .send()
    }

    /**
     * 查询支付结果
     *
     * @param cacheBean 通用支付流程参数
     * @param timeout 超时
     * @param thirdpay 是否三方支付
     * @param resultCallback 结果回调
     * @param loadingFragmentManager
     * @param polling 是否需要轮询标识
     */
    @JvmStatic
    @JvmOverloads
    fun sendQueryPayResult(
        cacheBean: PaymentCacheBean, timeout: Int, thirdpay: Boolean,
        resultCallback: PaySOTPCallback<PaymentQueryPayResultResponse>?,
        loadingFragmentManager: FragmentManager? = null,
        polling: Boolean = false
    ) {
        // timeout is passed as an Int, while thirdpay and polling are packed as Byte 1 or 0.
        val patchRedirect = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 20)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                20, arrayOf(
                    cacheBean, timeout, (if (thirdpay) 1 else 0).toByte(), resultCallback, loadingFragmentManager,
                    (if (polling) 1 else 0).toByte()
                ), null
            )
            return
        }
        // The query identifies the payment by request id, order id, the billNO kept from the
        // earlier submit, and the pay token. requirePolling is 1 only when polling is true.
        val request = UnifiedPaymentQueryPayResultRequest()
        request.requestId = cacheBean.requestID
        request.orderId = cacheBean.orderInfoModel.orderID
        request.billNo = cacheBean.orderSubmitPaymentModel.billNO
        request.payToken = cacheBean.orderInfoModel.payOrderCommModel.payToken
        request.requirePolling = if (polling) 1 else 0
        // Only a main-thread callback is registered. It updates cacheBean before it notifies
        // resultCallback, so the caller sees the new errorCode inside its own callback.
        val mainThreadCallBack: PaySOTPCallback<PaymentQueryPayResultResponse> =
            object : PaySOTPCallback<PaymentQueryPayResultResponse> {
                override fun onSucceed(response: PaymentQueryPayResultResponse) {
                    val patchRedirect = ASMUtils.getInterface("d34fb1915b420e411bb6441b0c6bb4e5", 1)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                        return
                    }
                    val result = response.result
                    // Result 0 means success: errorCode becomes 0 and, for third-party payments,
                    // mThirdPayResult becomes 0 as well.
                    if (result == 0) {
                        if (thirdpay) {
                            cacheBean.mThirdPayResult = 0
                        }
                        cacheBean.errorCode = result
                        resultCallback?.onSucceed(response)
                    } else {
                        // Every other result is reported through onFailed(null), so the caller
                        // must read cacheBean.errorCode to learn the code. mThirdPayResult becomes
                        // 1 only for results 1 and 2 of a third-party payment; for example, result
                        // 3 with thirdpay true leaves it unchanged.
                        if ((result == 1 || result == 2) && thirdpay) {
                            cacheBean.mThirdPayResult = 1
                        }
                        cacheBean.errorCode = result
                        resultCallback?.onFailed(null)
                    }
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val patchRedirect = ASMUtils.getInterface("d34fb1915b420e411bb6441b0c6bb4e5", 2)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                    // Transport failures pass the SOTPError through unchanged and leave errorCode
                    // and mThirdPayResult as they were.
                    resultCallback?.onFailed(error)
                }
            }
        SOTPCreator.getInstance(PaymentQueryPayResultResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("sendQueryPayResult")
            .setShowDefaultLoading(loadingFragmentManager)
            .apply {
                // A timeout of 0 or below keeps the builder's default interval; any positive value
                // is passed to setTimeoutInterval unchanged.
                if (timeout > 0) {
                    setTimeoutInterval(timeout)
                }
            }
            .create()
            .send()
    }

    /**
     * 使用过的信用卡发送主卡信息接口
     *
     * @param cardSecondRouteModel 信用卡支付页面数据
     * @param cardModel            选中的信用卡数据
     * @param iDCardType           证件类型
     * @param secondFlag           是否为二次验证之后的调用（true表示二次验证之后）
     * @param unUsedPoint          预填卡时不勾选积分
     * @param mainCallback         主线程结果回调
     */
    @JvmOverloads
    @JvmStatic
    fun sendUsedCardSecondRequest(
        cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?,
        secondFlag: Boolean, unUsedPoint: Boolean, mainCallback: PaySOTPCallback<UsedCardSecondResponse>?,
        loadingText: String, loadingFragmentManager: FragmentManager? = null, isEDC: Boolean = false,
        // 卡级优惠缓存
        discountCacheModel: DiscountCacheModel? = null
    ) {
        // All four booleans travel to the dispatcher as Byte 1 or 0, in declaration order
        // alongside the other arguments.
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 12)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                12, arrayOf(
                    cardSecondRouteModel,
                    cardModel,
                    iDCardType,
                    (if (secondFlag) 1 else 0).toByte(),
                    (if (unUsedPoint) 1 else 0).toByte(),
                    mainCallback,
                    loadingText,
                    loadingFragmentManager,
                    (if (isEDC) 1 else 0).toByte(),
                    discountCacheModel
                ), null
            )
            return
        }
        // The method returns without sending and without any callback when there is no route model
        // or no used-card list to update.
        if (cardSecondRouteModel == null || cardSecondRouteModel.bankListOfUsed == null) return
        val isUsePoint = if (unUsedPoint) 1 else 0
        // flag packs two bits: 1 when unUsedPoint is true, plus 2 when isEDC is true. For example,
        // unUsedPoint true and isEDC true gives 1 or 2 = 3; unUsedPoint false and isEDC true gives
        // 2; both false gives 0.
        val flag = if (isEDC) (isUsePoint or 2) else isUsePoint
        val model = getCardInfoModel(cardModel.cardInfoId, iDCardType, cardSecondRouteModel.bankListOfUsed!!, flag)
        // The sub-thread callback rewrites bankListOfUsed or the page's selected card with the
        // card the server returned. A failure or a non-zero resultCode changes nothing in the
        // models.
        val threadCallback: PaySOTPCallback<UsedCardSecondResponse> =
            object : PaySOTPCallback<UsedCardSecondResponse> {
                override fun onSucceed(response: UsedCardSecondResponse) {
                    val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("bfafde009860676deba4da4521db29e2", 1)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                        return
                    }
                    // A non-zero resultCode carries no card, so the models are left as they are.
                    if (response.resultCode != 0) {
                        return
                    }
                    // The chosen card is found with indexOf, which depends on how
                    // CreditCardViewItemModel defines equals; -1 means the card is not in the used
                    // list.
                    val port = cardSecondRouteModel.bankListOfUsed!!.indexOf(cardModel)
                    if (port != -1) {
                        // Only the first card converted from the response is used. It is built
                        // against the order's main amount.
                        val secondCreditCardViewItemModel = PaymentDBUtil.getCardInfoListForUsedCard(
                            response.creditCardList,
                            false,
                            cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount
                        )[0]
                        val usedCardModel = cardSecondRouteModel.bankListOfUsed!![port]
                        val oriCardInfoId = usedCardModel.origCardInfoId
                        // origCardInfoId keeps pointing at the first card in a chain of routings.
                        // If the old entry has no origin yet, its own id becomes the origin;
                        // otherwise its origin is carried over. For example, card 11 routed to 22
                        // gives 22 an origin of 11, and routing 22 again still records 11.
                        secondCreditCardViewItemModel.origCardInfoId =
                            if (oriCardInfoId.isNullOrBlank()) usedCardModel.cardInfoId else usedCardModel.origCardInfoId
                        // When points were in use, the new card keeps the old card's point data
                        // and switch state, so the point choice survives the route.
                        if (!unUsedPoint) {
                            secondCreditCardViewItemModel.pointInfo.pointData = cardModel.pointInfo.pointData
                            secondCreditCardViewItemModel.pointInfo.switchChecked = cardModel.pointInfo.switchChecked
                        }
                        // With secondFlag true, the list entry is replaced in place. Otherwise the
                        // list is left alone, the old entry's origin is pinned to its own id, and
                        // the new card becomes the page's selected card.
                        if (secondFlag) {
                            cardSecondRouteModel.bankListOfUsed!![port] = secondCreditCardViewItemModel
                        } else {
                            usedCardModel.origCardInfoId = usedCardModel.cardInfoId
                            cardSecondRouteModel.cardViewPageModel?.selectCreditCard = secondCreditCardViewItemModel
                        }
                        // Supported discount keys are carried over from the card the user chose,
                        // because the routed card is built from the response alone.
                        secondCreditCardViewItemModel.supportedDiscountKeys = cardModel.supportedDiscountKeys
                    } else {
                        // When the card is not in the list, only the unUsedPoint case does
                        // anything. The converted card is looked up again: it replaces an equal
                        // entry, or it is inserted at the head of the list.
                        if (unUsedPoint) {
                            val model = PaymentDBUtil.getCardInfoListForUsedCard(
                                response.creditCardList,
                                false,
                                cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount
                            )[0]
                            val oriCardInfoId = cardModel.origCardInfoId
                            model.origCardInfoId = if (oriCardInfoId.isNullOrBlank()) cardModel.cardInfoId else cardModel.origCardInfoId
                            val port1 = cardSecondRouteModel.bankListOfUsed!!.indexOf(model)
                            if (port1 >= 0) {
                                cardSecondRouteModel.bankListOfUsed!![port1] = model
                            } else {
                                cardSecondRouteModel.bankListOfUsed!!.add(0, model)
                                // A newly inserted card is also added at position 0 of
                                // sCardInfoIds on the point rule whose brandId equals the card's
                                // bindID. When no rule matches, nothing else changes.
                                val pointRuleModel = discountCacheModel?.pointZoneModel?.pointRulesList?.find { it.brandId == model.bindID }
                                if (pointRuleModel != null) {
                                    pointRuleModel.sCardInfoIds = CharsSplitter(pointRuleModel.sCardInfoIds).append(0, model.cardInfoId).toString()
                                }
                            }
                            model.supportedDiscountKeys = cardModel.supportedDiscountKeys
                        }
                    }
                }

                // A failure reaches only the dispatcher check here; no model is changed.
                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("bfafde009860676deba4da4521db29e2", 2)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                }
            }
        // Sending goes through PayBusinessSOTPClient with the order view model and the card model.
        // The caller's callback and this sub-thread callback are handed over together with the
        // loading settings.
        PayBusinessSOTPClient.sendUsedCardSecondRequestService(
            cardSecondRouteModel.payOrderInfoViewModel,
            model,
            mainCallback,
            threadCallback,
            loadingText,
            loadingFragmentManager
        )
    }

    // 使用统一参数的已用卡二次路由请求
    @JvmOverloads
    @JvmStatic
    fun sendUsedCardSecondRequest1(
        cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?,
        secondFlag: Boolean, unUsedPoint: Boolean, callback: PaySOTPCallback<UsedCardSecondResponse>?,
        loadingText: String, loadingFragmentManager: FragmentManager? = null, isEDC: Boolean = false,
        // 卡级优惠缓存
        discountCacheModel: DiscountCacheModel? = null
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 16)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                16, arrayOf(
                    cardSecondRouteModel,
                    cardModel,
                    iDCardType,
                    (if (secondFlag) 1 else 0).toByte(),
                    (if (unUsedPoint) 1 else 0).toByte(),
                    callback,
                    loadingText,
                    loadingFragmentManager,
                    (if (isEDC) 1 else 0).toByte(),
                    discountCacheModel
                ), null
            )
            return
        }
        if (cardSecondRouteModel == null || cardSecondRouteModel.bankListOfUsed == null) return
        // The unified request carries requestId, orderId and payToken from the order view model;
        // orderId falls back to 0 when that model is missing.
        val unifiedRequest = UnifiedUsedCardSecondRequest()
        unifiedRequest.requestId = cardSecondRouteModel.payOrderInfoViewModel?.payOrderCommModel?.requestId
        unifiedRequest.orderId = cardSecondRouteModel.payOrderInfoViewModel?.orderID ?: 0L
        unifiedRequest.payToken = cardSecondRouteModel.payOrderInfoViewModel?.payOrderCommModel?.payToken
        val isUsePoint = if (unUsedPoint) 1 else 0
        // The flag bits are the same as in sendUsedCardSecondRequest: 1 for unUsedPoint, plus 2
        // for isEDC.
        val flag = if (isEDC) (isUsePoint or 2) else isUsePoint
        val model = getCardInfoModel(cardModel.cardInfoId, iDCardType, cardSecondRouteModel.bankListOfUsed!!, flag)
        unifiedRequest.cardInfoModel = model
        val threadCallback: PaySOTPCallback<UsedCardSecondResponse> =
            object : PaySOTPCallback<UsedCardSecondResponse> {
                override fun onSucceed(response: UsedCardSecondResponse) {
                    val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("6179b0d68dd1c0c29fb8039dc05a6bbd", 1)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                        return
                    }
                    // As in sendUsedCardSecondRequest, a non-zero resultCode stops here, so the
                    // models are rewritten only for resultCode 0.
                    if (response.resultCode != 0) {
                        return
                    }
                    // A successful route turns off card data storage before the used-card list is
                    // touched.
                    CardDataStorageUtil.setNeedStoreData(false)
                    // From here the updates match sendUsedCardSecondRequest. With secondFlag the
                    // entry is replaced in place; otherwise the new card is selected. Cards
                    // missing from the list are inserted or replaced only when unUsedPoint is
                    // true.
                    val port = cardSecondRouteModel.bankListOfUsed!!.indexOf(cardModel)
                    if (port != -1) {
                        val secondCreditCardViewItemModel = PaymentDBUtil.getCardInfoListForUsedCard(
                            response.creditCardList,
                            false,
                            cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount
                        )[0]
                        val usedCardModel = cardSecondRouteModel.bankListOfUsed!![port]
                        val oriCardInfoId = usedCardModel.origCardInfoId
                        secondCreditCardViewItemModel.origCardInfoId =
                            if (oriCardInfoId.isNullOrBlank()) usedCardModel.cardInfoId else usedCardModel.origCardInfoId
                        // 保留原卡的积分数据和积分开关
                        if (!unUsedPoint) {
                            secondCreditCardViewItemModel.pointInfo.pointData = cardModel.pointInfo.pointData
                            secondCreditCardViewItemModel.pointInfo.switchChecked = cardModel.pointInfo.switchChecked
                        }
                        if (secondFlag) {
                            cardSecondRouteModel.bankListOfUsed!![port] = secondCreditCardViewItemModel
                        } else {
                            usedCardModel.origCardInfoId = usedCardModel.cardInfoId
                            cardSecondRouteModel.cardViewPageModel?.selectCreditCard = secondCreditCardViewItemModel
                        }
                        secondCreditCardViewItemModel.supportedDiscountKeys = cardModel.supportedDiscountKeys
                    } else {
                        if (unUsedPoint) {
                            val model = PaymentDBUtil.getCardInfoListForUsedCard(
                                response.creditCardList,
                                false,
                                cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount
                            )[0]
                            val oriCardInfoId = cardModel.origCardInfoId
                            model.origCardInfoId = if (oriCardInfoId.isNullOrBlank()) cardModel.cardInfoId else cardModel.origCardInfoId
                            val port1 = cardSecondRouteModel.bankListOfUsed!!.indexOf(model)
                            if (port1 >= 0) {
                                cardSecondRouteModel.bankListOfUsed!![port1] = model
                            } else {
                                cardSecondRouteModel.bankListOfUsed!!.add(0, model)
                                val pointRuleModel = discountCacheModel?.pointZoneModel?.pointRulesList?.find { it.brandId == model.bindID }
                                if (pointRuleModel != null) {
                                    // Here the card id goes through toString before it is added to
                                    // the rule's id list.
                                    pointRuleModel.sCardInfoIds = CharsSplitter(pointRuleModel.sCardInfoIds).append(0, model.cardInfoId.toString()).toString()
                                }
                            }
                            model.supportedDiscountKeys = cardModel.supportedDiscountKeys
                        }
                    }
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("6179b0d68dd1c0c29fb8039dc05a6bbd", 2)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                }
            }
        // The main-thread callback sends resultCode 0 to onSucceed. Any other code becomes an
        // SOTPError carrying that same code and resultMessage, so callers of this method see the
        // server code, not the -1 used by the submit methods.
        val mainThreadCallBack = object : PaySOTPCallback<UsedCardSecondResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("71f7cb48f3bf214945b0ff2a75bca790", 2)
                if (patchRedirect != null) {
                    patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                    return
                }
                callback?.onFailed(error)
            }

            override fun onSucceed(response: UsedCardSecondResponse) {
                val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("71f7cb48f3bf214945b0ff2a75bca790", 1)
                if (patchRedirect != null) {
                    patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                    return
                }
                val resultCode = response.resultCode
                if (resultCode == 0) {
                    callback?.onSucceed(response)
                } else {
                    callback?.onFailed(SOTPClient.SOTPError(resultCode, response.resultMessage))
                }
            }
        }

        // The cancellation key is "sendUsedCardSecondRequest", not this method's own name. No
        // dispatcher-free failure handling is added beyond mainThreadCallBack.
        SOTPCreator.getInstance(UsedCardSecondResponse::class.java)
            .setRequestBean(unifiedRequest)
            .setSubThreadCallBack(threadCallback)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("sendUsedCardSecondRequest")
            .setShowDefaultLoading(loadingFragmentManager)
            .setLoadingText(loadingText)
            .create()
            .send()
    }

    @JvmOverloads
    @JvmStatic
    fun sendVerifyPaymentInfo(
        context: Context?,
        cacheBean: PaymentCacheBean?,
        useType: BasicUseTypeEnum,
        orderSubmitModel: OrderSubmitPaymentModel?,
        pageTypeBusiness: Int,
        callback: PaySOTPCallback<PaymentSubmitSearchResponse>?,
        loadingFragmentManager: FragmentManager?,
        loadingText: String?,
        timeout: Int = 0
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 26)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                26, arrayOf(
                    context,
                    cacheBean,
                    useType,
                    orderSubmitModel,
                    pageTypeBusiness,
                    callback,
                    loadingFragmentManager,
                    loadingText,
                    timeout
                ), null
            )
            return
        }
        // Without a cache bean or submit model nothing is sent, and callback is never called.
        if (cacheBean == null || orderSubmitModel == null) return
        // The start time is taken before the request is built and is handed to
        // handlePaymentSubmitSucceed with the response.
        val startTime = System.currentTimeMillis()
        val paymentServiceOperator =
            PaymentSubmitServiceOperator(orderSubmitModel, cacheBean)
        // Error fields and notifyOptType are reset before each submit, so values left by an
        // earlier attempt do not reach this submit's handlers.
        cacheBean.errorCode = 0
        cacheBean.errorMessage = ""
        cacheBean.notifyOptType = 0
        // Only when cacheBean.isUnifiedParams is false does the operator apply
        // set310RequestDiffValues with context, page type and use type. On the unified path those
        // three arguments are not used.
        if (!cacheBean.isUnifiedParams) {
            // 非统一参数时使用原有请求参数
            paymentServiceOperator.set310RequestDiffValues(context, pageTypeBusiness, useType)
        }
        val request = paymentServiceOperator.makeSubmitPayRequest()
        // If makeSubmitPayRequest yields null, nothing is sent and callback is never invoked.
        request?.let {
            val subThreadCallBack: PaySOTPCallback<PaymentSubmitSearchResponse> =
                object : PaySOTPCallback<PaymentSubmitSearchResponse> {
                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("66aef0001eafb56797cc3efea2f435eb", 2)
                        if (patchRedirect != null) {
                            patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }
                        // Failure and success handling both live in the operator that built the
                        // request, so the cacheBean updates for this submit happen there.
                        paymentServiceOperator.handlePaymentSubmitFailure(error)
                    }

                    override fun onSucceed(response: PaymentSubmitSearchResponse) {
                        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("66aef0001eafb56797cc3efea2f435eb", 1)
                        if (patchRedirect != null) {
                            patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                            return
                        }
                        paymentServiceOperator.handlePaymentSubmitSucceed(response, startTime)
                    }
                }
            val mainThreadCallBack = object : PaySOTPCallback<PaymentSubmitSearchResponse> {
                override fun onFailed(error: SOTPClient.SOTPError?) {
                    val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("0207f878becf829c909f8d5dc8d2d027", 2)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                    callback?.onFailed(error)
                }

                override fun onSucceed(response: PaymentSubmitSearchResponse) {
                    val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("0207f878becf829c909f8d5dc8d2d027", 1)
                    if (patchRedirect != null) {
                        patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                        return
                    }
                    // Results 0 and 12 reach onSucceed, matching requestPaySubmit. All other
                    // results become SOTPError(-1, resultMessage).
                    if (response.result == 0 || response.result == 12) {
                        callback?.onSucceed(response)
                    } else {
                        callback?.onFailed(SOTPClient.SOTPError(-1, response.resultMessage))
                    }
                }
            }
            val creator = SOTPCreator.getInstance(PaymentSubmitSearchResponse::class.java)
                .setRequestBean(it)
                .setMainThreadCallBack(mainThreadCallBack)
                .setSubThreadCallBack(subThreadCallBack)
                .cancelOtherSession("sendVerifyPaymentInfo")
                .setShowDefaultLoading(loadingFragmentManager)
                .setLoadingText(loadingText ?: "")
            // A custom timeout applies only when it is positive and Env.isTestEnv() is true; in
            // any other environment the builder's default is used.
            if (timeout > 0 && Env.isTestEnv()) {
                creator.setTimeoutInterval(timeout)
            }
            creator.create().send()
        }
    }

    /**
     * 获取当前用户信息接口
     */
    fun getPayShowUserInfo(
        cacheBean: PaymentCacheBean, supportFragmentManager: FragmentManager?,
        mainThreadCallBack: PaySOTPCallback<ShowUserInfoServiceResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 9)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                9, arrayOf(
                    cacheBean, supportFragmentManager, mainThreadCallBack
                ), this
            )
            return
        }
        // The request copies the order identity plus the user-info fields held on cacheBean:
        // currentUserInfoSaveFlag as category, the card info id, aliPayUID and authCode.
        val request = UnifiedShowUserInfoServiceRequest()
        request.requestId = cacheBean.requestID
        request.orderId = cacheBean.orderInfoModel.orderID
        request.payToken = cacheBean.orderInfoModel.payOrderCommModel.payToken
        request.category = cacheBean.currentUserInfoSaveFlag
        request.sCardInfoID = cacheBean.cardInfoId
        request.aliPayUID = cacheBean.aliPayUID
        request.authCode = cacheBean.authCode
        // Error fields are cleared before sending, so PayShowUserInfoCallBack, which receives
        // cacheBean, starts from zero and an empty message.
        cacheBean.errorCode = 0
        cacheBean.errorMessage = ""
        payLogTrace("o_pay_get_payShowUserInfo", "" + cacheBean.orderInfoModel.orderID, "" + cacheBean.requestID, "" + cacheBean.busType, "", "")
        // Response handling is split. PayShowUserInfoCallBack runs as the sub-thread callback with
        // cacheBean, and the caller's callback is registered for the main thread.
        val subThreadCallBack = GetPayShowUserInfoCallBack(cacheBean)
        SOTPCreator.getInstance(ShowUserInfoServiceResponse::class.java)
            .setRequestBean(request)
            .setSubThreadCallBack(subThreadCallBack)
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("getPayShowUserInfo")
            .create()
            .send()
    }

    /**
     * 密码重置或者绑定手机号接口
     */
    fun modifyAccount(
        password: String?, verCode: String?, phone: String?,
        mainThreadCallBack: PaySOTPCallback<ModifyAccountResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 32)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(32, arrayOf(password, verCode, phone, mainThreadCallBack), this)
            return
        }
        // Fixed request values: requestType 25 and platform 2.
        val request = ModifyAccountRequest()
        request.requestType = 25
        request.platform = 2
        // The password is sent Base64-encoded with flag 0 (Base64.DEFAULT), taken from the
        // string's UTF-8 bytes, and only when it is non-empty; a null or empty password leaves the
        // field unset.
        if (!TextUtils.isEmpty(password)) {
            val oldPwdBuff: ByteArray = password!!.toByteArray()
            request.paymentPassword = Base64.encodeToString(oldPwdBuff, 0)
        }
        // serviceVersion is the integer version divided by 100 and formatted with two decimals.
        // For example, 812 becomes "8.12" and 5 becomes "0.05".
        request.serviceVersion = DecimalFormat("#0.00").format(RequestUtils.getServiceVersion().toDouble() / 100).toString() + ""
        val location = CTLocationUtil.getCachedCoordinate()
        val latitude: Double
        val longitude: Double
        // Coordinates are sent only when a cached coordinate exists; only the cached value is
        // read, and otherwise latitude and longitude stay unset.
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
            request.latitude = latitude.toString() + ""
            request.longitude = longitude.toString() + ""
        }
        // The new phone number is encoded the same way as the password into newInfo. The
        // verification code is sent as given, null included.
        if (!TextUtils.isEmpty(phone)) {
            val phoneBuff = phone!!.toByteArray()
            request.newInfo = Base64.encodeToString(phoneBuff, 0)
        }
        request.newVerCode = verCode
        // A new ModifyAccountSubThreadCallBack is created for every call and takes no arguments.
        // The caller's callback is registered for the main thread.
        val subThreadCallBack = ModifyAccountSubThreadCallBack()
        SOTPCreator.getInstance(ModifyAccountResponse::class.java)
            .setRequestBean(request)
            .setSubThreadCallBack(subThreadCallBack)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("modifyAccount")
            .create()
            .send()
    }

    /**
     * 积分信息接口
     *
     * @param request                 request
     * @param resultCallback          resultCallback
     * @param loadingProgressListener loadingProgressListener
     * @param payOrderInfoViewModel   payOrderInfoViewModel
     * @param businessEType           businessEType
     */
    fun requestPointInfo(
        request: UnifiedQueryPointRequest, resultCallback: PaySOTPCallback<QueryPointResponse>?,
        loadingProgressListener: LoadingProgressListener? = null,
        payOrderInfoViewModel: PayOrderInfoViewModel?, businessEType: Int?
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 7)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                7, arrayOf(
                    request, resultCallback, loadingProgressListener, payOrderInfoViewModel, businessEType
                ), this
            )
            return
        }
        // RequestPointInfoDecoration wraps resultCallback together with the order view model,
        // request and business type, and it is the only callback registered. No cancellation key
        // or loading dialog is set, only the optional progress listener.
        val pointInfoCallBack = RequestPointInfoDecoration(payOrderInfoViewModel, request, businessEType, resultCallback)
        SOTPCreator.getInstance(QueryPointResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(pointInfoCallBack)
            .setLoadingProgressListener(loadingProgressListener)
            .create()
            .send()
    }

    //获取FinFace Token
    fun sendGetFaceTokenInfo(
        orderID: Long, requestID: String, businessType: Int,
        mainThreadCallBack: PaySOTPCallback<GetFinFaceTokenResponse>,
        supportFragmentManager: FragmentManager? = null
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 8)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                8, arrayOf(
                    orderID, requestID, businessType, mainThreadCallBack, supportFragmentManager
                ), this
            )
            return
        }
        val request = GetFinFaceTokenRequest()
        // Here serviceVersion is the raw integer from RequestUtils, not the two-decimal string
        // built by modifyAccount, sendVerifyCode and signContractBankPay.
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.platform = 2
        request.bustype = businessType
        request.requestID = requestID
        request.orderid = orderID
        SOTPCreator.getInstance(GetFinFaceTokenResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainThreadCallBack)
            .setShowDefaultLoading(supportFragmentManager)
            .cancelOtherSession("sendGetFaceTokenInfo")
            .create()
            .send()
    }

    /**
     * 通用H5请求与返回接口
     *
     * @param h5PipeCachebean 通用支付流程参数
     * @param serviceCode     serviceCode
     * @param pipeType        pipeType
     * @param requestHead     requestHead
     * @param requestBody     requestBody
     * @param callback
     * @return
     */
    fun sendGetH5PayServiceMap(
        h5PipeCachebean: H5PipeCachebean,
        serviceCode: String,
        pipeType: Int,
        requestHead: String,
        requestBody: String,
        callback: SOTPClient.SOTPCallback
    ): SenderResultModel {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 3)
        if (patchRedirect != null) {
            return patchRedirect.accessFunc(
                3, arrayOf<Any>(
                    h5PipeCachebean, serviceCode, pipeType, requestHead, requestBody, callback
                ), this
            ) as SenderResultModel
        }

        //请求通过servicemap转发,增加日志
        val errCodePrefix = if (pipeType == 100) 702 else 701
        // errCodePrefix is 702 when pipeType is 100 and 701 otherwise. It names the trace event
        // and is appended to channelId, so realServiceCode is "31000702" for pipe type 100 and
        // "31000701" for any other value.
        val channelId = 31000
        payLogTrace("o_pay_get_sotppipe$errCodePrefix", "", "", "", "", "")
        val thisRequest = PayServiceMapRequest()
        val realServiceCode = channelId.toString() + errCodePrefix
        thisRequest.realServiceCode = realServiceCode
        // The caller's serviceCode, head and body are forwarded as they are inside the service-map
        // request.
        thisRequest.serviceCode = serviceCode
        thisRequest.head = requestHead
        thisRequest.body = requestBody
        // H5PayServiceMapCallBack receives the prefix, the H5PipeCachebean and the caller's plain
        // SOTPCallback, and is registered as the only main-thread callback.
        val nullCallBack: PaySOTPCallback<PayServiceMapResponse> = SendGetH5PayServiceMapCallBack(errCodePrefix, h5PipeCachebean, callback)
        // The result of send() is returned to the caller, wrapped by createSenderResult. No
        // cancellation key is set for this request.
        return createSenderResult(
            SOTPCreator.getInstance(PayServiceMapResponse::class.java)
                .setRequestBean(thisRequest)
                .setMainThreadCallBack(nullCallBack)
                .create()
                .send()
        )
    }

    /**
     * 查询订单扩展信息
     */
    fun sendGetOrderExtend(
        payOrderCommModel: PayOrderCommModel?, paymentCacheBean: PaymentCacheBean?,
        mainThreadCallback: PaySOTPCallback<UnifiedQueryOrderExtendResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 31)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                31, arrayOf(
                    payOrderCommModel, paymentCacheBean, mainThreadCallback
                ), this
            )
            return
        }
        // The method returns without sending when either model is null, and mainThreadCallback is
        // then never called.
        if (payOrderCommModel == null || paymentCacheBean == null) return
        val request = UnifiedQueryOrderExtendRequest()
        request.requestId = payOrderCommModel.requestId
        request.orderId = payOrderCommModel.orderId
        request.payToken = payOrderCommModel.payToken
        // Only a sub-thread callback is registered. OrderExtendCallBack receives the caller's
        // main-thread callback and the cache bean, so any delivery to the caller goes through it.
        val subThreadCallBack = SendGetOrderExtendCallBack(mainThreadCallback, paymentCacheBean)
        SOTPCreator.getInstance(UnifiedQueryOrderExtendResponse::class.java)
            .setRequestBean(request)
            .setSubThreadCallBack(subThreadCallBack)
            .cancelOtherSession("sendGetOrderExtend")
            .create()
            .send()
    }

    /**
     * 拉取支付信息
     */
    fun sendGetPayOrderInfo(
        supportFragmentManager: FragmentManager?, paymentCacheBean: PaymentCacheBean?,
        activity: Activity, mainThreadCallBack: PaySOTPCallback<PayListSearchResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 29)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                29, arrayOf(
                    supportFragmentManager, paymentCacheBean, activity, mainThreadCallBack
                ), this
            )
            return
        }
        // Both a fragment manager and a cache bean are required; with either one missing, nothing
        // is sent.
        if (supportFragmentManager == null || paymentCacheBean == null) return
        // startTime is handed to PayOrderInfoCallBack together with the cache bean, the caller's
        // callback and the activity.
        val startTime = System.currentTimeMillis()
        payLogTrace("o_pay_sendGetPayOrderInfo", "" + paymentCacheBean.orderInfoModel.orderID, "" + paymentCacheBean.requestID, "" + paymentCacheBean.busType, "", "")
        val request = UnifiedPayListSearchRequest()
        // The network type is appended to whatever forStatistics already holds, as "4=" followed
        // by the description from PayNetUtil.
        request.forStatistics = request.forStatistics + "4=" + PayNetUtil.getNetWorkDes(FoundationContextHolder.context)
        request.requestId = paymentCacheBean.orderInfoModel.payOrderCommModel.requestId
        request.orderId = paymentCacheBean.orderInfoModel.payOrderCommModel.orderId
        request.payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.payToken
        // Client info is built from the cache bean's stage count.
        request.clientInfoModel = PaymentSubmitServiceOperator.buildClientInfo(paymentCacheBean.stageCount)
        val mPayDeviceInformationModel = paymentCacheBean.ctripPaymentDeviceInfosModel
        // Device info is attached only when the cache bean has it. The model placed on the request
        // gets keyGUID from mKeyGUID; a null inner model is attached as null and gets no key.
        if (mPayDeviceInformationModel != null) {
            val model = mPayDeviceInformationModel.mPayDeviceInformationModel
            request.deviceInfoModel = model
            model?.keyGUID = paymentCacheBean.ctripPaymentDeviceInfosModel.mKeyGUID
        }
        // As in sendGetOrderExtend, the caller's callback travels inside the sub-thread callback
        // rather than being registered directly. The default loading text comes from resources.
        val subThreadCallBack = SendGetPayOrderInfoCallBack(paymentCacheBean, startTime, mainThreadCallBack, activity)
        SOTPCreator.getInstance(PayListSearchResponse::class.java)
            .setRequestBean(request)
            .setSubThreadCallBack(subThreadCallBack)
            .setShowDefaultLoading(supportFragmentManager)
            .setLoadingText(getString(R.string.pay_loading_default_text))
            .cancelOtherSession("sendGetPayOrderInfo")
            .create()
            .send()
    }

    /**
     * 查询支付及提示通知信息
     * PaymentNoticeResponse
     */
    fun sendGetPaymentNoticeInfo(
        cacheBean: PaymentCacheBean?, callBack: PaySOTPCallback<PaymentNoticeResponse>,
        viewModel: NoPayWayViewModel? = null
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 2)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                2, arrayOf(
                    cacheBean, callBack, viewModel
                ), this
            )
            return
        }
        val request = PaymentNoticeRequest()
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.platform = 2
        // cacheBean takes priority over viewModel for the order identity; with both null, only
        // version and platform are set.
        if (cacheBean != null) {
            request.businessEType = cacheBean.busType
            request.orderid = cacheBean.orderInfoModel.orderID
            request.requestID = cacheBean.requestID
        } else if (viewModel != null) {
            request.businessEType = viewModel.buzTypeEnum
            request.orderid = viewModel.orderId
            request.requestID = viewModel.requestId
        }
        // PaymentNoticeCallBack gets both sources and the caller's callback and is registered for
        // the main thread. No cancellation key or loading dialog is set.
        val mainThread = SendGetPaymentNoticeInfoCallback(cacheBean, viewModel, callBack)
        SOTPCreator.getInstance(PaymentNoticeResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainThread)
            .create()
            .send()
    }

    /**
     * 发送退款信息查询接口
     *
     * @param supportFragmentManager
     * @param orderID
     * @param businessType
     * @param externalNO
     * @param billNOList          逗号分隔的单号列表
     * @param mainThreadCallBack
     */
    fun sendGetRefundInfo(
        supportFragmentManager: FragmentManager, orderID: Long, businessType: Int,
        externalNO: String, billNOList: String,
        mainThreadCallBack: PaySOTPCallback<RefundInforSearchResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 5)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                5, arrayOf(
                    supportFragmentManager, orderID, businessType, externalNO, billNOList, mainThreadCallBack
                ), this
            )
            return
        }
        val thisRequest = RefundInforSearchRequest()
        thisRequest.serviceVersion = RequestUtils.getServiceVersion() //版本号
        thisRequest.platform = 2 //平台
        thisRequest.businessEType = businessType
        thisRequest.orderID = orderID
        thisRequest.externalNo = externalNO
        // billList starts empty, so an empty billNOList still sends an empty list rather than
        // none.
        thisRequest.billList = java.util.ArrayList()
        // 去掉末尾的空串
        val billNOs = billNOList.split(",".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        // billNOList is split on commas. Kotlin's split keeps trailing empty pieces, so
        // dropLastWhile removes them: "A,B," gives bills A and B, and an empty string gives no
        // bills. Empty pieces in the middle are kept.
        if (billNOs.isNotEmpty()) {
            for (strBillNO in billNOs) {
                val billInfo = BillInformationModel()
                billInfo.billNo = strBillNO
                thisRequest.billList.add(billInfo)
            }
        }
        // The request shows the default loading dialog with the shared default loading text and
        // uses the key "sendGetRefundInfo".
        val sender = SOTPCreator.getInstance(RefundInforSearchResponse::class.java)
        val loadtext = getString(R.string.pay_loading_default_text)
        sender.setRequestBean(thisRequest)
            .setLoadingText(loadtext)
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("sendGetRefundInfo")
            .create()
            .send()
    }

    /**
     * 获取是否有新退款接口
     */
    fun sendISNewRefundInfo(
        supportFragmentManager: FragmentManager,
        mainThreadCallBack: PaySOTPCallback<IsNewRefundInforSearchResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 6)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                6, arrayOf(
                    supportFragmentManager, mainThreadCallBack
                ), this
            )
            return
        }
        // Only serviceVersion is set; this request carries no order data.
        val request = IsNewRefundInforSearchRequest()
        request.serviceVersion = RequestUtils.getServiceVersion() //版本号
        val builder = SOTPCreator.getInstance(IsNewRefundInforSearchResponse::class.java)
        val loadtext = getString(R.string.pay_loading_default_text)
        builder.setRequestBean(request)
            .setLoadingText(loadtext)
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("sendISNewRefundInfo")
            .create()
            .send()
    }

    /**
     * @param supportFragmentManager
     * @param paymentCacheBean
     * @param loadingText
     * @param mainThreadCallBack
     * 试算接口
     */
    fun sendQueryRateInfo(
        supportFragmentManager: FragmentManager?,
        paymentCacheBean: PaymentCacheBean,
        loadingText: String,
        mainThreadCallBack: PaySOTPCallback<PaymentRateQueryResponse>,
        loadingProgressListener: LoadingProgressListener? = null
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 10)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                10, arrayOf(
                    supportFragmentManager, paymentCacheBean, loadingText, mainThreadCallBack, loadingProgressListener
                ), this
            )
            return
        }
        // Builds a rate trial request from the selected credit card. selectCreditCard must be
        // non-null on every path, because it is dereferenced with !! further down.
        val request = UnifiedPaymentRateQueryRequest()
        request.payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.payToken
        val usdAmount = request.cardAmout
        // The card amount starts from the amount still to pay and is written into the request's
        // own PriceType.
        usdAmount.priceValue = paymentCacheBean.giftCardViewPageModel.stillNeedToPay.priceValue
        val p2pGiftCardPageModel = paymentCacheBean.cardViewPageModel
        val itemModel = p2pGiftCardPageModel.selectCreditCard
        if (itemModel != null) {
            val pointInfo = itemModel.pointInfo
            val usedPointValue = paymentCacheBean.usedPointAmount
            // Pre-used points reduce the amount only when bit 4 of pointStatus is set, the used
            // amount is positive, points are supported and point data exists. For example,
            // pointStatus 5 has bit 4 set, so 50000 still to pay with 2000 in points gives 48000;
            // pointStatus 3 leaves 50000.
            if (pointInfo != null && (pointInfo.pointStatus and 4) == 4 // 预使用
                && usedPointValue > 0 // 预使用金额>0
                && pointInfo.pointSupported // 服务器协商支持积分
                && pointInfo.pointData != null // 服务器返回积分数据不为空
            ) {
                usdAmount.priceValue -= usedPointValue
            }
        }
        // New cards send the card number and expiry date; saved cards send only their card info id
        // as a string.
        if (p2pGiftCardPageModel.isNewCard) {
            // 卡号
            request.cardNumber = itemModel!!.cardNum
            //卡的expire
            request.expireDate = paymentCacheBean.cardViewPageModel.selectCreditCard!!.expireDate
        } else {
            // WEB卡ID
            request.sCardInfoId = itemModel!!.cardInfoId.toString()
        }
        val infoModel = paymentCacheBean.orderInfoModel
        //币种
        request.currency = infoModel.mainCurrency //币种
        request.orderID = infoModel.orderID //订单ID
        request.foreignCardCharge = paymentCacheBean.foreignCardCharge
        request.requestId = infoModel.payOrderCommModel.requestId //requestId
        val selectedItem = p2pGiftCardPageModel.selectCreditCard
        //品牌ID
        val payWayViewModel = selectedItem!!.payWayViewModel
        // Brand id, brand type and channel id come from the selected card's pay way view model.
        request.brandId = payWayViewModel.brandID //品牌ID
        request.brandType = payWayViewModel.brandType //品牌类型
        request.channelId = payWayViewModel.channelID //渠道ID
        //持卡人姓名
        request.cardHolder = p2pGiftCardPageModel.cardHolderName //持卡人姓名
        val idCardInfoModel = p2pGiftCardPageModel.idCard
        // Certificate type and number are sent only when the page holds an ID card model;
        // otherwise both stay unset.
        if (idCardInfoModel != null) {
            //证书类型
            request.iDCardType = idCardInfoModel.iDCardType //证书类型
            //证书号码
            request.iDCardNumber = idCardInfoModel.iDCardNo //证书号码
        }
        //手机号
        request.mobilephone = selectedItem.phoneNO
        //CVV2号
        request.cVV2 = p2pGiftCardPageModel.cvvNo
        // The caller's loading progress listener and the default loading dialog are both
        // configured on one builder, with the key "sendQueryRateInfo".
        SOTPCreator.getInstance(PaymentRateQueryResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainThreadCallBack)
            .setShowDefaultLoading(supportFragmentManager)
            .setLoadingText(loadingText)
            .setLoadingProgressListener(loadingProgressListener)
            .cancelOtherSession("sendQueryRateInfo")
            .create()
            .send()
    }

    /**
     * 使用或不使用赠卡发送使用赠卡请求
     *
     * @param payCacheBean            流程参数
     * @param businessType            业务类型
     * @param orderSubmitPaymentModel 提交支付数据
     * @param operationType           操作类型
     */
    fun sendQuerySubPayInfo(
        payCacheBean: PaymentCacheBean, businessType: Int,
        orderSubmitPaymentModel: OrderSubmitPaymentModel, operationType: Int
    ): SenderResultModel {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 4)
        if (patchRedirect != null) {
            return patchRedirect.accessFunc(
                4, arrayOf<Any>(
                    payCacheBean, businessType, orderSubmitPaymentModel, operationType
                ), this
            ) as SenderResultModel
        }
        // 发送赠卡信息
        val request = UnifiedQuerySubPayInfoRequest()
        //赠卡接口使用统一参数
        request.payToken = payCacheBean.orderInfoModel.payOrderCommModel.payToken
        // QuerySubPayInfoCallBack receives operationType and the cache bean and is the only
        // callback. The request itself carries only payToken.
        val subThreadCallBack = SendQuerySubPayInfoCallBack(
            operationType, payCacheBean
        )
        val sender =
            SOTPCreator.getInstance(QuerySubPayInfoResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subThreadCallBack)
                .cancelOtherSession("sendQuerySubPayInfo")
        // The send result is returned wrapped as the token of a SenderResultModel.
        return createSenderResult(sender.create().send())
    }

    /**
     * 发送验证码请求
     */
    fun sendVerifyCode(
        phone: String,
        mainThreadCallback: PaySOTPCallback<SendVerifyCodeResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 25)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                25, arrayOf(
                    phone, mainThreadCallback
                ), this
            )
            return
        }
        val request = SendVerifyCodeRequest()
        // Fixed request values: reservedType 1, requestFlag 0, platform 2 and verifyCodeType 25.
        request.reservedType = 1
        request.requestFlag = 0 //为获取验证码
        request.platform = 2
        //验证码业务类型
        request.verifyCodeType = 25
        // The version is formatted as in modifyAccount: the integer version over 100 with two
        // decimals, for example 812 gives "8.12".
        val df = DecimalFormat("#0.00")
        //版本
        request.serviceVersion = df.format(RequestUtils.getServiceVersion().toDouble() / 100).toString() + ""
        //经纬度
        val location = CTLocationUtil.getCachedCoordinate()
        // Only the cached coordinate is used, and the fields stay unset when there is none.
        if (location != null) {
            val latitude = location.latitude
            val longitude = location.longitude
            request.latitude = latitude.toString() + ""
            request.longitude = longitude.toString() + ""
        }
        //手机号Base64编码
        if (!TextUtils.isEmpty(phone)) {
            // The phone number travels Base64-encoded with flag 0 in reservedValue, and only when
            // it is non-empty.
            val elementBGAC19Value = phone.toByteArray()
            request.reservedValue = Base64.encodeToString(elementBGAC19Value, 0)
        }
        SOTPCreator.getInstance(SendVerifyCodeResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainThreadCallback)
            .cancelOtherSession("sendVerifyCode")
            .create()
            .send()
    }

    /**
     * 快充绑卡+支付接口
     */
    fun signContractBankPay(
        password: String?, orderid: String?, infoWalletModel: TouchPayInfoWalletModel?,
        mainThreadCallBack: PaySOTPCallback<SignContractBankPayResponse>
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 33)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                33, arrayOf(
                    password, orderid, infoWalletModel, mainThreadCallBack
                ), this
            )
            return
        }
        // The trace is written before the request is built, with empty order and request fields.
        payLogTrace("o_pay_send_signContractBankPay_request", "", "", "", "", "")
        val thisRequest = SignContractBankPayRequest()
        // Fixed request values: requestType 2, platform 2 and source 2; orderid is passed through
        // as given.
        thisRequest.requestType = 2 //是申请绑卡
        thisRequest.platform = 2 //平台类型
        thisRequest.source = 2
        thisRequest.orderId = orderid //订单号
        // The payment password is Base64-encoded with flag 0 from its UTF-8 bytes only when
        // non-empty, as in modifyAccount.
        if (!TextUtils.isEmpty(password)) {
            val oldPwdBuff = password!!.toByteArray()
            thisRequest.paymentPassword = Base64.encodeToString(oldPwdBuff, 0) //支付密码
        }
        val df = DecimalFormat("#0.00")
        thisRequest.serviceVersion = df.format(RequestUtils.getServiceVersion().toDouble() / 100).toString() + "" //版本号
        val location = CTLocationUtil.getCachedCoordinate()
        if (location != null) {
            val latitude = location.latitude
            val longitude = location.longitude
            thisRequest.latitude = latitude.toString() + ""
            thisRequest.longitude = longitude.toString() + ""
        }
        // touchPayInfoModel is set only when a wallet model is given; otherwise the request's
        // default stays.
        if (infoWalletModel != null) {
            thisRequest.touchPayInfoModel = infoWalletModel
        }
        // SignContractBankPayCallBack wraps the caller's callback and is registered for the main
        // thread, with the key "signContractBankPay".
        val callBack = SignContractBankPayCallback(mainThreadCallBack)
        SOTPCreator.getInstance(SignContractBankPayResponse::class.java)
            .setRequestBean(thisRequest)
            .setMainThreadCallBack(callBack)
            .cancelOtherSession("signContractBankPay")
            .create()
            .send()
    }

    /**
     * 银联验签接口
     */
    fun verifyThirdUnionPay(
        requestModel: VerifyUnionPayModel?,
        callback: PaySOTPCallback<UpmpVerifyResponse>?,
        loadingFragmentManager: FragmentManager?
    ) {
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 24)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(
                24, arrayOf(
                    requestModel, callback, loadingFragmentManager
                ), this
            )
            return
        }
        // Nothing is sent and callback is not called when requestModel is null.
        if (requestModel == null) return
        val unifiedUpmpVerifyRequest = UnifiedUpmpVerifyRequest()
        unifiedUpmpVerifyRequest.payToken = requestModel.payToken
        unifiedUpmpVerifyRequest.orderId = requestModel.orderid
        unifiedUpmpVerifyRequest.referenceNo = requestModel.referenceNo
        unifiedUpmpVerifyRequest.sign = requestModel.sign
        unifiedUpmpVerifyRequest.data = requestModel.data
        // VerifyUnionPayCallBack receives the request model and the caller's callback and is
        // registered for the main thread with the default loading dialog.
        val mainThreadCallBack = VerifyThirdUnionPayCallback(requestModel, callback)
        SOTPCreator.getInstance(UpmpVerifyResponse::class.java)
            .setRequestBean(unifiedUpmpVerifyRequest)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("verifyThirdUnionPay")
            .setShowDefaultLoading(loadingFragmentManager)
            .create()
            .send()
    }

    /**
     * 查询支付结果
     *
     * @param paymentVO
     * @param resultCallback
     */
    @JvmStatic
    fun sendQueryPayResult(
        paymentVO: ThirdPaymentVO?, resultCallback: PaySOTPCallback<PaymentQueryPayResultResponse>?
    ) {
        // This overload is for third-party payments. It reads the payment identity from
        // ThirdPaymentVO and writes the outcome back into it. Unlike the cache-bean overload, it
        // sets no polling flag, timeout or loading dialog.
        val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 23)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(23, arrayOf(paymentVO, resultCallback), null)
            return
        }
        if (paymentVO == null) return
        val request = UnifiedPaymentQueryPayResultRequest()
        request.payToken = paymentVO.payToken
        request.requestId = paymentVO.requestId
        request.orderId = paymentVO.orderId
        request.billNo = paymentVO.billNo
        val mainThreadCallBack: PaySOTPCallback<PaymentQueryPayResultResponse> = object : PaySOTPCallback<PaymentQueryPayResultResponse> {
            override fun onSucceed(response: PaymentQueryPayResultResponse) {
                val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("04d857a6051c590765152768050f2ddf", 1)
                if (patchRedirect != null) {
                    patchRedirect.accessFunc(1, arrayOf<Any>(response), this)
                    return
                }
                val result = response.result
                // Result 0 sets resultCode 0, results 1 and 2 set resultCode 1, and any other
                // non-zero result leaves resultCode as it was. Every non-zero result reaches the
                // caller as onFailed(null), so paymentVO.resultCode is where the caller finds the
                // outcome.
                if (result == 0) {
                    paymentVO.resultCode = 0
                    resultCallback?.onSucceed(response)
                } else {
                    if (result == 1 || result == 2) {
                        paymentVO.resultCode = 1
                    }
                    resultCallback?.onFailed(null)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                val patchRedirect: IChangeDispatcher? = ASMUtils.getInterface("04d857a6051c590765152768050f2ddf", 2)
                if (patchRedirect != null) {
                    patchRedirect.accessFunc(2, arrayOf<Any?>(error), this)
                    return
                }
                // Transport errors are passed through unchanged and do not touch
                // paymentVO.resultCode.
                resultCallback?.onFailed(error)
            }
        }
        // This uses the same cancellation key as the cache-bean overload of sendQueryPayResult.
        SOTPCreator.getInstance(PaymentQueryPayResultResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainThreadCallBack)
            .cancelOtherSession("sendQueryPayResult")
            .create()
            .send()
    }
}
