/*
 * Answers a page's request for the current UBT page. The param is parsed as an H5URLCommand, and
 * only when it carries a callback tag is UBTMobileAgent's current page sent back through
 * BridgeJsH5CallBack.
 */
package com.ctrip.ct.model.hybird

import android.webkit.JavascriptInterface

import com.ctrip.ct.leoma.WebViewOperationDelegate
import com.ctrip.ubt.mobile.UBTMobileAgent

import ctrip.android.view.h5.plugin.H5URLCommand

class H5UBTPlugin(private var webView: WebViewOperationDelegate?) {

    @JavascriptInterface
    fun getCurrentPageInfo(param: String?) {
        if (param != null) {
            val h5CommandUri = H5URLCommand(param)
            val callbackTagName = h5CommandUri.callbackTagName
            if (callbackTagName != null) {
                val currentPage = UBTMobileAgent.getInstance().currentPage
                BridgeJsH5CallBack.callBackToH5(webView, callbackTagName, currentPage)
            }
        }
    }

}
