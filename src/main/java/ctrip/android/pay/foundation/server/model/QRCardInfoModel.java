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

    @Override
    public QRCardInfoModel clone() {
        try {
            return (QRCardInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
