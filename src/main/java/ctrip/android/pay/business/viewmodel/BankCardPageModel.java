/*
 * What the card form holds: the card, and what the user typed (expiry, CVV, holder, issuing
 * country and bank, billing address, identity, phone, SMS code); kept so it survives a rebuild.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.business.ViewModel;

public class BankCardPageModel extends ViewModel {
    public CardInfoModel cardInfoModel = new CardInfoModel();
    public String expireDate = "";
    public String showExpireDate = "";
    public String cvv = "";
    public String cardHolder = "";
    public String cardBankCountry = "";
    public String cardBank = "";
    public BillAddressViewModel billAddress;
    public IDCardChildModel idCardChildModel;
    public String phoneNO = "";
    public String verifyCode = "";
    public boolean isSavedCard = false;

    public String getExpireDate() {
        return expireDate;
    }

    /** The expiry as the card form shows it (MM/YY); kept as the submit sends it, without the "/". */
    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate == null ? null : expireDate.replace("/", "");
    }
}
