/*
 * Reports problems found while looking up Shark texts. Each trace method returns at once in debug
 * configuration. Otherwise it fills a map with key, locale, appId and source, and passes the map
 * to the configured log's trace method under a tag that names the problem type. Callers pick the
 * source value through the two getters at the end of the object.
 */
package com.ctrip.ibu.localization.shark.util

import android.text.TextUtils

import com.ctrip.ibu.localization.Shark

import java.util.HashMap

/**
 * 用于记录Shark取文案时的一些异常打点，Debug模式下不上报。
 */
object SharkTrace {

    /**
     * Event names, one per kind of problem.
     */
    private var SharkIllealKeyTag = "ibu.l10n.shark.get.content.illegal.key"
    private var SharkContentEmptyTag = "ibu.l10n.shark.get.content.empty"
    private var SharkPuralEmptyTag = "ibu.l10n.shark.get.content.plural.empty"
    private var SharkOhterLocaleTag = "ibu.l10n.shark.get.other.locale.content"
    private var SharkContentFormatErrorTag = "ibu.l10n.shark.get.content.format.error"
    /**
     * Map field names shared by every trace method.
     */
    private var I18N_APP_ID = "appid"
    private var I18N_KEY = "key"
    private var I18N_LANGUAGE = "locale"
    private var I18N_SOURCE = "source"
    /**
     * Source values; "CRN" also decides whether format errors are reported.
     */
    private var SharkTraceSourceAndroid = "Android"
    private var SharkTraceSourceCRN = "CRN"

    fun traceI18nTextEmpty(applicationId: String, key: String, locale: String, source: String) {
        // The debug check comes before the map is built, so nothing is allocated in debug
        // configuration.
        if (Shark.configuration.isDebug) return
        val map: MutableMap<String, Any> = HashMap()
        // If a put fails, the stack trace is printed and the event is still sent with the fields
        // added so far.
        try {
            map[I18N_KEY] = key
            map[I18N_LANGUAGE] = locale
            map[I18N_APP_ID] = applicationId
            map[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.configuration.log.trace(SharkContentEmptyTag, map)
    }

    /**
     * The source check ignores case, so "crn" is skipped as well; the extra arguments are added as
     * one string field.
     */
    fun traceI18nTextIllegalFormat(applicationId: String, key: String, locale: String, source: String, vararg arguments: Any) {
        //CRN来源或Debug模式下不上报
        if (source.equals(SharkTraceSourceCRN, ignoreCase = true) || Shark.configuration.isDebug) return
        val map: MutableMap<String, Any> = HashMap()
        try {
            map[I18N_KEY] = key
            map[I18N_LANGUAGE] = locale
            map[I18N_APP_ID] = applicationId
            map[I18N_SOURCE] = source
            // Joins the string form of each argument with ", ", e.g. (3, "USD") gives "3, USD"; no
            // arguments gives an empty string.
            map["arguments"] = TextUtils.join(", ", arguments)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.configuration.log.trace(SharkContentFormatErrorTag, map)
    }

    /**
     * Reports a text that was served from a locale other than the one requested.
     */
    fun traceI18nTextOtherLocale(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.configuration.isDebug) return
        val map: MutableMap<String, Any> = HashMap()
        try {
            map[I18N_KEY] = key
            map[I18N_LANGUAGE] = locale
            map[I18N_APP_ID] = applicationId
            map[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.configuration.log.trace(SharkOhterLocaleTag, map)
    }

    /**
     * Reports a plural text lookup that came back empty.
     */
    fun traceI18nTextPluralEmpty(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.configuration.isDebug) return
        val map: MutableMap<String, Any> = HashMap()
        try {
            map[I18N_KEY] = key
            map[I18N_LANGUAGE] = locale
            map[I18N_APP_ID] = applicationId
            map[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.configuration.log.trace(SharkPuralEmptyTag, map)
    }

    /**
     * Reports a key rejected as illegal.
     */
    fun traceIllealKey(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.configuration.isDebug) return
        val map: MutableMap<String, Any> = HashMap()
        try {
            map[I18N_KEY] = key
            map[I18N_LANGUAGE] = locale
            map[I18N_APP_ID] = applicationId
            map[I18N_SOURCE] = source
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Shark.configuration.log.trace(SharkIllealKeyTag, map)
    }


    /**
     * Lets callers pass the same source strings these methods compare against.
     */
    fun getSharkTraceSourceAndroid(): String = SharkTraceSourceAndroid
    fun getSharkTraceSourceCRN(): String = SharkTraceSourceCRN
}
