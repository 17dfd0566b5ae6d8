/*
 * Resolves named separator and currency-layout keys to the literal strings used in number
 * formatting, using three lookup tables that are filled once in the static initializer and only
 * read afterwards. Each getter first yields to a patch hook when one is registered, then looks the
 * key up in its table. A missing, null or empty-valued key falls back to the table's default entry
 * and records a trace event, so the table path never returns null.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;
import com.hotfix.patchdispatcher.ASMUtils;

public class L10nNumberFormatterConfig {
    public L10nNumberFormatterConfig() {
    }

    /**
     * Key names are what callers pass to the getters; each one maps to a single literal character
     * in the tables below.
     */
    private static final String KEY_SPACE = "SPACE";//Space; 半角空格
    private static final String KEY_APOSTROPHE = "APOSTROPHE";//Apostrophe; 撇号
    private static final String KEY_COMMA = "COMMA";//Comma; 逗号 ","
    private static final String KEY_FULL_STOP = "FULL_STOP";//Full stop; 句点 "."
    private static final String KEY_MIDDLE_DOT = "MIDDLE_DOT";//Middle dot; 间隔号 "·"
    private static final String KEY_THIN_SPACE = "THIN_SPACE";//Thin space; 窄空格
    private static final String KEY_NARROW_NO_BREAK_SPACE = "NARROW_NO_BREAK_SPACE";//Narrow no-break space; 窄型不变空格
    private static final String KEY_DOT_ABOVE = "DOT_ABOVE";//Dot above, 字上圆点

    private static final String VALUE_SPACE = " ";
    private static final String VALUE_APOSTROPHE = "\'";
    private static final String VALUE_COMMA = ",";
    private static final String VALUE_FULL_STOP = ".";
    private static final String VALUE_MIDDLE_DOT = "\u00B7";
    private static final String VALUE_THIN_SPACE = "\u2009";
    private static final String VALUE_NARROW_NO_BREAK_SPACE = "\u202F";
    private static final String VALUE_DOT_ABOVE = "\u02D9";

    /**
     * Fallback keys used when a lookup misses: a miss on grouping yields "," and a miss on decimal
     * yields ".".
     */
    public static final String KEY_DEFAULT_GROUPING_SEPARATOR = KEY_COMMA;
    public static final String KEY_DEFAULT_DECIMAL_SEPARATOR = KEY_FULL_STOP;
    /**
     * This is the same string as KEY_CURRENCY_SPACE_NUMBER, so the currency fallback is the
     * pattern "%1$s %2$s". It is public because RealCurrencyFormatter passes it in directly.
     */
    public static final String KEY_DEFAULT_CURRENCY_FORMAT = "CURRENCY_SPACE_NUMBER";
    private static final String KEY_CURRENCY_NUMBER = "CURRENCY_NUMBER";
    private static final String KEY_CURRENCY_SPACE_NUMBER = "CURRENCY_SPACE_NUMBER";
    private static final String KEY_NUMBER_CURRENCY = "NUMBER_CURRENCY";
    private static final String KEY_NUMBER_SPACE_CURRENCY = "NUMBER_SPACE_CURRENCY";
    /**
     * These are positional patterns where argument 1 is the currency symbol and argument 2 the
     * amount. With "EUR" and "100", "%2$s %1$s" gives "100 EUR" and "%1$s%2$s" gives "EUR100".
     */
    private static final String VALUE_CURRENCY_NUMBER = "%1$s%2$s";
    private static final String VALUE_CURRENCY_SPACE_NUMBER = "%1$s %2$s";
    private static final String VALUE_NUMBER_CURRENCY = "%2$s%1$s";
    private static final String VALUE_NUMBER_SPACE_CURRENCY = "%2$s %1$s";

    private static final ArrayMap<String, String> DECIMAL_SEPARATORS = new ArrayMap<>();

    private static final ArrayMap<String, String> GROUPING_SEPARATORS = new ArrayMap<>();

    private static final ArrayMap<String, String> CURRENCY_FORMATS = new ArrayMap<>();


    // region configs
    static {
        //region grouping separator
        GROUPING_SEPARATORS.put(KEY_SPACE, VALUE_SPACE);
        GROUPING_SEPARATORS.put(KEY_APOSTROPHE, VALUE_APOSTROPHE);
        GROUPING_SEPARATORS.put(KEY_COMMA, VALUE_COMMA);
        GROUPING_SEPARATORS.put(KEY_FULL_STOP, VALUE_FULL_STOP);
        GROUPING_SEPARATORS.put(KEY_MIDDLE_DOT, VALUE_MIDDLE_DOT);
        GROUPING_SEPARATORS.put(KEY_THIN_SPACE, VALUE_THIN_SPACE);
        GROUPING_SEPARATORS.put(KEY_NARROW_NO_BREAK_SPACE, VALUE_NARROW_NO_BREAK_SPACE);
        GROUPING_SEPARATORS.put(KEY_DOT_ABOVE, VALUE_DOT_ABOVE);
        //endregion

        //region decimal separator
        DECIMAL_SEPARATORS.put(KEY_COMMA, VALUE_COMMA);
        DECIMAL_SEPARATORS.put(KEY_FULL_STOP, VALUE_FULL_STOP);
        //endregion

        //region currency format
        CURRENCY_FORMATS.put(KEY_CURRENCY_NUMBER, VALUE_CURRENCY_NUMBER);
        CURRENCY_FORMATS.put(KEY_CURRENCY_SPACE_NUMBER, VALUE_CURRENCY_SPACE_NUMBER);
        CURRENCY_FORMATS.put(KEY_NUMBER_CURRENCY, VALUE_NUMBER_CURRENCY);
        CURRENCY_FORMATS.put(KEY_NUMBER_SPACE_CURRENCY, VALUE_NUMBER_SPACE_CURRENCY);
        //endregion
    }
    // endregion

    public static String getCurrencyFormat(String currencyFormatType) {
        // When the patch hook returns an interface for this id and index, its accessFunc result is
        // returned and the table lookup is skipped; the same guard opens every method.
        if (ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d", 3) != null) {
            return (String) ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d", 3).accessFunc(3, new Object[]{currencyFormatType}, null);
        }

        String value = CURRENCY_FORMATS.get(currencyFormatType);
        // isEmpty also covers a null result, which ArrayMap gives for a key it does not hold,
        // including a null argument. The trace is recorded under a fixed event name with no extra
        // data.
        if (TextUtils.isEmpty(value)) {
            value = CURRENCY_FORMATS.get(KEY_DEFAULT_CURRENCY_FORMAT);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.currency.format.error", null);
        }
        return value;
    }

    public static String getDecimalSeparator(String decimalType) {
        if (ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d", 1) != null) {
            return (String) ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d", 1).accessFunc(1, new Object[]{decimalType}, null);
        }

        String value = DECIMAL_SEPARATORS.get(decimalType);
        if (TextUtils.isEmpty(value)) {
            value = DECIMAL_SEPARATORS.get(KEY_DEFAULT_DECIMAL_SEPARATOR);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.number.decimal.separator.error", null);
        }
        return value;
    }

    public static String getGroupingSeparator(String groupingType) {
        if (ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d", 2) != null) {
            return (String) ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d", 2).accessFunc(2, new Object[]{groupingType}, null);
        }

        String value = GROUPING_SEPARATORS.get(groupingType);
        if (TextUtils.isEmpty(value)) {
            value = GROUPING_SEPARATORS.get(KEY_DEFAULT_GROUPING_SEPARATOR);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.number.grouping.separator.error", null);
        }
        return value;
    }

}
