package ctrip.foundation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date strings in the app's compact form "yyyyMMddHHmmss" (a date alone is "yyyyMMdd") and the
 * calendars they stand for.
 */
public class DateUtil {

    /** getCalendarStrBySimpleDateFormat type: "yyyy-MM-dd". */
    public static final int SIMPLEFORMATTYPE6 = 6;
    /** getCalendarStrBySimpleDateFormat type: "HH:mm:ss.SSS". */
    public static final int SIMPLEFORMATTYPE12 = 12;

    private static final String FULL_PATTERN = "yyyyMMddHHmmss";

    public static Calendar getCurrentCalendar() {
        return CtripTime.getCurrentCalendar();
    }

    /** Now as "yyyyMMddHHmmss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL_PATTERN, Locale.US).format(getCurrentCalendar().getTime());
    }

    /**
     * The calendar for a compact date string of 8 to 14 digits ("yyyyMMdd" up to
     * "yyyyMMddHHmmss"; missing fields are 0), or null when it isn't one.
     */
    public static Calendar getCalendarByDateStr(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        dateStr = dateStr.trim();
        if (dateStr.length() < 8 || dateStr.length() > 14 || StringUtil.isNumString(dateStr) != 1) {
            return null;
        }
        StringBuilder padded = new StringBuilder(dateStr);
        while (padded.length() < 14) {
            padded.append('0');
        }
        SimpleDateFormat format = new SimpleDateFormat(FULL_PATTERN, Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(padded.toString()));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The calendar as text in the pattern of type (SIMPLEFORMATTYPE6 or SIMPLEFORMATTYPE12; any
     * other type gives "yyyyMMddHHmmss"); "" for a null calendar.
     */
    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int type) {
        if (calendar == null) {
            return "";
        }
        String pattern;
        switch (type) {
            case SIMPLEFORMATTYPE6:
                pattern = "yyyy-MM-dd";
                break;
            case SIMPLEFORMATTYPE12:
                pattern = "HH:mm:ss.SSS";
                break;
            default:
                pattern = FULL_PATTERN;
                break;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /**
     * first minus second in milliseconds, both compact date strings compared to the precision of
     * level: 1 year, 2 month, 3 day, 4 minute, 5 second. 0 when either can't be read.
     */
    public static long compareDateStringByLevel(String first, String second, int level) {
        int digits;
        switch (level) {
            case 1:
                digits = 4;
                break;
            case 2:
                digits = 6;
                break;
            case 3:
                digits = 8;
                break;
            case 4:
                digits = 12;
                break;
            default:
                digits = 14;
                break;
        }
        Calendar a = getCalendarByDateStr(cut(first, digits));
        Calendar b = getCalendarByDateStr(cut(second, digits));
        if (a == null || b == null) {
            return 0;
        }
        return a.getTimeInMillis() - b.getTimeInMillis();
    }

    private static String cut(String dateStr, int digits) {
        if (dateStr == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(dateStr.length() > digits ? dateStr.substring(0, digits) : dateStr);
        // year-only and month-only precision still need a full date to parse
        if (sb.length() == 4) {
            sb.append("01");
        }
        if (sb.length() == 6) {
            sb.append("01");
        }
        return sb.toString();
    }
}
