/*
 * The kind of bank card: CCD domestic credit card, CCY foreign credit card, DC debit card, NULL
 * not known.
 */
package ctrip.android.pay.foundation.server.enumModel;

public enum PaymentCardTypeCategoryEnum {
    NULL, CCD, CCY, DC
}
