/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class PaymentQueryPayResultResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;

    @Override
    public PaymentQueryPayResultResponse clone() {
        try {
            return (PaymentQueryPayResultResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
