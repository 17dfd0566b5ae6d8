/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class PaymentNoticeRequest extends CtripBusinessBean implements Cloneable {
    public int serviceVersion = 0;
    public int platform = 0;
    public int businessEType = 0;
    public long orderid = 0;
    public String requestID = "";

    public PaymentNoticeRequest() {
        // no real server code is known for this payment notice, so this one is the stand-in's and the request's
        realServiceCode = "31100117";
    }

    @Override
    public PaymentNoticeRequest clone() {
        try {
            return (PaymentNoticeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
