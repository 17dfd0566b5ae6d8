/*
 * URL helpers for the hybrid web layer. They decide from remote config and query text whether
 * isOpenNew holds or landscape is needed, pass package paths through to PackageUtil, build gateway
 * URLs per environment, and parse query strings into a map. getQueryIgnoreCase builds on
 * getQueryMap, while the other methods stand alone. Each method first forwards to an ASMUtils
 * handler when one is registered for its index.
 */
package ctrip.android.view.h5v2.util;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class H5V2UrlUtil {

    public static boolean isOpenNew(String Url) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 1) != null) {
            return (Boolean) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 1).accessFunc(1, new Object[]{Url}, null);
        }
        // The blacklist is checked first, so a listed URL returns false even when the global
        // switch or webx=1 would allow it; after that come the global switch, then the whitelist,
        // then a literal webx=1 anywhere in the URL.
        if (H5MobileConfig.isInWebV2BlackList(Url))
            return false;
        if ((H5MobileConfig.isOpenV2())) {
            return true;
        } else if (H5MobileConfig.isInWebV2WhiteList(Url)) {
            return true;
        } else if (!TextUtils.isEmpty(Url) && Url.contains("webx=1")) {
            return true;
        }
        return false;
    }


    public static boolean needScreenLandscape(String Url) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 6) != null) {
            return (Boolean) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 6).accessFunc(6, new Object[]{Url}, null);
        }
        // Case is ignored, so ORIENTATION=Left also matches; any other orientation value, or none
        // at all, returns false.
        return !StringUtil.isEmpty(Url) && (Url.toLowerCase().contains("orientation=right") || Url.toLowerCase().contains("orientation=left"));
    }

    public static String getHybridWebappAbsolutePath(String url) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 2) != null) {
            return (String) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 2).accessFunc(2, new Object[]{url}, null);
        }
        return PackageUtil.getHybridWebappAbsolutePathByUrl(url);
    }

    public static String getHybridModleFolderPathByUrl(String url) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 3) != null) {
            return (String) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 3).accessFunc(3, new Object[]{url}, null);
        }
        return PackageUtil.getHybridModleFolderPath(url);
    }

    public static String getHybridModuleURL(String modulePath) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 4) != null) {
            return (String) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 4).accessFunc(4, new Object[]{modulePath}, null);
        }
        return PackageUtil.getHybridModuleURL(modulePath);
    }

    public static  String getGateWayUrl(String url) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 5) != null) {
            return (String) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 5).accessFunc(5, new Object[]{url}, null);
        }
        // FAT is checked before UAT, and any other environment gets the production host; the
        // argument is appended after the slash unchanged.
        if (Env.isFAT()) {
            return "http://m.fat.test.example/" + url;
        } else if (Env.isUAT()) {
            return "http://m.uat.test.example/" + url;
        } else {
            return "http://m.app.example/" + url;
        }
    }

    public static Map<String, String> getQueryMap(String url) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 7) != null) {
            return (Map<String, String>) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 7).accessFunc(7, new Object[]{url}, null);
        } else {
            Map<String,String> map = new HashMap<>();
            try {
                // Everything after the first ? is parsed, and a URL with no ? yields an empty map.
                if (url != null&& url.contains("?")&&url.length()>1) {
                    String query = url.substring(url.indexOf("?") + 1, url.length());
                    // Each non-empty piece becomes one entry, and a later duplicate key overwrites
                    // the earlier one because HashMap.put replaces it.
                    String[] params = query.split("&");  // 分隔满足一定规则的字符串
                    for (String tmp : params) {
                        if (!TextUtils.isEmpty(tmp)) {
                            String[] arects = new String[2];
                            // The key is the text before the first =, or the whole piece when
                            // there is none, and a piece starting with = leaves the key null; the
                            // value is the text after the first =, or null when = is missing or
                            // last. For example, a=1 gives a to 1, flag gives flag to null, and b=
                            // gives b to null.
                            int i = tmp.indexOf("=");
                            if (i > 0 && i < tmp.length()) {
                                arects[0] = tmp.substring(0, i);
                            } else if (i < 0) {
                                arects[0] = tmp;
                            }
                            i = i + 1;
                            if (i > 0 && i < tmp.length()) {
                                arects[1] = tmp.substring(i, tmp.length());
                            }
                            try {
                                // Values are URL-decoded with the platform default charset; a
                                // malformed escape such as %zz throws IllegalArgumentException,
                                // and the raw value is stored instead.
                                map.put(arects[0], null != arects[1] ? URLDecoder.decode(arects[1]) : null);
                            } catch (IllegalArgumentException e) {
                                LogUtil.e("error when parse querymap", e);
                                map.put(arects[0], arects[1]);
                            }
                        }
                    }
                }
            }catch (Exception e) {
                LogUtil.e("error when parse querymap",e);
            }

            return map;
        }
    }

    public static String getQueryIgnoreCase(String queryKey, String url) {
        if (ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 8) != null) {
            return (String) ASMUtils.getInterface("102538b154ec391393c97076ed787c49", 8).accessFunc(8, new Object[]{queryKey, url}, null);
        } else {
            // Returns an empty string when the URL is empty or no key matches, and null when the
            // matching key's value is null.
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            Map<String, String> map = getQueryMap(url);
            // HashMap order is unspecified, so when keys differ only in case, which one is
            // returned is not fixed.
            for (String key : map.keySet()) {
                if (StringUtil.equalsIgnoreCase(key, queryKey)) {
                    return map.get(key);
                }
            }
            return "";
        }
    }
}
