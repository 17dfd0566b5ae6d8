/*
 * Receives the bank card the user picked (isBack: picked when going back from a card page).
 */
package ctrip.android.pay.view;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

public interface OnBankSelectListener {

    void onBankSelected(CreditCardViewItemModel cardItemModel, boolean isBack,
                        PDiscountInformationModel discountInformationModel, boolean isNeedCardPromotion);

    /** A pick that asks for no card promotion. */
    default void onBankSelected(CreditCardViewItemModel cardItemModel, boolean isBack,
                                PDiscountInformationModel discountInformationModel) {
        onBankSelected(cardItemModel, isBack, discountInformationModel, false);
    }
}
