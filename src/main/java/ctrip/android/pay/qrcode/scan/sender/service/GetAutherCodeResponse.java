/*
 * The authorisation code a scanned merchant page gets after payment.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import ctrip.business.CtripBusinessBean;

public class GetAutherCodeResponse extends CtripBusinessBean {
    public int result = 0;
    public String resultMessage = "";
    public String respCode = "";
    public String authCode = "";
}
