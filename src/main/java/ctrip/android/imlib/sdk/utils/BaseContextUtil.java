/*
 * The application context the IM SDK works with. IMSDK.init stores it; before that the host
 * foundation's context is used. The default app-info helper reads its context from here, so this
 * class must not ask the helpers.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public class BaseContextUtil {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getApplicationContext() {
        if (context != null) {
            return context;
        }
        return FoundationContextHolder.getContext();
    }
}
