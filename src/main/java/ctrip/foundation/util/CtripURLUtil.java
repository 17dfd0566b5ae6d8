package ctrip.foundation.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;

/**
 * URL tests and rewrites shared by the H5 and CRN containers and the deep-link handler.
 */
public class CtripURLUtil {

    private static final String FROM_FLAG_KEY = "from_native_page";

    /** True for http:// and https:// URLs, in any letter case. */
    public static boolean isOnlineHTTPURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * True for a React Native page URL: its query names a CRNModuleName and has CRNType=1, e.g.
     * "/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1".
     */
    public static boolean isCRNURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        HashMap<String, String> params = getValueMap(pageUri(url.trim()));
        String type = null;
        String module = null;
        for (String key : params.keySet()) {
            if ("crntype".equalsIgnoreCase(key)) {
                type = params.get(key);
            } else if ("crnmodulename".equalsIgnoreCase(key)) {
                module = params.get(key);
            }
        }
        return "1".equals(type) && !StringUtil.emptyOrNull(module);
    }

    /**
     * The URI of an address; a page path ("/rn_train/main.js?...") is read as a file path, so a ':'
     * in its query (JSON) isn't taken for a scheme's end.
     */
    public static Uri pageUri(String url) {
        return Uri.parse(url.startsWith("/") ? "file://" + url : url);
    }

    /** The query parameters of the URI, each under its own name (empty for an opaque URI). */
    public static HashMap<String, String> getValueMap(Uri uri) {
        HashMap<String, String> map = new HashMap<>();
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            map.put(name, value == null ? "" : value);
        }
        return map;
    }

    /** The URL without its query string and fragment. */
    public static String miniUrl(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            cut = query;
        }
        if (fragment >= 0 && fragment < cut) {
            cut = fragment;
        }
        return url.substring(0, cut);
    }

    /**
     * Host and path of an online URL, lower case and without a trailing "/", used as the page's
     * product name; e.g. "https://m.ctrip.com/webapp/hotel/?x=1" gives "m.ctrip.com/webapp/hotel".
     */
    public static String formatUrl(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return "";
        }
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        String result = (host + path).toLowerCase(Locale.ROOT);
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Adds from_native_page=1 to the query of a group URL (see StringUtil.isCtripURL) that lacks
     * it, before any fragment; other URLs are returned unchanged.
     */
    public static String addFromFlagForURL(String url) {
        if (!StringUtil.isCtripURL(url) || url.contains(FROM_FLAG_KEY + "=")) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        String base = url;
        if (hash >= 0) {
            fragment = url.substring(hash);
            base = url.substring(0, hash);
        }
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + FROM_FLAG_KEY + "=1" + fragment;
    }
}
