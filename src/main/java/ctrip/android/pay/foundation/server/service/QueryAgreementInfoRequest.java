/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/** Asks for the text of one agreement (the card, instalment or fingerprint-pay terms). */
public class QueryAgreementInfoRequest extends CtripBusinessBean implements Cloneable {
    public int businessType = 0;
    public long orderID = 0;
    public int agreementType = 0;
    public String agreementID = "";
    public String payToken = "";
    public int platform = 2;
    public int serviceVersion = 0;

    public QueryAgreementInfoRequest() {
        // no real server code is known for this agreement query, so this one is the stand-in's and the request's
        realServiceCode = "31100115";
    }

    @Override
    public QueryAgreementInfoRequest clone() {
        try {
            return (QueryAgreementInfoRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
