/*
 * The pay type the user has selected: its type bit (2 card, 4 third party, 16 cash, 128 points
 * guarantee, 512 instalments ...), the card for card payment and the brand id.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.business.ViewModel;

public class PayInfoModel extends ViewModel implements Cloneable {
    public int selectPayType = 0;
    public CreditCardViewItemModel selectCardModel = new CreditCardViewItemModel();
    public String brandId = "";

    public PayInfoModel() {
    }

    public PayInfoModel(int selectPayType, CreditCardViewItemModel selectCardModel, String brandId) {
        this.selectPayType = selectPayType;
        // null: a pay type without a card (the cashier's info bar then shows the type, not a card)
        this.selectCardModel = selectCardModel;
        this.brandId = brandId == null ? "" : brandId;
    }

    @Override
    public PayInfoModel clone() {
        try {
            PayInfoModel copy = (PayInfoModel) super.clone();
            if (selectCardModel != null) {
                copy.selectCardModel = selectCardModel.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
