/*
 * The merchant the order is paid to: business type, merchant id, where results are notified and
 * where the user is sent back.
 */
package ctrip.android.pay.business.initpay.model;

public class MerchantInfo {
    public String busType = "";
    public String merchantId = "";
    public String notifyUrl = "";
    public String recallUrl = "";
}
