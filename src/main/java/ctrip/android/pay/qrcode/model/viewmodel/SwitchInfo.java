/*
 * The payment code's feature switches as the server sends them (JSON).
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.business.ViewModel;

public class SwitchInfo extends ViewModel {
    public String switchInfo = "";
}
