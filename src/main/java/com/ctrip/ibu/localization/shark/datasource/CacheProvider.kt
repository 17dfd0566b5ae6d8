/*
 * Keeps the in-memory release translation cache and serves it as an ISharkDataSource; the cache is
 * a map from SharkDescription (app id, ISO locale, key) to text. setup fills the map from database
 * rows and registers a low-memory callback that empties it. product parks incremental Translation
 * batches in an I18nTranslationCache, and cacheIncrementTranslation later consumes a locale's
 * batches and writes matching entries into the map. The map exists only after setup receives a
 * non-empty list, so until then updates and merges are dropped and getDataSource returns null.
 * Every entry point first checks ASMUtils.getInterface for a redirect and, if one is found,
 * delegates to it and skips its own body.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.content.ComponentCallbacks
import android.content.res.Configuration

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.util.I18nTranslationCache
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.hotfix.patchdispatcher.ASMUtils

import java.util.concurrent.ConcurrentHashMap

object CacheProvider : ISharkDataSource {

    /**
     * This stays null until setup runs with rows. ConcurrentHashMap lets lookups run alongside
     * writers on other threads. onLowMemory may clear it at any time, so callers must tolerate
     * missing entries.
     */
    private var translations: ConcurrentHashMap<SharkDescription, String>? = null

    /**
     * This is created lazily by the first product call. Before that, cacheIncrementTranslation has
     * nothing to consume and returns at once.
     */
    private var sI18nIncrementTranslations: I18nTranslationCache? = null

    /**
     * Moves the pending incremental translations of locale (an ISO locale) into the translation cache.
     */
    @JvmStatic
    fun cacheIncrementTranslation(locale: String) {
        val patchRedirect = ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 4)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(4, arrayOf<Any?>(locale), null)
            return
        }

        // Only debug configurations enforce the ISO format. In release the call proceeds, and an
        // entry matches only if its trimmed, normalized language equals locale exactly.
        if (Shark.getConfiguration().isDebug && !LocaleUtil.isISOLocaleFormat(locale))
            throw IllegalStateException(String.format("cacheIncrementTranslation locale[%s] must be ISOLocaleFormat", locale))

        val increment = sI18nIncrementTranslations ?: return
        // A null or empty result from consume means there is nothing to merge for this locale.
        val localeIncrements = increment.consume(locale)
        if (localeIncrements == null || localeIncrements.isEmpty()) return

        for (increment in localeIncrements) {
            if (increment.contentList == null || increment.contentList!!.isEmpty())
                continue
            for (content in increment.contentList!!) {
                var language = content.language
                // Non-ISO languages are normalized by getISOLocale before the trimmed comparison
                // against locale, so rows stored in either format can match.
                if (!LocaleUtil.isISOLocaleFormat(content.language))
                    language = LocaleUtil.getISOLocale(content.language)
                if (translations != null && language != null && language.trim() == locale) {
                    // The key is built from the parent batch's appid and the locale argument.
                    // appid, the content key and the value are all asserted non-null, so a
                    // matching entry missing any of them throws NullPointerException and stops the
                    // merge.
                    translations!![SharkDescription(increment.appid!!, locale, content.translationContentKey!!)] = content.translationContentValue!!
                }
            }
        }
    }

    @JvmStatic
    fun clearCache() {
        val patchRedirect = ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 2)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(2, arrayOf<Any?>(), null)
            return
        }

        // Both the release map and the pending increments are emptied, but the map object is kept,
        // so later updates still land. Lookups miss until data is cached again.
        translations?.clear()
        sI18nIncrementTranslations?.clear()
    }

    /**
     * 产生增量更新
     */
    @JvmStatic
    fun product(locale: String?, incrementTranslations: List<Translation>?) {
        val patchRedirect = ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 6)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(6, arrayOf<Any?>(locale, incrementTranslations), null)
            return
        }

        if (Shark.getConfiguration().isDebug && !LocaleUtil.isISOLocaleFormat(locale))
            throw IllegalStateException(String.format("IncrementTraslation product locale[%s] must be ISOLocaleFormat", locale))

        if (sI18nIncrementTranslations == null)
            sI18nIncrementTranslations = I18nTranslationCache()
        // Increments are only held here. They reach translations when cacheIncrementTranslation is
        // called for the same locale.
        sI18nIncrementTranslations?.product(locale, incrementTranslations)
        String.format("\u83b7\u53d6\u5230\u589e\u91cf\u66f4\u65b0\uff0c\u4fdd\u5b58\u5230\u589e\u91cf\u66f4\u65b0\u4e34\u65f6\u7f13\u5b58\u4e2d\uff0c\u5f53\u524d\u589e\u91cf\u66f4\u65b0\u5185\u5bb9:%s", sI18nIncrementTranslations)
    }

    @JvmStatic
    fun setup(languages: List<MultiLanguage>?) {
        val patchRedirect = ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 3)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(3, arrayOf<Any?>(languages), null)
            return
        }

        // The callback is registered on every setup call, including calls that return early for an
        // empty list. Each registration clears the map on low memory and does nothing on
        // configuration changes.
        Shark.getContext().registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val patchRedirect = ASMUtils.getInterface("167ff4857f990aba47c95bb38fe5c41a", 2)
                if (patchRedirect != null) {
                    patchRedirect.accessFunc(2, arrayOf<Any?>(newConfig), this)
                    return
                }

            }

            override fun onLowMemory() {
                val patchRedirect = ASMUtils.getInterface("167ff4857f990aba47c95bb38fe5c41a", 1)
                if (patchRedirect != null) {
                    patchRedirect.accessFunc(1, arrayOf<Any?>(), this)
                    return
                }

                translations?.clear()
            }
        })

        // With no rows, any previously built map is kept as it is.
        if (languages == null || languages.isEmpty()) return

        // The map is sized from the row count so the initial load fits without resizing at load
        // factor 0.75. The new map replaces any earlier one.
        translations = ConcurrentHashMap(languages.size, 0.75f)
        languages.forEach {
            // The application id passes through toInt() so keys hold its integer text form. The
            // language is normalized to ISO so that keys match lookups built from ISO locales.
            // Rows with the same id, locale and key overwrite earlier ones.
            translations!![SharkDescription(it.sharkApplicationId.toInt().toString(), LocaleUtil.getISOLocale(it.language), it.key)] = it.value
        }
        String.format("i18n\u7f13\u5b58DB\u7ffb\u8bd1\u5b8c\u6210\uff0c\u5f53\u524d\u5171\u6709%s\u6761release\u7ffb\u8bd1\u7f13\u5b58", translations!!.size)
    }

    /**
     * This returns the live map, not a copy, so the caller sees later updates and clears. Without
     * a redirect the model argument is unused, and the result is null until setup has cached rows.
     */
    override fun getDataSource(model: SharkDataModel): Map<SharkDescription, String>? {
        val patchRedirect = ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 1)
        @Suppress("UNCHECKED_CAST")
        return if (patchRedirect != null) {
            patchRedirect.accessFunc(1, arrayOf<Any?>(model), this) as Map<SharkDescription, String>?
        } else translations

    }

    @JvmStatic
    @Synchronized
    fun updateTranslationCacheForRelease(key: SharkDescription?, value: String?) {
        val patchRedirect = ASMUtils.getInterface("65f6875f5b1e9894b3448ddda998be6b", 5)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(5, arrayOf<Any?>(key, value), null)
            return
        }

        // A null key or value is ignored, since ConcurrentHashMap rejects null keys and values.
        if (value == null || key == null)
            return

        if (Shark.getConfiguration().isDebug && !LocaleUtil.isISOLocaleFormat(key.locale))
            throw IllegalStateException(String.format("updateTranslationCacheForRelease translationKey locale[%s] must be ISOLocaleFormat", key.locale))

        // Before setup has created the map, the update is dropped rather than creating a map.
        if (translations != null) {
            translations!![key] = value
            String.format("\u66f4\u65b0release\u5355\u6761\u7ffb\u8bd1\u7f13\u5b58\uff0cKEY:%s, VALUE:%s", key, value)
        }

    }

}
