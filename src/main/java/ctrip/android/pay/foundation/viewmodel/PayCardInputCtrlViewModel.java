/*
 * Which fields the user must fill in for one operation on a bank card (card number, expiry, CVV,
 * holder name, ID type and number, password).
 */
package ctrip.android.pay.foundation.viewmodel;

import ctrip.business.ViewModel;

public class PayCardInputCtrlViewModel extends ViewModel implements Cloneable {
    public boolean needBankCardNO = false;
    public boolean needExpireDate = false;
    public boolean needCVV = false;
    public boolean needName = false;
    public boolean needCardType = false;
    public boolean needCardNo = false;
    public boolean needPhoneNo = false;
    public boolean needVerifyCode = false;
    public boolean needPassword = false;
    public boolean needCardBank = false;
    public boolean needCardBankCountry = false;
    /** Which billing-address fields are asked for (0: none). */
    public int billAddressBitMap = 0;

    @Override
    public PayCardInputCtrlViewModel clone() {
        try {
            return (PayCardInputCtrlViewModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
