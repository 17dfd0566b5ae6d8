/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class PayThirdPartyInformationModel extends ViewModel implements Cloneable {
    public int thirdTypeID = 0;
    public PriceType thirdAmount = new PriceType();
    public String paymentWayID = "";
    public int thirdSubTypeID = 0;
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String couponId = "";
    public String chargeMode = "";
    public String thirdTypeCode = "";
    public String extendJson = "";
    /* the keys of the discounts this pay way takes (first-screen answer), as CreditCardModel's */
    public String supportedDiscountKeys = "";
    /* filled by the server in the submit response: the link or signed data to open the third party with, its kind and the trade number */
    public String sigurature = "";
    public int type = 0;
    public String referenceNo = "";

    @Override
    public PayThirdPartyInformationModel clone() {
        try {
            return (PayThirdPartyInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
