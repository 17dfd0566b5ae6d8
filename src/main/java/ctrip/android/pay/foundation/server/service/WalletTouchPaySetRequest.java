/*
 * Turns fingerprint ("touch") payment on or off for this device.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.CtripBusinessBean;

public class WalletTouchPaySetRequest extends CtripBusinessBean {
    public int requestType = 1;
    public String paymentPassword = "";
    public PayDeviceInformationModel deviceInfoModel;

    public WalletTouchPaySetRequest() {
        // no real server code is known for this touch-pay setting, so this one is the stand-in's and the request's
        realServiceCode = "31100108";
    }
}
