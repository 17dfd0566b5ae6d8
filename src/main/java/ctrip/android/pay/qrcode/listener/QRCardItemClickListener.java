/*
 * A tap in the payment-code card list: a card picked, or "bind a new card".
 */
package ctrip.android.pay.qrcode.listener;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;

public interface QRCardItemClickListener {

    void onSelectItem(QRCardInfoModel model);

    void onBindCard();
}
