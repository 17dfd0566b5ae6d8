/*
 * Converts between org.json objects and React Native bridge maps, and reports pay results either
 * to React Native callbacks or as toast messages. invokeCallback builds its second callback
 * argument through getResultInfo, and the Int overload of showErrorInfo forwards to the String
 * one. Each function first asks ASMUtils for a handler under its key and index. If one is
 * returned, the function hands its arguments to that handler and skips its own body.
 */
package ctrip.android.pay.foundation.util

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.crn.utils.ReactNativeJson
import org.json.JSONObject

fun getResultInfo(resultObj: JSONObject): WritableNativeMap? {
    if (ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 5) != null) return ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 5).accessFunc(5, arrayOf<Any?>(resultObj), null) as WritableNativeMap?;
    else {
        // a failed conversion yields null
        return try {
            ReactNativeJson.convertJsonToMap(resultObj)
        } catch (excep: java.lang.Exception) {
            null
        }
    }
}

fun invokeCallback(callback: Callback?, map: WritableNativeMap?, resultObj: JSONObject?) {
    if (ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 4) != null) ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 4).accessFunc(4, arrayOf<Any?>(callback, map, resultObj), null);
    else {
        if (callback != null) {
            // With a result object, the callback gets two arguments: the map and the converted
            // result, which is null if the conversion failed. Without a result object it gets the
            // map alone. A null callback means nothing is sent.
            if (resultObj != null) callback.invoke(map, getResultInfo(resultObj))
            else callback.invoke(map)
        }
    }
}

fun parseMapToJson(map: ReadableMap?): JSONObject? {
    if (ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 1) != null) return ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 1).accessFunc(1, arrayOf<Any?>(map), null) as JSONObject?;
    else {
        if (map == null) {
            return null
        } else {
            return ReactNativeJson.convertMapToJson(map)
        }
    }
}

fun showErrorInfo(errorCode: String?) {
    if (ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 2) != null) ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 2).accessFunc(2, arrayOf<Any?>(errorCode), null);
    else {
        // Null, empty or whitespace-only codes show nothing; a code such as "1001" appears at the
        // end of the toast as (P1001).
        if (!errorCode.isNullOrBlank()) {
            CommonUtil.showToast("系统繁忙，请稍后重试(P$errorCode)")
        }
    }
}

fun showErrorInfo(errorCode: Int?) {
    if (ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 3) != null) ASMUtils.getInterface("8df8ca87b119d02933f078915498a50c", 3).accessFunc(3, arrayOf<Any?>(errorCode), null);
    else {
        // A null Int becomes a null String, so no toast is shown.
        showErrorInfo(errorCode?.toString())
    }
}
