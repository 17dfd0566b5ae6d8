/*
 * The payment password (encrypted) or the fingerprint token standing in for it.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class PassportInformationModel extends ViewModel implements Cloneable {
    public String password = "";
    public String faceRegToken = "";
    public TouchPayInfoModel touchPayInfoModel = new TouchPayInfoModel();

    @Override
    public PassportInformationModel clone() {
        try {
            PassportInformationModel copy = (PassportInformationModel) super.clone();
            // After super.clone, the copy's touchPayInfoModel is replaced by
            // touchPayInfoModel.clone(); if the field is null, the copy keeps what super.clone
            // gave it.
            if (touchPayInfoModel != null) {
                copy.touchPayInfoModel = touchPayInfoModel.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, the original comes back and nothing is copied.
            return this;
        }
    }
}
