/*
 * Describes one locale entry as a Serializable object that Gson fills through its @Expose fields.
 * The entry holds a locale string such as es_US, a display name, host, site, language, rank and a
 * list of top currencies. Every derived value comes from splitting the locale string at
 * underscores. getLauangeCode takes the first part and getCountryCode the second, and the hyphen
 * forms and getSystemLocale join those two parts. getLanguage returns the locale string when no
 * language is set. Each method first asks ASMUtils for a handler in its own slot and hands the
 * call to it when one is returned.
 */
package com.ctrip.ibu.localization.site.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * <p>entity of locale at host
 */
public class IBULocale implements Serializable {
    /**
     * The fixed value keeps serialized instances readable after compatible field changes, such as
     * adding a field.
     */
    private static final long serialVersionUID = 1L;


    /**
     * format: es_US
     */
    @Expose
    private String locale;

    @Expose
    private String localeName;

    /**
     * flag address
     * Not using anymore
     */
    @Deprecated
    @Expose
    private String flagUrl;

    @Expose
    private String host;

    /**
     * top currency
     */
    @Expose
    private List<String> topCurrency;

    /**
     * May be null or empty, in which case getLanguage returns the locale string instead.
     */
    @Expose
    private String language;

    @Expose
    private String site;

    /**
     * Unlike the other fields this one is public, so code can write it directly without going
     * through setId's handler check.
     */
    @Expose
    public Long id;

    private int progress = 0;

    @Expose
    private int rank;

    /**
     * Assigns the fields directly, so the setters' handlers are not consulted, and progress keeps
     * its default of 0.
     */
    public IBULocale(Long id, String host, String locale, String localeName, List<String> topCurrency,
                     String flagUrl, String language, String site, int rank) {
        this.id = id;
        this.host = host;
        this.locale = locale;
        this.localeName = localeName;
        this.topCurrency = topCurrency;
        this.flagUrl = flagUrl;
        this.language = language;
        this.site = site;
        this.rank = rank;
    }

    /**
     * Leaves every reference field null, and rank and progress at 0, until they are set.
     */
    public IBULocale() {
    }

