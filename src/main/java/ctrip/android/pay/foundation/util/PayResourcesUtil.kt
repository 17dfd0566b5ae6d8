/*
 * Reads strings from JSON, and strings, drawables, colors and dimensions from the application's
 * resources, obtained through CtripPayInit.getApplication(). Where a key or id is invalid, the
 * string readers return an empty string. Each function first defers to an ASMUtils handler under
 * this file's key and its own index, casting the handler's result to its return type. Because
 * resources come from the application, no activity theme is applied.
 */
package ctrip.android.pay.foundation.util

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.init.CtripPayInit

import org.json.JSONObject

@JvmName("getStringFromJsonOf") fun JSONObject.getStringFromJson(key: String): String = getStringFromJson(this, key)
@JvmName("getStringOf") fun Int.getString(): String = getString(this)
@JvmName("getColorOf") fun Int.getColor(): Int = getColor(this)
@JvmName("getDimensionOf") fun Int.getDimension(): Float = getDimension(this)
@JvmName("getDimensionPixelOffsetOf") fun Int.getDimensionPixelOffset(): Int = getDimensionPixelOffset(this)
@JvmName("getDimensionPixelSizeOf") fun Int.getDimensionPixelSize(): Int = getDimensionPixelSize(this)

fun getStringFromJson(json: JSONObject, key: String): String {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 1) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            1
        ).accessFunc(1, arrayOf<Any?>(json, key), null) as String
    } else {
        // An empty key, a missing key or a JSON null value all give an empty string.
        if (TextUtils.isEmpty(key)) return ""
        if (!json.isNull(key)) json.optString(key, "") else ""
    }
}

fun getString(resId: Int): String {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 2) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            2
        ).accessFunc(2, arrayOf<Any?>(resId), null) as String
    } else {
        // A negative id gives an empty string with no lookup.
        if (resId >= 0) CtripPayInit.getApplication().resources.getString(resId) else ""
    }
}

fun getString(resId: Int, formatArgs: Any?): String {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 3) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            3
        ).accessFunc(3, arrayOf<Any?>(resId, formatArgs), null) as String
    } else {
        // formatArgs is passed as a single format argument, so it fills only the first
        // placeholder, such as "%1$s".
        if (resId >= 0) CtripPayInit.getApplication().resources.getString(resId, formatArgs) else ""
    }
}

fun getDrawable(drawableId: Int): Drawable {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 4) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            4
        ).accessFunc(4, arrayOf<Any?>(drawableId), null) as Drawable
    } else {
        // API 21 and later use the overload that takes a theme, passed here as null; older
        // versions have only the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripPayInit.getApplication().resources.getDrawable(drawableId, null)
        } else {
            CtripPayInit.getApplication().resources.getDrawable(drawableId)
        }
    }
}

fun getColor(colorResId: Int): Int {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 5) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            5
        ).accessFunc(5, arrayOf<Any?>(colorResId), null) as Int
    } else {
        // Colors use the same split at API 23, where the overload with a theme first appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripPayInit.getApplication().resources.getColor(colorResId, null)
        } else {
            CtripPayInit.getApplication().resources.getColor(colorResId)
        }
    }
}

fun getDimensionPixelSize(dimenId: Int): Int {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 6) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            6
        ).accessFunc(6, arrayOf<Any?>(dimenId), null) as Int
    } else {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size,
        // so 10.6px becomes 11.
        CtripPayInit.getApplication().resources.getDimensionPixelSize(dimenId)
    }
}

fun getDimensionPixelOffset(dimenId: Int): Int {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 7) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            7
        ).accessFunc(7, arrayOf<Any?>(dimenId), null) as Int
    } else {
        // getDimensionPixelOffset truncates instead, so 10.6px becomes 10.
        CtripPayInit.getApplication().resources.getDimensionPixelOffset(dimenId)
    }
}

fun getDimension(dimenId: Int): Float {
    return if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575", 8) != null) {
        ASMUtils.getInterface(
            "e5cea47b18f8bd5a9af2436b00206575",
            8
        ).accessFunc(8, arrayOf<Any?>(dimenId), null) as Float
    } else {
        // The raw float is returned, so 10.6px stays 10.6.
        CtripPayInit.getApplication().resources.getDimension(dimenId)
    }
}
