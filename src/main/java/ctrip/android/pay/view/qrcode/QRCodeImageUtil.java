/*
 * Draws the enlarged payment code: the square QR code, or the code-128 bar code with its number
 * printed under the bars.
 */
package ctrip.android.pay.view.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class QRCodeImageUtil {

    public static Bitmap createQRCodeImage(String content, int width, int height) {
        return ctrip.android.pay.qrcode.util.QRCodeImageUtil.createQRCodeImage(content, width, height);
    }

    /**
     * The bar code ({@code width} x {@code height}) on top of an image {@code imgHeight} high, with
     * {@code content} in text of {@code textSize} pixels centred below it.
     */
    public static Bitmap createQRCode128Image(String content, int textSize, int width, int height, int imgHeight) {
        Bitmap bars = ctrip.android.pay.qrcode.util.QRCodeImageUtil.createBarCode128Image(content, width, height);
        if (bars == null) {
            return null;
        }
        Bitmap image = Bitmap.createBitmap(width, Math.max(imgHeight, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bars, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, width / 2f, height + (image.getHeight() - height + textSize) / 2f, paint);
        return image;
    }
}
