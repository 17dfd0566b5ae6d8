/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class CheckVerificationCodeResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";

    @Override
    public CheckVerificationCodeResponse clone() {
        try {
            return (CheckVerificationCodeResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
