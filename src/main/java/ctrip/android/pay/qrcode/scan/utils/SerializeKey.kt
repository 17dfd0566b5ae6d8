/*
 * Holds string keys for storing or passing scan-pay data, such as the saved card record ID.
 */
package ctrip.android.pay.qrcode.scan.utils

object SerializeKey {

    const val BACK_CLICKABLE = "BACK_CLICKABLE"

    const val CARD_RECORD_ID = "cardId"

    const val VIEW_DATA = "VIEW_DATA"

    /**
     * Shared preferences key that FunctionUtils uses to save and read the default card record ID.
     */
    const val SCAN_PAY_CARD_RECORD_ID_KEY = "SCAN_PAY_CARD_RECORD_ID_KEY"
    const val PAYMENT_REQUEST_URL = "PAYMENT_REQUEST_URL"
}
