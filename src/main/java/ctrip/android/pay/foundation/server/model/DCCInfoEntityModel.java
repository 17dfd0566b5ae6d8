/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class DCCInfoEntityModel extends ViewModel implements Cloneable {
    /**
     * dCCCurrency and dCCExchange start empty and dCCAmount starts as a new PriceType, so none of
     * the three is null by default.
     */
    public String dCCCurrency = "";
    public String dCCExchange = "";
    public PriceType dCCAmount = new PriceType();

    @Override
    public DCCInfoEntityModel clone() {
        try {
            return (DCCInfoEntityModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // A failed clone gives back this instance rather than a copy.
            return this;
        }
    }
}
