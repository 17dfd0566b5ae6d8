/*
 * Pay types are bits (2 card, 4 third party, 16 cash, 128 points guarantee, 256 Baidu wallet,
 * 512 instalments ...); a set of pay types is their sum.
 */
package ctrip.android.pay.business.viewmodel;

public class PaymentType {

    /** Whether the pay-type bits {@code payTypes} include {@code payType}. */
    public static boolean containPayType(int payTypes, int payType) {
        return payType != 0 && (payTypes & payType) == payType;
    }
}
