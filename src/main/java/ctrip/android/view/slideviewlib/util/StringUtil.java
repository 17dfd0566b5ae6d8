package ctrip.android.view.slideviewlib.util;

/**
 * String checks of the captcha module.
 */
public class StringUtil {

    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The number in the text, or -1 when there is none. */
    public static int toInt(String s) {
        if (emptyOrNull(s)) {
            return -1;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
