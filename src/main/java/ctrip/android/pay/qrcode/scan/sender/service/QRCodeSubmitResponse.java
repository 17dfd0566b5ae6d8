/*
 * The answer to a scan-to-pay submit.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import ctrip.business.CtripBusinessBean;

public class QRCodeSubmitResponse extends CtripBusinessBean {
    public int resultCode = 0;
    public String resultMessage = "";
}
