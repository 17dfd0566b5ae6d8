/*
 * Both public methods first check that WeChat Work is installed by asking for its launch intent.
 * They then start an activity through start, which adds the new-task flag when the held context is
 * not an Activity. shareToWXWork sends a plain-text ACTION_SEND aimed at that package, with the
 * title as subject and the message and link joined as the text.
 */
package com.ctrip.ct.share.wxwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.ct.share.ShareModel;

/**
 * Opens WeChat Work, or hands it a share (title, text and link) through the system share intent.
 */
public class WXWorkApi {

    private static final String WXWORK_PACKAGE = "com.tencent.wework";

    private final Context context;

    private WXWorkApi(Context context) {
        this.context = context;
    }

    public static WXWorkApi generate(Context context) {
        return new WXWorkApi(context);
    }

    /** False when WeChat Work is not installed. */
    public boolean openAPP() {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WXWORK_PACKAGE);
        if (intent == null) {
            return false;
        }
        start(intent);
        return true;
    }

    public boolean shareToWXWork(ShareModel model) {
        // A null model also returns false and starts nothing.
        if (model == null || context.getPackageManager().getLaunchIntentForPackage(WXWORK_PACKAGE) == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(model.getMessage())) {
            text.append(model.getMessage());
        }
        if (!TextUtils.isEmpty(model.getWebpageUrl())) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(model.getWebpageUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Restricts the intent to activities of WeChat Work, so other apps that accept text can't
        // receive it.
        intent.setPackage(WXWORK_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        start(intent);
        return true;
    }

    private void start(Intent intent) {
        // startActivity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
