/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class AccountInformationModel extends ViewModel implements Cloneable {
    /** Account state bits; bit 0 (value 1): payment password set; bit 1 (value 2): fingerprint pay open; bit 2 (value 4): real-name authenticated. */
    public int statusBitMap = 0;

    @Override
    public AccountInformationModel clone() {
        try {
            return (AccountInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
