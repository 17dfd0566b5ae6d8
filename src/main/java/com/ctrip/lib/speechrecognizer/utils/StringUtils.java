/*
 * Null-tolerant string checks, and an integer parse that falls back to 0.
 */
package com.ctrip.lib.speechrecognizer.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The number in s, 0 when it is not one.
     */
    public static int toInt(String s) {
        try {
            // A null s throws on trim and lands in the catch, so null, "", "abc" and "99999999999"
            // all give 0, while " 42 " gives 42.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
