/*
 * Screen measures for the payment code pages.
 */
package ctrip.android.pay.view.qrcode;

import android.content.Context;

public class QRPayUtil {

    /** Height of the status bar in pixels (0 when the system does not say). */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
