/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.business.ViewModel;

/**
 * PayCreditCardInformationModel uses this one type for both its checkCardInfoModel and its
 * updateCardInfoModel; strings start empty, and ints and cardNoRefID start at zero.
 */
public class CheckCardInformationModel extends ViewModel implements Cloneable {
    public int cardTypeID = 0;
    public int cardTypeMain = 0;
    public String cVV2 = "";
    public String expireDate = "";
    public String last4Code = "";
    public String cardNumFirstAndLast = "";
    /**
     * This field has no initializer, so it is null until set, not
     * PaymentCardTypeCategoryEnum.NULL.
     */
    public PaymentCardTypeCategoryEnum cardTypeCategory;
    public String verifyCode = "";
    public String referenceID = "";
    public String mobilephone = "";
    public String sCardInfoId = "";
    public String iDCardNumber = "";
    public int iDCardType = 0;
    public String cardHolder = "";
    public long cardNoRefID = 0;
    public String cardNumber = "";

    @Override
    public CheckCardInformationModel clone() {
        try {
            return (CheckCardInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure, this instance is returned instead of a copy.
            return this;
        }
    }
}
