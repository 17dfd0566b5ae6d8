/*
 * Presenter of a credit card's points-deduction row (PayPointViewHolder). It knows the selected
 * card, tells whether the card must first be bound on the bank's points page, whether its points
 * reach the rule's minimum and how much they take off an amount, sends the points query, and opens
 * the H5 bind page. The bind page answers through HandlePointAfterBindingCardJob, which restarts
 * CtripOrdinaryPayActivity with the point_params_* extras; onNewIntent puts the bound card id on
 * the card and hands the card back to the view. The companion serves the card-bin flow: opening the
 * bind page for a typed card, the second route of a freshly bound card, and a silent account-info
 * refresh after the bind page set a payment password.
 *
 * Point rule (card.pointInfo.pointData): pointCountAmount is the points the user holds,
 * pointCountStep the points that take off one yuan (deduction goes in whole yuan), atLeastAmount /
 * atMostAmount the smallest / largest deduction (fen, 0 = no limit) and atMostPercent the largest
 * share of the amount (0 = no limit).
 */
package ctrip.android.pay.presenter

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.h5.url.H5PayURL
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.server.service.QueryPointResponse
import ctrip.android.pay.foundation.server.service.UnifiedQueryPointRequest
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.qrcode.util.jump2H5Page
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.hybrid.job.HandlePointAfterBindingCardJob
import ctrip.android.pay.view.iview.IPointView
import ctrip.android.pay.view.iview.IUsedCardView
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.business.comm.SOTPClient
import kotlin.jvm.JvmStatic

class PayPointPresenter(private val mCacheBean: PaymentCacheBean?) : CommonPresenter<IPointView>(), NewIntentListener {

    private var mCardModel: CreditCardViewItemModel? = null

    fun setCardModel(cardModel: CreditCardViewItemModel?) {
        mCardModel = cardModel
    }

    /**
     * The card supports points but the bank's points page has not bound it yet.
     */
    fun needBindCard(): Boolean {
        val pointInfo = mCardModel?.pointInfo ?: return false
        return pointInfo.pointSupported && pointInfo.bindIdRequired
    }

    /**
     * The points held pay at least the rule's smallest deduction (one yuan when it has none).
     */
    fun isPointEnough(): Boolean {
        val data = mCardModel?.pointInfo?.pointData ?: return false
        if (data.pointCountStep <= 0) {
            return false
        }
        val leastYuan = maxOf(1L, (data.atLeastAmount + YUAN - 1) / YUAN)
        return data.pointCountAmount >= leastYuan * data.pointCountStep
    }

    /**
     * The deduction (fen) the points give on availableAmount, and the points it uses. Both are 0
     * when the deduction stays under the rule's smallest one.
     */
    fun calcPointAmount(availableAmount: Long): Pair<Long, Long> {
        val data = mCardModel?.pointInfo?.pointData
        if (data == null || data.pointCountStep <= 0 || availableAmount <= 0) {
            return Pair(0L, 0L)
        }
        var maxAmount = availableAmount
        if (data.atMostPercent > 0) {
            maxAmount = minOf(maxAmount, availableAmount * data.atMostPercent / 100)
        }
        if (data.atMostAmount > 0) {
            maxAmount = minOf(maxAmount, data.atMostAmount)
        }
        val yuan = minOf(maxAmount / YUAN, data.pointCountAmount / data.pointCountStep)
        val amount = yuan * YUAN
        if (amount <= 0 || amount < data.atLeastAmount) {
            return Pair(0L, 0L)
        }
        return Pair(amount, yuan * data.pointCountStep)
    }

    /**
     * Queries the card's points for this order. The row is busy meanwhile; a reply with result 0
     * lets the view show the points, anything else shows the error with a retry hint.
     */
    fun requestPointInfo() {
        val cacheBean = mCacheBean ?: return
        val request = UnifiedQueryPointRequest()
        request.serviceVersion = RequestUtils.getServiceVersion().toString()
        request.platform = 2
        request.bustype = cacheBean.busType
        request.requestId = cacheBean.requestID
        request.orderid = cacheBean.orderInfoModel.orderID.toString()
        view?.startLoading()
        PaymentSOTPClient.requestPointInfo(request, object : PaySOTPCallback<QueryPointResponse> {
            override fun onSucceed(response: QueryPointResponse) {
                view?.stopLoading()
                // the points the bank answered for are held for this payment (pre-use, bit 4), so the
                // card is charged what is left, as the pay button shows
                mCardModel?.pointInfo?.let { it.pointStatus = it.pointStatus or 4 }
                view?.setPointInfo()
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                view?.stopLoading()
                val errorInfo = error?.errorInfo
                view?.showError(if (errorInfo.isNullOrEmpty()) getString(R.string.pay_foundation_network_error) else errorInfo)
            }
        }, payOrderInfoViewModel = cacheBean.orderInfoModel, businessEType = cacheBean.busType)
    }

