/*
 * Opens a link of a chat (order, product, report, answer link) in the host's web container
 * through the URL helper; a Bundle with the title may come along.
 */
package ctrip.android.imkit.dependent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ctrip.android.imbridge.CTIMHelperHolder;

public class ChatH5Util {

    public static boolean openUrl(Context context, String url) {
        return openUrl(context, url, (Bundle) null);
    }

    /**
     * The extras may carry the page title under "title".
     */
    public static boolean openUrl(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String title = extras == null ? null : extras.getString("title");
        return CTIMHelperHolder.getUrlHelper().openUrl(context, url, title, false, false);
    }
}
