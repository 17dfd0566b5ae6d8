/*
 * Converts locale strings between the hyphen form ("en-US") and the underscore ISO form ("en_US"),
 * and builds Locale objects from them. It also normalizes Locale values back into
 * "language_COUNTRY" strings. getLanCodeAndCountry is the single parser the other string helpers
 * call, so its rules on separators and empty input hold for all of them. getSystemLocale reads the
 * device locale once, caches it in ContextHolder and logs it through the Shark configuration on
 * every call. Each method first hands the call to an ASMUtils handler when one is registered for
 * its index.
 */
package com.ctrip.ibu.localization.shark.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.ContextHolder;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class LocaleUtil {
    /**
     * Splits at the first "-" if there is one, otherwise at the first "_": "en-US" gives
     * ["en","US"], "zh_HK" gives ["zh","HK"] and "zh-Hant-HK" gives ["zh","Hant-HK"]. Null or
     * empty input throws NullPointerException. Input with neither separator makes indexOf return
     * -1, so substring throws StringIndexOutOfBoundsException.
     */
    public static String[] getLanCodeAndCountry(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",2)!=null)
            return (String[]) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",2).accessFunc(2,new Object[]{locale},null);
        if (TextUtils.isEmpty(locale)) {
            throw new NullPointerException("locale can not be null");
        }
        String[] lanCodeAndCountry = new String[2];
        if (locale.contains("-")) {
            int indexSeg = locale.indexOf("-");
            lanCodeAndCountry[0] = locale.substring(0, indexSeg);
            lanCodeAndCountry[1] = locale.substring(indexSeg + 1);
        } else {
            int indexSeg = locale.indexOf("_");
            lanCodeAndCountry[0] = locale.substring(0, indexSeg);
            lanCodeAndCountry[1] = locale.substring(indexSeg + 1);
        }
        return lanCodeAndCountry;
    }

    public static String wrapLocaleToSharkLang(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",1)!=null)
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",1).accessFunc(1,new Object[]{locale},null);
        String[] lanCodeAndCountry = getLanCodeAndCountry(locale);
        // Either separator is accepted, so "en_US" and "en-US" both become "en-US".
        return lanCodeAndCountry[0]
                .concat("-")
                .concat(lanCodeAndCountry[1]);
    }

    public static String getISOLocale(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",5)!=null)
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",5).accessFunc(5,new Object[]{locale},null);
        String[] lanCodeAndCountry = getLanCodeAndCountry(locale);
        if (lanCodeAndCountry != null && lanCodeAndCountry.length == 2) {
            // This reverses wrapLocaleToSharkLang: "en-US" becomes "en_US", and parser exceptions
            // propagate to the caller.
            return lanCodeAndCountry[0]
                    .concat("_")
                    .concat(lanCodeAndCountry[1]);
        }
        return "";
    }

    public static boolean isISOLocaleFormat(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",4)!=null)
            return (boolean) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",4).accessFunc(4,new Object[]{locale},null);
        if (TextUtils.isEmpty(locale)) {
            return false;
        }
        // The whole string must be lowercase letters, one underscore, then uppercase letters:
        // "en_US" matches, while "en-US", "EN_us" and "zh_Hant_HK" do not.
        String rex = "[a-z]+_[A-Z]+";
        return Pattern.matches(rex, locale);
    }

    public static Locale getLocaleByLocaleStr(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",3)!=null)
            return (Locale) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",3).accessFunc(3,new Object[]{locale},null);
        try {
            String[] lanCodeAndCountry = getLanCodeAndCountry(locale);
            return new Locale(lanCodeAndCountry[0],lanCodeAndCountry[1]);
        }catch (Exception e){
            throw new IllegalArgumentException("Locale str is not valid!");
        }
    }

    //优先使用 ContextHolder 中缓存的系统语言，没有时从系统读取并缓存
    public static Locale getSystemLocale() {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",6)!=null){
            return (Locale) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",6).accessFunc(6,new Object[]{},null);
        }
        ContextHolder holder = ContextHolder.INSTANCE;
        Locale locale;
        // Only the first call reads the configuration; later calls return the cached value even if
        // the device language has changed since.
        if(holder.getSystemLocale() == null){
            // From API 24 the configuration holds a list of locales and the first entry is the
            // preferred one; older versions expose a single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Shark.getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = Shark.getContext().getResources().getConfiguration().locale;
            }
            holder.setSystemLocale(locale);
        }else{
            locale = holder.getSystemLocale();
        }
        // The trace runs on both cached and fresh reads.
        Map<String, Object> ext = new HashMap<>();
        ext.put("locale", locale);
        Shark.getConfiguration().getLog().trace("shark.system.locale", ext);
        return locale;
    }

    /**
     * 规范 Locale：语言转小写，国家转大写；语言或国家为空时返回原 Locale
     *
     * @param locale Locale
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Locale correctExtensionLocale(final Locale locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",7)!=null)
            return (Locale) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",7).accessFunc(7,new Object[]{locale},null);
        if (locale == null) {
            return null;
        }
        String locationLanguage = locale.getLanguage();
        String locationCountry = locale.getCountry();
        if (locationCountry.contains("_")) {
            // 国家值中含有 "_" 时只保留其前面的部分
            locationCountry = locationCountry.substring(0,locationCountry.indexOf("_"));
        }
        // Language "EN" with country "us" gives en_US. If either part is empty, the original
        // Locale comes back unchanged, with its country untrimmed.
        if (!TextUtils.isEmpty(locationLanguage)
                && !TextUtils.isEmpty(locationCountry)) {
            return new Locale(locationLanguage.toLowerCase(), locationCountry.toUpperCase());
        } else {
            return locale;
        }
    }

    /**
     * 将 Locale 转成 "language_COUNTRY" 格式，语言或国家为空时返回 null
     *
     * @param correctedLocale
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String correctIllegalLocale(final Locale correctedLocale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",8)!=null)
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",8).accessFunc(8,new Object[]{correctedLocale},null);
        if (correctedLocale == null) {
            return null;
        }
        String locationLanguage = correctedLocale.getLanguage();
        String locationCountry = correctedLocale.getCountry();

        //印尼语言的旧语言码 in 统一为 id_ID
        if ("in".equalsIgnoreCase(locationLanguage) && "id".equalsIgnoreCase(locationCountry)) {
            return "id_ID";
        }

        if (!TextUtils.isEmpty(locationLanguage)
                && !TextUtils.isEmpty(locationCountry)) {
            // Language "zh" with country "tw" gives "zh_TW". A Locale with no country gives null,
            // unlike correctExtensionLocale, which returns its input.
            return String.format("%s_%s", locationLanguage.toLowerCase(), locationCountry.toUpperCase());
        } else {
            return null;
        }
    }

    /**
     * 获取语言码
     * @param locale lan_ICO
     */
    @Nullable
    public static String getLanguageCodeByLocale(String locale) {
        if (ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",9)!=null)
            return (String) ASMUtils.getInterface("f91dc33cde63d2b1988fc212e6652869",9).accessFunc(9,new Object[]{locale},null);
        if (locale == null) {
            return null;
        }

        // Only "_" separates here: "en_US" gives "en", while "en" and "en-US" give null because
        // the split yields one part.
        String[] splitLocale = locale.split("_");
        if (splitLocale.length > 1) {
            return splitLocale[0];
        }
        return null;
    }
}
