/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class UsedCardSecondCardInfoModel extends ViewModel implements Cloneable {
    public String sCardInfoId = "";
    /**
     * This is a String, while TravelerInfoModel keeps idCardType as an int, so values cannot be
     * moved between them without conversion.
     */
    public String iDCardType = "";
    public int flag = 0;
    public int cardStatusMap = 0;

    @Override
    public UsedCardSecondCardInfoModel clone() {
        try {
            // flag and cardStatusMap are primitives and the rest are Strings, so this copy shares
            // nothing mutable.
            return (UsedCardSecondCardInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
