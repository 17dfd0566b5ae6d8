/*
 * Deprecated helpers that work out where the currency symbol sits relative to the amount, and what
 * text separates them, from the layout pattern RealCurrencyFormatter returns. They then join
 * symbol and separator in that order. Order comes from comparing placeholder positions, and the
 * separator is whatever remains once both placeholders are removed.
 */
package com.ctrip.ibu.localization.l10n.number.formatter.old;

import android.text.TextUtils;

import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;
import com.hotfix.patchdispatcher.ASMUtils;

@Deprecated
public class L10nFormatHelper {
    public L10nFormatHelper() {
    }

    private static final String FORMATTER_PLACE_HOLDER_FOR_CURRENCY = "%1$s";
    private static final String FORMATTER_PLACE_HOLDER_FOR_AMOUNT = "%2$s";

    public static CurrencySymbolOrder getCurrencySymbolOrder(String currencyType) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 2) != null) {
            return (CurrencySymbolOrder) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 2).accessFunc(2, new Object[]{currencyType}, null);
        }
        String format = RealCurrencyFormatter.getCurrencyFormat(currencyType);

        // A pattern lacking either placeholder is treated as symbol-first.
        if (TextUtils.isEmpty(format) || !format.contains(FORMATTER_PLACE_HOLDER_FOR_AMOUNT) || !format.contains(FORMATTER_PLACE_HOLDER_FOR_CURRENCY)) {
            return CurrencySymbolOrder.START;
        }

        int amountIndex = format.indexOf(FORMATTER_PLACE_HOLDER_FOR_AMOUNT);
        int currencyIndex = format.indexOf(FORMATTER_PLACE_HOLDER_FOR_CURRENCY);
        // For "%2$s %1$s" the amount is at 0 and the currency at 5, giving END; for "%1$s%2$s", 4
        // against 0 gives START.
        return amountIndex > currencyIndex ? CurrencySymbolOrder.START : CurrencySymbolOrder.END;
    }

    private static String getCurrencySymbol(String currencyCodeWithDefault) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 3) != null) {
            return (String) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 3).accessFunc(3, new Object[]{currencyCodeWithDefault}, null);
        }
        return RealCurrencyFormatter.getCurrencySymbol(currencyCodeWithDefault);
    }

    private static String getCurrencySeparator(String currencyCodeWithDefault) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 4) != null) {
            return (String) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 4).accessFunc(4, new Object[]{currencyCodeWithDefault}, null);
        }
        String format = RealCurrencyFormatter.getCurrencyFormat(currencyCodeWithDefault);
        if (TextUtils.isEmpty(format)) return "";
        // Removing the placeholders leaves only the gap text: "%1$s %2$s" yields " " and
        // "%1$s%2$s" yields "".
        return format.replace(FORMATTER_PLACE_HOLDER_FOR_CURRENCY, "").replace(FORMATTER_PLACE_HOLDER_FOR_AMOUNT, "");
    }

    public static String getCurrencySymbolWithSeparator(String currencyType) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 1) != null) {
            return (String) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 1).accessFunc(1, new Object[]{currencyType}, null);
        }

        CurrencySymbolOrder currencySymbolOrder = getCurrencySymbolOrder(currencyType);
        // A null order counts as START. With symbol "€" and pattern "%2$s %1$s", the order is END
        // and the result is " €", with the separator placed before the symbol.
        if (currencySymbolOrder == null || currencySymbolOrder == CurrencySymbolOrder.START) {
            return getCurrencySymbol(currencyType) + getCurrencySeparator(currencyType);
        } else {
            return getCurrencySeparator(currencyType) + getCurrencySymbol(currencyType);
        }
    }
}
