/*
 * Routes a schema URL by testing it in a fixed order: CRN URLs, then plain http(s) links, then
 * wireless/h5 links. It returns true only when it started a page. The h5 case goes through h5Page,
 * which parses the query itself and either takes a direct url or builds one from an installed
 * package's module URL and page.
 */
package com.ctrip.ct.corpfoundation.crn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.common.CorpCRNBaseActivity;
import com.ctrip.ct.leoma.model.NavigationBarModel;

import java.util.LinkedHashMap;
import java.util.Map;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * The app's schema handler: CRN URLs open in the app's CRN container, http(s) pages in the simple
 * web page, and ...://wireless/h5 links in the H5 container. Other URLs are left to the next handler.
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
            // Starting an activity from a non-activity context needs NEW_TASK, or Android refuses
            // the start.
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
        Uri uri = Uri.parse(url);
        // Host and path must both match exactly; a wireless/h5 link whose query names no page
        // falls through to false.
        if ("wireless".equals(uri.getHost()) && "/h5".equals(uri.getPath())) {
            String page = h5Page(url);
            if (!TextUtils.isEmpty(page)) {
                CtripH5Manager.goToH5Container(context, page, title);
                return true;
            }
        }
        return false;
    }

    /**
     * The page of a wireless/h5 link: its url (Base64 when type=5), or the page of an installed
     * package (path, page), whose #route takes the link's other parameters; null when it names none.
     */
    private static String h5Page(String link) {
        Map<String, String> params = new LinkedHashMap<>();
        // Parses the query by hand: with no '?', indexOf gives -1 and the whole link is split.
        // Pairs with no '=' or an empty name are dropped, and a repeated name keeps its last
        // value.
        for (String pair : link.substring(link.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        // url, path and page are removed so that only the extra parameters remain for the loop
        // below.
        String page = params.remove("url");
        if (!TextUtils.isEmpty(page)) {
            return "5".equals(params.get("type")) ? new String(Base64.decode(page, Base64.DEFAULT)) : page;
        }
        String path = params.remove("path");
        page = params.remove("page");
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(page)) {
            return null;
        }
        StringBuilder pageUrl = new StringBuilder(PackageUtil.getHybridModuleURL(path)).append(page);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first extra parameter gets '?' only when the URL has neither '?' nor '#'. For
            // example, page "index.html" with from=app gives "index.html?from=app", while
            // "index.html#/home" gives "index.html#/home&from=app". Values decoded above are
            // encoded again.
            pageUrl.append(pageUrl.indexOf("?") < 0 && pageUrl.indexOf("#") < 0 ? '?' : '&')
                    .append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
        }
        return pageUrl.toString();
    }
}
