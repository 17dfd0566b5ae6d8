/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/** The fingerprint-pay data sent with a payment: the encoded token and the device it comes from. */
public class TouchPayInfoModel extends ViewModel implements Cloneable {
    public String token = "";
    public int touchPayStatus = 0;
    public String payToken = "";
    public PayDeviceInformationModel deviceInfoModel = new PayDeviceInformationModel();

    @Override
    public TouchPayInfoModel clone() {
        try {
            TouchPayInfoModel copy = (TouchPayInfoModel) super.clone();
            copy.deviceInfoModel = deviceInfoModel == null ? null : deviceInfoModel.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
