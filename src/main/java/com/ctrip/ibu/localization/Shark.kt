/*
 * Entry point of the localization store. A text is found by Shark application id, locale and
 * key: first in the memory cache (CacheProvider, filled from the shark database for the current
 * locale), then in the database itself, then in the configured default locale. A key with no text
 * comes back unchanged, which callers treat as "not translated". Found texts pass the filters
 * (the on-device editor) and are formatted with the caller's arguments ("%1$s" style). Every lookup
 * is counted for the key-usage report. updateIncrement downloads the changes of the current
 * locale from the Shark service.
 */
package com.ctrip.ibu.localization

import android.content.Context
import android.text.TextUtils
import com.ctrip.ibu.localization.cfg.SharkConfiguration
import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.SharkFilterManager
import com.ctrip.ibu.localization.shark.component.UpdateComponent
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.usage.UsageDataSet
import com.ctrip.ibu.localization.shark.usage.UsageSender
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.shark.util.SharkTrace
import com.ctrip.ibu.localization.site.IBULocaleManager
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.FoundationLibConfig
import java.util.IllegalFormatException

object Shark {
    /**
     * Shark application id of the app's own texts, used when a caller names none.
     */
    private const val DEFAULT_APP_ID = "5112"

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var sharkConfiguration: SharkConfiguration? = null

    /**
     * ISO locale whose database rows are in the memory cache.
     */
    @Volatile
    private var cachedLocale: String? = null

    /**
     * Sets the context and configuration. Without it, the app's context (FoundationContextHolder)
     * and a default configuration (the app's version, app id DEFAULT_APP_ID) are used.
     */
    @JvmStatic
    fun init(context: Context, configuration: SharkConfiguration) {
        appContext = context.applicationContext ?: context
        sharkConfiguration = configuration
    }

    @JvmStatic
    fun getContext(): Context {
        return appContext ?: FoundationContextHolder.getContext()
        ?: throw IllegalStateException("Shark used before the application context is set")
    }

    @JvmStatic
    fun getConfiguration(): SharkConfiguration {
        sharkConfiguration?.let { return it }
        synchronized(this) {
            if (sharkConfiguration == null) {
                val version = FoundationLibConfig.getAppVersionName()
                sharkConfiguration = SharkConfiguration.Builder(version ?: "", DEFAULT_APP_ID).build()
            }
            return sharkConfiguration!!
        }
    }

    /**
     * Same as getConfiguration(), for Kotlin callers that read it as a property.
     */
    @get:JvmName("configuration")
    val configuration: SharkConfiguration
        get() = getConfiguration()

    /**
     * The text of key in the default application and the current locale.
     */
    @JvmStatic
    fun getString(key: String?, vararg args: Any?): String {
        return getStringWithAppid(getConfiguration().defaultAppid, key, *args)
    }

    /**
     * The text of key; attributes may name the application (SharkAttributesKey.AppID), the locale
     * (SharkAttributesKey.Locale) and the format arguments (SharkAttributesKey.Arguments, a List
     * or an array).
     */
    @JvmStatic
    fun getString(key: String?, attributes: Map<*, *>?): String {
        val appId = attributes?.get(SharkAttributesKey.AppID) as? String
        val locale = attributes?.get(SharkAttributesKey.Locale)?.toString()
        val arguments: Array<out Any?> = when (val raw = attributes?.get(SharkAttributesKey.Arguments)) {
            is List<*> -> raw.toTypedArray()
            is Array<*> -> raw
            null -> emptyArray()
            else -> arrayOf(raw)
        }
        return lookup(if (TextUtils.isEmpty(appId)) getConfiguration().defaultAppid else appId!!,
                key, if (TextUtils.isEmpty(locale)) null else locale, arguments)
    }

    @JvmStatic
    fun getStringWithAppid(appId: String?, key: String?, vararg args: Any?): String {
        return lookup(if (TextUtils.isEmpty(appId)) getConfiguration().defaultAppid else appId!!, key, null, args)
    }

    /**
     * The key is the value of the string resource resId.
     */
    @JvmStatic
    fun getStringWithAppid(appId: String?, resId: Int, vararg args: Any?): String {
        return getStringWithAppid(appId, getContext().getString(resId), *args)
    }

    /**
     * Downloads the translation changes of the current locale and sends the pending key-usage
     * report when it is due.
     */
    @JvmStatic
    fun updateIncrement() {
        val locale = currentIsoLocale()
        UpdateComponent.downloadLocaleListTranslations(getConfiguration().defaultAppid, listOf(locale))
        UsageSender.getInstance().triggerDispatch()
    }

    private fun currentIsoLocale(): String {
        return toIso(IBULocaleManager.getInstance().currentLocale.locale)
                ?: toIso(getConfiguration().defaultLocale) ?: getConfiguration().defaultLocale
    }

    private fun toIso(locale: String?): String? {
        if (TextUtils.isEmpty(locale)) return null
        return try {
            LocaleUtil.getISOLocale(locale)
        } catch (e: Exception) {
            null
        }
    }

    private fun lookup(appId: String, key: String?, locale: String?, args: Array<out Any?>): String {
        if (key == null || TextUtils.isEmpty(key)) return ""
        val source = SharkTrace.getSharkTraceSourceAndroid()
        val isoLocale = (if (locale != null) toIso(locale) else null) ?: currentIsoLocale()
        val description = SharkDescription(appId, isoLocale, key)

        var value = findText(description, source)
        if (value == null) {
            val defaultLocale = toIso(getConfiguration().defaultLocale)
            if (defaultLocale != null && defaultLocale != isoLocale) {
                value = findText(SharkDescription(appId, defaultLocale, key), source)
                if (value != null) SharkTrace.traceI18nTextOtherLocale(appId, key, isoLocale, source)
            }
        }
        countUsage(appId, isoLocale, key)
        if (value == null) {
            SharkTrace.traceI18nTextEmpty(appId, key, isoLocale, source)
            return key
        }
        value = SharkFilterManager.filter(description, value) ?: value
        if (args.isEmpty()) return value
        return try {
            String.format(value, *args)
        } catch (e: IllegalFormatException) {
            SharkTrace.traceI18nTextIllegalFormat(appId, key, isoLocale, source, *args.filterNotNull().toTypedArray())
            value
        }
    }

    private fun findText(description: SharkDescription, source: String): String? {
        loadCache(description.locale)
        CacheProvider.getDataSource(SharkDataModel(description, source))?.get(description)?.let { return it }
        val stored = try {
            DBProvider.queryTranslation(description.appId, description.locale, description.key)
        } catch (e: Exception) {
            getConfiguration().log.report("ibu.l10n.shark.db.query.fail", e)
            null
        }
        if (stored != null) CacheProvider.updateTranslationCacheForRelease(description, stored)
        return stored
    }

    /**
     * Fills the memory cache with the stored texts of the current locale once per locale.
     */
    private fun loadCache(isoLocale: String) {
        if (isoLocale == cachedLocale || isoLocale != currentIsoLocale()) return
        synchronized(this) {
            if (isoLocale == cachedLocale) return
            try {
                CacheProvider.setup(DBProvider.queryByLocale(isoLocale))
            } catch (e: Exception) {
                getConfiguration().log.report("ibu.l10n.shark.cache.load.fail", e)
            }
            cachedLocale = isoLocale
        }
    }

    private fun countUsage(appId: String, isoLocale: String, key: String) {
        try {
            UsageDataSet.getInstance().add(SharkUsage(appId, isoLocale, key))
        } catch (e: Throwable) {
            // usage statistics must never break a lookup
        }
    }
}
