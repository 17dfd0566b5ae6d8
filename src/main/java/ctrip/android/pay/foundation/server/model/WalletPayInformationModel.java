/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/**
 * Routes a wallet payment through the same way, brand, channel and charge-mode fields that
 * ThirdPartyInformationModel uses, and adds the amount and password.
 */
public class WalletPayInformationModel extends ViewModel implements Cloneable {
    public String paymentWayID = "";
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String chargeMode = "";
    public PriceType amount = new PriceType();
    public String password = "";

    @Override
    public WalletPayInformationModel clone() {
        try {
            // amount is a PriceType and is not cloned here, so the copy may share it with the
            // original.
            return (WalletPayInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
