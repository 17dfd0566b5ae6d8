package ctrip.business.schema;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Dispatches outside links (IntentUriHandlerActivity) to the app's schema handlers.
 */
public class IntentHandlerUtil {

    /** Whether the link is one this app can take: a URI with a scheme. */
    public static boolean isSupportCurrentApp(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && scheme.length() > 0;
    }

    /**
     * Opens the intent's link through the registered schema handlers (CtripSchemaUtil); true when
     * one of them took it. fromOutside marks links that came from outside the app (logged).
     */
    public static boolean handleUri(Activity activity, Intent intent, boolean fromOutside) {
        Uri uri = intent == null ? null : intent.getData();
        if (activity == null || uri == null) {
            return false;
        }
        boolean handled = CtripSchemaUtil.openUrl(activity, uri.toString(), null);
        LogUtil.d("IntentHandlerUtil", (fromOutside ? "outside " : "") + "url " + uri + (handled ? " handled" : " not handled"));
        return handled;
    }
}
