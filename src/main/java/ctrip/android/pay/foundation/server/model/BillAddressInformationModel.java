/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Every field is a string that starts empty, idCardType included, so the ID type is carried as
 * text rather than as an int like iDCardType in the card models.
 */
public class BillAddressInformationModel extends ViewModel implements Cloneable {
    public String cardBankCountry = "";
    public String cardBank = "";
    public String contractPhoneNum = "";
    public String postNo = "";
    public String email = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public String address = "";
    public String cardHolder = "";
    public String idCardType = "";
    public String idCardNo = "";

    @Override
    public BillAddressInformationModel clone() {
        try {
            return (BillAddressInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // A failed clone returns this same instance, so editing the result edits the original.
            return this;
        }
    }
}