    private String getWrapLanguage() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 23) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 23).accessFunc(23, new Object[0], this);
        }

        final String language = this.language;
        // TextUtils.isEmpty treats null and the empty string alike, so both fall back to locale.
        // For example, language null with locale es_US gives es_US. The fallback may itself be
        // null.
        return TextUtils.isEmpty(language) ? locale : language;
    }

    /**
     * @return countryCode
     */
    public String getCountryCode() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 20) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 20).accessFunc(20, new Object[0], this);
        }

        // A null or empty locale skips the split and returns the empty string. Example: es_US
        // splits into [es, US] and returns US. Only the second part is read, so en_US_POSIX also
        // returns US.
        if (!TextUtils.isEmpty(locale)) {
            final String[] values = locale.split("_");
            // A locale with no underscore, such as es, splits into one part, so the result is the
            // empty string.
            if (values.length > 1) {
                return values[1];
            }
        }
        return "";
    }

    public String getFlagUrl() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 4) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 4).accessFunc(4, new Object[0], this);
        }
        return flagUrl;
    }

    public String getHost() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 5) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 5).accessFunc(5, new Object[0], this);
        }
        return host;
    }

    public Long getId() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 25) != null) {
            return (Long) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 25).accessFunc(25, new Object[0], this);
        }
        return id;
    }

    /**
     * @return language, or the locale when no language is set
     */
    public String getLanguage() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 22) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 22).accessFunc(22, new Object[0], this);
        }
        return getWrapLanguage();
    }

    /**
     * @return languageCode
     */
    public String getLauangeCode() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 19) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 19).accessFunc(19, new Object[0], this);
        }

        // String.split drops trailing empty parts, so a locale made only of underscores gives an
        // empty array and falls through to the empty string. Example: es_US gives es, while _US
        // keeps an empty first part and returns the empty string.
        if (!TextUtils.isEmpty(locale)) {
            final String[] values = locale.split("_");
            if (values.length > 0) {
                return values[0];
            }
        }
        return "";
    }

    /**
     * This raw string, in the es_US form, is the field every derived getter reads.
     */
    public String getLocale() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 1) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 1).accessFunc(1, new Object[0], this);
        }
        return locale;
    }

    public String getLocaleHyphen() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 13) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 13).accessFunc(13, new Object[0], this);
        }

        // Without this check, both helpers would return empty strings and the result would be a
        // lone hyphen.
        if (TextUtils.isEmpty(locale)) {
            return "";
        }

        // Example: es_US gives es-US. A locale with no underscore, such as es, gives es- with an
        // empty country part.
        return getLauangeCode() + "-" + getCountryCode();
    }

    public String getLocaleHyphenLowercase() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 14) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 14).accessFunc(14, new Object[0], this);
        }

        if (TextUtils.isEmpty(locale)) {
            return "";
        }

        // Each part is lowercased separately under the default locale's case rules; for example,
        // es_US gives es-us.
        return getLauangeCode().toLowerCase() + "-" + getCountryCode().toLowerCase();
    }

    public String getLocaleName() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 2) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 2).accessFunc(2, new Object[0], this);
        }
        return localeName;
    }

    public int getProgress() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 18) != null) {
            return (Integer) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 18).accessFunc(18, new Object[0], this);
        }
        return progress;
    }

    public int getRank() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 16) != null) {
            return (Integer) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 16).accessFunc(16, new Object[0], this);
        }
        return rank;
    }

    public String getSite() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 12) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 12).accessFunc(12, new Object[0], this);
        }
        return site;
    }

    /**
     * @return java.util.Locale
     */
    public Locale getSystemLocale() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 27) != null) {
            return (Locale) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 27).accessFunc(27, new Object[0], this);
        }
        // Built from the two split parts, so es_US gives Locale(es, US). A null or empty locale
        // gives a Locale with an empty language and country, because both helpers return empty
        // strings rather than null.
        return new Locale(getLauangeCode(), getCountryCode());
    }

    public List<String> getTopCurrency() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 3) != null) {
            return (List<String>) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 3).accessFunc(3, new Object[0], this);
        }
        // Returns the stored list itself, so changes the caller makes to it show up in this
        // object.
        return topCurrency;
    }

    public void setFlagUrl(String flagUrl) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 6) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 6).accessFunc(6, new Object[]{flagUrl}, this);
            return;
        }
        this.flagUrl = flagUrl;
    }

    public void setHost(String host) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 7) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 7).accessFunc(7, new Object[]{host}, this);
            return;
        }
        this.host = host;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 26) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 26).accessFunc(26, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public void setLanguage(String language) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 21) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 21).accessFunc(21, new Object[]{language}, this);
            return;
        }
        this.language = language;
    }

    public void setLocale(String locale) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 8) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 8).accessFunc(8, new Object[]{locale}, this);
            return;
        }
        this.locale = locale;
    }

    public void setLocaleName(String localeName) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 9) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 9).accessFunc(9, new Object[]{localeName}, this);
            return;
        }
        this.localeName = localeName;
    }

    public void setProgress(int progress) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 17) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 17).accessFunc(17, new Object[]{progress}, this);
            return;
        }
        // The value is not range-checked, so any int is stored.
        this.progress = progress;
    }

    public void setRank(int rank) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 15) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 15).accessFunc(15, new Object[]{rank}, this);
            return;
        }
        this.rank = rank;
    }

    public void setSite(String site) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 11) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 11).accessFunc(11, new Object[]{site}, this);
            return;
        }
        this.site = site;
    }

    public void setTopCurrency(List<String> topCurrency) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 10) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 10).accessFunc(10, new Object[]{topCurrency}, this);
            return;
        }
        this.topCurrency = topCurrency;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 24) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 24).accessFunc(24, new Object[0], this);
        }

        // flagUrl is still printed even though it is deprecated. progress and topCurrency are left
        // out of the string.
        return "IBULocale{" +
                "id=" + id +
                ", host='" + host + '\'' +
                ", locale='" + locale + '\'' +
                ", localeName='" + localeName + '\'' +
                ", flagUrl='" + flagUrl + '\'' +
                ", language='" + language + '\'' +
                ", site='" + site + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }

}
