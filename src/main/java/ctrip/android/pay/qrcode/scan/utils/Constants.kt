/*
 * Holds shared scan-pay constants; ZERO_AMOUNT is the amount zero kept as text.
 */
package ctrip.android.pay.qrcode.scan.utils

object Constants {

    const val ZERO_AMOUNT = "0"

}
