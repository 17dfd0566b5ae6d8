/*
 * Converts dip to pixels and reads the full display size and the status bar height. With a null
 * context the sizes come from an empty DisplayMetrics, so they are 0, and the status bar height is
 * also 0.
 */
package ctrip.voip.uikit.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Screen and device facts for laying out the call screens and the floating bubble.
 */
public class DeviceInfoUtil {
    public static int getPixelFromDip(DisplayMetrics metrics, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5 dip at density 3 is 4.5 px,
        // which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 0.5f);
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // The real metrics include the system bar areas, unlike the resource display metrics
            // used as the fallback.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else if (context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static int getRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name; an id of 0 means it was not found, and the
        // result is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
