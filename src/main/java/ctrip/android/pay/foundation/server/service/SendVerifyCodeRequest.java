/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class SendVerifyCodeRequest extends CtripBusinessBean implements Cloneable {
    public int reservedType = 0;
    public int requestFlag = 0;
    public int platform = 0;
    public int verifyCodeType = 0;
    public String serviceVersion = "";
    public String latitude = "";
    public String longitude = "";
    public String reservedValue = "";

    public SendVerifyCodeRequest() {
        // no real server code is known for this phone verification code, so this one is the stand-in's and the request's
        realServiceCode = "31100119";
    }

    @Override
    public SendVerifyCodeRequest clone() {
        try {
            return (SendVerifyCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
