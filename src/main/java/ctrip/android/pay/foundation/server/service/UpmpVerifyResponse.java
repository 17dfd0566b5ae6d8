/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class UpmpVerifyResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public int couponAmout = 0;
    public String resultMessage = "";

    @Override
    public UpmpVerifyResponse clone() {
        try {
            return (UpmpVerifyResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
