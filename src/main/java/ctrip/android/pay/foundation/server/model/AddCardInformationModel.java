/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.business.ViewModel;

/**
 * Strings start empty and ints zero, so a field left unset reads as "" or 0 rather than null.
 */
public class AddCardInformationModel extends ViewModel implements Cloneable {
    public String cardHolder = "";
    public String cardNumber = "";
    public int cardTypeID = 0;
    public int cardTypeMain = 0;
    public String cVV2 = "";
    public String expireDate = "";
    public String iDCardNumber = "";
    public int iDCardType = 0;
    public boolean isLast4Pay = false;
    /**
     * This field has no initializer, so it is null until set, not
     * PaymentCardTypeCategoryEnum.NULL.
     */
    public PaymentCardTypeCategoryEnum cardTypeCategory;
    public String verifyCode = "";
    public String referenceID = "";
    public String mobilephone = "";

    @Override
    public AddCardInformationModel clone() {
        try {
            return (AddCardInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the same instance comes back, so changes to the result also change
            // this model.
            return this;
        }
    }
}
