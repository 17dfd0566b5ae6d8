/*
 * Asks the pay server to have the bank call the user back at this phone.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class CallBankPhoneRequest extends CtripBusinessBean {
    public String phone = "";

    public CallBankPhoneRequest() {
        // no real server code is known for this bank phone request, so this one is the stand-in's and the request's
        realServiceCode = "31100113";
    }
}
