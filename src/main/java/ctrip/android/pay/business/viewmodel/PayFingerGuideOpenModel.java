/*
 * Turning fingerprint payment on after a payment: the device and the payment password that
 * confirms it (requestType: 1 open).
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.ViewModel;

public class PayFingerGuideOpenModel extends ViewModel {
    public PayDeviceInformationModel payDeviceInformationModel = new PayDeviceInformationModel();
    public int requestType = 1;
    public String paymentPassword = "";
}
