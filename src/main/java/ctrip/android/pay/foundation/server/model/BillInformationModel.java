/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Holds only billNo, which starts empty rather than null.
 */
public class BillInformationModel extends ViewModel implements Cloneable {
    public String billNo = "";

    @Override
    public BillInformationModel clone() {
        try {
            return (BillInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // A failed clone hands back this instance itself.
            return this;
        }
    }
}
