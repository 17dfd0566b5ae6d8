package ctrip.android.kit.utils;

import java.util.Locale;

/** The locale sent to the IM services, as "language-COUNTRY" (for example "zh-CN"). */
public class IMLocaleUtil {
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
