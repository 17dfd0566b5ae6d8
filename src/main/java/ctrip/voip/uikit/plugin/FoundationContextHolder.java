package ctrip.voip.uikit.plugin;

import android.content.Context;

/**
 * The application context the call kit works with, set when the call kit is configured.
 */
public class FoundationContextHolder {
    public static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : (c.getApplicationContext() != null ? c.getApplicationContext() : c);
    }
}
