package com.ctrip.ct.corpfoundation.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The device's own language in the app's codes: "chs" for Chinese, "cht" for Taiwan, else the
 * lower-case language code, read from the system resources (not from the app's wrapped ones).
 */
public class Utils {

    public static String getSystemLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        if (language.equals("zh")) {
            return "TW".equalsIgnoreCase(locale.getCountry()) ? "cht" : "chs";
        }
        return language;
    }
}
