/*
 * Formats a number in shortened form by scaling it down by a power of ten and pairing the scaled
 * value with a localized magnitude word. All formatting options go to an internal NumberBuilder,
 * which formats both the scaled value and, as a fallback, the full number. ShortNumberFormatter
 * supplies the power to use, the word for that power and the format string that combines them.
 */
package com.ctrip.ibu.localization.l10n.number.factory

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

import com.ctrip.ibu.localization.l10n.number.formatter.ShortNumberFormatter

import java.math.RoundingMode

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * description：short Number本地化builder
 */
class ShortNumberBuilder : NumberContract<ShortNumberBuilder> {
  private val numberBuilder = NumberBuilder()

  override fun groupWithSymbol(flag: Boolean): ShortNumberBuilder {
    numberBuilder.groupWithSymbol(flag)
    return this
  }

  override fun maximumFractionDigits(maximumFractionDigits: Int): ShortNumberBuilder {
    numberBuilder.maximumFractionDigits(maximumFractionDigits)
    return this
  }

  override fun minimumFractionDigits(minimumFractionDigits: Int): ShortNumberBuilder {
    numberBuilder.minimumFractionDigits(minimumFractionDigits)
    return this
  }

  override fun setRoundMode(roundingMode: RoundingMode?): ShortNumberBuilder {
    numberBuilder.setRoundMode(roundingMode)
    return this
  }

  override fun localFormat(number: Number?): Spanned {
    val source = number!!.toDouble()
    // This is the decimal exponent of the absolute value (12345 gives 4), adjusted by
    // ShortNumberFormatter. A zero source turns log10 into negative infinity, which toInt turns
    // into Int.MIN_VALUE.
    val factor =
        ShortNumberFormatter.adjustToMinumumFactor(floor(log10(abs(source))).toInt())
    if (factor <= 0) {
      return numberBuilder.localFormat(number)
    }

    val divisor: Double = 10.0.pow(factor.toDouble())
    // The sign is kept. For example, with factor 3, the value 12345 becomes 12.345 before it is
    // formatted.
    val numberPiece = source / divisor

    val numberString = numberBuilder.localFormat(numberPiece).toString()
    val valueString = ShortNumberFormatter.sharkValueWithFactor(factor)
    var spanned: Spanned = numberBuilder.localFormat(number)
    val shortNumberFormat = ShortNumberFormatter.shortNumberFormat
    if (!TextUtils.isEmpty(shortNumberFormat)) {
      spanned = SpannableString(String.format(shortNumberFormat!!, numberString, valueString))
    }
    return spanned

  }
}
