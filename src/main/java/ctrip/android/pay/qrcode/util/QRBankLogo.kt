/*
 * Shows a bank's logo in a card row of the payment code pages: the image at the logo base URL +
 * "pay_ico_bank_<bank code>.png" (the same address PayBaseSelectInfoBar builds), with the default
 * bank icon until it loads or when it fails. A card of status 1 (not supported) is shown dimmed.
 */
package ctrip.android.pay.qrcode.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import ctrip.android.pay.R
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.listener.ImageLoadListener

fun Context.setBankLogo(bankCode: String?, bankIcon: ImageView?, logoBaseUrl: String?, status: Int) {
    bankIcon ?: return
    bankIcon.setImageResource(R.drawable.pay_ico_bank_default)
    bankIcon.alpha = if (status == 1) 0.4f else 1f
    bankIcon.tag = null
    if (bankCode.isNullOrEmpty() || logoBaseUrl.isNullOrEmpty()) return
    val url = logoBaseUrl + "pay_ico_bank_" + bankCode + ".png"
    bankIcon.tag = url
    CtripImageLoader.getInstance().loadBitmap(url, object : ImageLoadListener {
        override fun onLoadingStarted(url: String?, imageView: ImageView?) {}

        override fun onLoadingFailed(url: String?, imageView: ImageView?, throwable: Throwable?) {}

        override fun onLoadingComplete(loaded: String?, imageView: ImageView?, bitmap: Bitmap?) {
            // A recycled row may show another card by now: only the row still asking for this
            // logo takes it.
            if (bitmap != null && bankIcon.tag == url) bankIcon.setImageBitmap(bitmap)
        }
    })
}

@JvmName("setBankLogoFor")
fun setBankLogo(context: Context, bankCode: String?, bankIcon: ImageView?, logoBaseUrl: String?, status: Int) =
    context.setBankLogo(bankCode, bankIcon, logoBaseUrl, status)
