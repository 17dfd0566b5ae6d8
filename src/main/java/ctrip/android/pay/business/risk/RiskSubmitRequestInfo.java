/*
 * What the risk-control SMS page needs: the order, the phone to send to and, for a card payment,
 * the card's data as the SMS service wants it.
 */
package ctrip.android.pay.business.risk;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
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
    public MsgCardInformationModel msgCardInformationModel = new MsgCardInformationModel();

    /** The card an SMS check is about. */
    public static class MsgCardInformationModel extends ViewModel {
        public String paymentWayID = "";
        public String brandId = "";
        public String brandType = "";
        public String channelId = "";
        public String bindId = "";
        public String sCardInfoId = "";
        public int cardTypeID = 0;
        public String cardNo = "";
        public String expiryDate = "";
        public String cardVerifyNo = "";
        public String cardHolder = "";
        public String idType = "";
        public String idNumber = "";
        public String currency = "";
    }
}
