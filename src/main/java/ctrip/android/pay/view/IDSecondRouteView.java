/*
 * The page that changes the pay channel by the ID card chosen (second route): the card number
 * typed, and the route's outcomes.
 */
package ctrip.android.pay.view;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

public interface IDSecondRouteView {

    String getCardNumber();

    void onChangeChannel(IDCardChildModel iDCard);

    void onFailedChangeChannel();

    void unSupportIdType(String content);

    void dissmissIDCardList(IDCardChildModel iDCard);
}
