/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class PayServiceMapRequest extends CtripBusinessBean implements Cloneable {
    public String serviceCode = "";
    public String head = "";
    public String body = "";

    @Override
    public PayServiceMapRequest clone() {
        try {
            return (PayServiceMapRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
