/*
 * Device data sent with verification requests.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Device identifiers grouped for a request; TouchPayInformationModel and TouchPayInfoModel each
 * hold one, created fresh per instance.
 */
public class PayDeviceInformationModel extends ViewModel implements Cloneable {
    public String keyGUID = "";
    public String deviceGUID = "";
    public String deviceModel = "";
    public String wiFiMac = "";
    public String iMEI = "";
    public String vendorId = "";

    @Override
    public PayDeviceInformationModel clone() {
        try {
            // All fields are immutable Strings, so a field-by-field copy shares nothing that
            // either object can change under the other.
            return (PayDeviceInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
