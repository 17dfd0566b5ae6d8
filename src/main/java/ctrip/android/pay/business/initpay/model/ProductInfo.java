/*
 * A product sold with the order (insurance): amount (yuan), currency and provider.
 */
package ctrip.android.pay.business.initpay.model;

import java.math.BigDecimal;

public class ProductInfo {
    public BigDecimal amount;
    public String currency = "";
    public String provider = "";
}
