/*
 * Which rows the card form shows for the current card operation.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

/**
 * Holds one yes-or-no flag per card form row: card number, expiry date, CVV, name, issuing
 * country, issuing bank, bill address, ID number, ID type, mobile phone and the phone's SMS code.
 * Every flag starts false, so a fresh model asks for no rows until its fields are set. The fields
 * are public and each isNeed getter only returns its field, so code that writes a field and code
 * that reads the getter always agree.
 */
public class CardInputItemModel extends ViewModel {
    public boolean needBankCardNO = false;
    public boolean needExpireDate = false;
    public boolean needCvv = false;
    public boolean needName = false;
    public boolean needCardIssuingCountry = false;
    public boolean needIssuingBank = false;
    public boolean needBillAddress = false;
    public boolean needIdCardNumber = false;
    public boolean needIdType = false;
    public boolean needMobilePhone = false;
    public boolean needPhoneVerifyCode = false;

    public boolean isNeedBankCardNO() {
        return needBankCardNO;
    }

    public boolean isNeedExpireDate() {
        return needExpireDate;
    }

    public boolean isNeedCvv() {
        return needCvv;
    }

    public boolean isNeedName() {
        return needName;
    }

    public boolean isNeedCardIssuingCountry() {
        return needCardIssuingCountry;
    }

    public boolean isNeedIssuingBank() {
        return needIssuingBank;
    }

    public boolean isNeedBillAddress() {
        return needBillAddress;
    }

    public boolean isNeedIdCardNumber() {
        return needIdCardNumber;
    }

    public boolean isNeedIdType() {
        return needIdType;
    }

    public boolean isNeedMobilePhone() {
        return needMobilePhone;
    }

    public boolean isNeedPhoneVerifyCode() {
        return needPhoneVerifyCode;
    }
}
