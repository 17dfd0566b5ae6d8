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

    @Override
    public UnifiedCheckVerificationCodeRequest clone() {
        try {
            return (UnifiedCheckVerificationCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
