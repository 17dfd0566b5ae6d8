/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class SendVerifyCodeResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public String resultMessage = "";

    @Override
    public SendVerifyCodeResponse clone() {
        try {
            return (SendVerifyCodeResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
