/*
 * Converts between Android bitmaps and packed arrays of four bytes per pixel used for filter
 * processing. getBGRAFromBitmap writes each pixel as blue, green, red, alpha, and
 * getBitmapFromRGBA rebuilds an opaque ARGB_8888 bitmap from such an array. Both static methods
 * may be taken over by an ASMUtils handler, in which case the body is skipped.
 */
package ctrip.business.pic.edit.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTFilterUtil {

    public static byte[] getBGRAFromBitmap(Bitmap bp) {
        if (ASMUtils.getInterface("ba8285279d89fee8252b42645c9c288e", 2) != null) {
            return (byte[]) ASMUtils.getInterface("ba8285279d89fee8252b42645c9c288e", 2).accessFunc(2, new Object[]{bp}, null);
        }

        int width = bp.getWidth();
        int height = bp.getHeight();
        // Four bytes per pixel, row after row; for example a 100x50 bitmap gives 20000 bytes, with
        // pixel i at offset 4*i.
        byte[] res = new byte[width * height * 4];
        int[] pixels = new int[width * height];
        bp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            int r = Color.red(p);
            int g = Color.green(p);
            int b = Color.blue(p);
            int a = Color.alpha(p);
            // The casts keep the low 8 bits, so channel values above 127 read as negative bytes in
            // Java. The reader masks them back with & 0xff.
            res[i * 4 + 0] = (byte) (b);
            res[i * 4 + 1] = (byte) (g);
            res[i * 4 + 2] = (byte) (r);
            res[i * 4 + 3] = (byte) (a);
        }
        return res;
    }

    public static Bitmap getBitmapFromRGBA(byte[] data, int width, int height) {
        if (ASMUtils.getInterface("ba8285279d89fee8252b42645c9c288e", 1) != null) {
            return (Bitmap) ASMUtils.getInterface("ba8285279d89fee8252b42645c9c288e", 1).accessFunc(1, new Object[]{data, width, height}, null);
        }

        // data must hold at least width*height*4 bytes, or the reads below go out of bounds.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // opaque alpha, then R, G, B from the byte data; the source alpha byte is ignored
                pixels[x + y * width] = 0xff;
                // Byte 0 lands in the red position, byte 1 in green and byte 2 in blue. For
                // example, bytes 10, 20, 30 give the pixel 0xFF0A141E.
                pixels[x + y * width] = (pixels[x + y * width] << 8) + (data[(y * width + x) * 4 + 0] & 0xff);
                pixels[x + y * width] = (pixels[x + y * width] << 8) + (data[(y * width + x) * 4 + 1] & 0xff);
                pixels[x + y * width] = (pixels[x + y * width] << 8) + (data[(y * width + x) * 4 + 2] & 0xff);
            }
        }
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return result;
    }

}
