/*
 * One way of paying outside the bank-card form (a third-party wallet, cash, points guarantee):
 * which payment way, brand, channel and charge mode the pay server routes it through.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class ThirdPartyInformationModel extends ViewModel implements Cloneable {
    public String paymentWayID = "";
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String chargeMode = "";
    public String supportedDiscountKeys = "";

    @Override
    public ThirdPartyInformationModel clone() {
        try {
            return (ThirdPartyInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
