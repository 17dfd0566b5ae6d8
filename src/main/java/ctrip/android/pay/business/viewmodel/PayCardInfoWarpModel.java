/*
 * A bound card as one row of the pay type list: the server's card and the name shown for it.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.business.ViewModel;

public class PayCardInfoWarpModel extends ViewModel {
    public BindCardInformationModel mBindCardInformationModel = new BindCardInformationModel();

    public PayCardInfoWarpModel(BindCardInformationModel bindCardInformationModel) {
        if (bindCardInformationModel != null) {
            mBindCardInformationModel = bindCardInformationModel;
        }
    }

    /** The card's name, or "" when the card has none. */
    public String getCardName() {
        return mBindCardInformationModel.cardTypeName == null ? "" : mBindCardInformationModel.cardTypeName;
    }
}
