/*
 * Applies an app language to a Context's resources and returns that Context wrapped in
 * MyContextWrapper. getContextWrapper() takes the holder's context and Config.CURRENT_LANGUAGE,
 * and the two-argument overload forwards to wrap. wrap turns the language code into a Locale,
 * makes it the JVM default, writes it into the resources' Configuration through the API 24+ or
 * legacy setter, and then calls updateConfiguration. Each static method first checks ASMUtils for
 * a dispatcher; if one is returned, it passes its arguments to accessFunc with a null receiver
 * instead of running its body.
 */
package com.ctrip.ct.corpfoundation.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ct.corpfoundation.utils.Utils;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.Locale;

/**
 * Adds no behaviour to ContextWrapper; it only wraps the context that wrap returns.
 */
public class MyContextWrapper extends ContextWrapper {

  public MyContextWrapper(Context base) {
    super(base);
  }

  /**
   * Reads the deprecated single locale field, for releases before API 24.
   */
  @SuppressWarnings("deprecation")
  public static Locale getSystemLocaleLegacy(Configuration config) {
    IChangeDispatcher dispatcher =
        ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 2);
    if (dispatcher != null) {
      return (Locale)
          ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 2).accessFunc(2, new Object[]{config}, null);
    }
    return config.locale;
  }

  /**
   * Takes the first, highest-priority entry of the configuration's LocaleList, which needs API 24
   * (N).
   */
  @TargetApi(Build.VERSION_CODES.N)
  public static Locale getSystemLocale(Configuration config) {
    IChangeDispatcher dispatcher =
        ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 3);
    if (dispatcher != null) {
      return (Locale)
          ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 3).accessFunc(3, new Object[]{config}, null);
    }
    return config.getLocales().get(0);
  }

  /**
   * Sets only the configuration's primary locale through Configuration.setLocale.
   */
  public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
    IChangeDispatcher dispatcher =
        ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 4);
    if (dispatcher != null) {
      ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 4)
              .accessFunc(4, new Object[]{config, locale}, null);
      return;
    }
    config.setLocale(locale);
  }

  /**
   * Besides setting the configuration's locale, replaces the process-wide default LocaleList with
   * a one-entry list, so code that reads LocaleList.getDefault sees the same language.
   */
  @TargetApi(Build.VERSION_CODES.N)
  public static void setSystemLocale(Configuration config, Locale locale) {
    IChangeDispatcher dispatcher =
        ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 5);
    if (dispatcher != null) {
      ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 5)
              .accessFunc(5, new Object[]{config, locale}, null);
      return;
    }
    config.setLocale(locale);
    LocaleList localeList = new LocaleList(locale);
    LocaleList.setDefault(localeList);
    config.setLocales(localeList);
  }

  public static ContextWrapper getContextWrapper() {
    IChangeDispatcher dispatcher =
        ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 6);
    if (dispatcher != null) {
      return (ContextWrapper)
          ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 6)
                  .accessFunc(6, new Object[]{}, null);
    }
    Context context = CorpContextHolder.getContext();
    String language = Config.CURRENT_LANGUAGE;
    return getContextWrapper(context, language);
  }

  public static ContextWrapper wrap(Context context, String language) {
    final int sdkInt = Build.VERSION.SDK_INT;
    IChangeDispatcher dispatcher =
        ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 1);
    if (dispatcher != null) {
      return (ContextWrapper)
          ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 1).accessFunc(1, new Object[]{context, language}, null);
    }
    // Both values are logged at error level on every call.
    Log.e("ContextWrapper", "current language is " + language);
    Log.e("ContextWrapper", "system language is " + Utils.getSystemLanguage());

    Configuration config = context.getResources().getConfiguration();

    // A null or empty language skips all locale changes; the context is still wrapped and
    // returned.
    if (!TextUtils.isEmpty(language)) {
      if (!Utils.getSystemLanguage().equals(language)) {
        String languageCode = language;
        // chs and cht both map to the code zh, so the Locale built here does not tell the two
        // Chinese variants apart.
        if (language.equals("chs") || language.equals("cht")) {
          languageCode = "zh";
        }
        // When the app language differs from the system one, the Locale has a language only, e.g.
        // en gives en. When they match, the branch below adds country CN, e.g. chs gives zh_CN.
        Locale setLocale = new Locale(languageCode);
        Locale.setDefault(setLocale);

        if (sdkInt >= Build.VERSION_CODES.N) {
          setSystemLocale(config, setLocale);
        } else {
          setSystemLocaleLegacy(config, setLocale);
        }

        // Pushes the edited Configuration back into this Resources object so later resource
        // lookups use the new locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
      } else {
        String languageCode = language;
        if (language.equals("chs") || language.equals("cht")) {
          languageCode = "zh";
        }
        Locale setLocale = new Locale(languageCode, language.equals("cht") ? Locale.TRADITIONAL_CHINESE.getCountry() : "CN");
        Locale.setDefault(setLocale);

        if (sdkInt >= Build.VERSION_CODES.N) {
          setSystemLocale(config, setLocale);
        } else {
          setSystemLocaleLegacy(config, setLocale);
        }

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
      }
    }

    context = new MyContextWrapper(context);

    return (ContextWrapper) context;
  }

  public static ContextWrapper getContextWrapper(Context context, String language) {
    IChangeDispatcher dispatcher =
        ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 7);
    if (dispatcher != null) {
      return (ContextWrapper)
          ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 7).accessFunc(7, new Object[]{context, language}, null);
    }
    return wrap(context, language);
  }
}
