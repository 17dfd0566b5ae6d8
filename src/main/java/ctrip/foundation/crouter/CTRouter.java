package ctrip.foundation.crouter;

import android.content.Context;

import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * Opens a page by its URI through the app's schema handlers (see CtripSchemaUtil).
 */
public class CTRouter {

    public static boolean openUri(Context context, String uri) {
        return CtripSchemaUtil.openUrl(context, uri, null);
    }
}
