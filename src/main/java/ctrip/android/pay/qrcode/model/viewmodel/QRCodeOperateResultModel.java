/*
 * The server's answer to a payment-code operation, as the page reads it.
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.business.ViewModel;

public class QRCodeOperateResultModel extends ViewModel {
    public int result = 0;
    public String reulstMessage = "";
    public String subCode = "";
}
