/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/**
 * Lays out the device fields of PayDeviceInformationModel flat, under other spellings (wifiMAC,
 * deviceIMEI, vendorid), and adds requestID and payToken.
 */
public class TouchPayInfoWalletModel extends ViewModel implements Cloneable {
    public String requestID = "";
    public String keyGUID = "";
    public String deviceGUID = "";
    public String deviceModel = "";
    public String wifiMAC = "";
    public String deviceIMEI = "";
    public String vendorid = "";
    public String payToken = "";

    @Override
    public TouchPayInfoWalletModel clone() {
        try {
            // Every field is an immutable String, so this plain copy needs no nested clone.
            return (TouchPayInfoWalletModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
