/*
 * Pressed look of an SVG icon: while it is pressed it shows the selected colour and image, and the
 * normal pair again when the touch ends. Colours and images are resource ids (R.color, R.raw).
 */
package ctrip.android.pay.business.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.ui.svg.SVGImageView;

public class SVGUtil {

    @SuppressLint("ClickableViewAccessibility")
    public static void setColorSelector(final Context context, final SVGImageView view, final int selectedColor,
                                        final int selectedImageRes, final int color, final int imageRes) {
        if (context == null || view == null) {
            return;
        }
        paint(context, view, color, imageRes);
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    paint(context, view, selectedColor, selectedImageRes);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    paint(context, view, color, imageRes);
                    break;
                default:
                    break;
            }
            // The click itself still goes to the view's click listener.
            return false;
        });
    }

    private static void paint(Context context, SVGImageView view, int color, int imageRes) {
        view.setSvgPaintColor(ContextCompat.getColor(context, color));
        view.setSvgSrc(imageRes, context);
    }
}
