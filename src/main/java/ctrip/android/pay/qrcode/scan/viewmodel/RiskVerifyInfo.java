package ctrip.android.pay.qrcode.scan.viewmodel;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;

/** The card and phone a scan payment's SMS risk check is about. */
public class RiskVerifyInfo {
    public PaymentCardTypeCategoryEnum category = PaymentCardTypeCategoryEnum.NULL;
    public String cardInfoID = "";
    /** The scan order's id, as the server gave it. */
    public String orderID = "";
    /** The phone number the code goes to, as shown (masked). */
    public String verifyPhone = "";
}
