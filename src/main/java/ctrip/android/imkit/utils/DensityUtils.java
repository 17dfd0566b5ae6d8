/*
 * Sizes for the IM screens: dp to px, screen width, status bar and content height.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class DensityUtils {

    /**
     * With no application context set yet it falls back to the system resources, which carry the
     * system display metrics rather than the app's.
     */
    private static Resources resources() {
        Context context = BaseContextUtil.getApplicationContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5, cast to 28.
     */
    public static int dp2px(double dp) {
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null context uses the same resources as the one-argument overload.
     */
    public static int dp2px(Context context, double dp) {
        Resources res = context != null ? context.getResources() : resources();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimen is not found, 24 dp is used instead, for example 72 px at
        // density 3.
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(context, 24);
    }

    /**
     * The screen height without the status bar.
     */
    public static int getContentHeight() {
        DisplayMetrics dm = resources().getDisplayMetrics();
        return dm.heightPixels - getStatusBarHeight(BaseContextUtil.getApplicationContext());
    }

    /**
     * The resource's size is converted to whole pixels by getDimensionPixelSize.
     */
    public static int getPxForRes(int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }
}
