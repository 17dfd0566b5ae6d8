/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class InsuranceInformationModel extends ViewModel implements Cloneable {


    @Override
    public InsuranceInformationModel clone() {
        try {
            return (InsuranceInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
