/*
 * The H5 pages of the payment-code feature, on the pay H5 site.
 */
package ctrip.android.pay.qrcode.util

object QRCodeH5URL {
    private const val BASE = "https://m.travelpay.example/webapp/payment/"

    const val URL_OPEN_QR_CODE = BASE + "qrcode/open"
    const val OPEN_OR_BIND_QRCODE_URL = BASE + "qrcode/openorbind"
    const val RE_BIND_CARD_URL = BASE + "qrcode/rebindcard"
    const val PAY_SUCCESS_URL = BASE + "qrcode/success"
    const val PAY_SET_PWD_URL = BASE + "wallet/setpassword"
    const val PAY_FORGET_PWD_URL = BASE + "wallet/forgetpassword"
}
