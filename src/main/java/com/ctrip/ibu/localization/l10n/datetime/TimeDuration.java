/*
 * Formats a length of time given in seconds as localized text, with one unit per character of
 * pattern (d, h, m or s). convertToString turns each character into a DurationModel. processModels
 * then decides which units show and makes the first unit carry the whole total.
 * convertModelsToString either builds one combined Shark key with all values as arguments, or
 * formats each unit separately and joins the results. Set second, pattern and both flags before
 * calling, since convertToString reads them on every call.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多语言上，时长会显示形如 23 days 10 hours 52 min 34 secs 。但有些语言有复数变化。
 * 或者某些业务上，需要模式为 23d10h52m34s
 */

public class TimeDuration {
    /**
     * Total length in seconds; each unit truncates its result to int, so fractions are dropped.
     */
    public double second;
    /**
     * Chooses between one combined short-form key and separate full-name strings per unit; it is
     * also passed to every model as its useShort.
     */
    public boolean isUseShort = false;
    /**
     * When true, leading units whose total is zero and trailing units whose remainder is zero are
     * hidden.
     */
    public boolean isAutoAbbr;

    /**
     *     d(day)
     *     h(hour)
     *     m(minute)
     *     s(second)
     */

    public static final String d = "d";
    /**
     * Ready-made patterns; the character order sets both the output order and which unit comes
     * first and therefore shows its untruncated total.
     */
    public static final String dh = "dh";
    public static final String dhm = "dhm";
    public static final String dhms = "dhms";
    public static final String ms = "ms";
    public static final String hm = "hm";
    public static final String hms = "hms";
    public static final String h = "h";
    public static final String m = "m";
    public static final String s = "s";

    public String pattern;

    /**
     * Returns null when pattern is null or empty. Unsupported characters are logged and skipped,
     * so "dx" behaves like "d".
     */
    public String convertToString() {
        String strValue = null;
        List<DurationModel> models = new ArrayList<>();
        if (!TextUtils.isEmpty(pattern)) {
            for (char ch : pattern.toCharArray()) {
                try {
                    DurationModel model = DurationModel.create(Character.toString(ch), second, isUseShort);
                    models.add(model);
                } catch (IllegalArgumentException exception) {
                    Shark.getConfiguration().getLog().boom("ibu.shark.duration.pattern", exception);
                }
            }

            // Must run before conversion, because it sets the enabled and useDecimal flags that
            // the conversion reads.
            processModels(models);
            strValue = convertModelsToString(models);
        }
        return strValue;
    }

    private void processModels(List<DurationModel> models) {
        if (models.size() > 0) {
            // The first unit shows its full count rather than a remainder, so 90000 seconds with
            // "hm" shows 25 hours, not 25 % 24 = 1.
            models.get(0).useDecimal = true;
            //如果是自动转缩写模式
            if (isAutoAbbr) {
                boolean isAllZero = true;
                for (int i = 0; i < models.size(); i++) {
                    DurationModel model = models.get(i);
                    //第一位是 0，直接不显示
                    if ( i == 0 && model.calculateDecimal() == 0) {
                        model.enabled = false;
                    }
                    //如果是后面的位，上一位不显示，当前时间段的基础值也是 0，那么也不显示。但如果当前基础值大于 0，则不考虑。
                    else if ( i > 0 && model.calculateTimeBase() == 0 && !models.get(i - 1).enabled) {
                        model.enabled = false;
                    }
                    else {
                        isAllZero = false;
                    }
                }
                //全部是0，那么显示最后一位
                if (isAllZero) {
                    // For 30 s with "hm", both units are zero, so m is re-enabled and shows 0,
                    // which keeps the output from being empty.
                    models.get(models.size() - 1).enabled = true;
                }
                //从末尾开始，不显示基础值为 0 的时间段
                else {
                    // Walks back from the end and stops at the first nonzero unit or at the first
                    // unit. For 90000 s with "hm", the minute (0) is hidden and the hour ends the
                    // loop, leaving only 25 hours.
                    for (int i = models.size() - 1; i  >= 0; i--) {
                        DurationModel model = models.get(i);
                        if (!model.useDecimal && model.calculateTimeBase() == 0) {
                            model.enabled = false;
                        }
                        else {
                            return;
                        }
                    }
                }
            }
        }
    }

