/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Holds an int result, the phone text in telephoneInfo and a message. Each stays 0 or "" until
 * filled.
 */
public class CallBankPhoneResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String telephoneInfo = "";
    public String resultMessage = "";

    @Override
    public CallBankPhoneResponse clone() {
        try {
            return (CallBankPhoneResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
