package com.ctrip.ibu.localization.cfg;

import java.util.Locale;

/**
 * Process-wide values the library caches once, such as the device locale at first use.
 */
public class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();

    private volatile Locale systemLocale;

    public Locale getSystemLocale() {
        return systemLocale;
    }

    public void setSystemLocale(Locale systemLocale) {
        this.systemLocale = systemLocale;
    }
}
