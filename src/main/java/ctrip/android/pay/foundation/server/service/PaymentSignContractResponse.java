/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Outcome of a signing call in result and resultMessage, with collectionId and thirdPaySigurature
 * as strings. QueryThirdPayStatusRequest has a collectionId field of the same name and type.
 */
public class PaymentSignContractResponse extends CtripBusinessBean implements Cloneable {
    public String collectionId = "";
    public int result = 0;
    public String resultMessage = "";
    public String thirdPaySigurature = "";

    @Override
    public PaymentSignContractResponse clone() {
        try {
            return (PaymentSignContractResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
