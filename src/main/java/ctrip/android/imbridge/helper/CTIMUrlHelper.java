/*
 * Host URL routing as seen by IM: opens order and other URLs and shares a page.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import android.content.Context;

public abstract class CTIMUrlHelper {

    public abstract boolean openOrderUrl(String url, String title, String tagHi, int flag);

    public abstract boolean openUrl(Context context, String url, String title, boolean replace, boolean isShortURL);

    public abstract void share(Context context, String url, String title, String subTitle, String thumbnail, String weChatSchema, String weChatId);
}
