/*
 * A withholding agreement to sign (Alipay / WeChat / WeChat pay-score), as the business caller or
 * an H5 page gives it (JSON): brand, business type, and the signature and auth code of the sign.
 */
package ctrip.android.pay.business.common.model;

import ctrip.business.ViewModel;

public class PayAgreementSignedModel extends ViewModel {
    public String brandId = "";
    public int busType = 0;
    public String signature = "";
    public String authCode = "";
    public String payToken = "";
    public String requestId = "";
    public long orderId = 0;
    /** Bit 0 set: WeChat pay-score (payment-point) withholding. */
    public int subType = 0;
}
