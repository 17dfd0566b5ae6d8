/*
 * Reports screen size, density and status-bar height for the ad SDK, and opens ad links. Every
 * screen reading goes through metrics(), which reads the display metrics of
 * ADContextHolder.context. Before that context is set, sizes and dpi read 0 and density reads 1.
 * doSplashClick works out the link a splash click leads to, and jumpScheme (or its alias
 * jumpSplashScheme) tries to open a link and reports whether an app took it.
 */
package ctrip.android.adlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import ctrip.android.adlib.nativead.model.MaterialMetaModel;

/**
 * Screen facts and link opening for the ad SDK.
 */
public class AdDeviceInfoUtil {

    /**
     * Null until the SDK context is set; each caller chooses its own fallback for that case.
     */
    private static DisplayMetrics metrics() {
        return ADContextHolder.context == null ? null : ADContextHolder.context.getResources().getDisplayMetrics();
    }

    public static int getWindowWidth() {
        DisplayMetrics m = metrics();
        return m == null ? 0 : m.widthPixels;
    }

    public static int getWindowHeight() {
        DisplayMetrics m = metrics();
        return m == null ? 0 : m.heightPixels;
    }

    public static int getDpi() {
        DisplayMetrics m = metrics();
        return m == null ? 0 : m.densityDpi;
    }

    public static float getDensity() {
        DisplayMetrics m = metrics();
        // Density falls back to 1 rather than 0, so getPixelFromDip returns the dip value itself
        // instead of collapsing every size to 0.
        return m == null ? 1f : m.density;
    }

    public static int getPixelFromDip(float dip) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dip * getDensity() + 0.5f);
    }

    public static int getPixelFromDip(int dip) {
        return getPixelFromDip((float) dip);
    }

    public static boolean isTransparentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status-bar dimension by name; an id of 0 means the platform
        // does not define it, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Opens the deep link in the app that handles it; false when none does.
     */
    public static boolean jumpScheme(Context context, String scheme) {
        if (context == null || AdStringUtil.emptyOrNull(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            // The new-task flag lets the link be started from a context that is not an activity,
            // such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking for a handler first makes an unhandled link return false instead of
            // throwing; the catch also covers start failures.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean jumpSplashScheme(Context context, String scheme) {
        return jumpScheme(context, scheme);
    }

    /**
     * The link a splash click leads to: args are the creative (MaterialMetaModel) and optionally
     * the down/up touch points, which replace the link's placeholders. Null when there is none.
     */
    public static String doSplashClick(Context context, Object... args) {
        if (args == null || args.length == 0 || !(args[0] instanceof MaterialMetaModel)) {
            return null;
        }
        MaterialMetaModel model = (MaterialMetaModel) args[0];
        if (AdStringUtil.emptyOrNull(model.linkUrl)) {
            return null;
        }
        // With four values after the model, e.g. (model, 10, 20, 12, 22), they go in order to
        // filterLinkUrl to fill the link's placeholders. With fewer values, the raw link is
        // returned.
        if (args.length >= 5) {
            return ADMonitorManager.getInstance().filterLinkUrl(model.linkUrl, toInt(args[1]), toInt(args[2]), toInt(args[3]), toInt(args[4]));
        }
        return model.linkUrl;
    }

    /**
     * Any Number is truncated (3.7 gives 3), while null or non-numbers give 0.
     */
    private static int toInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }
}
