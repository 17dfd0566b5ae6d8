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
    public String extendJson = "";

    @Override
    public PayThirdPartyInformationModel clone() {
        try {
            return (PayThirdPartyInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
