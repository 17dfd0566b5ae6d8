package com.ctrip.ct.config;

import android.net.Uri;
import android.text.TextUtils;

import com.ctrip.ct.leoma.model.HomeLocationBean;

/**
 * Which pages the web views may load natively and inject into: pages of the corporate portal (the
 * home host and the portal hosts the app knows), never third-party pages.
 */
public class WebViewConfig {

    public static boolean isAllowInject(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        if (uri.getPort() > 0) {
            host = host + ":" + uri.getPort();
        }
        HomeLocationBean home = CorpEngine.homeLocation();
        if (home != null && host.equalsIgnoreCase(home.getHost())) {
            return true;
        }
        java.util.List<String> locations = CorpEngine.getLocations();
        if (locations == null) {
            return false;
        }
        for (String location : locations) {
            HomeLocationBean bean = HomeLocationBean.generateLocation(location);
            if (bean != null && host.equalsIgnoreCase(bean.getHost())) {
                return true;
            }
        }
        return false;
    }
}
