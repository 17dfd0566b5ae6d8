/*
 * dp in px for the pay views.
 */
package ctrip.android.pay.foundation.util;

import android.content.Context;

public class DensityUtils {

    /** dp in px at the context's display density, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
