/*
 * Builds currency presentation data from Shark strings under app id "6002": the layout pattern,
 * the symbol and the default fraction digits for a currency code. Each key is a fixed prefix plus
 * the lowercased code. A lookup that comes back empty, equal to its own key or otherwise unusable
 * is replaced by a fallback. Layout names read from Shark are turned into patterns by
 * L10nNumberFormatterConfig, which applies its own default for unknown names.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RealCurrencyFormatter {

    private static final String APPID = "6002";
    private static final String kSharkCurrencyFormats = "key.l10n.app.currency.format.";
    private static final String kSharkCurrencySymbol = "key.l10n.app.currency.symbol.";
    private static final String kSharkCurrencyFormat = "key.l10n.app.currency.format";
    private static final String kSharkCurrencyDefaultFractionDigit = "key.l10n.currency.minor.";
    private static final String DEFAULT_INVALID_VALUE = "-1";

    /**
     * @param currencyType Currency<code>Enum</code>
     * @return Currency format, e.g. "%1$sxx%2$sxx"
     */
    public static String getCurrencyFormat(String currencyType) {
        if (ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 3) != null) {
            return (String) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 3).accessFunc(3, new Object[]{currencyType}, null);
        }

        if (TextUtils.isEmpty(currencyType)) {
            return L10nNumberFormatterConfig.getCurrencyFormat(L10nNumberFormatterConfig.KEY_DEFAULT_CURRENCY_FORMAT);
        }

        // Lowercasing with a fixed en-US locale keeps keys independent of the device locale, so
        // "USD" becomes "key.l10n.app.currency.format.usd".
        final String shark = kSharkCurrencyFormats + currencyType.toLowerCase(new Locale("en", "US"));
        String value = Shark.getStringWithAppid(APPID, shark);
        // A value equal to the key, "-1" or empty means there is no per-currency entry, so the
        // app-wide layout name is read instead. That name is then mapped to a pattern, and an
        // unknown or empty name ends in "%1$s %2$s".
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, DEFAULT_INVALID_VALUE) || TextUtils.equals(value, shark)) {
            value = Shark.getStringWithAppid(APPID, kSharkCurrencyFormat);
        }
        return L10nNumberFormatterConfig.getCurrencyFormat(value);
    }

    /**
     * @param currencyType Currency<code>Enum</code>
     * @return Currency symbol
     */
    public static String getCurrencySymbol(String currencyType) {
        if (ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 2) != null) {
            return (String) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 2).accessFunc(2, new Object[]{currencyType}, null);
        }
        if (TextUtils.isEmpty(currencyType)) {
            return "";
        }

        final String shark = kSharkCurrencySymbol + currencyType.toLowerCase(new Locale("en", "US"));
        return getSharkValueWithDefault(shark, currencyType);
    }

    /**
     * @param currencyType 对应的币种枚举值, 为空时使用当前币种
     * @return 对应币种的 minor value
     */
    public static int getDefaultFractionFromShark(String currencyType) {
        if (ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 4) != null) {
            return (Integer) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 4).accessFunc(4, new Object[]{currencyType}, null);
        }
        // With no code given, the name of the currency currently selected in IBUCurrencyManager is
        // used instead.
        if (TextUtils.isEmpty(currencyType)) {
            currencyType = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();
        }
        final String key = kSharkCurrencyDefaultFractionDigit + currencyType.toLowerCase(new Locale("en", "US"));

        // The lookup is pinned to the configured default locale rather than the display language,
        // and uses the same app id as the other lookups.
        Map attributes = new HashMap<>(2);
        attributes.put(SharkAttributesKey.Locale, Shark.getConfiguration().getDefaultLocale());
        attributes.put(SharkAttributesKey.AppID, APPID);

        String value = Shark.getString(key, attributes);
        // A missing entry, or one that echoes its key, gives 2 digits; a value such as "0" gives
        // 0.
        if (TextUtils.isEmpty(value) || TextUtils.equals(key, value)) {
            return 2;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * Returns the Shark value for sharkKey, or defaultValue when the value equals the key. An
     * empty value becomes "" and is returned as is, since it never equals a non-empty key. In
     * debug mode even a value equal to the key is returned, so the key text itself surfaces.
     */
    private static String getSharkValueWithDefault(String sharkKey, String defaultValue) {
        if (ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 1) != null) {
            return (String) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339", 1).accessFunc(1, new Object[]{sharkKey, defaultValue}, null);
        }
        String value = Shark.getStringWithAppid(APPID, sharkKey);
        if (TextUtils.isEmpty(value)) value = "";

        if (Shark.getConfiguration().isDebug() || !TextUtils.equals(sharkKey, value)) {
            return value;
        }
        return defaultValue;
    }
}
