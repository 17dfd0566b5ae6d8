/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class UnifiedUpmpVerifyRequest extends CtripBusinessBean implements Cloneable {
    public String payToken = "";
    public long orderId = 0;
    public String referenceNo = "";
    public String sign = "";
    public String data = "";

    public UnifiedUpmpVerifyRequest() {
        // no real server code is known for this UnionPay verify, so this one is the stand-in's and the request's
        realServiceCode = "31100109";
    }

    @Override
    public UnifiedUpmpVerifyRequest clone() {
        try {
            return (UnifiedUpmpVerifyRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
