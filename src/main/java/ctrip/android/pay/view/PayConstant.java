/*
 * Sizes (pixels) of the payment code images drawn for the enlarged code view.
 */
package ctrip.android.pay.view;

public class PayConstant {

    /** Side of the square QR code. */
    public static final int QR_CODE_SIZE = 600;

    /** Code 128 barcode: bars width and height, whole image height (bars plus the number). */
    public static final int CODE_128_WIDTH = 900;
    public static final int CODE_128_HEIGHT = 240;
    public static final int CODE_128_IMG_HEIGHT = 300;

    /** Size of the number printed under the barcode. */
    public static final int CODE_128_TEXT_SIZE = 36;
}
