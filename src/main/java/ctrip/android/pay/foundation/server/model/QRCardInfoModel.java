/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class QRCardInfoModel extends ViewModel implements Cloneable {
    public String bankItemInfo = "";
    public String bankcode = "";
    public int status = 0;
    public String cardRecordID = "";
    public String cardInfoId = "";
    /** 1: credit card; otherwise a debit card. */
    public int cardType = 0;
    /** The phone number the bank holds for the card. */
    public String mobile = "";

    @Override
    public QRCardInfoModel clone() {
        try {
            return (QRCardInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