    /**
     * Opens the bank's points page for the card and waits for its answer in onNewIntent (only a
     * CtripOrdinaryPayActivity host passes it on).
     */
    fun go2BindCardPage() {
        val fragment = view?.fragment
        go2H5BindCardPageForNewCard(fragment?.context, mCacheBean?.getStringFromTextList(KEY_MERCHANT_NO), mCardModel?.mCardNoRefID?.toString())
        (fragment?.activity as? CtripOrdinaryPayActivity)?.addOnNewIntentListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        val fragment = view?.fragment
        (fragment?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)
        val card = mCardModel ?: return
        if (!applyBindResult(intent, card)) {
            payLogTrace("o_pay_point_bind_card_no_result", mCacheBean?.orderInfoModel?.orderID?.toString(), mCacheBean?.requestID, mCacheBean?.busType?.toString())
            return
        }
        if (!intent?.getStringExtra(HandlePointAfterBindingCardJob.POINT_PARAMS_PWD).isNullOrEmpty()) {
            requestAccountInfoSilently(fragment?.activity as? CtripBaseActivity, mCacheBean)
        }
        view?.onBindCardSuccess(card)
    }

    override fun detachView() {
        (view?.fragment?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)
        super.detachView()
    }

    companion object {
        private const val YUAN = 100L
        /** Text-list key of the merchant number the bank's points page is opened with. */
        internal const val KEY_MERCHANT_NO = "31000101-Point-GotoWallet-MerchantNo"
        /** The bank's points (bind card) page, on the pay H5 site. */
        private const val POINT_BIND_CARD_PAGE = "pointbindcard"

        /**
         * Opens the H5 page that binds the card (known by its card-number reference) to the bank's
         * points with the given merchant number.
         */
        @JvmStatic
        fun go2H5BindCardPageForNewCard(context: Context?, merchantNo: String?, cardNoRefId: String?) {
            jump2H5Page(context, H5PayURL.BASE_URL + POINT_BIND_CARD_PAGE, listOf(
                    Pair("merchantno", merchantNo ?: ""),
                    Pair("cardnorefid", cardNoRefId ?: "")))
        }

        /**
         * Puts the card id the bind page sent (point_params_info_id) on the card, keeping the old
         * one in origCardInfoId, and marks the card bound. False when the page sent no valid id.
         */
        internal fun applyBindResult(intent: Intent?, card: CreditCardViewItemModel): Boolean {
            val cardId = intent?.getStringExtra(HandlePointAfterBindingCardJob.POINT_PARAMS_INFO_ID) ?: ""
            if (CreditCardUtil.isIllegalsCardinfoId(cardId)) {
                return false
            }
            card.origCardInfoId = card.cardInfoId
            card.cardInfoId = cardId
            card.pointInfo.bindIdRequired = false
            return true
        }

        /**
         * Second route of a card the points page has just bound (so it needs no binding any more).
         * On success the callback gets the routed card (the card sent when the used-card list holds
         * no match); a failure only shows its message.
         */
        @JvmStatic
        fun requestSecondRoute(fragment: Fragment?, secondRouteModel: CardSecondRouteModel?, selectCardModel: CreditCardViewItemModel?,
                               callback: ResultCallback<CreditCardViewItemModel, Void>?, discountCacheModel: DiscountCacheModel?) {
            selectCardModel?.pointInfo?.bindIdRequired = false
            val host = fragment
            val presenter = UsedCardSecondRoutePresenter(object : ResultCallback<CreditCardViewItemModel, Void?> {
                override fun onResult(result: Result<CreditCardViewItemModel>?): Void? {
                    if (result?.code == 0) {
                        callback?.onResult(Result(0, result.message, result.data ?: selectCardModel))
                    } else {
                        val message = result?.message
                        CommonUtil.showToast(if (message.isNullOrEmpty()) getString(R.string.pay_foundation_network_error) else message)
                    }
                    return null
                }
            })
            presenter.attachView(object : IUsedCardView {
                override fun getFragment(): Fragment? = host
            })
            presenter.requestSecondRoute(UsedCardSecondRoutePresenter.ParamsBuilder()
                    .setCardSecondRouteModel(secondRouteModel)
                    .setCardInfo(selectCardModel)
                    .setPoint(true)
                    .setDiscountCacheModel(discountCacheModel))
        }

        /**
         * Refreshes the account info (password, fingerprint ...) in the background, without a
         * loading view, e.g. after the points page set a payment password.
         */
        @JvmStatic
        fun requestAccountInfoSilently(activity: CtripBaseActivity?, cacheBean: PaymentCacheBean?) {
            if (cacheBean == null) {
                return
            }
            PayTypeFramentNetwork(activity, LogTraceUtil.getLogTraceViewModel(cacheBean), cacheBean.ctripPaymentDeviceInfosModel,
                    cacheBean.payUserVerifyInfoModel.payAccountInfoModel, cacheBean.orderInfoModel.payOrderCommModel)
                    .sendWithoutLoadingGetAccountInfoService()
        }
    }
}
