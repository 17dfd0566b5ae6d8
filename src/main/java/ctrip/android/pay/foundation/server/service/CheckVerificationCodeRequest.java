/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class CheckVerificationCodeRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;
    public String requestId = "";
    public String orderId = "";
    public int businessEType = 0;
    public int seniorType = 0;
    public String vCode = "";

    public CheckVerificationCodeRequest() {
        // no real server code is known for this older risk SMS code check, so this one is the stand-in's and the request's
        realServiceCode = "31100121";
    }

    @Override
    public CheckVerificationCodeRequest clone() {
        try {
            return (CheckVerificationCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
