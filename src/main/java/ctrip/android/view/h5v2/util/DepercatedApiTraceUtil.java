package ctrip.android.view.h5v2.util;

import android.net.Uri;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageFilePath;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class DepercatedApiTraceUtil {
    public static void devJsTrace(String jsUrl, String H5Url) {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc and the local body never runs; the same guard opens every method in these
        // files.
        if (ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 2) != null) {
            ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 2).accessFunc(2, new Object[]{jsUrl, H5Url}, null);
            return;
        }
        if (TextUtils.isEmpty(jsUrl))
            return;
        if (!jsUrl.startsWith("http") && (jsUrl.contains("basewidget") || jsUrl.contains("advertisement") || jsUrl.contains("TBCommon"))) {
            Map<String, String> properties = new HashMap<>();
            properties.put("absoluteJsUrl", jsUrl.trim());
            properties.put("absoluteH5Url", H5Url.trim());
            properties.put("relativeJsUrl", relativeURLForLog(jsUrl.trim()));
            properties.put("relativeH5Url", relativeURLForLog(H5Url.trim()));
            UBTLogUtil.logDevTrace("o_h5_deprecated_js", properties);
        }
    }

    public static void devLizardJsTrace(String jsUrl, String H5Url) {
        if (ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 4) != null) {
            ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 4).accessFunc(4, new Object[]{jsUrl, H5Url}, null);
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("absoluteH5Url", H5Url.trim());
        properties.put("relativeJsUrl", jsUrl.trim());
        properties.put("relativeH5Url", relativeURLForLog(H5Url.trim()));
        // An empty jsUrl gets neither flag, so the event then carries only the URL fields.
        if (!TextUtils.isEmpty(jsUrl)) {
            if (jsUrl.contains("lizard")) {
                properties.put("isLizardJs", "true");
            } else {
                properties.put("isCommonJs", "true");
            }
        }
        UBTLogUtil.logDevTrace("o_h5_deprecated_js_lizard", properties);
    }

    public static void devTrace(String name, String founction) {
        if (ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 3) != null) {
            ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 3).accessFunc(3, new Object[]{name, founction}, null);
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("name", name);
        properties.put("founction", founction);
        UBTLogUtil.logDevTrace("o_h5_deprecated_api", properties);
    }

    private static String relativeURLForLog(String url) {
        if (ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 1) != null)
            return (String) ASMUtils.getInterface("aede1550105f6c948d0c5742c60a6c8e", 1).accessFunc(1, new Object[]{url}, null);
        if (!StringUtil.emptyOrNull(url)) {
            String relativeUrl;
            if (url.toLowerCase().startsWith("file://")) {
                relativeUrl = PackageFilePath.getSandboxNameByPageURL(url);
            } else {
                Uri uri = Uri.parse(url);
                relativeUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            }
            // A null sandbox name becomes an empty string, so only an empty or null input yields
            // null.
            if (relativeUrl == null)
                relativeUrl = "";
            return relativeUrl;
        }
        return null;
    }
}
