/*
 * A query of the payment code's result, with the verification given (and the SMS code, vcode,
 * when the server asked for one).
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.ViewModel;

public class QueryQRRequestModel extends ViewModel {
    public String requestId = "";
    public PassportInformationModel passportInformationModel = new PassportInformationModel();
    public int optType = 0;
    public String vcode = "";
}
