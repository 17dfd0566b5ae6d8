/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class PayCreditCardInformationModel extends ViewModel implements Cloneable {
    public String paymentWayID = "";
    public BasicOperateTypeEnum operateType = BasicOperateTypeEnum.NULL;
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String chargeMode = "";
    public String bindId = "";
    public String bankcode = "";
    /** Bits describing the card and what is done with it (new card, saved card, points ...). */
    public int cardStatusMap = 0;
    /** What the card pays, in cents. */
    public PriceType cardAmount = new PriceType();
    public PointInformationModel pointInfoModel = new PointInformationModel();
    public DCCInfoEntityModel dCCInfoModel;
    public AddCardInformationModel addCardInfoModel;
    public CheckCardInformationModel checkCardInfoModel;
    public CheckCardInformationModel updateCardInfoModel;
    public BillAddressInformationModel newBillAddressModel;

    @Override
    public PayCreditCardInformationModel clone() {
        try {
            return (PayCreditCardInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
