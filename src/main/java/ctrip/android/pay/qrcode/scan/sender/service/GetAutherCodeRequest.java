/*
 * Asks who issued a scanned payment code (and whether the user must authorize it).
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import ctrip.business.CtripBusinessBean;

public class GetAutherCodeRequest extends CtripBusinessBean {
    public int platform = 0;
    public int serviceVersion = 0;
    /** The address the scanned code pointed at. */
    public String url = "";

    public GetAutherCodeRequest() {
        // ScanPaySOTPClient traces its send as o_pay_31001502_sender
        realServiceCode = "31001502";
    }
}
