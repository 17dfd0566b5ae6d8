/*
 * The bank-card part of the cashier: the selected card, what is being done with it and what the
 * user typed in (CVV, holder, ID, SMS code, billing address).
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.business.ViewModel;

public class CreditCardViewPageModel extends ViewModel {
    public CreditCardViewItemModel selectCreditCard = new CreditCardViewItemModel();
    public PayCardOperateEnum operateEnum = PayCardOperateEnum.CHECK;
    public boolean isNewCard = false;
    public IDCardChildModel idCard = new IDCardChildModel();
    public String verifyNo = "";
    public String cvvNo = "";
    public String cardHolderName = "";
    public boolean saveAsUsedCard = true;
    public BillAddressViewModel billAddress;
    public String cardBankCountry = "";
    public String cardBank = "";
}
