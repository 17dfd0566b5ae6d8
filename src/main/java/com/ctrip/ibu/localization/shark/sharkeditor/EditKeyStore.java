package com.ctrip.ibu.localization.shark.sharkeditor;

/**
 * Where a text shown on screen came from: Shark application id, key and locale.
 */
public class EditKeyStore {
    private final String appId;
    private final String key;
    private final String locale;

    public EditKeyStore(String appId, String key, String locale) {
        this.appId = appId;
        this.key = key;
        this.locale = locale;
    }

    public String getAppId() {
        return appId;
    }

    public String getKey() {
        return key;
    }

    public String getLocale() {
        return locale;
    }
}
