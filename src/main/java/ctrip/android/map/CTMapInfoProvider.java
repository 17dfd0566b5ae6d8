package ctrip.android.map;

import java.util.ArrayList;
import java.util.Map;

/**
 * What the host tells the map module (set through CTMapConfig.init): Google keys, engine
 * switches, locale and texts, and the user.
 */
public interface CTMapInfoProvider {
    String getLocaleCode();

    ArrayList<String> getGoogleKeys();

    boolean isOverseaDefaultGoogle2Baidu();

    boolean isGoogle2Baidu();

    Map<String, String> getMultiLanguageDesMap();

    String getMultiLanguageDesByKey(String key);

    String getCountryCode();

    boolean isGoogleMapServiceEnable();

    boolean isMemberLogin();

    String getUserId();

    String getAppId();
}
