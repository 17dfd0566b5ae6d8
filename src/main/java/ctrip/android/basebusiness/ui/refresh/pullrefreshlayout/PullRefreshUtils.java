/*
 * Converts dip to whole pixels, rounding to nearest: 10 dip at density 2.75 gives 27.5 + 0.5, cut
 * to 28.
 */
package ctrip.android.basebusiness.ui.refresh.pullrefreshlayout;

import android.content.Context;

public class PullRefreshUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
