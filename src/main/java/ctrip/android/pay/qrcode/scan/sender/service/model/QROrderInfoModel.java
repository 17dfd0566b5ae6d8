/*
 * The order of a scan-to-pay payment: id, request id, amount (yuan) and description.
 */
package ctrip.android.pay.qrcode.scan.sender.service.model;

import ctrip.business.ViewModel;

public class QROrderInfoModel extends ViewModel {
    public String orderID = "0";
    public String requestID = "";
    public String amount = "0";
    public String desc = "";
}
