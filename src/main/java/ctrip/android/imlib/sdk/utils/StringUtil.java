/*
 * Static text helpers: empty checks, lenient number parsing with fallback values, URL and
 * identifier pattern checks, picking the first non-empty string, and formatting durations, byte
 * sizes and masked user ids. As in the preferences helper, each method first asks
 * ASMUtils.getInterface for an object under this class's key and the method's own index. If one is
 * found, the method returns what its accessFunc returns instead of running the body. No state is
 * kept apart from the constants EMPTY and pers.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {

    private static final String EMPTY = "";

    public static boolean isEmpty(String str) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 1) != null) {
            return (Boolean) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 1).accessFunc(1, new Object[]{str}, null);
        }
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyInNull(String str) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 2) != null) {
            return (Boolean) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 2).accessFunc(2, new Object[]{str}, null);
        }
        // Besides null and "", the literal text "null" also counts as empty, while " " (a single
        // space) does not.
        if (isEmpty(str) || str.equals(EMPTY) || str.equals("null")) {
            return true;
        }
        return false;
    }

    public static int toInt(String str, int defValue) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 3) != null) {
            return (Integer) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 3).accessFunc(3, new Object[]{str, new Integer(defValue)}, null);
        }
        // Catching Exception covers both a null str and text such as "12a" or "3000000000"
        // (outside int range); all of these return defValue.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static long toLong(String str) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 4) != null) {
            return (Long) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 4).accessFunc(4, new Object[]{str}, null);
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return -1;
    }

    public static float toFloat(String str) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 5) != null) {
            return (Float) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 5).accessFunc(5, new Object[]{str}, null);
        }
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
        }
        return -1;
    }

    public static double toDouble(String str) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 6) != null) {
            return (Double) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 6).accessFunc(6, new Object[]{str}, null);
        }
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
        }
        return -1;
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 7) != null) {
            return (Boolean) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 7).accessFunc(7, new Object[]{str1, str2}, null);
        }
        // Two nulls are equal, and a null against a non-null is not.
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static boolean isUrl(String str) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 9) != null) {
            return (Boolean) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 9).accessFunc(9, new Object[]{str}, null);
        }
        if (isEmpty(str)) {
            return false;
        }
        return Pattern.compile("^((https|http)?:\\/\\/)[^\\s]+").matcher(str).matches();
    }

    /**
     * 是否仅由字母、数字或下划线组成
     */
    public static boolean isDigitAndLetterMix(String str) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 10) != null) {
            return (Boolean) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 10).accessFunc(10, new Object[]{str}, null);
        }
        if (isEmpty(str)) {
            return false;
        }
        // Only ASCII letters, digits and underscore are allowed. All-letter or all-digit strings
        // such as "abc" also pass, and "a-b" fails.
        return Pattern.compile("[A-Za-z0-9_]+").matcher(str).matches();
    }

    public static String toLowerCase(String s) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 11) != null) {
            return (String) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 11).accessFunc(11, new Object[]{s}, null);
        }
        // s must not be null; the device's default locale decides the case mapping.
        return s.toLowerCase(Locale.getDefault());
    }

    /**
     * 返回传入的多个字符串中第一个非空的字符串
     */
    public static String getFirstNonNullString(String... values) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 12) != null) {
            return (String) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 12).accessFunc(12, new Object[]{values}, null);
        }
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                // TextUtils.isEmpty skips both null and "" entries. If every entry is skipped, or
                // values is null or has no elements, null is returned.
                if (!TextUtils.isEmpty(values[i])) {
                    return values[i];
                }
            }
        }
        return null;
    }

    /**
     * 格式化时间 时：分：秒
     */
    public static String formatVideoTime(int second) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 14) != null) {
            return (String) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 14).accessFunc(14, new Object[]{new Integer(second)}, null);
        }
        // Under a minute the minutes field is fixed at 00, e.g. 59 gives "00:59", and 125 gives
        // "02:05". From 3600 on an hours field is added, e.g. 3725 gives "01:02:05".
        if (second < 60) {
            return String.format("00:%02d", second % 60);
        } else if (second < 3600) {
            return String.format("%02d:%02d", second / 60, second % 60);
        } else {
            return String.format("%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
        }
    }

    /**
     * M,K(字节)
     */
    public static double pers = 1048576;

    public static String sizeFormatNum2String(long size) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 13) != null) {
            return (String) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 13).accessFunc(13, new Object[]{new Long(size)}, null);
        }
        // The threshold is the literal 1048576 while the divisor is pers, so changing pers alters
        // only the scaling. Exactly 1048576 bytes is not greater and prints "1024.00KB"; 2097152
        // prints "2.00M" and 1536 prints "1.50KB".
        if (size > 1048576) {
            return String.format("%.2f", size / pers) + "M";
        } else {
            return String.format("%.2f", size / 1024d) + "KB";
        }
    }

    public static String encryptUID(String uid) {
        if (ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 8) != null) {
            return (String) ASMUtils.getInterface("d4fbbc6660ca5612d634d6be6ae2f1d4", 8).accessFunc(8, new Object[]{uid}, null);
        }
        // A null or empty uid is returned unchanged, and a single character is returned unmasked.
        if (TextUtils.isEmpty(uid)) return uid;
        if (uid.length() == 1) {
            return uid;
        }
        if (uid.length() == 2) {
            // Two characters keep the first and mask the second, e.g. "ab" gives "a*".
            return uid.charAt(0) + "*";
        }
        // keep the first third, mask the middle, keep any remaining tail
        int asterisksCount = uid.length() / 3;
        StringBuilder builder = new StringBuilder();
        builder.append(uid.subSequence(0, asterisksCount));
        // The asterisk count is one more than the kept head but never more than the rest of the
        // string. For example, length 10 gives head 3 and count min(4, 7) = 4, so "abcdefghij"
        // becomes "abc****hij".
        int count = Math.min(asterisksCount + 1, uid.length() - asterisksCount);
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        int start = asterisksCount + count;
        // When the asterisks reach the end there is no tail, e.g. "abc" gives head 1, count min(2,
        // 2) = 2 and the result "a**".
        if (start == uid.length()) {
            return builder.toString();
        }
        builder.append(uid.subSequence(start, uid.length()));
        return builder.toString();
    }
}
