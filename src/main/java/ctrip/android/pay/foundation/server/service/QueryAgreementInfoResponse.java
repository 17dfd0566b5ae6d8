/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class QueryAgreementInfoResponse extends CtripBusinessBean implements Cloneable {
    /** 0: found. */
    public int result = 0;
    public String resultMessage = "";
    /** The agreement's text (HTML). */
    public String agreementContent = "";


    @Override
    public QueryAgreementInfoResponse clone() {
        try {
            return (QueryAgreementInfoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
