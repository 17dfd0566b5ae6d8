package com.ctrip.ubt.mobile.util;

import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;

/**
 * Pixel/dip conversion for the view positions the click tracker reports.
 */
public class PxDipUtil {
    private static float density = 0;

    public static float getDesity(Context context) {
        if (density <= 0 && context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int formatPxToDip(int px) {
        float d = getDesity(DispatcherContext.getInstance().getContext());
        if (d <= 0) {
            return px;
        }
        return Math.round(px / d);
    }
}
