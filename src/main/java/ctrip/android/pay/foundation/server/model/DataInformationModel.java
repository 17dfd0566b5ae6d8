/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class DataInformationModel extends ViewModel implements Cloneable {


    @Override
    public DataInformationModel clone() {
        try {
            return (DataInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
