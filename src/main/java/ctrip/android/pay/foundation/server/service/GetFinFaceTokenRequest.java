/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Request whose fields are all plain values that start at 0 or an empty string.
 */
public class GetFinFaceTokenRequest extends CtripBusinessBean implements Cloneable {
    public int serviceVersion = 0;
    public int platform = 0;
    public int bustype = 0;
    /**
     * requestID and requestId, like orderid and orderId below, are separate fields that differ
     * only in case. Setting one leaves the other at "" or 0.
     */
    public String requestID = "";
    public long orderid = 0;
    public String requestId = "";
    public long orderId = 0;
    public String payToken = "";
    public String source = "";
    public String productNo = "";
    public String tppCode = "";
    public String realSource = "";

    @Override
    public GetFinFaceTokenRequest clone() {
        try {
            return (GetFinFaceTokenRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
