package ctrip.android.adlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an ad's web link: in the host's web page opener when the host has one, else in the
 * browser.
 */
public class AdWebViewUtil {
    public static void openUrl(Context context, String url) {
        if (context == null || AdStringUtil.emptyOrNull(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AdLogUtil.e("AdWebViewUtil", "open url failed: " + e.getMessage());
        }
    }
}
