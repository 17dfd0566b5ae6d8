/*
 * Formats a number with a measurement unit, such as a distance or temperature, into localized
 * text. Number formatting options are passed on to an internal NumberBuilder. measurementType
 * picks an enum entry whose key fetches both the unit string and a template string from Shark.
 * localFormat formats the number first, then turns the template's tokens into positional
 * placeholders and fills in the number and the unit. Set measurementType before localFormat,
 * because the empty default resolves to NONE.
 */
package com.ctrip.ibu.localization.l10n.number.factory

import android.text.SpannableString
import android.text.Spanned

import com.ctrip.ibu.localization.Shark

import java.math.RoundingMode
import java.util.NoSuchElementException

/**
 * description：Measurement本地化builder
 */
class MeasurementBuilder : MeasurementContract<MeasurementBuilder> {

  private val numberBuilder = NumberBuilder()
  private var measurementType = ""

  override fun groupWithSymbol(flag: Boolean): MeasurementBuilder =
      apply { numberBuilder.groupWithSymbol(flag) }

  override fun maximumFractionDigits(maximumFractionDigits: Int): MeasurementBuilder =
      apply { numberBuilder.maximumFractionDigits(maximumFractionDigits) }

  override fun minimumFractionDigits(minimumFractionDigits: Int): MeasurementBuilder =
      apply { numberBuilder.minimumFractionDigits(minimumFractionDigits) }

  override fun setRoundMode(roundingMode: RoundingMode?) =
      apply { numberBuilder.setRoundMode(roundingMode) }

  /**
   * 根据不同[type]调用不同国际化文案替换number
   */
  override fun measurementType(type: String): MeasurementBuilder {
    measurementType = type
    return this
  }

  /**
   * 按measurement类型取单位和模板文案，将本地化后的数字和单位填入模板
   */
  override fun localFormat(number: Number?): Spanned {
    val numberString = numberBuilder.localFormat(number)
    // An empty type matches NONE directly, and an unknown type falls back to NONE. Either way,
    // NONE's error key is then used for both the unit and the template lookups.
    val type = MeasurementSharkEnum.from(measurementType)
    val unit = Shark.getStringWithAppid("6002", type.sharkKey)
    val template = Shark.getStringWithAppid("6002", type.toTemplateSharkKey())
    return SpannableString(template.parseTemplate().format(numberString, unit))
  }

  /**
   * 将模板中的“NUMBER”、“UNIT”替换为占位符，“SPACE”替换为空格，并去掉“_”
   */
  private fun String.parseTemplate(): String {
    // Underscores are removed last, so they can separate tokens. For example, "NUMBER_SPACE_UNIT"
    // becomes "%1$s_SPACE_%2$s", then "%1$s_ _%2$s", and finally "%1$s %2$s". A literal underscore
    // can never survive in the output.
    return this.replace("NUMBER", "%1\$s")
        .replace("UNIT", "%2\$s")
        .replace("SPACE", " ")
        .replace("_", "")
  }

  enum class MeasurementSharkEnum(val sharkKey: String, val type: String) {
    NONE("key.measurement.type.error", ""),

    CELSIUS("key.temperature.celsius.symbol", "CELSIUS"),
    FAHRENHEIT("key.temperature.fahrenheit.symbol", "FAHRENHEIT"),

    KILOMETER("key.units.metric.distance", "KILOMETER"),
    METER("key.units.metric.distance.meter", "METER"),
    SQUAREMETER("key.units.metric.area", "SQUAREMETER"),
    KILOGRAM("key.units.metric.weight.kilogram", "KILOGRAM"),

    MILE("key.units.imperial.distance", "MILE"),
    FEET("key.units.imperial.distance.feet", "FEET"),
    SQUAREFEET("key.units.imperial.area", "SQUAREFEET"),
    POUND("key.units.imperial.weight.pound", "POUND"),

    PERCENT("key.units.percent", "PERCENT"),

    CENTIMETER("key.units.metric.distance.centimeter", "CENTIMETER"),
    INCH("key.units.imperial.distance.inch", "INCH");

    /**
     * shark跟unit的template的key关系”key.units.imperial.area“，”key.units.imperial.area.template“
     */
    fun toTemplateSharkKey(): String = sharkKey + ".template"

    companion object {
      fun from(type: String): MeasurementSharkEnum {
        return try {
          // The match is exact and case-sensitive on type. If nothing matches, first throws
          // NoSuchElementException; this is reported and mapped to NONE.
          values().first { type == it.type }
        } catch (e: NoSuchElementException) {
          Shark.getConfiguration().log.report("ibu.l10n.get.measurement.type.mismatch", e)
          NONE
        }
      }
    }

  }

}
