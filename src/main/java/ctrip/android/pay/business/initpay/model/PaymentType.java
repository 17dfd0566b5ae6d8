/*
 * How the order is paid: pay type (1 pay, 2 guarantee ...), payee, where the payment started and
 * whether it pays itself.
 */
package ctrip.android.pay.business.initpay.model;

public class PaymentType {
    public int payType = 0;
    public int payee = 0;
    public int paySourceType = 0;
    public boolean autoPay = false;
}
