package ctrip.android.pay.qrcode.listener;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;

/** The device information (for fingerprint pay) is ready; null when it couldn't be read. */
public interface IDeviceInfoCallback {

    void onCallback(PayDeviceInformationModel deviceInfosModel);
}
