/*
 * A card picked for the payment code.
 */
package ctrip.android.pay.qrcode.listener;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;

public interface SelectCardItemListener {

    void onSelectItem(QRCardInfoModel model);
}
