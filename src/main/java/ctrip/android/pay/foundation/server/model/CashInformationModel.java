/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class CashInformationModel extends ViewModel implements Cloneable {
    public String paymentWayID = "";
    /**
     * cashAmount starts as its own PriceType, so it is non-null until someone reassigns it.
     */
    public PriceType cashAmount = new PriceType();
    public int receiveBranch = 0;
    public int receiveSite = 0;
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String chargeMode = "";

    @Override
    public CashInformationModel clone() {
        try {
            return (CashInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, the same object is returned, and the result then shares
            // cashAmount and every other field with this one.
            return this;
        }
    }
}
