/*
 * Holds the current IBULocale in a volatile field, loaded on the first read from shared
 * preferences or else from the device locale. setCurrentLocale saves the new locale's name. Only
 * when that name changes does it clear CacheProvider's translations and call each registered
 * listener. Supported locales are read from the site database's ibu_locale table, and names are
 * compared after normalising both sides with LocaleUtil.getISOLocale.
 */
package com.ctrip.ibu.localization.site;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.datasource.CacheProvider;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the app's current locale (remembered across starts; at first the device's locale), tells
 * listeners when it changes and drops the translations cached for the old one. The supported
 * locales come from the site database.
 */
public class IBULocaleManager implements ILocaleService {
    private static final String PREF_NAME = "ibu_l10n_locale";
    private static final String PREF_KEY_LOCALE = "current_locale";
    private static final IBULocaleManager INSTANCE = new IBULocaleManager();

    /**
     * Copy-on-write, so listeners can be added while setCurrentLocale iterates over the list.
     */
    private final List<LocaleChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so the double-checked read in getCurrentLocale sees a fully assigned locale.
     */
    private volatile IBULocale currentLocale;

    public static IBULocaleManager getInstance() {
        return INSTANCE;
    }

    @Override
    public IBULocale getCurrentLocale() {
        // Double-checked locking: the local copy avoids a second volatile read on the fast path,
        // and the lock lets only one thread load the initial locale.
        IBULocale locale = currentLocale;
        if (locale == null) {
            synchronized (this) {
                if (currentLocale == null) {
                    String stored = prefs().getString(PREF_KEY_LOCALE, null);
                    // No saved locale: a device Locale("en","US") gives "en_US", while a device
                    // locale without a country, such as "en", uses the configured default locale
                    // instead.
                    if (TextUtils.isEmpty(stored)) {
                        Locale system = LocaleUtil.getSystemLocale();
                        stored = TextUtils.isEmpty(system.getCountry())
                                ? Shark.getConfiguration().getDefaultLocale()
                                : system.getLanguage() + "_" + system.getCountry();
                    }
                    // Never null here, because an unknown name still yields a locale carrying that
                    // name; it is not written to preferences until setCurrentLocale runs.
                    currentLocale = getIBULocaleSafely(stored);
                }
                locale = currentLocale;
            }
        }
        return locale;
    }

    /**
     * Makes locale current and remembers it; cached texts of the previous locale are dropped.
     */
    @Override
    public void setCurrentLocale(IBULocale locale) {
        // A null locale, or one without a name, is ignored, leaving the current locale and
        // preferences unchanged.
        if (locale == null || TextUtils.isEmpty(locale.getLocale())) {
            return;
        }
        IBULocale old = currentLocale;
        currentLocale = locale;
        // apply writes asynchronously, and the name is saved even when it did not change.
        prefs().edit().putString(PREF_KEY_LOCALE, locale.getLocale()).apply();
        // Names are compared, not objects, so setting another object with the same name updates
        // the field and preferences but neither clears the cache nor notifies listeners.
        if (old == null || !TextUtils.equals(old.getLocale(), locale.getLocale())) {
            CacheProvider.clearCache();
            for (LocaleChangeListener listener : listeners) {
                listener.onLocaleChange(locale);
            }
        }
    }

    @Override
    public List<IBULocale> getAllLocale() throws LocaleLoadException {
        // Any database failure is wrapped in LocaleLoadException, and a null result becomes an
        // empty list.
        try {
            List<IBULocale> locales = SessionManager.obtainSiteDaoSession(Shark.getContext()).getIBULocaleDao().queryBuilder().list();
            return locales == null ? new ArrayList<IBULocale>() : locales;
        } catch (Exception e) {
            throw new LocaleLoadException("load locales failed", e);
        }
    }

    /**
     * The supported locale with that name ("en_US" or "en-US"), or null.
     */
    public IBULocale getIBULocale(String locale) {
        if (TextUtils.isEmpty(locale)) {
            return null;
        }
        // Linear scan over every stored locale, returning the first match; a load failure or any
        // other exception is swallowed and gives null.
        try {
            String wanted = LocaleUtil.getISOLocale(locale);
            for (IBULocale item : getAllLocale()) {
                if (item.getLocale() != null && wanted.equalsIgnoreCase(LocaleUtil.getISOLocale(item.getLocale()))) {
                    return item;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Like getIBULocale, but never null: an unknown name gives a locale carrying just that name.
     */
    public IBULocale getIBULocaleSafely(String locale) {
        IBULocale found = getIBULocale(locale);
        if (found != null) {
            return found;
        }
        IBULocale created = new IBULocale();
        created.setLocale(locale);
        return created;
    }

    @Override
    public void registerLocaleChangeListener(LocaleChangeListener listener) {
        // A listener already in the list, by equals, is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private SharedPreferences prefs() {
        return Shark.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
