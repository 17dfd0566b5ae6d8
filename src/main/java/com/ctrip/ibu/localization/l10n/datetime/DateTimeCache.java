package com.ctrip.ibu.localization.l10n.datetime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-locale values the date/time formatter fetched from Shark once: month and weekday names,
 * and the patterns by lookup key.
 */
public class DateTimeCache {
    /**
     * Month and weekday names of one locale, in the order DateFormatSymbols expects.
     */
    public static class TypeName {
        public String[] fullMonthName;
        public String[] shortMonthName;
        public String[] fullWeekName;
        public String[] shortWeekName;
    }

    public static final Map<String, TypeName> typeNameMap = new ConcurrentHashMap<>();

    public static final Map<String, String> patternValueMap = new ConcurrentHashMap<>();
}
