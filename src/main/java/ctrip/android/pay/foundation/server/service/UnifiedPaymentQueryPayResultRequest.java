/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class UnifiedPaymentQueryPayResultRequest extends CtripBusinessBean implements Cloneable {
    public String requestId = "";
    public long orderId = 0;
    public String billNo = "";
    public String payToken = "";
    public int requirePolling = 0;

    public UnifiedPaymentQueryPayResultRequest() {
        // no real server code is known for this query, so this one is the stand-in's and the request's
        realServiceCode = "31100104";
    }

    @Override
    public UnifiedPaymentQueryPayResultRequest clone() {
        try {
            return (UnifiedPaymentQueryPayResultRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
