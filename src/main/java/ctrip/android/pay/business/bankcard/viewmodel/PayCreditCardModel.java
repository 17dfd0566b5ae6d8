/*
 * Everything the card form is built from: the card, which rows to show, the holder row data, the
 * allowed ID types ("|"-separated), the operation and the phone.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.business.ViewModel;

public class PayCreditCardModel extends ViewModel {
    public CardInfoModel cardInfoModel = new CardInfoModel();
    public CardInputItemModel cardInputItemModel = new CardInputItemModel();
    public CardholderModel cardholderModel = new CardholderModel();
    public String idCardTypeList = "";
    public PayCardOperateEnum operateEnum;
    public String phoneNO = "";
}
