/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

/**
 * Looks up a card by its number for an order, sending the amount as a PriceType along with an
 * optional discount model. sDiscountInfoModel starts null while cardAmount starts as an empty
 * PriceType, so only the discount needs a null check before use.
 */
public class QueryCardInfoByCardNoRequest extends CtripBusinessBean implements Cloneable {
    public String payToken = "";
    public long orderId = 0;
    public String cardNumber = "";
    /**
     * iDCardType is a String here but an int in IsNewRefundInforSearchRequest.
     */
    public String iDCardType = "";
    public String requestId = "";
    public PriceType cardAmount = new PriceType();
    public int flag = 0;
    public SDiscountSubInformationModel sDiscountInfoModel;

    public QueryCardInfoByCardNoRequest() {
        // the card-bin service, whose outcome PaymentSOTPClient traces as o_pay_1301_*
        realServiceCode = "31001301";
    }

    @Override
    public QueryCardInfoByCardNoRequest clone() {
        try {
            return (QueryCardInfoByCardNoRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
