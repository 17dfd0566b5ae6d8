/*
 * Builds H5 page URLs and reads URL query strings. Gateway URLs get a host chosen from Env, and
 * hybrid file paths and module URLs are forwarded to PackageUtil. getQueryIgnoreCase searches the
 * map that getQueryMap builds, and needScreenLandscape scans a URL for an orientation flag. Each
 * method first asks ASMUtils for a handler under its own index; if one is returned, the arguments
 * go to it and its result replaces the body.
 */
package ctrip.android.view.h5.url;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class H5URL {

    public static final String H5ModuleName_CALL_CENTER = "kefu";
    public static final String H5ModuleName_Groupon = "tuan";
    public static final String H5ModuleName_PromoCode = "promocode";
    public static final String H5ModuleName_Register = "register";
    public static final String H5ModuleName_MAILSUBSCRIBE = "edmmailsubscribe";
    public static final String H5ModuleName_Favorite = "favorite";
    public static final String H5ModuleName_Invoicemgr = "invoicemgr";
    public static final String H5ModuleName_My_Ctrip = "myctrip";
    public static final String H5ModuleName_Wallet = "wallet";
    public static final String H5ModuleName_Destionation = "destination";
    public static final String H5ModuleName_Tour = "tour";

    public static String getGateWayUrl(String url) {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 6) != null) {
            return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 6).accessFunc(6, new Object[]{url}, null);
        }
        if (Env.isFAT()) {
            return "http://m.fat.travel.example/" + url;
        } else if (Env.isUAT()) {
            return "http://m.uat.travel.example/" + url;
        } else {
            return "http://m.travel.example/" + url;
        }
    }

    public static String getHybridWebappAbsolutePath() {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 1) != null) {
            return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 1).accessFunc(1, new Object[0], null);
        }
        return PackageUtil.getHybridWebappAbsolutePath();
    }

    public static String getHybridWebappAbsolutePath(String filePath) {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 4) != null) {
            return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 4).accessFunc(4, new Object[]{filePath}, null);
        }
        return PackageUtil.getHybridWebappAbsolutePathByUrl(filePath);
    }

    public static String getHybridModleFolderPath() {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 2) != null) {
            return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 2).accessFunc(2, new Object[0], null);
        }
        return PackageUtil.getHybridModleFolderPath();
    }

    public static String getHybridModleFolderPathByUrl(String url) {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 5) != null) {
            return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 5).accessFunc(5, new Object[]{url}, null);
        }
        return PackageUtil.getHybridModleFolderPath(url);
    }

    public static String getHybridModuleURL(String moduleName) {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 3) != null) {
            return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 3).accessFunc(3, new Object[]{moduleName}, null);
        }
        return PackageUtil.getHybridModuleURL(moduleName);
    }

    public static String getQueryIgnoreCase(String key, String query) {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 9) != null) {
            return (String) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 9).accessFunc(9, new Object[]{key, query}, null);
        }
        // The query must contain "?" because getQueryMap ignores text without it, so "a=1" alone
        // gives "" just like an empty query.
        if (TextUtils.isEmpty(query)) {
            return "";
        }
        Map<String, String> map = getQueryMap(query);
        // The first key that matches ignoring case wins. HashMap order is not fixed, so with both
        // "id" and "ID" present either value may come back. A key without a value gives null, not
        // "". Example: key "From", query "p?from=home" gives "home".
        for (String keyCanBeAny : map.keySet()) {
            if (StringUtil.equalsIgnoreCase(keyCanBeAny, key)) {
                return map.get(keyCanBeAny);
            }
        }
        return "";
    }

    public static Map<String, String> getQueryMap(String url) {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 8) != null) {
            return (Map<String, String>) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 8).accessFunc(8, new Object[]{url}, null);
        }
        Map<String, String> map = new HashMap<>();
        try {

            // Everything after the first "?" is split on "&", and empty pieces, as in "a=1&&b=2",
            // are skipped.
            if (url != null && url.contains("?") && url.length() > 1) {

                String[] params = url.substring(url.indexOf("?") + 1, url.length()).split("&");

                for (String param : params) {
                    if (!TextUtils.isEmpty(param)) {

                        String[] paramArray = new String[2];

                        int index = param.indexOf("=");

                        // The key is the text before the first "=" and the value is the rest, so
                        // "a=b=c" maps "a" to "b=c" and "a=" maps "a" to null. A "#fragment" stays
                        // in the last value, and a repeated key keeps its last value.
                        if (index > 0 && index < param.length()) {
                            paramArray[0] = param.substring(0, index);
                        } else if (index < 0) {
                            paramArray[0] = param;
                        }

                        if (++index > 0 && index < param.length()) {
                            paramArray[1] = param.substring(index, param.length());
                        }

                        String value = null;
                        if (paramArray[1] != null) {
                            // Only values are decoded, with the default charset: "q=a%20b" gives
                            // "a b", while encoded keys stay as written. A value with a malformed
                            // escape such as "%zz" is kept as written.
                            try {
                                value = URLDecoder.decode(paramArray[1]);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e("error when parse querymap", e);
                                value = paramArray[1];
                            }
                        }

                        map.put(paramArray[0], value);
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.e("error when parse querymap", e);
        }
        return map;
    }
    /**
     * 横屏
     */
    public static boolean needScreenLandscape(String url) {
        if (ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 7) != null) {
            return (Boolean) ASMUtils.getInterface("a6bbc0c5283be818b2a74954d6be5e6e", 7).accessFunc(7, new Object[]{url}, null);
        }
        // Case-insensitive substring test over the whole URL, not a parsed parameter:
        // "p?Orientation=Left" gives true, and an empty url gives false.
        return !StringUtil.isEmpty(url) && (url.toLowerCase().contains("orientation=right") || url.toLowerCase().contains("orientation=left"));
    }

}
