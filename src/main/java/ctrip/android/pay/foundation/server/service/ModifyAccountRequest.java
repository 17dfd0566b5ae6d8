/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Request that names the kind of change in requestType and carries the new value in newInfo, with
 * newVerCode and paymentPassword as confirmation. The constructor sets realServiceCode, so every
 * instance targets the same service.
 */
public class ModifyAccountRequest extends CtripBusinessBean implements Cloneable {
    public int requestType = 0;
    public int platform = 0;
    public String paymentPassword = "";
    /**
     * serviceVersion and orderid are Strings here, whereas the other requests in this package hold
     * them as int and long.
     */
    public String serviceVersion = "";
    public String latitude = "";
    public String longitude = "";
    public String newInfo = "";
    public String newVerCode = "";
    public int bustype = 0;
    public String requestID = "";
    public String orderid = "";

    public ModifyAccountRequest() {
        // the modify-account service; ModifyAccountSubThreadCallBack logs its answers as 32000104
        realServiceCode = "32000104";
    }

    @Override
    public ModifyAccountRequest clone() {
        try {
            return (ModifyAccountRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
