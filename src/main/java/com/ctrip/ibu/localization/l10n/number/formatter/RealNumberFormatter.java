package com.ctrip.ibu.localization.l10n.number.formatter;

import com.ctrip.ibu.localization.Shark;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number layout of the current locale: its grouping and decimal separators, named in Shark
 * (appid 6002) by the separator keys of L10nNumberFormatterConfig ("COMMA", "FULL_STOP" ...).
 */
public class RealNumberFormatter {
    private static final String APPID = "6002";
    private static final String kSharkGroupingSeparator = "key.l10n.app.number.grouping.separator";
    private static final String kSharkDecimalSeparator = "key.l10n.app.number.decimal.separator";

    /**
     * A fresh DecimalFormat ("#,##0.###" style) using the locale's separators.
     */
    public static DecimalFormat getDecimalFormat() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        String grouping = L10nNumberFormatterConfig.getGroupingSeparator(sharkValue(kSharkGroupingSeparator));
        String decimal = L10nNumberFormatterConfig.getDecimalSeparator(sharkValue(kSharkDecimalSeparator));
        symbols.setGroupingSeparator(grouping.charAt(0));
        symbols.setDecimalSeparator(decimal.charAt(0));
        symbols.setMonetaryDecimalSeparator(decimal.charAt(0));
        return new DecimalFormat("#,##0.###", symbols);
    }

    /**
     * The Shark value, or null when the key has no text.
     */
    private static String sharkValue(String key) {
        String value = Shark.getStringWithAppid(APPID, key);
        return key.equals(value) ? null : value;
    }
}
