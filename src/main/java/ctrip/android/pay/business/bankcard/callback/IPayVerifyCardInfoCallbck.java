package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.business.bankcard.view.PayCreditCardView;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;

/** What checking the card form needs: the form, and what the page does with the card. */
public interface IPayVerifyCardInfoCallbck {

    PayCreditCardView getPayCreditCardView();

    PayCardOperateEnum getOperateEnum();

    /** Whether the user chose to keep the card for later payments. */
    boolean isSaveUseCard();
}
