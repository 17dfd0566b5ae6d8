package ctrip.android.adlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdDateUtil {
    /**
     * Today as "yyyy-MM-dd" (used to count shows per day).
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
