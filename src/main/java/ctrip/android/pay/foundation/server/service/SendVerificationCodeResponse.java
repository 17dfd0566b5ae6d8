/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class SendVerificationCodeResponse extends CtripBusinessBean implements Cloneable {
    public int vCodeStatus = 0;
    public int result = 0;
    public String resultMessage = "";
    public String referenceID = "";

    @Override
    public SendVerificationCodeResponse clone() {
        try {
            return (SendVerificationCodeResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
