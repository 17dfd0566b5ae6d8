/*
 * Builds one request to send an SMS code and sends it, copying the answer into a result model
 * shared with the caller. A caller gets an instance from getInstance with that model and the
 * choice between the unified and the older request. It then sets requestModel through
 * buildRequestToRisk and calls sendVerificationCodeService. fillCardInformation fills only the
 * card fields and seniorType of a unified request handed to it. The send step wraps the caller's
 * callback so that resultModel holds the result, message, reference ID and any discounts before
 * the caller hears of success; failures pass straight through.
 */
package ctrip.android.pay.business.risk;

import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel;
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel;
import ctrip.android.pay.foundation.server.creator.SOTPCreator;
import ctrip.android.pay.foundation.server.model.SendMsgCardInformationModel;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeRequest;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.server.service.UnifiedSendVerificationCodeRequest;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.RequestUtils;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.view.PayUtil;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.util.StringUtil;

/**
 * Sends an SMS code (for a risk check or for a card payment). The answer is copied into the
 * result model given at creation before the caller's callback runs.
 */
public class GetVerificationCodeRequest {

    /**
     * May be null: the request is still sent and the callback still called, but nothing is copied.
     */
    protected final PhoneVerifyCodeResultModel resultModel;
    /** The unified request (with payToken) instead of the older one. */
    protected final boolean isUnified;
    /** The request to send, built by one of the build methods. */
    protected CtripBusinessBean requestModel;

    protected GetVerificationCodeRequest(PhoneVerifyCodeResultModel resultModel, boolean isUnified) {
        this.resultModel = resultModel;
        this.isUnified = isUnified;
    }

    /**
     * Each call gives a new instance whose requestModel is null, so a build step must run before
     * sending, e.g. getInstance(model, true).buildRequestToRisk(info, type,
     * token).sendVerificationCodeService(cb).
     */
    public static GetVerificationCodeRequest getInstance(PhoneVerifyCodeResultModel resultModel, boolean isUnified) {
        return new GetVerificationCodeRequest(resultModel, isUnified);
    }

    /** The code for a risk check on the payment described by info; seniorType says which check. */
    public GetVerificationCodeRequest buildRequestToRisk(RiskSubmitRequestInfo info, int seniorType, String payToken) {
        // A null info is replaced by a fresh one, so the request goes out with its defaults (order
        // 0, empty request ID, an empty card model) instead of throwing.
        if (info == null) {
            info = new RiskSubmitRequestInfo();
        }
        if (isUnified) {
            UnifiedSendVerificationCodeRequest request = new UnifiedSendVerificationCodeRequest();
            request.requestId = info.requestID;
            // The unified request takes the pay token from the argument, not from info.payToken,
            // and sends an empty string for null.
            request.payToken = payToken == null ? "" : payToken;
            request.orderId = info.orderID;
            request.seniorType = seniorType;
            request.amount = info.amount;
            // The unified request carries the amount and the whole card model; the older branch
            // below carries only the card's sCardInfoId, plus the business type and card category.
            request.sendMsgCardInfoModel = info.msgCardInformationModel.clone();
            requestModel = request;
        } else {
            SendVerificationCodeRequest request = new SendVerificationCodeRequest();
            request.platform = 2;
            request.serviceVersion = RequestUtils.getServiceVersion();
            request.requestId = info.requestID;
            // The older request wants the order ID as text: 12345 becomes "12345".
            request.orderId = String.valueOf(info.orderID);
            request.businessEType = info.buzTypeEnum;
            request.seniorType = seniorType;
            request.cardTypeCategory = info.cardTypeCategory;
            request.sendMsgCardInfoModel.sCardInfoId = info.msgCardInformationModel.sCardInfoId;
            requestModel = request;
        }
        // Returning this lets the send call be chained onto the build.
        return this;
    }

