/*
 * What an order's payment is for: paying it, or guaranteeing it.
 */
package ctrip.android.pay.foundation.server.enumModel;

public enum BasicUseTypeEnum {

    NULL, Pay, Guarantee
}
