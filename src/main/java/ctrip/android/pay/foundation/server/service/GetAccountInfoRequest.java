/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class GetAccountInfoRequest extends CtripBusinessBean implements Cloneable {
    public int opBitMap = 0;
    public long orderID = 0;
    public String requestID = "";
    public int serviceVersion = 0;
    public int platform = 0;
    public int businessEType = 0;
    public String payToken = "";

    public GetAccountInfoRequest() {
        // no real server code is known for the account info, so this one is the stand-in's and the request's
        realServiceCode = "31100106";
    }

    @Override
    public GetAccountInfoRequest clone() {
        try {
            return (GetAccountInfoRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
