/*
 * Builds the unified send-verification-code request for a chosen bank card and returns this so
 * calls can be chained after getInstance. It copies the request id, pay token and order id from
 * the cache bean and lets the inherited fillCardInformation fill the card fields. It then works
 * out the amount: when certain seniorType bits are set, used travel money and points are taken off
 * the main order amount. Currency, bank code, the optional bitmap, discount and point data are
 * attached before the request is stored in the inherited requestModel.
 */
package ctrip.android.pay.sender.sender;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.risk.GetVerificationCodeRequest;
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel;
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.service.UnifiedSendVerificationCodeRequest;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.business.handle.PriceType;

public class PaymentGetVerificationCodeRequest extends GetVerificationCodeRequest {
    private PaymentGetVerificationCodeRequest(Context context, PhoneVerifyCodeResultModel creditCardViewItemModel) {
        super(creditCardViewItemModel, true);
    }

    /**
     * Static factory; the constructor is private, so instances come only from here.
     */
    public static PaymentGetVerificationCodeRequest getInstance(Context context, PhoneVerifyCodeResultModel creditCardViewItemModel) {
        if (ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 1) != null)
            return (PaymentGetVerificationCodeRequest) ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 1).accessFunc(1, new Object[]{context, creditCardViewItemModel}, null);
        return new PaymentGetVerificationCodeRequest(context, creditCardViewItemModel);
    }

    public PaymentGetVerificationCodeRequest buildRequestToBank(PaymentCacheBean paymentCacheBean, CreditCardViewPageModel creditCardViewPageModel, CreditCardViewItemModel selectedCreditCardViewItemModel, PayCardOperateEnum operateEnum, SDiscountSubInformationModel sDiscountInfo, String sOPBitMap) {
        if (ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 2) != null)
            return (PaymentGetVerificationCodeRequest) ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 2).accessFunc(2,
                    new Object[]{paymentCacheBean, creditCardViewPageModel, selectedCreditCardViewItemModel, operateEnum, sDiscountInfo, sOPBitMap}, this);
        UnifiedSendVerificationCodeRequest request = new UnifiedSendVerificationCodeRequest();
        request.requestId = paymentCacheBean.requestID;
        request.payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.getPayToken();
        request.orderId = paymentCacheBean.orderInfoModel.orderID;
        // seniorType is read right after this call, so whatever fillCardInformation leaves in it
        // decides which amount branch runs.
        fillCardInformation(request, creditCardViewPageModel, selectedCreditCardViewItemModel, operateEnum);
        // If any of bits 4, 16 or 64 is set, the amount is lowered by used travel money and
        // possibly by points. Example: main amount 1000, travel money without service fee 300,
        // used points 100 with the point conditions met, giving 1000 - 300 - 100 = 600.
        if ((request.seniorType & 4) == 4
                || (request.seniorType & 16) == 16
                || (request.seniorType & 64) == 64) {
            if (paymentCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0) {
                request.amount.priceValue = paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue - paymentCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee();
            } else {
                request.amount.priceValue = paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue;
            }
            // Points are taken off the amount only when pointStatus has bit 4 set, usedPointAmount
            // is positive, points are supported and pointData exists.
            if (selectedCreditCardViewItemModel != null
                    && selectedCreditCardViewItemModel.pointInfo != null
                    && (selectedCreditCardViewItemModel.pointInfo.pointStatus & 4) == 4
                    && paymentCacheBean.usedPointAmount > 0
                    && selectedCreditCardViewItemModel.pointInfo.pointSupported
                    && selectedCreditCardViewItemModel.pointInfo.pointData != null) {
                request.amount.priceValue = request.amount.priceValue - paymentCacheBean.usedPointAmount;
            }
        } else {
            // With none of those bits set, the full main order amount is sent even if travel money
            // or points were used.
            request.amount.priceValue = paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        }
        request.sendMsgCardInfoModel.currency = paymentCacheBean.orderInfoModel.mainCurrency;
        // The bank code comes from creditCardViewPageModel.selectCreditCard, not from the
        // selectedCreditCardViewItemModel argument, so selectCreditCard must be non-null here.
        request.sendMsgCardInfoModel.bankcode = creditCardViewPageModel.selectCreditCard.getOriginalBankCode();
        // A null bitmap or discount leaves the request's own value in place instead of clearing
        // it.
        if (sOPBitMap != null) {
            request.oPBitMap = sOPBitMap;
        }
        if (sDiscountInfo != null) {
            request.sDiscountInfoModel = sDiscountInfo;
        }
        // Point details are copied whenever points are used and supported, whatever the seniorType
        // branch and without the pointStatus bit 4 check used for the amount.
        if (paymentCacheBean.usedPointAmount > 0 && selectedCreditCardViewItemModel != null && selectedCreditCardViewItemModel.pointInfo != null
                && selectedCreditCardViewItemModel.pointInfo.pointSupported && selectedCreditCardViewItemModel.pointInfo.pointData != null) {
            request.sendMsgCardInfoModel.pointInfo.atLeastAmount = selectedCreditCardViewItemModel.pointInfo.pointData.atLeastAmount;
            request.sendMsgCardInfoModel.pointInfo.atMostAmount = selectedCreditCardViewItemModel.pointInfo.pointData.atMostAmount;
            request.sendMsgCardInfoModel.pointInfo.atMostPercent = selectedCreditCardViewItemModel.pointInfo.pointData.atMostPercent;
            request.sendMsgCardInfoModel.pointInfo.pointCountAmount = selectedCreditCardViewItemModel.pointInfo.pointData.pointCountAmount;
            request.sendMsgCardInfoModel.pointInfo.pointCountStep = selectedCreditCardViewItemModel.pointInfo.pointData.pointCountStep;
            request.sendMsgCardInfoModel.pointInfo.pointRuleId = selectedCreditCardViewItemModel.pointInfo.pointData.pointRuleId;
            request.sendMsgCardInfoModel.pointInfo.pointStatus = selectedCreditCardViewItemModel.pointInfo.pointStatus;
            // The point value is sent in PriceType's display form of usedPointAmount, not as the
            // raw amount.
            request.sendMsgCardInfoModel.pointInfo.pointValue = new PriceType(paymentCacheBean.usedPointAmount).getPriceValueForDisplay();
        }
        requestModel = request;
        return this;
    }
}
