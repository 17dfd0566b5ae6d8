/*
 * Times shown in the conversation list and beside messages: today as HH:mm, yesterday as
 * "Yesterday HH:mm" (chat) or "Yesterday" (list), this year as MM-dd, else yyyy-MM-dd.
 */
package ctrip.android.imkit.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Counts calendar days rather than 24-hour spans: 23:59 yesterday to 00:01 today gives 1.
     * Within one year a future time gives a negative value and falls through to the date formats.
     */
    private static int dayDiff(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        }
        // Across a year boundary only 31 December followed by 1 January reads as 1, because adding
        // a day rolls the date into the next year. Any other gap returns MAX_VALUE.
        then.add(Calendar.DAY_OF_YEAR, 1);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    private static String format(String pattern, long time) {
        // A new formatter is made for each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static boolean sameYear(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String buildTimeString(long time) {
        // A zero or negative time counts as no time and shows nothing.
        if (time <= 0) {
            return "";
        }
        int diff = dayDiff(time);
        if (diff == 0) {
            return format("HH:mm", time);
        }
        if (diff == 1) {
            return "Yesterday";
        }
        // Earlier dates of this year drop the year, for example 03-14, while older ones keep it.
        return sameYear(time) ? format("MM-dd", time) : format("yyyy-MM-dd", time);
    }

    public static String buildSimpleTimeStringForChat(Context context, long time) {
        if (time <= 0) {
            return "";
        }
        int diff = dayDiff(time);
        if (diff == 0) {
            return format("HH:mm", time);
        }
        if (diff == 1) {
            // Unlike the list format, the chat keeps the hour and minute after Yesterday.
            return "Yesterday " + format("HH:mm", time);
        }
        return sameYear(time) ? format("MM-dd HH:mm", time) : format("yyyy-MM-dd HH:mm", time);
    }
}
