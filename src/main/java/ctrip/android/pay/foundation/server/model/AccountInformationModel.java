/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class AccountInformationModel extends ViewModel implements Cloneable {


    @Override
    public AccountInformationModel clone() {
        try {
            return (AccountInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
