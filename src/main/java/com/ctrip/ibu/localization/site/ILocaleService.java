package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.List;

/**
 * The app's locale: the current one, changing it, and the supported list.
 */
public interface ILocaleService {

    /**
     * Told when the current locale changes.
     */
    interface LocaleChangeListener {
        void onLocaleChange(IBULocale locale);
    }

    IBULocale getCurrentLocale();

    void setCurrentLocale(IBULocale locale);

    List<IBULocale> getAllLocale() throws LocaleLoadException;

    void registerLocaleChangeListener(LocaleChangeListener listener);
}
