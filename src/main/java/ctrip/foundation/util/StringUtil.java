package ctrip.foundation.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * String helpers shared by the app: emptiness tests, number parsing, joins and a few URL tests.
 */
public class StringUtil {

    private static final String[] CTRIP_HOST_SUFFIXES = {
            ".ctrip.com", ".ctrip.cn", ".ctripcorp.com", ".xiecheng.com", ".lvping.com", ".toursforfun.com",
            ".eztravel.com.tw", ".csshotel.com.cn", ".wingontravel.com", ".tieyou.com", ".tujia.com",
            ".hhtravel.com", ".ctripqa.com", ".iwanoutdoor.com", ".youctrip.com", ".qunar.com", ".qunarzz.com",
            ".qua.com", ".c-ctrip.com", ".ctripbuy.hk", ".trip.com", ".ctrip.com.cn", ".ctrip.net"};

    private static final String[] FILE_SUFFIXES = {
            ".apk", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".zip", ".rar", ".txt"};

    /** True for null and ""; a string of spaces is not empty. */
    public static boolean emptyOrNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** True for null, "" and text of whitespace only. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** Null-safe: two nulls are equal, a null and a string are not. */
    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

    /** Null-safe, case-sensitive equality. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The first length characters of str (all of a shorter one); null stays null. */
    public static String subString(String str, int length) {
        if (str == null || length < 0 || str.length() <= length) {
            return str;
        }
        return str.substring(0, length);
    }

    /** The number in str, or 0 when it is not one. */
    public static int toInt(String str) {
        return toInt(str, 0);
    }

    public static int toInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 1 when str is made of digits only, 0 otherwise (also for null or ""). */
    public static int isNumString(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return 0;
            }
        }
        return 1;
    }

    /** Doubles each single quote so the text can sit between quotes in SQL. */
    public static String escapeSql(String str) {
        return str == null ? null : str.replace("'", "''");
    }

    /** Replaces every occurrence of target (literal text); null text stays null. */
    public static String replaceStr(String str, String target, String replacement) {
        if (str == null || isEmpty(target)) {
            return str;
        }
        return str.replace(target, replacement == null ? "" : replacement);
    }

    public static String join(Object[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    /** The piece at position of text split by separator, or "" when there is no such piece. */
    public static String getSplitTextWithinPosition(String text, String separator, int position) {
        if (text == null || separator == null || position < 0) {
            return "";
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(separator));
        return position < parts.length ? parts[position] : "";
    }

    /** Length where each full-width (non-ASCII) character counts 2 and every other one 1. */
    public static int getSBCCaseLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0x7F ? 2 : 1;
        }
        return length;
    }

    /** A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String getTalkTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }

    /** Lower-case hex MD5 of the bytes. */
    public static String getMD5(byte[] source) {
        return MD5.hex(source);
    }

    /**
     * True when the URL's host belongs to one of the group's domains. The query is cut off and
     * characters not allowed in a host become "/" before parsing.
     */
    public static boolean isCtripURL(String url) {
        if (emptyOrNull(url)) {
            return false;
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        url = url.replaceAll("[^.:\\-/a-zA-Z0-9]", "/");
        String host = Uri.parse(url.toLowerCase(Locale.ROOT)).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String suffix : CTRIP_HOST_SUFFIXES) {
            if (("." + host).endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** True when the URL's path names a document or package file that another app should open. */
    public static boolean isFileForUrl(String url) {
        if (emptyOrNull(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        for (String suffix : FILE_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
