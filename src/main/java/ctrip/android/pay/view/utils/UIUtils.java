/*
 * Screen measures (pixels) the pay pages lay themselves out with.
 */
package ctrip.android.pay.view.utils;

import android.app.Activity;

public class UIUtils {

    /** Height of the screen in pixels (0 without an activity). */
    public static int getSreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the status bar in pixels (0 when the system does not say). */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
