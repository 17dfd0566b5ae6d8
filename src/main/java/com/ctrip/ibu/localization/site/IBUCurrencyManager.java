/*
 * Picks the display currency code from the current locale's top currencies and looks it up through
 * IBUCurrencyService, falling back to CNY for the code and to a bare currency object for the
 * result.
 */
package com.ctrip.ibu.localization.site;

import android.text.TextUtils;

import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.service.IBUCurrencyService;

import java.util.List;

/**
 * The currency amounts are shown in: the first top currency of the current locale, as found in
 * the site database, else CNY.
 */
public class IBUCurrencyManager {
    private static final String DEFAULT_CURRENCY = "CNY";
    private static final IBUCurrencyManager INSTANCE = new IBUCurrencyManager();

    private final IBUCurrencyService currencyService = new IBUCurrencyService();

    public static IBUCurrencyManager getInstance() {
        return INSTANCE;
    }

    public IBUCurrency getCurrentCurrency() {
        String code = DEFAULT_CURRENCY;
        IBULocale locale = IBULocaleManager.getInstance().getCurrentLocale();
        List<String> top = locale.getTopCurrency();
        // Only the first entry counts; a null or empty list, or a blank first code, keeps CNY.
        if (top != null && !top.isEmpty() && !TextUtils.isEmpty(top.get(0))) {
            code = top.get(0);
        }
        IBUCurrency currency = null;
        // Any lookup failure is ignored and treated like a missing currency.
        try {
            currency = currencyService.queryCurrencyByCode(code);
        } catch (Exception ignored) {
        }
        if (currency == null) {
            // The constructor order is id, name, symbol, shark key, so an unknown "USD" gets "USD"
            // as both name and symbol, and no id.
            currency = new IBUCurrency(null, code, code, null);
        }
        return currency;
    }
}
