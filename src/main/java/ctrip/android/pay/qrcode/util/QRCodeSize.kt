/*
 * Sizes (pixels) of the payment-code images: the QR code and the code-128 bar code.
 */
package ctrip.android.pay.qrcode.util

object QRCodeSize {
    const val QR_CODE_SIZE = 600
    const val BAR_CODE_128_WIDTH = 900
    const val BAR_CODE_128_HEIGHT = 240
}
