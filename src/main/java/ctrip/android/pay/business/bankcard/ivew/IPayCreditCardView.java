/*
 * The card form: its rows, highlighting of wrong fields and what was entered.
 */
package ctrip.android.pay.business.bankcard.ivew;

import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel;
import ctrip.android.pay.business.constant.PayErrorInfo;
import ctrip.android.pay.business.viewmodel.BankCardPageModel;

public interface IPayCreditCardView {

    int getItemCount();

    CardInputItemModel getCardInputItemModel();

    void hightLightView(PayErrorInfo payErrorInfo, boolean shouldBeRequestFocus);

    void resetHighLightView();

    BankCardPageModel savePageData();
}
