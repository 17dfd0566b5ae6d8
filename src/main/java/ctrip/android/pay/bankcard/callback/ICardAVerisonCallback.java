/*
 * What the card submit presenter asks of the cashier: pay, and keep the card points in step.
 */
package ctrip.android.pay.bankcard.callback;

import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;

public interface ICardAVerisonCallback {

    void pay();

    void calculateUsedPointAmount();

    void updateUsedPointAmount();

    void secondRouteUpdateOperateEnumInVersionB(PayCardOperateEnum operateEnum);

    void reloadFragment();
}
