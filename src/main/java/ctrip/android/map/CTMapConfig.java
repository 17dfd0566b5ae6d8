package ctrip.android.map;

import java.util.ArrayList;
import java.util.Map;

/**
 * Static access to the host's CTMapInfoProvider. Before init every answer is the neutral one
 * (null, false; the Google map service counts as enabled).
 */
public class CTMapConfig {
    private static CTMapInfoProvider sProvider;

    public static void init(CTMapInfoProvider provider) {
        sProvider = provider;
    }

    public static String getLocaleCode() {
        return sProvider == null ? null : sProvider.getLocaleCode();
    }

    public static ArrayList<String> getGoogleKeys() {
        return sProvider == null ? null : sProvider.getGoogleKeys();
    }

    public static boolean isGoogle2Baidu() {
        return sProvider != null && sProvider.isGoogle2Baidu();
    }

    public static boolean isOverseaDefaultGoogle2Baidu() {
        return sProvider != null && sProvider.isOverseaDefaultGoogle2Baidu();
    }

    public static boolean isGoogleMapServiceEnable() {
        return sProvider == null || sProvider.isGoogleMapServiceEnable();
    }

    /** The provider's text for a key, else its entry in the provider's text map. */
    public static String getMultiLanguageDesByKey(String key) {
        if (sProvider == null || key == null) {
            return null;
        }
        String des = sProvider.getMultiLanguageDesByKey(key);
        if (des == null) {
            Map<String, String> map = sProvider.getMultiLanguageDesMap();
            des = map == null ? null : map.get(key);
        }
        return des;
    }

    public static String getAppID() {
        return sProvider == null ? null : sProvider.getAppId();
    }
}
