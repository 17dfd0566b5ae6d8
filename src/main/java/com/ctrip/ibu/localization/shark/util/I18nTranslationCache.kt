/*
 * Passes translation lists between threads, one per locale, with every method synchronized on the
 * instance. product replaces any list stored earlier for the same locale and accepts a null locale
 * or list.
 */
package com.ctrip.ibu.localization.shark.util

import androidx.collection.ArrayMap

import com.ctrip.ibu.localization.shark.component.entity.Translation

/**
 * 按locale缓存翻译列表，consume时取出并移除
 */
class I18nTranslationCache {
    /**
     * Returns null if nothing was stored for the locale or it was already consumed.
     */
    @Synchronized
    fun consume(local: String) : List<Translation>? = cache.remove(local)

    @Synchronized
    fun product(local: String?, list: List<Translation>?) {
        cache.put(local, list)
    }

    @Synchronized
    fun clear() = cache.clear()

    private val cache = ArrayMap<String?, List<Translation>?>()

    @Synchronized
    override fun toString(): String {
        return "I18nTranslationCache{" +
                "cache=" + cache +
                '}'
    }
}
