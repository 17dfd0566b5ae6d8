/*
 * Reports a tagged result back to the page's JavaScript bridge; calls with a null view or tag name
 * do nothing.
 */
package com.ctrip.ct.model.hybird

import com.ctrip.ct.leoma.WebViewOperationDelegate
import org.json.JSONObject

class BridgeJsH5CallBack {

    companion object {

        fun callBackToH5(webView: WebViewOperationDelegate?, tagname: String?, param: Any?) {
            if (tagname == null || webView == null) {
                return
            }
            val mapObj: MutableMap<String, Any> = HashMap()
            mapObj["tagname"] = tagname
            param?.let { mapObj["param"] = it }
            // The try/catch inside the script keeps any page-side error, such as an undefined
            // __bridge_callback, from surfacing.
            webView.executeJS("try{ __bridge_callback(JSON.stringify(${JSONObject(mapObj)}));} catch(e){;}", null)
        }

    }

}
