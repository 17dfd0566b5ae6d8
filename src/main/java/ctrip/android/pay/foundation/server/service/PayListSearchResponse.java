/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Pay-list reply wrapper. responseInfo101Model starts as an empty PaymentListSearchResponse rather
 * than null, so its lists can be read even when no payload was filled in. mappingServiceCode and
 * the result pair sit beside it.
 */
public class PayListSearchResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public String resultMessage = "";
    public String mappingServiceCode = "";
    public PaymentListSearchResponse responseInfo101Model = new PaymentListSearchResponse();

    @Override
    public PayListSearchResponse clone() {
        try {
            return (PayListSearchResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
