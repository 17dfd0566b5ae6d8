/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * resultHead and resultBody are plain strings, the counterparts of head and body in
 * PayServiceMapRequest. Any parsing of their content happens outside this class.
 */
public class PayServiceMapResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";
    public String resultHead = "";
    public String resultBody = "";

    @Override
    public PayServiceMapResponse clone() {
        try {
            return (PayServiceMapResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
