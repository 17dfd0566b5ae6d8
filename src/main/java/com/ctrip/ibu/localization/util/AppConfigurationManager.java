/*
 * Makes the app's resources use the language and country that IBULocaleManager holds. Every method
 * first asks ASMUtils for a handler stored under this class's key and the method's own index. When
 * one exists, the method passes its arguments to that handler in an Object array and returns the
 * handler's result instead of running its own body. Otherwise getCurrentLocale builds the Locale.
 * attachBaseContext applies it through a new configuration context on API 24 and later, while the
 * updateConfiguration overloads write it into existing Resources.
 */
package com.ctrip.ibu.localization.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Locale;

public class AppConfigurationManager {

    /**
     * Returns the context to use in place of the given one. On Android N (API 24) and later it is
     * a new context whose configuration carries only the current locale; below that it is the
     * argument itself, unchanged.
     */
    public static Context attachBaseContext(Context context) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 1) != null) {
            return (Context) ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, getCurrentLocale());
        }
        return context;
    }

    private static Locale getCurrentLocale() {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 6) != null) {
            return (Locale) ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 6).accessFunc(6, new Object[0], null);
        }
        // Only the language and country codes are carried over; for example "en" and "US" give the
        // Locale en_US.
        IBULocale locale = IBULocaleManager.getInstance().getCurrentLocale();
        return new Locale(locale.getLauangeCode(), locale.getCountryCode());
    }

    public static void updateConfiguration(Context context) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 2) != null) {
            ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }
        // Both the passed context and the application context are updated, so lookups through
        // either use the same locale. Unlike the two-argument overload, this one leaves the JVM
        // default Locale as it is.
        Locale currentLocale = getCurrentLocale();
        updateConfiguration(context.getResources(), currentLocale);
        updateConfiguration(context.getApplicationContext().getResources(), currentLocale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, Locale locale) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 5) != null) {
            return (Context) ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 5).accessFunc(5, new Object[]{context, locale}, null);
        }
        // setLocales changes the Configuration object that getResources returned, and
        // createConfigurationContext then builds a new context from it. The LocaleList holds just
        // this one locale, so no other languages remain as fallbacks.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public static void updateConfiguration(Context context, Locale locale) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 3) != null) {
            ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 3).accessFunc(3, new Object[]{context, locale}, null);
            return;
        }
        // The process-wide default Locale is set first, so Locale-sensitive formatting matches the
        // resources updated next. Only this context's Resources are changed, not the application
        // context's.
        Locale.setDefault(locale);
        updateConfiguration(context.getResources(), locale);
    }

    private static void updateConfiguration(Resources resources, Locale locale) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 4) != null) {
            ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 4).accessFunc(4, new Object[]{resources, locale}, null);
            return;
        }
        // The locale is written into the Configuration from getConfiguration and reapplied with
        // the current display metrics, so only the locale changes.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
