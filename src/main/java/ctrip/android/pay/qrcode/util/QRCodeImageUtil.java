/*
 * Draws the payment code images: the QR code (with the card organisation's logo in its middle)
 * and the code-128 bar code, encoded with ZXing. Null when the code is empty or cannot be encoded.
 */
package ctrip.android.pay.qrcode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.FoundationContextHolder;

public class QRCodeImageUtil {

    public static Bitmap createQRCodeImage(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // high correction, so the logo in the middle does not stop the code from being read
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The QR code with the drawable {@code logoRes} drawn in its middle, a fifth of its width. */
    public static Bitmap createQRCodeImage(String content, int width, int height, int logoRes) {
        Bitmap bitmap = createQRCodeImage(content, width, height);
        Context context = FoundationContextHolder.getContext();
        if (bitmap == null || context == null || logoRes == 0) {
            return bitmap;
        }
        Drawable logo;
        try {
            logo = ContextCompat.getDrawable(context, logoRes);
        } catch (RuntimeException e) {
            logo = null;
        }
        if (logo == null) {
            return bitmap;
        }
        int side = Math.min(width, height) / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        logo.setBounds(left, top, left + side, top + side);
        logo.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createBarCode128Image(String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            return toBitmap(new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height, hints));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Black modules on white. */
    static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
