/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class QueryAgreementInfoResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public QueryAgreementInfoResponse clone() {
        try {
            return (QueryAgreementInfoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
