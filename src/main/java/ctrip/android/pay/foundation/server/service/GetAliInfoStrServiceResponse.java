/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Reply carrying one string, aliInfoStr, with the outcome in result and resultMessage. Every field
 * starts at 0 or an empty string, so an unfilled reply reads as result 0 with empty texts.
 */
public class GetAliInfoStrServiceResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";
    public String aliInfoStr = "";

    @Override
    public GetAliInfoStrServiceResponse clone() {
        try {
            return (GetAliInfoStrServiceResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
