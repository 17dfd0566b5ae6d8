/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class CustomerTicketVerifyRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;
    /** The payment password, Base64 of its bytes. */
    public String paymentPassword = "";

    public CustomerTicketVerifyRequest() {
        // no real server code is known for this password check, so this one is the stand-in's and the request's
        realServiceCode = "31100107";
    }

    @Override
    public CustomerTicketVerifyRequest clone() {
        try {
            return (CustomerTicketVerifyRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
