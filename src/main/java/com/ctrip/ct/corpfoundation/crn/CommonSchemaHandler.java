package com.ctrip.ct.corpfoundation.crn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.common.CorpCRNBaseActivity;
import com.ctrip.ct.leoma.model.NavigationBarModel;

import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * The app's schema handler: CRN URLs open in the app's CRN container, http(s) pages in the simple
 * web page. Other URLs are left to the next handler.
 */
public class CommonSchemaHandler implements CtripSchemaUtil.SchemaHandler {

    @Override
    public boolean handle(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (CRNURL.isCRNURL(url)) {
            Intent intent = new Intent(context, CorpCRNBaseActivity.class);
            RNUtils.fillIntentWithCRNURL(intent, new CRNURL(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            NavigationBarModel bar = new NavigationBarModel();
            if (!TextUtils.isEmpty(title)) {
                bar.setTitle(title);
            }
            ARouter.getInstance().build("/Business/SimpleWebViewActivity")
                    .withString("url", url)
                    .withSerializable("navigateBar", bar)
                    .navigation(context);
            return true;
        }
        return false;
    }
}