    /**
     * The card part of a card payment's request: the chosen card, what the page's form holds for it
     * (as the operation's input rules ask; a new card always by its number), and what the page does with it.
     */
    protected void fillCardInformation(UnifiedSendVerificationCodeRequest request, CreditCardViewPageModel pageModel,
                                       CreditCardViewItemModel card, PayCardOperateEnum operateEnum) {
        // With no request or no card nothing is filled, and seniorType keeps its earlier value.
        if (request == null || card == null) {
            return;
        }
        SendMsgCardInformationModel sent = request.sendMsgCardInfoModel;
        sent.sCardInfoId = card.cardInfoId;
        sent.bankcode = card.bankCode;
        sent.brandId = card.payWayViewModel.brandID;
        sent.brandType = card.payWayViewModel.brandType;
        sent.channelId = card.payWayViewModel.channelID;
        sent.bindId = card.bindID;
        sent.paymentWayID = card.paymentWayID;
        sent.cardTypeID = card.cardTypeId;
        // With no page model only the card's identifiers are sent: no form values, not even a new
        // card's number. seniorType is still set below.
        if (pageModel != null) {
            if (operateEnum == PayCardOperateEnum.ADD || PayUtil.needBankCardNO(card, operateEnum)) {
                sent.cardNo = card.getCardNum();
            }
            if (PayUtil.needExpireDate(card, operateEnum)) {
                sent.expiryDate = StringUtil.subString(card.getExpireDate(), 6);
            }
            if (PayUtil.needCvv(card, operateEnum)) {
                sent.cardVerifyNo = pageModel.cvvNo;
            }
            if (PayUtil.needName(card, operateEnum)) {
                sent.cardHolder = pageModel.cardHolderName;
            }
            if (PayUtil.needCardType(card, operateEnum)) {
                // Concatenation with an empty string turns the page's ID type into the text the
                // request field takes.
                sent.idType = pageModel.idCard.iDCardType + "";
            }
            if (PayUtil.needCardNo(card, operateEnum)) {
                sent.idNumber = pageModel.idCard.iDCardNo;
            }
            if (PayUtil.needPhoneNo(card, operateEnum)) {
                sent.phoneNo = card.phoneNO;
            }
        }
        // bit 8: the code checks a new card or a changed phone number; bit 2: a saved card.
        request.seniorType = operateEnum == PayCardOperateEnum.ADD || operateEnum == PayCardOperateEnum.UPDATE ? 8 : 2;
        // Bit 4 is added when the card's points switch is on: a new card with it on sends 8 | 4 =
        // 12, a saved card 2 | 4 = 6.
        if (card.pointInfo != null && card.pointInfo.switchChecked) {
            request.seniorType |= 4;
        }
    }

    public void sendVerificationCodeService(final PaySOTPCallback<SendVerificationCodeResponse> callback) {
        // Without a built request nothing is sent, and neither callback method runs.
        if (requestModel == null) {
            return;
        }
        // The wrapper is registered as the main-thread callback and fills resultModel first, so
        // the caller's onSucceed already sees the copied values; onFailed leaves resultModel as it
        // was.
        PaySOTPCallback<SendVerificationCodeResponse> fill = new PaySOTPCallback<SendVerificationCodeResponse>() {
            @Override
            public void onSucceed(SendVerificationCodeResponse response) {
                if (resultModel != null && response != null) {
                    resultModel.result = response.result;
                    resultModel.reulstMessage = response.resultMessage;
                    resultModel.referenceID = response.referenceID;
                    // Discounts are replaced only when the answer has some, so an answer without
                    // them keeps the earlier ones.
                    if (response.discounts != null) {
                        resultModel.discounts = response.discounts;
                    }
                }
                if (callback != null) {
                    callback.onSucceed(response);
                }
            }

            @Override
            public void onFailed(SOTPClient.SOTPError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        };
        // Registering under the tag "sendVerificationCode" asks SOTPCreator to cancel another
        // session with that tag, so a quick resend does not leave two sends open.
        SOTPCreator.Companion.getInstance(SendVerificationCodeResponse.class)
                .setRequestBean(requestModel)
                .setMainThreadCallBack(fill)
                .cancelOtherSession("sendVerificationCode")
                .create(false)
                .send();
    }
}
