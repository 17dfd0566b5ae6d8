/*
 * Converts between dp and px with the screen density, rounding to the nearest whole pixel.
 */
package ctrip.business.pic.album.utils;

import android.content.Context;

/**
 * dp / px conversion by the display density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 28 px at density 2.75 gives 10.18 + 0.5, which is cut to 10 dp.
        return (int) (px / density + 0.5f);
    }
}
