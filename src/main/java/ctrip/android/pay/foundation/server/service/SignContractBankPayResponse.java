/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class SignContractBankPayResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public String resultMessage = "";

    @Override
    public SignContractBankPayResponse clone() {
        try {
            return (SignContractBankPayResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
