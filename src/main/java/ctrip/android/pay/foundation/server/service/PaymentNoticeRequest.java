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

    @Override
    public PaymentNoticeRequest clone() {
        try {
            return (PaymentNoticeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
