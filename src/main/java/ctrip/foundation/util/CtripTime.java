package ctrip.foundation.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The app's clock.
 */
public class CtripTime {

    private static final int CHINA_OFFSET_MILLIS = 8 * 60 * 60 * 1000;

    /** A calendar set to now in the default time zone. */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** True when the device's time zone is now UTC+8 (China's time). */
    public static boolean isCurrentTimeZoneInChian() {
        TimeZone zone = TimeZone.getDefault();
        return zone.getOffset(System.currentTimeMillis()) == CHINA_OFFSET_MILLIS;
    }
}
