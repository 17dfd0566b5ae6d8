/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/** An insurance bought with the order, as the pay server takes it. */
public class InsuranceInformationModel extends ViewModel implements Cloneable {
    /** The insurer. */
    public String provider = "";
    public String currency = "";
    /** In cents. */
    public PriceType amount = new PriceType();

    @Override
    public InsuranceInformationModel clone() {
        try {
            return (InsuranceInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
