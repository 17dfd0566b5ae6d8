/*
 * Turns a timestamp or a Joda DateTime into localized text. Builder methods OR bit flags into an
 * int, and build() hands that int to DateTimeKeyManager to pick a string resource id. It then
 * fetches the matching date pattern from Shark, cached per locale in
 * DateTimeCache.patternValueMap, and formats with a SimpleDateFormat whose month and weekday names
 * come from Shark and are cached in DateTimeCache.typeNameMap. The result is wrapped in a
 * DateTimeFormatter, and its format() applies a final dot-removal step for two locales. Every
 * method first asks ASMUtils.getInterface for a handler with its own id; if one is returned, the
 * call is forwarded to its accessFunc and the method's own body is skipped.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.sharkeditor.EditKeyStore;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.hotfix.patchdispatcher.ASMUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Holds a formatted date-time string; use {@link Builder} to create one.
 */
public class DateTimeFormatter {
    /**
     * Text produced by Builder.build(). It is an empty string when formatting threw inside
     * build(), and format() may rewrite it in place.
     */
    private String timeString;

    public DateTimeFormatter(String time) {
        this.timeString = time;
    }

    /**
     * Decides by the app's current locale from IBULocaleManager, not by any locale given to
     * Builder.withLocale. The stripped text is stored back into timeString, so later calls return
     * it unchanged. Empty or null text is returned as is.
     */
    public String format() {
        if (ASMUtils.getInterface("42d32ad7ed07efdaf3e2e3652347e9de", 1) != null) return (String) ASMUtils.getInterface("42d32ad7ed07efdaf3e2e3652347e9de", 1).accessFunc(1, new Object[0], this);
        String lan = IBULocaleManager.getInstance().getCurrentLocale().getLocale();

        // patch work for es_ES and en_AU
        if (!TextUtils.isEmpty(timeString)
                && timeString.contains(".") &&
                ("es_ES".equals(lan) ||
                        "en_AU".equals(lan))) {
            // replace removes every dot, not only trailing ones: "10:30 a.m." becomes "10:30 am".
            timeString = timeString.replace(".", "");
        }

        return timeString;
    }

    /**
     * Collects a time source, a flag set, an optional locale and a zone offset, then build() turns
     * them into a DateTimeFormatter. Flags only grow, because each helper ORs bits in and nothing
     * clears them. Chained helpers therefore combine, and build() throws when the union matches no
     * key model.
     */
    public static class Builder {

        /**
         * App id sent to Shark with every lookup made here, both for the four name lists and for
         * the date patterns. It is also stored in EditKeyStore entries.
         */
        public static final String appId = "6002";
        /**
         * Shark keys whose values are comma-separated name lists, read only by
         * getDateFormatSymbols.
         */
        public static final String monthNamesKey = "key.l10n.datetime.month.names";
        public static final String weekdayNamesKey = "key.l10n.datetime.weekday.names";

        public static final String monthAbbreviationsKey = "key.l10n.datetime.month.names.abbreviations";
        public static final String weekdayAbbreviationsKey = "key.l10n.datetime.weekday.names.abbreviations";

        /**
         * -1 means no timestamp was given. build() converts timeMillis into dateTime only when it
         * differs from -1, so a Builder made from a DateTime keeps that DateTime and its zone.
         */
        public long timeMillis = -1;
        public DateTime dateTime = null;
        /**
         * Bit set of DateTimeKeyModel flag values, copied into DateTimeKeyModel.flag by build() to
         * choose the pattern resource.
         */
        public int flags;
        /**
         * When null, the name tables use the app's current locale and build() picks a default
         * Locale for SimpleDateFormat. When set, it also moves the pattern lookup onto the
         * per-locale cache path in build().
         */
        public Locale locale = null;

        // UTC+8 in seconds
        public int zoneOffsetSeconds = 28800;

