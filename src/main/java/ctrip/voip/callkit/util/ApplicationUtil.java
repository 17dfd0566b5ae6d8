package ctrip.voip.callkit.util;

import android.app.Application;
import android.content.Context;

import ctrip.voip.uikit.plugin.FoundationContextHolder;

/**
 * The application the call kit runs in, from the context it was given.
 */
public class ApplicationUtil {
    public static Application getApplication() {
        Context context = FoundationContextHolder.context;
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app instanceof Application ? (Application) app : null;
    }
}
