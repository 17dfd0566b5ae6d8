/*
 * Converts between joda DateTime and epoch seconds, parses dates from fixed string layouts, and
 * truncates or compares dates by calendar field. Conversions from seconds use fixed-offset zones
 * and string layouts are parsed in UTC. now() and today() shift the current instant by eight hours
 * but report it in UTC, so their fields read as UTC+8 wall-clock time. LocalizationJsonUtil uses
 * fromEpochSeconds, toEpochSeconds and getDateTime(String, String) for its DateTime adapters.
 * Every method except the deprecated getDateTime(String) first forwards to an ASMUtils handler
 * when one is registered under its index.
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class SharkDateTimeUtil {
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    /**
     * Used as the zone for now() and for every string parsed by getDateTime(String, String).
     */
    private static final DateTimeZone TimeZoneUTC0 = DateTimeZone.forOffsetHours(0);
    /**
     * Applied only by setDefaultTimeZoneToUTC8.
     */
    private static final DateTimeZone TimeZoneUTC8 = DateTimeZone.forOffsetHours(8);

    /**
     * Seconds subtracted from the shifted clock in now(). It is private and assigned nowhere in
     * this class, so it stays 0.
     */
    private static long serverTimeDiff = 0;

    // Packs the date fields down to the given Calendar granularity into one decimal number, year first.
    private static long getDateTimeNumber(DateTime datetime, int granularity) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 3) != null) {
            return (Long) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 3).accessFunc(3, new Object[]{datetime, granularity}, null);
        }
        // count is the decimal place of the next field. The cases have no break, so execution
        // starts at the requested granularity and falls through to YEAR, placing each coarser
        // field two digits higher. For 2021-07-04 with DAY_OF_MONTH: 4, plus 7×100, plus
        // 2021×10000 gives 20210704. With SECOND at 13:45:30 the result is 20210704134530. A
        // granularity with no case, such as WEEK_OF_YEAR, returns 0.
        long dateNumber = 0;
        long count = 1;
        switch (granularity) {
            case Calendar.MILLISECOND:
                dateNumber += datetime.getMillisOfSecond() * count;
                // Milliseconds take three digits, so count grows by 1000 here instead of 100.
                count *= 1000;
            case Calendar.SECOND:
                dateNumber += datetime.getSecondOfMinute() * count;
                count *= 100;
            case Calendar.MINUTE:
                dateNumber += datetime.getMinuteOfHour() * count;
                count *= 100;
            case Calendar.HOUR:
                dateNumber += datetime.getHourOfDay() * count;
                count *= 100;

            case Calendar.DAY_OF_MONTH:
                dateNumber += datetime.getDayOfMonth() * count;
                count *= 100;

            case Calendar.MONTH:
                dateNumber += datetime.getMonthOfYear() * count;
                count *= 100;

            case Calendar.YEAR:
                dateNumber += datetime.getYear() * count;
                break;
        }
        return dateNumber;
    }

    public static DateTime fromEpochSeconds(long epochSeconds) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 5) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 5).accessFunc(5, new Object[]{epochSeconds}, null);
        }
        // The result is in the UTC+0 zone because offset 0 is passed.
        return getDateTime(epochSeconds, 0);
    }

    public static DateTime getDateTime(long createdTime, int offsetHours) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 6) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 6).accessFunc(6, new Object[]{createdTime, offsetHours}, null);
        }
        // Seconds are scaled to milliseconds. The offset only chooses the zone used for field
        // values, so the instant is the same for any offset. For example, 0 with offset 8 is
        // 1970-01-01T08:00+08:00.
        DateTime dateTime = new DateTime(createdTime * 1000, DateTimeZone.forOffsetHours(offsetHours));
        return dateTime;
    }

    public static int getGapCount(final DateTime start, final DateTime end) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 8) != null) {
            return (Integer) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 8).accessFunc(8, new Object[]{start, end}, null);
        }
        if (null != start && null != end) {
            // Both ends are set to midnight in their own zones before counting, so time of day is
            // ignored. The result is start minus end in days: start 3 Jan and end 1 Jan give 2,
            // the reverse gives -2, and a null on either side gives 0.
            DateTime startDay = start.withTime(0, 0, 0, 0);
            DateTime endDay = end.withTime(0, 0, 0, 0);
            return startDay.dayOfMonth().getDifference(endDay);
        } else {
            return 0;
        }
    }

    private static long getServerTimeDiff() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 11) != null) {
            return (Long) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 11).accessFunc(11, new Object[0], null);
        }
        return serverTimeDiff;
    }

    public static DateTime now() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 9) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 9).accessFunc(9, new Object[0], null);
        }
        // Moves the instant forward eight hours but keeps the UTC zone, so the hour and other
        // fields show UTC+8 wall-clock time; at 00:30 UTC the result reads 08:30. The instant is
        // then rebuilt from whole seconds minus serverTimeDiff, which drops the milliseconds.
        DateTime sysDatetime = DateTime.now(TimeZoneUTC0).plusHours(8);
        return getDateTime(sysDatetime.getMillis() / 1000 - getServerTimeDiff(), 0);
    }

    public static void setDefaultTimeZoneToUTC8() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 1) != null) {
            ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // Changes joda's process-wide default zone, which affects every DateTime later created
        // without an explicit zone. now, fromEpochSeconds and the layout parsing name their zones,
        // so they are unaffected.
        DateTimeZone.setDefault(TimeZoneUTC8);
    }

    public static DateTime today() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 10) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 10).accessFunc(10, new Object[0], null);
        }
        // Because now() is UTC-zoned but shifted, zeroing the time fields gives midnight of the
        // UTC+8 calendar day. At 20:00 UTC on 3 Jan the result is 4 Jan 00:00 in UTC.
        DateTime datetime = now();
        datetime = datetime.withHourOfDay(0);
        datetime = datetime.withMinuteOfHour(0);
        datetime = datetime.withSecondOfMinute(0);
        datetime = datetime.withMillisOfSecond(0);

        return datetime;
    }

    public static DateTime truncatedDateTime(DateTime datetime, int field) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 2) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 2).accessFunc(2, new Object[]{datetime, field}, null);
        }
        // Each case zeroes every field finer than the one named. A field with no case, such as
        // WEEK_OF_YEAR or HOUR_OF_DAY, returns the input unchanged. For example, 2021-07-04
        // 13:45:30.123 with MONTH gives 2021-07-01 00:00:00.000.
        switch (field) {
            case Calendar.YEAR:
                datetime = datetime.withMonthOfYear(1).withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            case Calendar.MONTH:
                datetime = datetime.withDayOfMonth(1).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            case Calendar.DAY_OF_MONTH:
                datetime = datetime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            case Calendar.HOUR:
                datetime = datetime.withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            case Calendar.MINUTE:
                datetime = datetime.withSecondOfMinute(0).withMillisOfSecond(0);
                break;
            case Calendar.SECOND:
                datetime = datetime.withMillisOfSecond(0);
                break;
        }

        return datetime;
    }

    public static long toEpochSeconds(DateTime dateTime) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 4) != null) {
            return (Long) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 4).accessFunc(4, new Object[]{dateTime}, null);
        }
        // A null DateTime maps to 0, the same value as the epoch itself.
        if (null == dateTime) {
            return 0L;
        }
        // Division truncates toward zero: 1500000000999 ms gives 1500000000, and -1500 ms gives
        // -1, not -2.
        return dateTime.getMillis() / 1000;
    }

    @Deprecated
    public static DateTime getDateTime(String dateString) {
        // Uses joda's ISO parser, with no empty check and no ASMUtils forwarding. The zone comes
        // from an offset in the text when there is one, otherwise from the default zone.
        return DateTime.parse(dateString);
    }

    @Nullable
    public static DateTime getDateTime(String dateString, String format) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 7) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 7).accessFunc(7, new Object[]{dateString, format}, null);
        }
        // Null or empty text gives null. Non-empty text that does not fit the layout makes
        // DateTime.parse throw IllegalArgumentException.
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        // The formatter is rebuilt from the layout string on every call and fixed to UTC, so
        // "2021-07-04" with "yyyy-MM-dd" reads as midnight UTC.
        DateTimeFormatter formatter = new DateTimeFormatterBuilder().appendPattern(format).toFormatter().withZone(TimeZoneUTC0);
        return DateTime.parse(dateString, formatter);
    }

    @Nullable
    public static DateTime parseString(String dateJson) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 12) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 12).accessFunc(12, new Object[]{dateJson}, null);
        }
        // Uses the same layout chain as the JSON deserializer: the /Date(...)/ form first, then
        // the slash and dash layouts in order, with the first match winning. For example
        // "/Date(1500000000000-0500)/" gives 1500000000 seconds moved back five hours. A null
        // argument throws NullPointerException from the matcher.
        Matcher matcher = Pattern.compile("/Date\\((.*)([\\+-]\\d{2})(\\d{2})\\)/").matcher(dateJson);
        if (matcher.find()) {
            long timeStamp = Long.parseLong(matcher.group(1)) / 1000;
            int hourOffset = Integer.parseInt(matcher.group(2).replaceFirst("\\+", ""));
            int minuteOffset = (matcher.group(2).startsWith("-") ? -1 : 1) * Integer.parseInt(matcher.group(3));
            return SharkDateTimeUtil.fromEpochSeconds(timeStamp).plusHours(hourOffset).plusMinutes(minuteOffset);
        } else if (dateJson.matches("^\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
            return SharkDateTimeUtil.getDateTime(dateJson, "MM/dd/yyyy HH:mm:ss");
        } else if (dateJson.matches("^\\d{1,2}/\\d{1,2}/\\d{4}$")) {
            return SharkDateTimeUtil.getDateTime(dateJson, "MM/dd/yyyy");
        } else if (dateJson.matches("^\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
            return SharkDateTimeUtil.getDateTime(dateJson, "yyyy/MM/dd HH:mm:ss");
        } else if (dateJson.matches("^\\d{4}/\\d{1,2}/\\d{1,2}$")) {
            return SharkDateTimeUtil.getDateTime(dateJson, "yyyy/MM/dd");
        } else if (dateJson.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$")) {
            return SharkDateTimeUtil.getDateTime(dateJson, "yyyy-MM-dd");
        } else if (dateJson.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}$")) {
            return SharkDateTimeUtil.getDateTime(dateJson, "yyyy-MM-dd HH:mm");
        } else if (dateJson.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
            return SharkDateTimeUtil.getDateTime(dateJson, "yyyy-MM-dd HH:mm:ss");
        } else {
            return null;
        }
    }
}
