package com.ctrip.ibu.localization.shark.dao.shark;

/**
 * Entity of the shark database's app_locales table: which locales (comma separated) a Shark
 * application has translations for.
 */
public class AppLocales {
    private Long id;
    private String appId;
    private String locales;

    public AppLocales() {
    }

    public AppLocales(Long id, String appId, String locales) {
        this.id = id;
        this.appId = appId;
        this.locales = locales;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLocales() {
        return locales;
    }

    public void setLocales(String locales) {
        this.locales = locales;
    }
}
