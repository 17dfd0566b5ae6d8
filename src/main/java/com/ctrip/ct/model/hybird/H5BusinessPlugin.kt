/*
 * Lets page JavaScript log a tracking event: a JSON string holding a code and a tags object is
 * parsed and passed to the action log as a code plus a string map.
 */
package com.ctrip.ct.model.hybird

import android.webkit.JavascriptInterface
import com.ctrip.ct.launch.BootPermissionManager
import ctrip.business.ubt.CtripActionLogUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 功能描述：业务埋点
 */
class H5BusinessPlugin {

    @JavascriptInterface
    fun trackUBTJSLog(paramString: String?) {
        // Nothing is logged until boot permission is granted.
        if (!BootPermissionManager.isBootPermissionGranted) return
        paramString?.let {
            try {
                val params = JSONObject(paramString)
                val code = params.optString("code", "")
                val tagsStr = params.optString("tags")
                // An absent tags field gives an empty map rather than null; malformed JSON is only
                // printed, and nothing is logged.
                val tags = if (tagsStr.isEmpty()) JSONObject() else JSONObject(tagsStr)
                CtripActionLogUtil.trackJSLog(code, jsonObjectToHashMap(tags))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun jsonObjectToHashMap(`object`: JSONObject?): HashMap<String, String>? {
        if (`object` == null) return null

        val result = HashMap<String, String>()
        val keys = `object`.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Each value is flattened to its string form, so a nested object arrives as JSON text.
            val value: String = `object`.optString(key, "")
            result[key] = value
        }
        return result
    }
}
