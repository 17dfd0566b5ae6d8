/*
 * Copies the bitmap to ARGB_8888, blurs its pixel array with a horizontal pass and then a vertical
 * box pass, does this twice, and writes the pixels back. The source bitmap is left as it is, and a
 * null source gives null.
 */
package ctrip.voip.uikit.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs the avatar for the call screen backdrop: a box blur of the given radius (1..25) run twice
 * over a copy of the bitmap.
 */
public class RenderScriptUtil {
    public static Bitmap rsBlur(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // The radius is clamped to 1..25: 0 becomes 1 and 40 becomes 25.
        int r = Math.max(1, Math.min(25, radius));
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, w, h, r, true);
            pixels = boxBlur(pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        // A horizontal pass walks each of the h rows along w pixels; a vertical pass walks each of
        // the w columns along h pixels.
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                // The window is cut off at the edges, so n is smaller there: at i = 0 with r = 2
                // it spans 0..2 and n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps an opaque alpha at 255 instead of a negative value.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int v = (int) ((a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n));
                out[horizontal ? line * w + i : i * w + line] = v;
            }
        }
        return out;
    }
}
