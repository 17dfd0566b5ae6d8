/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/** The card an SMS code is sent for, with the points the user pays with. */
public class SendMsgCardInformationModel extends ViewModel implements Cloneable {
    public String sCardInfoId = "";
    public String bankcode = "";
    public String currency = "";
    public PointInformationModel pointInfo = new PointInformationModel();

    @Override
    public SendMsgCardInformationModel clone() {
        try {
            SendMsgCardInformationModel copy = (SendMsgCardInformationModel) super.clone();
            copy.pointInfo = pointInfo == null ? null : pointInfo.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