    private String convertModelsToString(List<DurationModel> models) {
        String result;
        List<String> subStrings = new ArrayList<>();

        //使用缩写模式
        if (isUseShort) {
            // Enabled unit patterns are appended in order; for example, h and m give
            // "key.duration.hm", and their values become the positional arguments in the same
            // order.
            String key = kTimeDurationBaseKey;
            List<Object> arguments = new ArrayList<>();
            for (DurationModel model : models) {
                if (model.enabled) {
                    key = key.concat( model.getPattern() );
                    arguments.add(model.getValue());
                }
            }

            Map<String, Object> attributes;
            attributes = new HashMap<>();
            attributes.put(SharkAttributesKey.AppID, APPID);
            attributes.put(SharkAttributesKey.Arguments, arguments);
            result = Shark.getString( key, attributes );
        }
        //使用完整命名，不同语言区别可能比较大
        else {
            //处理shark对于空格的特殊需求
            String delimiter;
            // The space entry acts as a marker: only the exact value "SPACE" puts a single space
            // between units, and any other value joins them with no separator.
            String space = Shark.getStringWithAppid(APPID, kTimeDurationSpaceKey);
            if (space.equals(kTimeDurationSpace)) {
                delimiter = " ";
            } else {
                delimiter = "";
            }

            for (DurationModel model : models) {
                if (model.enabled) {
                    // Each unit is looked up separately under its own key, such as
                    // "key.duration.hour", with its value as the only argument.
                    subStrings.add( model.format() );
                }
            }
            result = TextUtils.join(delimiter, subStrings);
        }

        return result;
    }

    /**
     * Per-unit state: processModels sets enabled and useDecimal after create, and getValue reads
     * useDecimal to choose between the total and the remainder.
     */
    public static abstract class DurationModel {
        public double second;
        public boolean enabled = true;
        public boolean useShort = true;
        public boolean useDecimal = false;
        public String pattern = "";

        /**
         * Maps one pattern letter to a unit subclass and copies in the shared seconds and short
         * flag; any other string throws IllegalArgumentException.
         */
        public static DurationModel create(String pattern, double second, boolean useShort) throws IllegalArgumentException {
            DurationModel durationModel;
            switch (pattern) {
                case "d":
                    durationModel = new DayDurationModel();
                    break;
                case "h":
                    durationModel = new HourDurationModel();
                    break;
                case "m":
                    durationModel = new MinuteDurationModel();
                    break;
                case "s":
                    durationModel = new SecondDurationModel();
                    break;
                default:
                    throw new IllegalArgumentException(String.format("Duration Pattern %s is not supported", pattern));
            }

            durationModel.pattern = pattern;
            durationModel.second = second;
            durationModel.useShort = useShort;
            return durationModel;
        }

        /**
         * calculateDecimal is the whole count of this unit within the total; calculateTimeBase is
         * what remains after the larger units. For example, 3725 s gives 62 minutes in total but 2
         * as the base.
         */
        abstract public int calculateDecimal();
        abstract public int calculateTimeBase();
        abstract public String getPattern();

        /**
         * 获取对应Shark的key
         */
        public String getSharkKey() {
            return kTimeDurationBaseKey.concat(getPattern());
        }

        /**
         * 返回对应Shark的Number
         */
        public Number getValue() {
            return useDecimal ? calculateDecimal() : calculateTimeBase();
        }

        /**
         * 解析对应的 duration 时间模块
         */
        public String format() {
            String value = Shark.getStringWithAppid(APPID, getSharkKey(), new Object[]{getValue()});
            return value;
        }
    }

    public static class DayDurationModel extends DurationModel {
        private static int DAY = 60 * 60 * 24;

        private DayDurationModel() {
        }

        @Override
        public int calculateDecimal() {
            return (int)(second / DAY);
        }

        @Override
        public int calculateTimeBase() {
            // No larger unit exists here, so the base and the total are the same.
            return (int)(second / DAY);
        }

        @Override
        public String getPattern() {
            return useShort ? "d" : "day";
        }
    }

    public static class HourDurationModel extends DurationModel {
        private static int HOUR = 60 * 60;

        private HourDurationModel() {
        }

        @Override
        public int calculateDecimal() {
            return (int) (second / HOUR);
        }

        @Override
        public int calculateTimeBase() {
            // The cast happens before the %, so 90000 s gives 25 and then 1.
            return (int) (second / HOUR) % 24;
        }

        @Override
        public String getPattern() {
            return useShort ? "h" : "hour";
        }
    }

    public static class MinuteDurationModel extends DurationModel {
        private static int MINUTE = 60;

        private MinuteDurationModel() {
        }

        @Override
        public int calculateDecimal() {
            return (int)(second / MINUTE);
        }

        @Override
        public int calculateTimeBase() {
            return (int)(second / MINUTE) % 60;
        }

        @Override
        public String getPattern() {
            return useShort ? "m" : "minute";
        }
    }

    public static class SecondDurationModel extends DurationModel {
        private SecondDurationModel() {
        }

        @Override
        public int calculateDecimal() {
            // The int cast truncates, so 59.9 gives 59.
            return (int)second;
        }

        @Override
        public int calculateTimeBase() {
            // The % runs on the double before the cast, so 125.5 s gives 5.5 and then 5.
            return (int)(second % 60);
        }

        @Override
        public String getPattern() {
            return useShort ? "s" : "second";
        }

    }

    private final static String APPID = "6002";
    /**
     * Prefix shared by every per-unit key and by the combined short key.
     */
    private final static String kTimeDurationBaseKey = "key.duration.";
    private final static String kTimeDurationSpaceKey = kTimeDurationBaseKey + "fullname.space";
    private final static String kTimeDurationSpace = "SPACE";
}
