/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class UnifiedPaymentRateQueryRequest extends CtripBusinessBean implements Cloneable {
    public String payToken = "";
    public PriceType cardAmout = new PriceType();
    public String cardNumber = "";
    public String expireDate = "";
    public String sCardInfoId = "";
    public String currency = "";
    public long orderID = 0;
    public int foreignCardCharge = 0;
    public String requestId = "";
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String cardHolder = "";
    public int iDCardType = 0;
    public String iDCardNumber = "";
    public String mobilephone = "";
    public String cVV2 = "";

    public UnifiedPaymentRateQueryRequest() {
        // no real server code is known for this rate query, so this one is the stand-in's and the request's
        realServiceCode = "31100116";
    }

    @Override
    public UnifiedPaymentRateQueryRequest clone() {
        try {
            return (UnifiedPaymentRateQueryRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
