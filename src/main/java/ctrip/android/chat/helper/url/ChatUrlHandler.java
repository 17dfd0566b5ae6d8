/*
 * Host side of the IM URL helper: order and other links open in the app's web container
 * (CtripH5Manager); share hands the page to the system share sheet.
 */
package ctrip.android.chat.helper.url;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ctrip.android.imbridge.helper.CTIMUrlHelper;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.FoundationContextHolder;

public class ChatUrlHandler extends CTIMUrlHelper {

    @Override
    public boolean openOrderUrl(String url, String title, String tagHi, int flag) {
        // Prefers the activity in front and falls back to the application context when none is
        // known. It then opens the link like any other URL, with replace and isShortURL both
        // false.
        Context context = FoundationContextHolder.getCurrentActivity();
        return openUrl(context != null ? context : FoundationContextHolder.getContext(), url, title, false, false);
    }

    @Override
    public boolean openUrl(Context context, String url, String title, boolean replace, boolean isShortURL) {
        // With no context or an empty url this returns false without touching the web container,
        // so callers can tell the link did not open.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The boolean returned is the web container's own answer.
        return CtripH5Manager.openUrl(context, url, title);
    }

    @Override
    public void share(Context context, String url, String title, String subTitle, String thumbnail, String weChatSchema, String weChatId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the url alone when there is no subtitle, else subtitle, newline, url. For
        // example, subtitle "Hotel" and url "u1" give "Hotel\nu1".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(subTitle) ? url : subTitle + "\n" + url);
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK lets the chooser start from a non-activity context such as the application
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
