/*
 * What the risk-control SMS page needs: the order, the phone to send to and, for a card payment,
 * the card's data as the SMS service wants it.
 */
package ctrip.android.pay.business.risk;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.SendMsgCardInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class RiskSubmitRequestInfo extends ViewModel {
    public long orderID = 0;
    public String requestID = "";
    public int buzTypeEnum = 0;
    public int payType = 0;
    public String payToken = "";
    public PriceType amount = new PriceType();
    public int exRateTransType = 0;
    public boolean isGiftCardFull = false;
    public String riskCode = "";
    public String showPhoneNumber = "";
    public String phoneNumber = "";
    public String riskControlVerifyCodeRule = "";
    public MyAccountInformationModel myAccountInfo;
    public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;
    /** The card an SMS check is about. */
    public SendMsgCardInformationModel msgCardInformationModel = new SendMsgCardInformationModel();
}
