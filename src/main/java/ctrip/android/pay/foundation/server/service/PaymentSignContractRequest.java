/*
 * The request of the pay server, as sent over SOTP: sign a third-party withholding agreement (or
 * ask for the signing link) for an order.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class PaymentSignContractRequest extends CtripBusinessBean implements Cloneable {
    public String requestId = "";
    public String payToken = "";
    public int businessType = 0;
    public long orderId = 0;
    public String brandId = "";
    public String authCode = "";

    @Override
    public PaymentSignContractRequest clone() {
        try {
            return (PaymentSignContractRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
