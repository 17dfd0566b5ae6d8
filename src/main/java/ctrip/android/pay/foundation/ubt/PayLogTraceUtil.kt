/*
 * Turns pay-module log calls into CtripActionLogUtil events or calls to the payLogTrace,
 * payLogCode and payLogPage helpers. Overloads taking a LogTraceViewModel send its order ID,
 * request ID and business type as strings, and use a fresh model's defaults when none is given.
 * The vararg overloads fold Pair arguments into a map. Every method first hands the call to an
 * ASMUtils handler when one exists for its index, and then does nothing else.
 */
package ctrip.android.pay.foundation.ubt

import android.util.Pair
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.ubt.CtripActionLogUtil
import org.json.JSONObject

object PayLogTraceUtil {


    /**
     * Sends the trace with an empty map rather than with no data.
     */
    @JvmStatic
    fun logTrace(traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 1) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 1).accessFunc(1, arrayOf<Any>(traceName), null)
            return
        }
        val jsonObject = HashMap<String, String>()
        CtripActionLogUtil.logTrace(traceName, jsonObject)
    }

    /**
     * A null JSONObject is logged as an empty string, otherwise as its JSON text.
     */
    fun logTrace(traceName: String, jsonObject: JSONObject?) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 2) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 2).accessFunc(2, arrayOf<Any?>(traceName, jsonObject), this)
            return
        }
        CtripActionLogUtil.logTrace(traceName, jsonObject?.toString() ?: "")
    }


    fun logTrace(viewModel: LogTraceViewModel?, traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 3) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 3).accessFunc(3, arrayOf<Any?>(viewModel, traceName), this)
            return
        }
        // With no model the fields go out as "0", "" and the NULL business type number as text.
        val vm = viewModel ?: LogTraceViewModel()
        payLogTrace(
                traceName,
                vm.mOrderID.toString(),
                vm.mRequestID,
                vm.mBuzTypeEnum.toString())
    }

    /**
     * Same as the two-argument form, but also forwards error as the last argument.
     */
    fun logTrace(viewModel: LogTraceViewModel?, traceName: String, error: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 4) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 4).accessFunc(4, arrayOf<Any?>(viewModel, traceName, error), this)
            return
        }
        val vm = viewModel ?: LogTraceViewModel()
        payLogTrace(
                traceName,
                vm.mOrderID.toString(),
                vm.mRequestID,
                vm.mBuzTypeEnum.toString(),
                error)
    }

    /**
     * Static for Java callers; its handler gets null as receiver, while the three non-static
     * overloads above pass this object.
     */
    @JvmStatic
    fun logCode(viewModel: LogTraceViewModel?, traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 5) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 5).accessFunc(5, arrayOf<Any?>(viewModel, traceName), null)
            return
        }
        val vm = viewModel ?: LogTraceViewModel()
        payLogCode(
                traceName,
                vm.mOrderID.toString(),
                vm.mRequestID,
                vm.mBuzTypeEnum.toString())
    }

    @JvmStatic
    fun logPage(viewModel: LogTraceViewModel?, traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 6) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 6).accessFunc(6, arrayOf<Any?>(viewModel, traceName), null)
            return
        }
        val vm = viewModel ?: LogTraceViewModel()
        payLogPage(
                traceName,
                vm.mOrderID.toString(),
                vm.mRequestID,
                vm.mBuzTypeEnum.toString())
    }


    /**
     * android.util.Pair is a Java type, so second can be null at runtime; such pairs are dropped
     * here, while logCode and logTrace below have no such check.
     */
    @JvmStatic
    fun logPage(code: String, vararg params: Pair<String, String>) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 7) != null) {
            // The handler receives the params array as one element, not spread into separate
            // arguments.
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 7).accessFunc(7, arrayOf<Any>(code, params), null)
            return
        }
        val map: MutableMap<String, String> = HashMap()
        for (pair in params) {
            if (pair.second != null) {
                // Duplicate keys keep the last value: Pair("a","1") then Pair("a","2") gives
                // {a=2}.
                map[pair.first] = pair.second
            }
        }
        // An empty vararg logs an empty map.
        CtripActionLogUtil.logPage(code, map)
    }

    @JvmStatic
    fun logCode(code: String, vararg params: Pair<String, String>) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 9) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 9).accessFunc(9, arrayOf<Any>(code, params), null)
            return
        }
        val map: MutableMap<String, String> = HashMap()
        for (pair in params) {
            // Same last-wins rule for duplicate keys as in logPage, but every pair is copied with
            // no null check.
            map[pair.first] = pair.second
        }
        CtripActionLogUtil.logCode(code, map)
    }


    @JvmStatic
    fun logTrace(code: String, vararg params: Pair<String, String>) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 8) != null) {
            // This handler uses index 8, although it is declared after the index 9 overload.
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 8).accessFunc(8, arrayOf<Any>(code, params), null)
            return
        }
        val map: MutableMap<String, String> = HashMap()
        for (pair in params) {
            // Same folding as logCode above, with no null check and the last value winning for a
            // repeated key.
            map[pair.first] = pair.second
        }
        CtripActionLogUtil.logTrace(code, map)
    }
}
