package ctrip.voip.uikit.util;

import java.util.Locale;

/**
 * Text helpers of the call screens.
 */
public class StringUtil {
    /** Seconds as mm:ss, or h:mm:ss from an hour on. */
    public static String getTalkTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A SIP id for display: all but its last four characters masked. */
    public static String encodeSipId(String sipId) {
        if (sipId == null || sipId.length() <= 4) {
            return sipId;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sipId.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(sipId.substring(sipId.length() - 4)).toString();
    }
}
