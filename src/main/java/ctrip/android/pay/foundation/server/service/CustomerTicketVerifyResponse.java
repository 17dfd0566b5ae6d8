/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class CustomerTicketVerifyResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Defaults to false, so a response whose result was never filled reads as not verified.
     * resultCode and resultMessage carry the detail.
     */
    public boolean result = false;
    public int resultCode = 0;
    public String resultMessage = "";

    @Override
    public CustomerTicketVerifyResponse clone() {
        try {
            return (CustomerTicketVerifyResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
