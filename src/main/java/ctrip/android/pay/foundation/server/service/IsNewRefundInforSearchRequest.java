/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Request carrying one card's details (number, expiry, holder, identity document, phone, CVV2)
 * together with the order, currency, channel and pay token. All strings start empty and all
 * numbers start at 0.
 */
public class IsNewRefundInforSearchRequest extends CtripBusinessBean implements Cloneable {
    public int serviceVersion = 0;
    public String payToken = "";
    /**
     * The card amount is sent as a String here, whereas QueryCardInfoByCardNoRequest sends
     * cardAmount as a PriceType.
     */
    public String cardAmout = "";
    public String cardNumber = "";
    public String expireDate = "";
    public String sCardInfoId = "";
    public String currency = "";
    public long orderID = 0;
    public int foreignCardCharge = 0;
    public String requestId = "";
    public String brandId = "";
    public int brandType = 0;
    public String channelId = "";
    public String cardHolder = "";
    public int iDCardType = 0;
    public String iDCardNumber = "";
    public String mobilephone = "";
    public String cVV2 = "";

    @Override
    public IsNewRefundInforSearchRequest clone() {
        try {
            return (IsNewRefundInforSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
