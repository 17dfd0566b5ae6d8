/*
 * Rewrites Shark lookup results so each displayed text can be traced back to the key that produced
 * it. While the float view flag is on, execute tags each raw value with a "#{n}" suffix from a
 * shared counter and records the appId, key and locale under the tagged text in valuesMap.
 * getTextWithoutBindID strips those suffixes again for display. valuesMap is emptied on locale
 * change, but only after registerToLocaleChangeListener has been called.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.text.TextUtils

import com.ctrip.ibu.localization.shark.SharkFilter
import com.ctrip.ibu.localization.shark.SharkFilterManager
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.ILocaleService
import com.ctrip.ibu.localization.site.model.IBULocale

import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

object SharkEditor : SharkFilter, ILocaleService.LocaleChangeListener {

    /**
     * Keyed by the suffixed text, so identical texts from different requests get separate entries.
     */
    private var valuesMap = HashMap<String, EditKeyStore>()
    /**
     * Never reset by a locale change, so ids keep growing for the life of the object.
     */
    private var bindIdCount = AtomicInteger(0)

    private var floatViewOpen: Boolean = false
    var enable = false

    /**
     * Values beginning with "key." are still tagged but not recorded; recording requires
     * request.description to be non-null.
     */
    override fun execute(request: SharkFilterManager.SharkRequest) {
        if (floatViewOpen) {
            getUniqueValue(request.rawValue)?.let {
                if (!it.startsWith("key.")) {
                    valuesMap.put(it,
                        EditKeyStore(request.description!!.appId, request.description!!.key, request.description!!.locale))
                }
                request.rawValue = it
            }
        }
    }

    fun getTextWithoutBindID(value: String): String? {
        // An empty value or one without '#' cannot carry a suffix, so it is returned without
        // running the regex.
        if (TextUtils.isEmpty(value) || !value.contains("#"))
            return value

        // Removes every "#{digits}" group, e.g. "Hello#{12}" becomes "Hello".
        return value.replace("#\\{(\\d)+\\}".toRegex(), "")
    }

    // Appends a unique "#{n}" suffix so that each displayed text can be traced back to its key
    fun getUniqueValue(value: String?): String? {
        // Null or empty input comes back unchanged without using up an id.
        if (TextUtils.isEmpty(value))
            return value

        // The counter starts at 0, so the first call with "Book" returns "Book#{1}" and the next
        // returns "Book#{2}".
        return StringBuilder(value!!).append("#{")
            .append(bindIdCount.incrementAndGet()).append("}").toString()
    }

    /**
     * Recorded entries belong to texts of the old locale.
     */
    override fun onLocaleChange(locale: IBULocale?) {
        valuesMap.clear()
    }


    fun getValuesMap(): HashMap<String, EditKeyStore> = valuesMap
    fun setValuesMap(valuesMap: HashMap<String, EditKeyStore>) {
        this.valuesMap = valuesMap
    }

    fun getFloatViewOpen(): Boolean = floatViewOpen
    fun setFloatViewOpen(floatViewOpen: Boolean) {
        this.floatViewOpen = floatViewOpen
    }

    fun getBindIdCount(): AtomicInteger = bindIdCount
    fun setBindIdCount(bindIdCount: AtomicInteger) {
        this.bindIdCount = bindIdCount
    }

    fun registerToLocaleChangeListener() {
        IBULocaleManager.getInstance().registerLocaleChangeListener(this)
    }

}
