package ctrip.android.pkg;

import android.text.TextUtils;

import ctrip.android.pkg.util.PackageUtil;

/**
 * Names the offline package (its "sandbox") a page belongs to: the first directory under the
 * webapp work directory for local pages ("file://.../app_ctripwebapp_.../hotel/index.html" gives
 * "hotel"), or the first path segment of a relative url ("/hotel/index.html" gives "hotel").
 */
public class PackageFilePath {

    public static String getSandboxNameByPageURL(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }
        String path = pageUrl;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        int workDir = path.indexOf(PackageUtil.webappWorkDirNamePrefix);
        if (workDir >= 0) {
            int slash = path.indexOf('/', workDir);
            path = slash < 0 ? "" : path.substring(slash + 1);
        } else {
            int scheme = path.indexOf("://");
            if (scheme >= 0) {
                int slash = path.indexOf('/', scheme + 3);
                path = slash < 0 ? "" : path.substring(slash + 1);
            }
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        int end = path.indexOf('/');
        return end < 0 ? path : path.substring(0, end);
    }
}
