/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class CommonGetAliInfoResponse extends CtripBusinessBean implements Cloneable {
    /** The Alipay auth string that starts the Alipay real-name authorisation. */
    public String aliAuthInfo = "";

    @Override
    public CommonGetAliInfoResponse clone() {
        try {
            return (CommonGetAliInfoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
