/*
 * The order description a payment is started with, as JSON (fastjson): header, pay type, order,
 * restrictions, merchant and extras.
 */
package ctrip.android.pay.business.initpay.model;

public class PayOrderInfo {
    public RequestHeader header = new RequestHeader();
    public PaymentType paymentType = new PaymentType();
    public OrderInfo order;
    public PayRestrict payRestrict = new PayRestrict();
    public MerchantInfo merchant;
    public PayExtend payExtend;
}
