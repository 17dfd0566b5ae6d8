/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class PayCreditCardInformationModel extends ViewModel implements Cloneable {
    public String paymentWayID = "";
    public int operateType = 0;

    @Override
    public PayCreditCardInformationModel clone() {
        try {
            return (PayCreditCardInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
