/*
 * A fingerprint ("touch") payment: the signed token, its status and the device that made it.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class TouchPayInformationModel extends ViewModel implements Cloneable {
    public String token = "";
    public int touchPayStatus = 0;
    public String payToken = "";
    /**
     * Never null on a new instance; clone copies it only when it is non-null.
     */
    public PayDeviceInformationModel deviceInfoModel = new PayDeviceInformationModel();

    @Override
    public TouchPayInformationModel clone() {
        try {
            TouchPayInformationModel copy = (TouchPayInformationModel) super.clone();
            // Copies the nested device model, so changing the copy's device data leaves the
            // original's alone. When the field is null, the copy keeps what super.clone gave it.
            if (deviceInfoModel != null) {
                copy.deviceInfoModel = deviceInfoModel.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
