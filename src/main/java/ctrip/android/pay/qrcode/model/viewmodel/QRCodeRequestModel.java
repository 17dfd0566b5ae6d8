/*
 * What the payment-code page sends to operate its code (311 stop): the operation, the request, the
 * card and the user's verification.
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.ViewModel;

public class QRCodeRequestModel extends ViewModel {
    public int optType = 0;
    public String requestId = "";
    public PassportInformationModel passportInformationModel;
    public String cardInfoId = "";
    public String vCode = "";
}
