package com.ctrip.ct.model.protocol

import com.ctrip.ct.leoma.WebViewOperationDelegate

/**
 * A page that hands the bridge its web view (AppNavigator.pageEnter injects the page watch through
 * it). Kotlin, because a Kotlin property (HybridFragment's) can't override a Java getter.
 */
interface WebViewListenerOwner {
    val webViewListener: WebViewOperationDelegate?
}
