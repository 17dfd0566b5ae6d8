/*
 * A request for a new payment code: the session request id, the card to pay with, the user's
 * verification (password or fingerprint token) and the operation (optType).
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.ViewModel;

public class GenerateQRRequestModel extends ViewModel {
    public String requestId = "";
    public String cardRecordID = "";
    public PassportInformationModel passportInformationModel = new PassportInformationModel();
    public int optType = 0;
}
