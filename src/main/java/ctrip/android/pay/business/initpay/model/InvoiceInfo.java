/*
 * Whether the order needs an invoice, its delivery fee (yuan) and whether the fee is in the total.
 */
package ctrip.android.pay.business.initpay.model;

import java.math.BigDecimal;

public class InvoiceInfo {
    public boolean needInvoice = false;
    public BigDecimal invoiceDeliveryFee;
    public boolean includeInTotalPrice = false;
}
