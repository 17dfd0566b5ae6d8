/*
 * Small stateless helpers for payment code: styling text, formatting a throwable outside
 * production, checking the Android version, reading discount flags, A/B test versions and login
 * state, defaulting the currency and setting cookies. Every function first asks
 * ASMUtils.getInterface for a handler under this file's key and the function's own index. When one
 * is returned, the arguments are packed into an array and passed to its accessFunc, and the result
 * is cast to the return type. The local body runs only when no handler exists, and no state is
 * shared between the functions.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.bus.Bus
import ctrip.android.common.CommonHolder
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.service.abtest.CtripABTestingManager
import ctrip.business.comm.CookieManager
import ctrip.foundation.util.StringUtil

import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList

fun getSpannable(context: Context?, text: String?, styleResId: Int?): Spannable {
    return if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 5) != null) {
        ASMUtils.getInterface(
            "442e09c2017f25b1d98686b473ca4646",
            5
        ).accessFunc(5, arrayOf<Any?>(context, text, styleResId), null) as Spannable
    } else {
        // Blank or null text, a null context or a null style id all give an empty, unstyled
        // spannable instead of throwing.
        if (text.isNullOrBlank() || context == null || styleResId == null) {
            return SpannableString("")
        }
        val spannable = SpannableString(text)
        val textAppearanceSpan = TextAppearanceSpan(context, styleResId)
        // The span runs from 0 to text.length, so it covers the whole text, and the
        // exclusive-exclusive flag keeps it from spreading over characters later inserted at
        // either edge.
        spannable.setSpan(textAppearanceSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}

fun getErrorInfoFromThrowable(throwable: Throwable): String {
    return if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 10) != null) {
        ASMUtils.getInterface(
            "442e09c2017f25b1d98686b473ca4646",
            10
        ).accessFunc(10, arrayOf<Any?>(throwable), null) as String
    } else {
        // Only non-production environments get the stack trace; production always gets the fixed
        // "none dev" text.
        if (!Env.isProductEnv()) {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            throwable.printStackTrace(printWriter)
            printWriter.close()
            val errorStackTrace = stringWriter.toString()
            // Splitting on a newline, a tab and "at" leaves the exception line as the first
            // segment and one frame in each following segment, so a trace with 10 frames gives 11
            // segments.
            val multiErrorLines = errorStackTrace.split(Regex("\n\tat")).dropLastWhile { it.isEmpty() }.toTypedArray()
            var textColorStackTrace = ""
            // at most the first 6 stack segments
            for (i in 0 until if (multiErrorLines.size <= 6) multiErrorLines.size else 6) {
                // The separator is put back after every kept segment, so with 11 segments the
                // result is the exception line plus the first 5 frames, and it ends with a
                // trailing separator.
                textColorStackTrace += multiErrorLines[i] + "\n\tat"
            }
            return "异常内容：$textColorStackTrace"
        }
        return "none dev"
    }
}

/**
 * 是6.0及以上
 *
 * @return isGreaterThanOrEqualToAndroidM
 */
fun isGreaterThanOrEqualToAndroidM(): Boolean = if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 2) != null) {
    ASMUtils.getInterface(
        "442e09c2017f25b1d98686b473ca4646",
        2
    ).accessFunc(2, arrayOf<Any?>(), null) as Boolean
} else {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

/**
 * 是5.1版本
 *
 * @return isEqualToAndroidLOLLIPOP_MR1
 */
fun isEqualToAndroidLOLLIPOP_MR1(): Boolean = if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 3) != null) {
    ASMUtils.getInterface(
        "442e09c2017f25b1d98686b473ca4646",
        3
    ).accessFunc(3, arrayOf<Any?>(), null) as Boolean
} else {
    // This tests equality, not >=, so API 23 and above return false here.
    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
}

/**
 * 判断是否是首单优惠
 */
fun isFirstOrderDiscount(discount: PDiscountInformationModel?): Boolean {
    return if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 4) != null) {
        ASMUtils.getInterface(
            "442e09c2017f25b1d98686b473ca4646",
            4
        ).accessFunc(4, arrayOf<Any?>(discount), null) as Boolean
    } else {
        if (discount == null) {
            return false
        }
        val status = discount.discountStatus
        // Either bit is enough: a status of 0x18 or 0x0C gives true, while 0x04 or 0 gives false.
        return (status and 0x10) == 0x10 || (status and 0x8) == 0x8
    }
}

fun getABTestVersion(expCode: String): String {
    return if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 1) != null) {
        ASMUtils.getInterface(
            "442e09c2017f25b1d98686b473ca4646",
            1
        ).accessFunc(1, arrayOf<Any?>(expCode), null) as String
    } else {
        var expVersion = ""
        // A blank code, a missing result or a result whose state is false all leave the empty
        // string.
        if (expCode.isNotBlank()) {
            val state: CtripABTestingManager.CtripABTestResultModel? =
                CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, null)
            if (state != null && state.state) {
                expVersion = state.expVersion
            }
        }
        return expVersion
    }
}

fun isMemberLogin(): Boolean = if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 7) != null) {
    ASMUtils.getInterface(
        "442e09c2017f25b1d98686b473ca4646",
        7
    ).accessFunc(7, arrayOf<Any?>(), null) as Boolean
} else {
    // Member login is judged only by CommonHolder.USER_ID being non-empty.
    StringUtil.isNotEmpty(CommonHolder.USER_ID)
}

// 是否是游客登录
fun isNonMemberLogin(): Boolean = if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 6) != null) {
    ASMUtils.getInterface(
        "442e09c2017f25b1d98686b473ca4646",
        6
    ).accessFunc(6, arrayOf<Any?>(), null) as Boolean
} else {
    // The login module is queried through Bus, and any answer that is not a Boolean, including
    // null, counts as false.
    Bus.callData(CtripPayInit.getApplication(), "login/isNonMemberLogin") as? Boolean ?: false
}

@JvmName("getCurrencyOf") fun String?.getCurrency(logTraceModel: LogTraceViewModel?): String = getCurrency(this, logTraceModel)

fun getCurrency(mainCurrency: String?, logTraceModel: LogTraceViewModel?): String {
    return if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 9) != null) {
        ASMUtils.getInterface(
            "442e09c2017f25b1d98686b473ca4646",
            9
        ).accessFunc(9, arrayOf<Any?>(mainCurrency, logTraceModel), null) as String
    } else {
        var mainCurrency = mainCurrency
        // A missing currency is traced as "o_pay_currency_null" and replaced by "CNY", so callers
        // always get a code; a non-empty value is returned unchanged.
        if (StringUtil.emptyOrNull(mainCurrency)) {
            PayLogTraceUtil.logTrace(logTraceModel, "o_pay_currency_null")
            mainCurrency = "CNY" // 默认货币是人民币
        }
        return mainCurrency!!
    }
}

fun setCookie(key: String, value: String) {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 8) != null) {
        ASMUtils.getInterface(
            "442e09c2017f25b1d98686b473ca4646",
            8
        ).accessFunc(8, arrayOf<Any?>(key, value), null)
    } else {
        // An empty key sets no cookie.
        if (StringUtil.emptyOrNull(key)) {
            return
        }
        val appIDList = ArrayList<String>()
        appIDList.add("31")
        appIDList.add("32")
        // The same key and value go to both app ids in the list.
        CookieManager.getInstance().setCookieForDomainList(key, value, appIDList)
    }
}
