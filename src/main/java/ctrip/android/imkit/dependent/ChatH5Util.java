/*
 * Opens a link of a chat (order, product, report, answer link) in the host's web container
 * through the URL helper; a Bundle or title may come along.
 */
package ctrip.android.imkit.dependent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ctrip.android.imbridge.CTIMHelperHolder;

public class ChatH5Util {

    public static boolean openUrl(Context context, String url) {
        return openUrl(context, url, (String) null);
    }

    public static boolean openUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return CTIMHelperHolder.getUrlHelper().openUrl(context, url, title, false, false);
    }

    public static boolean openUrl(Context context, String url, Bundle extras) {
        return openUrl(context, url, extras == null ? null : extras.getString("title"));
    }
}
