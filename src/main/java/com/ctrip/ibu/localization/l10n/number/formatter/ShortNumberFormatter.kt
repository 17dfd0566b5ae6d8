/*
 * Short number forms of the current locale ("12.3K", "1.2万"): which powers of ten have a unit
 * word in Shark (appid 6002, key key.l10n.app.number.short.unit.<power>) and the pattern joining
 * number and unit (key.l10n.app.number.short.format, "%1$s%2$s" style).
 */
package com.ctrip.ibu.localization.l10n.number.formatter

import com.ctrip.ibu.localization.Shark

object ShortNumberFormatter {
    private const val APPID = "6002"
    private const val kSharkShortUnit = "key.l10n.app.number.short.unit."
    private const val kSharkShortFormat = "key.l10n.app.number.short.format"

    /**
     * Shortest form allowed: numbers below a thousand stay as they are.
     */
    private const val MINIMUM_FACTOR = 3

    /**
     * The largest power of ten, at most [exponent], that has a unit word; 0 when none.
     */
    @JvmStatic
    fun adjustToMinumumFactor(exponent: Int): Int {
        var factor = minOf(exponent, 18)
        while (factor >= MINIMUM_FACTOR) {
            if (sharkValue(kSharkShortUnit + factor) != null) return factor
            factor--
        }
        return 0
    }

    /**
     * The unit word of [factor] ("K" for 3), or "" when it has none.
     */
    @JvmStatic
    fun sharkValueWithFactor(factor: Int): String = sharkValue(kSharkShortUnit + factor) ?: ""

    /**
     * The locale's pattern for number and unit, or null when Shark has none.
     */
    @JvmStatic
    val shortNumberFormat: String?
        get() = sharkValue(kSharkShortFormat)

    private fun sharkValue(key: String): String? {
        val value = Shark.getStringWithAppid(APPID, key)
        return if (value.isEmpty() || value == key) null else value
    }
}
