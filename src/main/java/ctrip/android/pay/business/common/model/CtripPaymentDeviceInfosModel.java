/*
 * This device as the pay server knows it: its device information and the key id of its
 * fingerprint / password-free key.
 */
package ctrip.android.pay.business.common.model;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.ViewModel;

public class CtripPaymentDeviceInfosModel extends ViewModel {
    public PayDeviceInformationModel mPayDeviceInformationModel = new PayDeviceInformationModel();
    public String mKeyGUID = "";

    public PayDeviceInformationModel getMPayDeviceInformationModel() {
        return mPayDeviceInformationModel;
    }

    public void setMPayDeviceInformationModel(PayDeviceInformationModel mPayDeviceInformationModel) {
        this.mPayDeviceInformationModel = mPayDeviceInformationModel;
    }
}
