/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * The card an SMS code is sent for (a saved card by its record, a new one by what the user typed,
 * as the operation's input rules ask, and the phone the bank texts), with the points the user pays with.
 */
public class SendMsgCardInformationModel extends ViewModel implements Cloneable {
    public String sCardInfoId = "";
    public String bankcode = "";
    public String currency = "";
    public String paymentWayID = "";
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String bindId = "";
    public int cardTypeID = 0;
    public String cardNo = "";
    public String expiryDate = "";
    public String cardVerifyNo = "";
    public String cardHolder = "";
    public String idType = "";
    public String idNumber = "";
    public String phoneNo = "";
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
