/*
 * Static queries over the full locale list held by IBULocaleManager: build an "ll_CC" key and look
 * up one locale by it, or scan every locale to gather distinct country codes, distinct language
 * codes, or the locales that match one country or language. Every method first asks ASMUtils for a
 * handler under its own index. When one is returned, the method forwards its arguments to that
 * handler and returns its result instead of running the body. The scanning methods call
 * getAllLocale afresh each time, so each result reflects the manager's list at call time. Most of
 * them report failure by returning null rather than throwing.
 */
package com.ctrip.ibu.localization.site.model;

import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 本地化工具类
 */

public class IBULocaleHelper {

    /**
     * 连接locale
     */
    public static String concatLocale(String languageCode, String countryCode) {
        // With a handler registered for index 9, the call is forwarded and the body below is
        // skipped; the same pattern opens every method here.
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 9) != null) return (String) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 9).accessFunc(9, new Object[]{languageCode, countryCode}, null);
        StringBuilder sb = new StringBuilder();
        // Locale.US fixes the case mapping so the result doesn't depend on the device's default
        // locale; e.g. ("EN", "us") gives "en_US". A null code throws NullPointerException here.
        sb.append(languageCode.toLowerCase(Locale.US)).append("_").append(countryCode.toUpperCase(Locale.US));
        return sb.toString();
    }

    /**
     * 根据languageCode和countryCode返回特定的IBULocale
     */
    @Nullable
    public static IBULocale generateIBULocacle(String languageCode, String countryCode) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 7) != null) return (IBULocale) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 7).accessFunc(7, new Object[]{languageCode, countryCode}, null);
        // Both generate methods build the same key with concatLocale and differ only in which
        // manager lookup they call; this one is marked @Nullable, so callers must handle a null
        // return.
        return IBULocaleManager.getInstance().getIBULocale(concatLocale(languageCode, countryCode));
    }

    /**
     * 根据languageCode和countryCode返回特定的IBULocale
     */
    public static IBULocale generateIBULocacleSafely(String languageCode, String countryCode) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 8) != null) return (IBULocale) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 8).accessFunc(8, new Object[]{languageCode, countryCode}, null);
        // Same key as generateIBULocacle, but resolved through getIBULocaleSafely.
        return IBULocaleManager.getInstance().getIBULocaleSafely(concatLocale(languageCode, countryCode));
    }

    /**
     * 获取所有国家列表
     */
    public static Collection<String> getAllSupportCountries() {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 3) != null) return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 3).accessFunc(3, new Object[0], null);
        try {
            List<IBULocale> locales = IBULocaleManager.getInstance().getAllLocale();
            // LinkedHashSet drops repeated country codes while keeping first-seen order; for
            // en_US, zh_CN and en_GB the result is [US, CN, GB].
            Set<String> countrys = new LinkedHashSet<>();
            for (IBULocale locale : locales) {
                countrys.add(locale.getCountryCode());
            }
            return countrys;
        } catch (Exception e) {
            // Any failure, including one thrown by getAllLocale, yields null rather than an empty
            // collection, so callers must check for null.
            return null;
        }
    }

    /**
     * 获取所有语言列表
     */
    public static Collection<String> getAllSupportLanguages() {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 4) != null) return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 4).accessFunc(4, new Object[0], null);
        try {
            List<IBULocale> locales = IBULocaleManager.getInstance().getAllLocale();
            // Same scan as getAllSupportCountries but over language codes; en_US, zh_CN and en_GB
            // give [en, zh].
            Set<String> languages = new LinkedHashSet<>();
            for (IBULocale locale : locales) {
                languages.add(locale.getLauangeCode());
            }
            return languages;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * 获得指定语言支持的国家列表
     */
    public static Collection<String> getSupportCountries(String languageCode) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 2) != null) return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 2).accessFunc(2, new Object[]{languageCode}, null);
        try {
            List<IBULocale> locales = IBULocaleManager.getInstance().getAllLocale();
            Set<String> countrys = new LinkedHashSet<>();
            for (IBULocale locale : locales) {
                // The match ignores case, so "EN" and "en" select the same locales; a null
                // languageCode never matches and gives an empty set, while a locale whose language
                // code is null throws and the method returns null.
                if (locale.getLauangeCode().equalsIgnoreCase(languageCode)) {
                    countrys.add(locale.getCountryCode());
                }
            }
            return countrys;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获得指定国家支持的语言列表
     */
    public static Collection<String> getSupportLanguages(String countryCode) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 5) != null) return (Collection<String>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 5).accessFunc(5, new Object[]{countryCode}, null);
        try {
            List<IBULocale> locales = IBULocaleManager.getInstance().getAllLocale();
            Set<String> languages = new LinkedHashSet<>();
            for (IBULocale locale : locales) {
                if (locale.getCountryCode().equalsIgnoreCase(countryCode)) {
                    languages.add(locale.getLauangeCode());
                }
            }
            // When no locale has this country, "en" is returned as the only language instead of an
            // empty set, so callers get at least one entry unless the lookup failed.
            if (languages.isEmpty()) {
                languages.add("en");
            }
            return languages;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获得指定国家支持的local列表
     */
    public static Collection<IBULocale> getSupportLocales(String countryCode) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 6) != null) return (Collection<IBULocale>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 6).accessFunc(6, new Object[]{countryCode}, null);
        try {
            List<IBULocale> locales = IBULocaleManager.getInstance().getAllLocale();
            // A list, not a set: whole locales are kept in manager order, with duplicates
            // included.
            List<IBULocale> countryLocales = new ArrayList<>();
            for (IBULocale locale : locales) {
                if (locale.getCountryCode().equalsIgnoreCase(countryCode)) {
                    countryLocales.add(locale);
                }
            }
            return countryLocales;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获得指定语言支持的Local列表
     */
    public static List<IBULocale> getSupportLocalesByLanguageCode(String languageCode) {
        if (ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 1) != null) return (List<IBULocale>) ASMUtils.getInterface("d914865932040df2a2efb4405d2a8f44", 1).accessFunc(1, new Object[]{languageCode}, null);
        try {
            List<IBULocale> locales = IBULocaleManager.getInstance().getAllLocale();
            List<IBULocale> langLocales = new ArrayList<>();
            for (IBULocale locale : locales) {
                if (locale.getLauangeCode().equalsIgnoreCase(languageCode)) {
                    langLocales.add(locale);
                }
            }
            return langLocales;
        } catch (LocaleLoadException e) {
            Shark.getConfiguration().getLog().boom("ibu.locale.get.support.locales", e);
            return null;
        }
    }

}
