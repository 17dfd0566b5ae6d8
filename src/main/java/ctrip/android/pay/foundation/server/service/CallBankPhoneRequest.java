/*
 * Asks the pay server to have the bank call the user back at this phone.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class CallBankPhoneRequest extends CtripBusinessBean {
    public String phone = "";
}
