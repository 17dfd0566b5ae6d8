/*
 * Converts payment amounts between fen (hundredths) held as Long and yuan held as BigDecimal or
 * String. It also formats fen as two-decimal yuan text, optionally with a currency symbol and a
 * gift-card prefix. Every function first asks ASMUtils.getInterface for an object under one fixed
 * key and the function's own index. If one is returned, its accessFunc receives the arguments and
 * its cast result is returned, so the local body runs only when none is registered. The formatting
 * functions build on toDecimalString, so its rule for negative input carries into them.
 */
package ctrip.android.pay.foundation.util

import android.text.TextUtils

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R

import java.math.BigDecimal

/**
 *    支付金额工具类
 */


/**
 * 金额,"分"转元
 */
@JvmName("formatF2YOf") fun Long?.formatF2Y(): BigDecimal = formatF2Y(this)

fun formatF2Y(amount: Long?): BigDecimal {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 6) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 6).accessFunc(6, arrayOf<Any?>(amount), null) as BigDecimal
    } else {
        // Null or negative fen gives zero; otherwise 12345 divides to 123.45, and the exact
        // division always terminates because the divisor is 100.
        return if (amount == null || amount < 0) BigDecimal(0) else BigDecimal.valueOf(amount).divide(BigDecimal(100))
    }
}

/**
 * 金额,"元"转"分"
 */
fun formatY2F(amount: String?): Long {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 1) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 1).accessFunc(1, arrayOf<Any?>(amount), null) as Long
    } else {
        // Empty or null text gives 0; otherwise toLong truncates the product toward zero, so
        // "12.345" gives 1234, and text that is not a number makes the BigDecimal constructor
        // throw NumberFormatException.
        return if (TextUtils.isEmpty(amount)) 0 else (BigDecimal(amount).multiply(BigDecimal(100))).toLong()
    }
}

/**
 * "元"转"分"
 */
fun formatY2F(amount: BigDecimal?): Long {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 7) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 7).accessFunc(7, arrayOf<Any?>(amount), null) as Long
    } else {
        // Null gives 0, and the same truncation as the String overload applies: 0.019 yuan becomes
        // 1 fen.
        return if (amount == null) 0 else amount.multiply(BigDecimal(100)).toLong()
    }
}

fun multiplyDeep(num1: String?, num2: String?): BigDecimal {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 5) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 5).accessFunc(5, arrayOf<Any?>(num1, num2), null) as BigDecimal
    } else {
        // A null or blank operand on either side yields zero without parsing; otherwise the
        // product's scale is the sum of both operands' scales.
        return if ((num1.isNullOrBlank() || num2.isNullOrBlank())) BigDecimal(0) else BigDecimal(num1).multiply(BigDecimal(num2))
    }
}

@JvmName("toDecimalStringOf") fun Long.toDecimalString(): String = toDecimalString(this)

/**
 * 以"元"为单位，保留两位小数
 */
fun toDecimalString(value: Long): String {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 2) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 2).accessFunc(2, arrayOf<Any>(value), null) as String
    } else {
        // Negative fen yields an empty string; 12345 becomes "123.45" and 5 becomes "0.05".
        return if (value < 0) "" else String.format("%1\$.2f", value / 100.0)
    }
}

/**
 * 以"元"为单位，保留两位小数，带货币符号
 */
fun toDecimalStringWithRMB(value: Long): String {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 3) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 3).accessFunc(3, arrayOf<Any>(value), null) as String
    } else {

        // Because toDecimalString returns "" for negative input, a negative value yields the
        // symbol alone.
        return getString(R.string.pay_rmb).plus(toDecimalString(value))
    }
}

/**
 * 以"元"为单位，保留两位小数，带货币符号,礼品卡箭头样式金额
 */
fun toDecimalStringWithRMBInGiftCrad(value: Long): String {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 4) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 4).accessFunc(4, arrayOf<Any>(value), null) as String
    } else {

        return "使用 ".plus(getString(R.string.pay_rmb).plus(toDecimalString(value)))
    }
}
