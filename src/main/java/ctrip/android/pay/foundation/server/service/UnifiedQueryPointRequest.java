/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class UnifiedQueryPointRequest extends CtripBusinessBean implements Cloneable {
    public String serviceVersion = "";
    public int platform = 0;
    public int bustype = 0;
    public String requestId = "";
    public String orderid = "";

    public UnifiedQueryPointRequest() {
        // no real server code is known for this points query, so this one is the stand-in's and the request's
        realServiceCode = "31100110";
    }

    @Override
    public UnifiedQueryPointRequest clone() {
        try {
            return (UnifiedQueryPointRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
