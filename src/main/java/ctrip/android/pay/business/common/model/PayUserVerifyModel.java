/*
 * One verification: the password or fingerprint token given, and whether fingerprint was used.
 */
package ctrip.android.pay.business.common.model;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.ViewModel;

public class PayUserVerifyModel extends ViewModel {
    /**
     * Starts as an empty model rather than null; setPassportInformationModel replaces the
     * reference itself, so it can store null too.
     */
    public PassportInformationModel passportInformationModel = new PassportInformationModel();
    /**
     * Starts false; the field is public, so it can be read and written directly as well as through
     * isUseFingerPay and setUseFingerPay.
     */
    public boolean isUseFingerPay = false;

    public PassportInformationModel getPassportInformationModel() {
        return passportInformationModel;
    }

    public void setPassportInformationModel(PassportInformationModel passportInformationModel) {
        this.passportInformationModel = passportInformationModel;
    }

    public boolean isUseFingerPay() {
        return isUseFingerPay;
    }

    /**
     * Only the flag changes; the passport information is left as it is.
     */
    public void setUseFingerPay(boolean isUseFingerPay) {
        this.isUseFingerPay = isUseFingerPay;
    }
}
