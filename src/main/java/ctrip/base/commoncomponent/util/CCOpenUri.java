package ctrip.base.commoncomponent.util;

import android.content.Context;
import android.text.TextUtils;

import ctrip.foundation.crouter.CTRouter;

/** Opens a link of a common component (a schema URL, an H5 or CRN page) through the app's router. */
public class CCOpenUri {

    public static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        return CTRouter.openUri(context, uri);
    }
}
