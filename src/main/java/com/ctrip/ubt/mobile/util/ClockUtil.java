/*
 * Formats the current local time with milliseconds; a new SimpleDateFormat is made on each call
 * because that class is not thread-safe.
 */
package com.ctrip.ubt.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockUtil {
    /**
     * The current local time, e.g. "2024-05-01 12:30:45.123".
     */
    public static String getCurrentClock() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
