/*
 * Asks which cards can pay a scanned code.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.CtripBusinessBean;

public class QRCodePayListRequest extends CtripBusinessBean {
    public int platform = 0;
    public int serviceVersion = 0;
    /** The address the scanned code pointed at. */
    public String url = "";
    /** Where the scan page was opened from. */
    public String source = "";
    /** The card the user paid with last, if any. */
    public String cardRecordID = "";
    public PayDeviceInformationModel deviceInfoModel;

    public QRCodePayListRequest() {
        // ScanPaySOTPClient traces its send as o_pay_31000320_sender
        realServiceCode = "31000320";
    }
}
