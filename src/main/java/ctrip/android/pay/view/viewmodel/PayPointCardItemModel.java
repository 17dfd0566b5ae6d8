/*
 * A saved card that can pay with its bank points, with the point rule of its bank.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.foundation.server.model.PointRuleModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.business.ViewModel;

public class PayPointCardItemModel extends ViewModel {
    public PointRuleModel pointRule;
    public CreditCardViewItemModel cardData;

    public PayPointCardItemModel() {
    }

    public PayPointCardItemModel(PointRuleModel pointRule, CreditCardViewItemModel cardData) {
        this.pointRule = pointRule;
        this.cardData = cardData;
    }
}
