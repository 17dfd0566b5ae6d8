/*
 * The pay means a risk check or a submit part is about.
 */
package ctrip.android.pay.foundation.server.enumModel;

public enum BasicPayTypeEnum {

    NULL, Credit, Traval, Wallet, Third, Cash, Guarantee, OtherFncExPayway
}
