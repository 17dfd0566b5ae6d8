package ctrip.android.pay.foundation.util;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

/** Copies what the server says about a card into the card's view model. */
public class CreditCardTransUtil {

    /**
     * The server card's id, bank, number, type and discount keys go into target. isUsedCard: the
     * card is one of the user's saved cards (its id then also stays the original id);
     * keepCardNum: target's card number isn't replaced. A null source changes nothing.
     */
    public static void transFatherToChildClassFor3(CreditCardViewItemModel target, CreditCardModel source,
                                                   boolean isUsedCard, boolean keepCardNum) {
        if (target == null || source == null) {
            return;
        }
        target.cardInfoId = source.cardInfoId;
        if (isUsedCard) {
            target.origCardInfoId = source.cardInfoId;
        }
        target.bankCode = source.bankCode;
        if (!keepCardNum) {
            target.cardNum = source.cardNum;
        }
        target.cardTypeId = source.cardTypeId;
        target.supportedDiscountKeys = source.supportedDiscountKeys;
    }
}
