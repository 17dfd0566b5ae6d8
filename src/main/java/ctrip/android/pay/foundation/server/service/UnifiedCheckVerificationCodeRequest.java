/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class UnifiedCheckVerificationCodeRequest extends CtripBusinessBean implements Cloneable {
    public String requestId = "";
    public String payToken = "";
    public long orderId = 0;
    public int seniorType = 0;
    public String vCode = "";

    public UnifiedCheckVerificationCodeRequest() {
        // no real server code is known for this risk SMS code check, so this one is the stand-in's and the request's
        realServiceCode = "31100120";
    }

    @Override
    public UnifiedCheckVerificationCodeRequest clone() {
        try {
            return (UnifiedCheckVerificationCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
