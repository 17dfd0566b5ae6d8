/*
 * Sends a used-card second-route request and reports its outcome through one optional result
 * callback. requestSecondRoute records the card and the used-card list from a ParamsBuilder, then
 * passes the request to PaymentSOTPClient with serviceCallback. SendBuilder sets how the request
 * is shown, such as the process text and the cover. When the reply arrives, serviceCallback turns
 * it into a Result, and on success looks up the sent card in the recorded list. Because of that
 * lookup, the request must store those fields before any reply can come back. A companion helper
 * builds the route model from a PaymentCacheBean.
 */
package ctrip.android.pay.presenter

import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.iview.IUsedCardView
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.business.comm.SOTPClient
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * JvmOverloads also gives Java callers a no-argument constructor. With a null callback, every
 * result is dropped silently.
 */
class UsedCardSecondRoutePresenter @JvmOverloads constructor(private var resultCallback: ResultCallback<CreditCardViewItemModel, Void?>? = null) : CommonPresenter<IUsedCardView>() {
    /**
     * Both fields are replaced on every request and read later by serviceCallback. If a second
     * request starts before the first one answers, the first reply is matched against the second
     * request's data.
     */
    private var cardInfo: CreditCardViewItemModel? = null
    private var bankListOfUsed: ArrayList<CreditCardViewItemModel>? = null

    private val serviceCallback = object: PaySOTPCallback<UsedCardSecondResponse> {
        override fun onFailed(sotpError: SOTPClient.SOTPError?) {
            // Error code 2 maps to -2, and any other code maps to -1, including a null error. A
            // failure result never carries a card model.
            resultCallback?.onResult(Result(if (sotpError?.errorCode == 2) -2 else -1, sotpError?.errorInfo,null))
        }

        override fun onSucceed(t: UsedCardSecondResponse) {
            // Success uses code 0. The card model can still be null if getUpdatedCardModel finds
            // no match.
            resultCallback?.onResult(Result(0, t.resultMessage, getUpdatedCardModel()))
        }
    }

    /**
     * Every setter returns the same builder so calls can be chained. By default the cover is
     * shown, the process text is empty, and the other flags are false.
     */
    class SendBuilder {
        private var isShowCover = true
        private var isJumpFirst = false
        private var isCancellable = false
        private var isShowErrorInfo = false
        private var processText = ""

        fun isShowCover() = isShowCover
        fun isJumpFirst() = isJumpFirst
        fun isCancellable() = isCancellable
        fun isShowErrorInfo() = isShowErrorInfo
        fun getProcessText() = processText

        fun setShowCover(showCover: Boolean): SendBuilder {
            this.isShowCover = showCover
            return this
        }

        fun setJumpFirst(jumpFirst: Boolean): SendBuilder {
            this.isJumpFirst = jumpFirst
            return this
        }

        fun setCancellable(cancellable: Boolean): SendBuilder {
            this.isCancellable = cancellable
            return this
        }

        fun setProcessText(processText: String): SendBuilder {
            this.processText = processText
            return this
        }

        fun setShowErrorInfo(showErrorInfo: Boolean): SendBuilder {
            this.isShowErrorInfo = showErrorInfo
            return this
        }
    }

    class ParamsBuilder {
        private var isSecondRoute = true
        private var isPoint = false
        private var cardInfo: CreditCardViewItemModel? = null
        private var cardSecoundRouteModel: CardSecondRouteModel? = null
        private var discountCacheModel: DiscountCacheModel? = null
        /**
         * Defaults to an empty string, which is passed unchanged to the request when setIdCardType
         * is never called.
         */
        private var idCardType: String? = ""

        fun isSecondRoute() = isSecondRoute
        fun isPoint() = isPoint
        fun getCardInfo() = cardInfo
        fun getCardSecoundRouteModel() = cardSecoundRouteModel
        fun getDiscountCacheModel() = discountCacheModel
        fun getIdCardType() = idCardType

        fun setIdCardType(idType: String) {
            idCardType = idType
        }

        fun setSecondRoute(secondRoute: Boolean): ParamsBuilder {
            this.isSecondRoute = secondRoute
            return this
        }

        fun setPoint(point: Boolean): ParamsBuilder {
            this.isPoint = point
            return this
        }

        fun setCardInfo(cardInfo: CreditCardViewItemModel?): ParamsBuilder {
            this.cardInfo = cardInfo
            return this
        }

        fun setCardSecondRouteModel(cardSecoundRouteModel: CardSecondRouteModel?): ParamsBuilder {
            this.cardSecoundRouteModel = cardSecoundRouteModel
            return  this
        }

        fun setDiscountCacheModel(discountCacheModel: DiscountCacheModel?): ParamsBuilder {
            this.discountCacheModel = discountCacheModel
            return this
        }

    }

    /**
     * Java callers may leave out sendBuilder and get a fresh SendBuilder with its defaults.
     */
    @JvmOverloads
    fun requestSecondRoute(paramsBuilder: ParamsBuilder, sendBuilder: SendBuilder = SendBuilder()) {
        // These fields are set before the null checks below, so they are overwritten even when no
        // request goes out.
        cardInfo = paramsBuilder.getCardInfo()
        bankListOfUsed = paramsBuilder.getCardSecoundRouteModel()?.bankListOfUsed

        // The request is sent only when both the route model and the card are non-null. Otherwise
        // nothing is sent and resultCallback is never called. A fragment manager for the cover is
        // passed only when isShowCover is true, and null is passed otherwise.
        paramsBuilder.getCardSecoundRouteModel()?.let { model ->
            cardInfo?.let { cardInfo ->
                PaymentSOTPClient.sendUsedCardSecondRequest(
                    model,
                    cardInfo,
                    paramsBuilder.getIdCardType(),
                    paramsBuilder.isSecondRoute(),
                    paramsBuilder.isPoint(),
                    serviceCallback,
                    sendBuilder.getProcessText(),
                    if (sendBuilder.isShowCover()) view?.fragment?.fragmentManager else null,
                    discountCacheModel = paramsBuilder.getDiscountCacheModel()
                )
            }
        }
    }

    // Finds the used-card entry matching the card that was sent with the request
    private fun getUpdatedCardModel():CreditCardViewItemModel? {
        bankListOfUsed?.let {
            cardInfo?.let { card ->
                for(model in it) {
                    // Matching uses the model's equals and returns the first equal entry. The
                    // result is null when the list or card is null or nothing matches.
                    if(model == card) {
                        return model
                    }
                }
            }
        }
        return null
    }

    companion object {
        /**
         * JvmStatic exposes this to Java as a static method on the presenter class.
         */
        @JvmStatic
        fun getCardSecondRouteModel(paymentCacheBean: PaymentCacheBean?):CardSecondRouteModel? {
            // A null cache bean yields null, so requestSecondRoute would then send nothing.
            if(paymentCacheBean == null) {
                return null
            }
            // Fills the new model's order info, card page model and used-card list from the bean.
            return CardSecondRouteModel().apply {
                payOrderInfoViewModel = paymentCacheBean.orderInfoModel
                cardViewPageModel = paymentCacheBean.cardViewPageModel
                bankListOfUsed = paymentCacheBean.bankListOfUsed
            }
        }
    }
}
