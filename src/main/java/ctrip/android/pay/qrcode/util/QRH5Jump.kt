/*
 * Opens the payment-code H5 pages (opening the code, binding a card, a discount banner's page ...) in the app's H5
 * container, with the given parameters appended to the URL's query.
 */
@file:JvmName("QRH5Jump")

package ctrip.android.pay.qrcode.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import ctrip.android.view.h5.CtripH5Manager

fun jump2H5Page(context: Context?, url: String?, params: List<Pair<String, String>>? = null, showNavBar: Boolean = true) {
    if (context == null || url.isNullOrEmpty()) {
        return
    }
    val builder = Uri.parse(url).buildUpon()
    params?.forEach { builder.appendQueryParameter(it.first, it.second) }
    CtripH5Manager.openUrl(context, builder.build().toString(), "", showNavBar)
}

/** Opens [url] with [query] ("&key=value...") appended to its query string. */
fun openUrl(activity: Activity?, url: String, query: String?, showNavBar: Boolean) {
    if (activity == null) {
        return
    }
    var target = url
    if (!query.isNullOrEmpty()) {
        val params = query.trimStart('&', '?')
        target += (if (url.contains("?")) "&" else "?") + params
    }
    CtripH5Manager.openUrl(activity, target, "", showNavBar)
}

@JvmName("openUrlOf")
fun Activity?.openUrl(url: String, query: String?, showNavBar: Boolean) = openUrl(this, url, query, showNavBar)

/** Opens the page that opens the payment code or binds a card for it. */
fun openOrBindQRCode(activity: Activity?) = openUrl(activity, QRCodeH5URL.OPEN_OR_BIND_QRCODE_URL, "", true)

/** Opens the page that sets the payment password the code needs. */
fun go2SetPassword(activity: Activity?) = openUrl(activity, QRCodeH5URL.PAY_SET_PWD_URL, "", true)
