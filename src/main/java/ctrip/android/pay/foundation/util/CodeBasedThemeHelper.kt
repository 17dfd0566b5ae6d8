/*
 * Maps abstract attribute codes and text-style codes to concrete resource ids, according to the
 * theme held in the shared mutable field sTheme. Callers set sTheme to THEME_COMMON or
 * THEME_INTER_FLIGHT. getResId, getStyleId and the two button-background getters read sTheme on
 * every call, so a change affects only later lookups. getResId and getStyleId check the common
 * table, then the flight table, and return a fixed fallback when neither theme matches or the code
 * is unknown. Every method first asks ASMUtils for a handler under its key and index, and
 * delegates to it when one is returned.
 */
package ctrip.android.pay.foundation.util

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.R
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object CodeBasedThemeHelper {
    const val THEME_COMMON = 0x01
    const val THEME_INTER_FLIGHT = 0x02
    /**
     * A global, unsynchronized theme selector read by every lookup. Any value other than the two
     * theme constants sends getResId and getStyleId to their fallbacks. It is exposed to Java as a
     * plain static field.
     */
    @JvmField var sTheme = THEME_COMMON

    /**
     * These are the attribute codes accepted by getResId. They reuse the numbers 1 and up that the
     * theme and text-style constants also use, so a value's meaning depends on which method
     * receives it.
     */
    const val ATTR_PAY_COLOR_PRIMARY = 0x01
    const val ATTR_PAY_COLOR_PRIMARY_BRIGHT = 0x02
    const val ATTR_PAY_COLOR_TITLE_BG = 0x03
    const val ATTR_PAY_COLOR_TITLE = 0x04
    const val ATTR_PAY_COLOR_NORMAL = 0x05
    const val ATTR_PAY_DRAWABLE_BACK = 0x06
    const val ATTR_PAY_COLOR_PRIMARY_GRADIENT = 0x07

    /**
     * These are the text-style codes for getStyleId, numbered 1 through 15 in declaration order;
     * the digits inside each name are not its code value.
     */
    const val TEXT_STYLE_13_WALLET_AMOUNT = 0x01
    const val TEXT_STYLE_14_WALLET_AMOUNT = 0x02
    const val TEXT_STYLE_16_WALLET_AMOUNT = 0x03
    const val TEXT_STYLE_17_WALLET_AMOUNT = 0x04
    const val TEXT_STYLE_14_NORMAL = 0x05
    const val TEXT_STYLE_15_NORMAL = 0x06
    const val TEXT_STYLE_16_NORMAL = 0x07
    const val TEXT_STYLE_18_TITLE = 0x08
    const val TEXT_STYLE_10_PRIMARY = 0x09
    const val TEXT_STYLE_12_PRIMARY = 10
    const val TEXT_STYLE_14_PRIMARY = 11
    const val TEXT_STYLE_15_PRIMARY = 12
    const val TEXT_STYLE_20_PRIMARY = 13
    const val TEXT_STYLE_22_PRIMARY = 14
    const val TEXT_STYLE_12_EXPIREDATE = 15

    /**
     * Returns either a color id or a drawable id for an attribute code, so callers must know which
     * resource type they asked for. Example: with sTheme = THEME_INTER_FLIGHT and code
     * ATTR_PAY_COLOR_PRIMARY (1), the common branch is skipped and R.color.pay_color_0086f6 is
     * returned.
     */
    @JvmStatic
    fun getResId(attrResId: Int): Int {
        if (ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 1) != null) return ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 1).accessFunc(1, arrayOf<Any?>(attrResId), null) as Int;
        else {
            if (sTheme == THEME_COMMON) {
                when(attrResId) {
                    ATTR_PAY_COLOR_PRIMARY -> return R.color.pay_color_ff9913
                    ATTR_PAY_COLOR_PRIMARY_BRIGHT -> return R.color.pay_color_ffc49d
                    ATTR_PAY_COLOR_TITLE_BG -> return R.color.pay_color_19a0f0
                    ATTR_PAY_COLOR_TITLE -> return R.color.color_fefefe
                    ATTR_PAY_COLOR_NORMAL -> return R.color.pay_color_099fde
                    ATTR_PAY_DRAWABLE_BACK -> return R.drawable.common_btn_back_arrow
                    ATTR_PAY_COLOR_PRIMARY_GRADIENT -> return R.drawable.pay_btn_finish_shape
                }
            }

            if (sTheme == THEME_INTER_FLIGHT) {
                when(attrResId) {
                    ATTR_PAY_COLOR_PRIMARY -> return R.color.pay_color_0086f6
                    ATTR_PAY_COLOR_PRIMARY_BRIGHT -> return R.color.pay_color_77acf8
                    ATTR_PAY_COLOR_TITLE_BG -> return R.color.pay_color_ffffff
                    ATTR_PAY_COLOR_TITLE -> return R.color.pay_color_333333
                    ATTR_PAY_COLOR_NORMAL -> return R.color.pay_color_0086f6
                    ATTR_PAY_DRAWABLE_BACK -> return R.drawable.common_btn_black_back
                    ATTR_PAY_COLOR_PRIMARY_GRADIENT -> return R.drawable.pay_btn_finish_shape_flight
                }
            }

            // Reached for an unknown code or an unrecognized theme. It returns a color id even
            // when the code names a drawable attribute.
            return R.color.pay_color_ffffff
        }
    }

    /**
     * Returns a text style id for a style code, using the same theme dispatch as getResId.
     * TEXT_STYLE_12_EXPIREDATE maps to the same style in both themes.
     */
    @JvmStatic
    fun getStyleId(styleResId: Int): Int {
        if (ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 4) != null) return ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 4).accessFunc(4, arrayOf<Any?>(styleResId), null) as Int;
        else {
            if (sTheme == THEME_COMMON) {
                when(styleResId) {
                    TEXT_STYLE_13_WALLET_AMOUNT -> return R.style.pay_text_13_wallet_amount_color
                    TEXT_STYLE_14_WALLET_AMOUNT -> return R.style.pay_text_14_wallet_amount_color
                    TEXT_STYLE_16_WALLET_AMOUNT -> return R.style.pay_text_16_wallet_amount_color
                    TEXT_STYLE_17_WALLET_AMOUNT -> return R.style.pay_text_17_wallet_amount_color
                    TEXT_STYLE_14_NORMAL -> return R.style.pay_text_14_normal_color
                    TEXT_STYLE_15_NORMAL -> return R.style.pay_text_15_normal_color
                    TEXT_STYLE_16_NORMAL -> return R.style.pay_text_16_normal_color
                    TEXT_STYLE_18_TITLE -> return R.style.pay_text_18_title_color
                    TEXT_STYLE_10_PRIMARY -> return R.style.pay_text_10_primary_color
                    TEXT_STYLE_12_PRIMARY -> return R.style.pay_text_12_primary_color
                    TEXT_STYLE_14_PRIMARY -> return R.style.pay_text_14_primary_color
                    TEXT_STYLE_15_PRIMARY -> return R.style.pay_text_15_primary_color
                    TEXT_STYLE_20_PRIMARY -> return R.style.pay_text_20_primary_color
                    TEXT_STYLE_22_PRIMARY -> return R.style.pay_text_22_primary_color
                    TEXT_STYLE_12_EXPIREDATE -> return R.style.pay_text_12_0086F6
                }
            }

            if (sTheme == THEME_INTER_FLIGHT) {
                when(styleResId) {
                    TEXT_STYLE_13_WALLET_AMOUNT -> return R.style.pay_text_13_wallet_amount_color_flight
                    TEXT_STYLE_14_WALLET_AMOUNT -> return R.style.pay_text_14_wallet_amount_color_flight
                    TEXT_STYLE_16_WALLET_AMOUNT -> return R.style.pay_text_16_wallet_amount_color_flight
                    TEXT_STYLE_17_WALLET_AMOUNT -> return R.style.pay_text_17_wallet_amount_color_flight
                    TEXT_STYLE_14_NORMAL -> return R.style.pay_text_14_normal_color_flight
                    TEXT_STYLE_15_NORMAL -> return R.style.pay_text_15_normal_color_flight
                    TEXT_STYLE_16_NORMAL -> return R.style.pay_text_15_normal_color_flight
                    TEXT_STYLE_18_TITLE -> return R.style.pay_text_18_title_color_flight
                    TEXT_STYLE_10_PRIMARY -> return R.style.pay_text_10_primary_color_flight
                    TEXT_STYLE_12_PRIMARY -> return R.style.pay_text_12_primary_color_flight
                    TEXT_STYLE_14_PRIMARY -> return R.style.pay_text_14_primary_color_flight
                    TEXT_STYLE_15_PRIMARY -> return R.style.pay_text_15_primary_color_flight
                    TEXT_STYLE_20_PRIMARY -> return R.style.pay_text_20_primary_color_flight
                    TEXT_STYLE_22_PRIMARY -> return R.style.pay_text_22_primary_color_flight
                    TEXT_STYLE_12_EXPIREDATE -> return R.style.pay_text_12_0086F6
                }
            }

            // The fallback for an unknown code or theme is a flight-theme style, whichever theme
            // is set.
            return R.style.pay_text_18_title_color_flight
        }
    }

    /**
     * Returns the flight selector for THEME_INTER_FLIGHT and the common one otherwise. An
     * unrecognized theme therefore gets the common background here, unlike in getResId.
     */
    @JvmStatic
    fun getButtonBackgroundId(): Int {
        if (ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 2) != null) return ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 2).accessFunc(2, arrayOf<Any?>(), null) as Int;
        else {
            if (sTheme == THEME_INTER_FLIGHT) {
                return R.drawable.pay_btn_submit_selector_inter_flight
            }

            return R.drawable.pay_btn_submit_selector
        }
    }

    /**
     * Follows the same theme rule as getButtonBackgroundId, for the rounded white bordered
     * background.
     */
    @JvmStatic
    fun getCircleButtonBackgroundId(): Int {
        if (ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 3) != null) return ASMUtils.getInterface("a3d9e0dbd2e2e93dbeabc17adaf59f2d", 3).accessFunc(3, arrayOf<Any?>(), null) as Int;
        else {
            if (sTheme == THEME_INTER_FLIGHT) {
                return R.drawable.pay_corner_white_bg_with_border_inter_flight
            }

            return R.drawable.pay_corner_white_bg_with_border
        }
    }
}
