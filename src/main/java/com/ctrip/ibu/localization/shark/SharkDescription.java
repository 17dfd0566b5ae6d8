/*
 * Immutable value that can serve as a map or set key. equals and hashCode both use the same three
 * fields and both accept null fields.
 */
package com.ctrip.ibu.localization.shark;

/**
 * Identifies one translation: Shark application id, ISO locale (e.g. "en-US") and key.
 */
public class SharkDescription {
    private final String appId;
    private final String locale;
    private final String key;

    public SharkDescription(String appId, String locale, String key) {
        this.appId = appId;
        this.locale = locale;
        this.key = key;
    }

    public String getAppId() {
        return appId;
    }

    public String getLocale() {
        return locale;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SharkDescription)) return false;
        SharkDescription that = (SharkDescription) o;
        // eq treats two nulls as equal, so two descriptions that both lack a locale still match
        // each other.
        return eq(appId, that.appId) && eq(locale, that.locale) && eq(key, that.key);
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, and the 31 multiplier combines the three hashes. Descriptions
        // that are equal therefore always hash alike.
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        return 31 * result + (key != null ? key.hashCode() : 0);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "SharkDescription{appId=" + appId + ", locale=" + locale + ", key=" + key + "}";
    }
}