        /**
         * Builds DateFormatSymbols whose month and weekday names come from Shark for the locale
         * string lan instead of from the JVM. The first call for a given lan fetches all four
         * lists and stores them in DateTimeCache.typeNameMap; later calls apply the cached arrays
         * without contacting Shark. A list that comes back empty is neither set nor cached, so on
         * that first call the symbols keep the JVM defaults for that part.
         */
        private DateFormatSymbols getDateFormatSymbols(String lan) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 27) != null) return (DateFormatSymbols) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 27).accessFunc(27, new Object[]{lan}, this);
            String[] monthNames;
            String[] weekdayNames;
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
            // The cache key is the raw locale string, such as "en_US", so differently spelled
            // strings for one locale get separate entries.
            DateTimeCache.TypeName typeName = DateTimeCache.typeNameMap.get(lan);
            if (typeName == null) {
                typeName = new DateTimeCache.TypeName();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put(SharkAttributesKey.AppID, appId);
                paramsMap.put(SharkAttributesKey.Locale, lan);
                String monthStr = Shark.getString(monthNamesKey, paramsMap);
                String monthShortStr = Shark.getString(monthAbbreviationsKey, paramsMap);
                String weekStr = Shark.getString(weekdayNamesKey, paramsMap);
                String weekShortStr = Shark.getString(weekdayAbbreviationsKey, paramsMap);
                if (!TextUtils.isEmpty(monthStr)) {
                    // Month names are used at their split positions, with index 0 for January as
                    // DateFormatSymbols expects, so the list must hold months in calendar order.
                    monthNames = monthStr.split(",");
                    dateFormatSymbols.setMonths(monthNames);
                    typeName.fullMonthName = monthNames;
                }
                if (!TextUtils.isEmpty(weekStr)) {
                    // DateFormatSymbols indexes weekdays by Calendar constants, where SUNDAY is 1,
                    // so the leading comma adds an empty slot 0. For example,
                    // "Sun,Mon,Tue,Wed,Thu,Fri,Sat" splits into 8 entries with "Sun" at index 1.
                    // The Shark list must therefore begin with Sunday.
                    weekdayNames = ("," + weekStr).split(",");
                    dateFormatSymbols.setWeekdays(weekdayNames);
                    typeName.fullWeekName = weekdayNames;
                }
                if (!TextUtils.isEmpty(monthShortStr)) {
                    monthNames = monthShortStr.split(",");
                    dateFormatSymbols.setShortMonths(monthNames);
                    typeName.shortMonthName = monthNames;
                }
                if (!TextUtils.isEmpty(weekShortStr)) {
                    // Same empty-slot-0 shift for the abbreviated weekday names.
                    weekdayNames = ("," + weekShortStr).split(",");
                    dateFormatSymbols.setShortWeekdays(weekdayNames);
                    typeName.shortWeekName = weekdayNames;
                }
                // Stored only after all four fetches, so each locale string costs one round of
                // Shark lookups for as long as the cache holds it.
                DateTimeCache.typeNameMap.put(lan, typeName);
            } else {
                if (typeName.fullMonthName != null) dateFormatSymbols.setMonths(typeName.fullMonthName);
                if (typeName.shortMonthName != null) dateFormatSymbols.setShortMonths(typeName.shortMonthName);
                if (typeName.fullWeekName != null) dateFormatSymbols.setWeekdays(typeName.fullWeekName);
                if (typeName.shortWeekName != null) dateFormatSymbols.setShortWeekdays(typeName.shortWeekName);
            }
            return dateFormatSymbols;
        }

        /**
         * Replaces the name tables of the given formatter so that MMM, MMMM, EEE and EEEE print
         * Shark-provided text. The locale string comes from withLocale when set, and otherwise
         * from the app's current locale. This holds even when build() picked a different Locale
         * for the SimpleDateFormat itself.
         */
        private void setUpSymbol(SimpleDateFormat simpleDateFormat) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 26) != null) {ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 26).accessFunc(26, new Object[]{simpleDateFormat}, this);return;}
            String localeString = locale == null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : locale.toString();
            DateFormatSymbols dfs = getDateFormatSymbols(localeString);
            simpleDateFormat.setDateFormatSymbols(dfs);
        }

        /**
         * Epoch milliseconds. Passing -1 counts as no timestamp, and build() then throws because
         * dateTime stays null.
         */
        public Builder(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        /**
         * A null DateTime makes build() throw unless timeMillis is set to something other than -1.
         */
        public Builder(DateTime dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * ORs a raw DateTimeKeyModel flag into the set. Appending a flag already present changes
         * nothing.
         */
        public Builder append(int flag){
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 1) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 1).accessFunc(1, new Object[]{new Integer(flag)}, this);
            this.flags = flags | flag;
            return this;
        }

        /**
         * @return 对应的格式化字符串
         */
        public DateTimeFormatter build() {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 25) != null) return (DateTimeFormatter) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 25).accessFunc(25, new Object[0], this);
            DateTimeKeyModel model = new DateTimeKeyModel();
            model.flag = flags;
            DateTimeKeyManager keyManager = DateTimeKeyManager.getInstance();
            // selectModelStringResId returns -1 when no model fits these flags. This check runs
            // before the time check, so a bad flag set is reported first. Both exceptions are
            // thrown outside the try block and reach the caller.
            int stringResId = keyManager.selectModelStringResId(model);
            if (stringResId == -1) {
                throw new RuntimeException("no such DateTimeKeyModel found, check appended flag!");
            }
            // A timestamp is placed in a fixed-offset zone built from zoneOffsetSeconds. With the
            // default 28800, the offset is 28,800,000 ms, and timeMillis 0 becomes
            // 1970-01-01T08:00 at +08:00.
            if (timeMillis != -1) {
                dateTime = new DateTime(timeMillis, DateTimeZone.forOffsetMillis(zoneOffsetSeconds * 1000));
            }
            if (dateTime == null) {
                throw new RuntimeException("no timeStamp or dateTime found!");
            }

            // Anything thrown from here on yields an empty-string formatter instead of
            // propagating. This covers pattern lookup, Locale selection, formatting and editor
            // bookkeeping.
            try {
                String format;
                // Without a locale, the pattern is read by resource id in the current Shark
                // language. With a locale, it is fetched for that locale by key name and cached.
                if (locale == null) {
                    // 直接获取key对应的文案
                    format = Shark.getStringWithAppid(appId, stringResId);
                } else {
                    // 指定语言的格式化文案
                    String key = new StringBuilder(locale.toString()).append(stringResId).toString();
                    // The cache key joins locale and resource id with no separator, so "en_US" and
                    // 2131755 give "en_US2131755". A missing or empty cached value triggers a
                    // fresh fetch, so an empty pattern is never served from the cache.
                    if (TextUtils.isEmpty(DateTimeCache.patternValueMap.get(key))) {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put(SharkAttributesKey.AppID, appId);
                        paramsMap.put(SharkAttributesKey.Locale, locale.toString());
                        // The resource id is resolved to its key string through the Android
                        // Context. That key is then looked up in Shark with the app id and locale
                        // attributes.
                        format = Shark.getString(Shark.getContext().getString(stringResId), paramsMap);
                        DateTimeCache.patternValueMap.put(key, format);
                    } else {
                        format = DateTimeCache.patternValueMap.get(key);
                    }
                }

                // While the editor's float view is open, the pattern text is dropped from its
                // values map before formatting. After formatting, the output string is added with
                // an EditKeyStore holding the app id, the pattern's key and the locale used. The
                // map thus links the displayed text to its key.
                SharkEditor editor = SharkEditor.INSTANCE;
                if (editor.getFloatViewOpen()) {
                    editor.getValuesMap().remove(format);
                }
                Date date = new Date(dateTime.getMillis());
                IBULocale currentIBULocale = IBULocaleManager.getInstance().getCurrentLocale();
                Locale defaultLocale;

                // When the configuration's useArabicNumberForLanguageCode returns true for the
                // current language code, the configured default locale drives SimpleDateFormat.
                // Otherwise the current locale's system Locale does. An explicit withLocale value
                // overrides both.
                if (Shark.getConfiguration().useArabicNumberForLanguageCode(currentIBULocale.getLauangeCode())) {
                    defaultLocale = LocaleUtil.getLocaleByLocaleStr(Shark.getConfiguration().getDefaultLocale());
                } else {
                    defaultLocale = IBULocaleManager.getInstance().getCurrentLocale().getSystemLocale();
                }

                SimpleDateFormat sdf = new SimpleDateFormat(format, locale != null ? locale : defaultLocale);
                // Formats in the DateTime's own zone, not the device zone. A timestamp therefore
                // prints at the zoneOffsetSeconds offset, and a supplied DateTime prints in
                // whatever zone it carries.
                sdf.setTimeZone(dateTime.getZone().toTimeZone());

                // Must run after the SimpleDateFormat exists and before format(); otherwise the
                // JVM's names for the chosen Locale would be printed.
                setUpSymbol(sdf);

                // From here on, format holds the output text rather than the pattern.
                format = sdf.format(date);
                if(editor.getFloatViewOpen()){
                    editor.getValuesMap().put(format,new EditKeyStore(appId, Shark.getContext().getString(stringResId), locale != null ? locale.toString() : IBULocaleManager.getInstance().getCurrentLocale().getLocale()));
                }
                // The wrapped text has not yet had the dot rule applied; callers get it through
                // format().
                return new DateTimeFormatter(format);
            } catch (Exception ex) {
                //if exception occured, return an empty string.
                return new DateTimeFormatter("");
            }
        }

        /**
         * @param zoneOffsetSeconds the offset in seconds for timezone
         */
        public Builder timeZoneForSecondsFromUTC(int zoneOffsetSeconds) {
            // Takes seconds, not milliseconds, so 19800 gives +05:30. build() uses it only when
            // the Builder was made from timeMillis; a supplied DateTime keeps its own zone.
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 24) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 24).accessFunc(24, new Object[]{new Integer(zoneOffsetSeconds)}, this);
            this.zoneOffsetSeconds = zoneOffsetSeconds;
            return this;
        }

        /**
         * Forces this locale for the pattern lookup, the SimpleDateFormat and the name tables, so
         * the app's current locale is bypassed for all three.
         */
        public Builder withLocale(Locale locale) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 23) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 23).accessFunc(23, new Object[]{locale}, this);
            this.locale = locale;
            return this;
        }

        /**
         * Adds month, day and weekday bits, plus the full-form bits selected by the two booleans.
         * The resulting set must match a key model or build() throws.
         */
        public Builder weekMonthDayString(boolean fullWeek, boolean fullDay) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 3) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 3).accessFunc(3, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0), new Byte(fullDay ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (fullDay) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags | DateTimeKeyModel.FLAG_MONTH | DateTimeKeyModel.FLAG_DAY | DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder weekMonthDayHourMinuteString(boolean fullWeek, boolean fullDay) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 22) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 22).accessFunc(22, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0), new Byte(fullDay ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (fullDay) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags | DateTimeKeyModel.FLAG_MONTH | DateTimeKeyModel.FLAG_DAY | DateTimeKeyModel.FLAG_WEEK | DateTimeKeyModel.FLAG_HOUR | DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        /**
         * Year and month only. fullMonth adds FLAG_FULL_MONTH, which selects a separate pattern
         * resource.
         */
        public Builder monthYearString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 6) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 6).accessFunc(6, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags | DateTimeKeyModel.FLAG_YEAR | DateTimeKeyModel.FLAG_MONTH;
            return this;
        }

        public Builder monthDayYearString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 7) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 7).accessFunc(7, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags | DateTimeKeyModel.FLAG_YEAR | DateTimeKeyModel.FLAG_MONTH | DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder monthDayYearHourMinuteString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 8) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 8).accessFunc(8, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_YEAR |
                    DateTimeKeyModel.FLAG_MONTH |
                    DateTimeKeyModel.FLAG_DAY |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder monthDayYearHourMinuteSecondString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 9) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 9).accessFunc(9, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_YEAR |
                    DateTimeKeyModel.FLAG_MONTH |
                    DateTimeKeyModel.FLAG_DAY |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE |
                    DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekMonthDayYearString(boolean fullWeek, boolean fullDay) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 10) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 10).accessFunc(10, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0), new Byte(fullDay ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (fullDay) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags | DateTimeKeyModel.FLAG_YEAR | DateTimeKeyModel.FLAG_MONTH | DateTimeKeyModel.FLAG_DAY | DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder weekMonthDayYearHourMinuteString(boolean fullWeek, boolean fullDay) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 11) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 11).accessFunc(11, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0), new Byte(fullDay ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (fullDay) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_YEAR |
                    DateTimeKeyModel.FLAG_MONTH |
                    DateTimeKeyModel.FLAG_DAY |
                    DateTimeKeyModel.FLAG_WEEK |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder weekMonthDayYearHourMinuteSecondString(boolean fullWeek, boolean fullDay) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 12) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 12).accessFunc(12, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0), new Byte(fullDay ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if (fullDay) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_YEAR |
                    DateTimeKeyModel.FLAG_MONTH |
                    DateTimeKeyModel.FLAG_DAY |
                    DateTimeKeyModel.FLAG_WEEK |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE |
                    DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        /**
         * Weekday with time and no date bits. fullWeek adds FLAG_FULL_WEEK on top of FLAG_WEEK.
         */
        public Builder weekHourMinuteString(boolean fullWeek) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 13) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 13).accessFunc(13, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_WEEK |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder weekHourMinuteSecondString(boolean fullWeek) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 14) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 14).accessFunc(14, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_WEEK |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE |
                    DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekString(boolean fullWeek) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 15) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 15).accessFunc(15, new Object[]{new Byte(fullWeek ? (byte) 1 : (byte) 0)}, this);
            if (fullWeek) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        /**
         * Combining helpers unions their bits. For example, monthDayString(false) followed by
         * hourMinuteString() yields MONTH|DAY|HOUR|MINUTE, the same set as
         * monthDayHourMinuteString(false).
         */
        public Builder monthDayString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 2) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 2).accessFunc(2, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_MONTH |
                    DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder monthDayHourMinuteString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 4) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 4).accessFunc(4, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_MONTH |
                    DateTimeKeyModel.FLAG_DAY |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder monthDayHourMinuteSecondString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 5) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 5).accessFunc(5, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_MONTH |
                    DateTimeKeyModel.FLAG_DAY |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE |
                    DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        /**
         * Year only, with no full or short variant.
         */
        public Builder yearString() {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 18) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 18).accessFunc(18, new Object[0], this);
            flags = flags |
                    DateTimeKeyModel.FLAG_YEAR;
            return this;
        }

        public Builder monthString(boolean fullMonth) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 19) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 19).accessFunc(19, new Object[]{new Byte(fullMonth ? (byte) 1 : (byte) 0)}, this);
            if (fullMonth) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_MONTH;
            return this;
        }

        /**
         * Unlike the other week helpers, this one adds either FLAG_FULL_WEEK or FLAG_WEEK but
         * never both, alongside FLAG_DAY.
         */
        public Builder weekDayString(boolean fullDay) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 20) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 20).accessFunc(20, new Object[]{new Byte(fullDay ? (byte) 1 : (byte) 0)}, this);
            if (fullDay) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_WEEK;
            } else {
                flags = flags | DateTimeKeyModel.FLAG_WEEK;
            }
            flags = flags | DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        /**
         * The only helper here that sets FLAG_FULL_DAY.
         */
        public Builder dayString(boolean fullDay) {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 21) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 21).accessFunc(21, new Object[]{new Byte(fullDay ? (byte) 1 : (byte) 0)}, this);
            if (fullDay) {
                flags = flags | DateTimeKeyModel.FLAG_FULL_DAY;
            }
            flags = flags |
                    DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        /**
         * Time-only helpers add no date bits. Chained after a date helper, they extend that
         * helper's set to a longer pattern key.
         */
        public Builder hourMinuteString() {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 16) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 16).accessFunc(16, new Object[0], this);
            flags = flags |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder hourMinuteSecondString() {
            if (ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 17) != null) return (Builder) ASMUtils.getInterface("05a3bb144b20800f9365935b5082c377", 17).accessFunc(17, new Object[0], this);
            flags = flags |
                    DateTimeKeyModel.FLAG_HOUR |
                    DateTimeKeyModel.FLAG_MINUTE |
                    DateTimeKeyModel.FLAG_SECOND;
            return this;
        }
    }
}
